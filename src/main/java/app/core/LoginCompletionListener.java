package app.core;

/**
 * Bridges one login result to a waiting continuation, and is used once only.
 */
public final class LoginCompletionListener implements CoreApplicationModel.LoginListener {
    public final uh.d_2 continuation;
    public final CoreApplicationModel model;

    public LoginCompletionListener(CoreApplicationModel coreApplicationModel, uh.d_2 continuation) {
        this.model = coreApplicationModel;
        this.continuation = continuation;
    }

    @Override
    public void onLoginResult(boolean success) {
        // Unregisters before resuming so a later login result cannot resume the same continuation
        // twice.
        this.model.loginListeners.remove(this);
        this.continuation.g(success);
    }

}
