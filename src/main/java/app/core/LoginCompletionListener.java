/*
 * Passes a login result into a suspended coroutine. When the result arrives, the listener
 * unregisters itself from the model's login listeners and then resumes the waiting continuation
 * with the success flag.
 */
package app.core;

import kotlin.coroutines.Continuation;

public final class LoginCompletionListener implements CoreApplicationModel.LoginListener {
    public final Continuation<Boolean> continuation;
    public final CoreApplicationModel model;

    public LoginCompletionListener(CoreApplicationModel coreApplicationModel, Continuation<Boolean> continuation) {
        this.model = coreApplicationModel;
        this.continuation = continuation;
    }

    @Override
    public void onLoginResult(boolean success) {
        // Removed first so a later login result cannot reach this listener again, because a
        // continuation may be resumed only once.
        this.model.loginListeners.remove(this);
        this.continuation.resumeWith(success);
    }

}
