/*
 * Keeps the user's consent for one purpose as LiveData that observers can watch. The starting
 * value is computed in the constructor: it is granted unless requiresConsent is overridden to
 * return true. In that case it comes from the current user, and a missing user counts as not
 * granted. Subclasses supply the vendor and purpose. setConsent starts the give or revoke work in
 * the background and updates the LiveData right away, without waiting for that work.
 */
package app.article3;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.article.ArticleModel;
import app.context.ScreenContext;
import app.ui.LiveDataUtilsKt;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import engine.user.User;
import kotlin.jvm.internal.Intrinsics;

public abstract class ConsentController {
    public final ScreenContext context;
    public final ArticleModel consentRepository;
    public final MutableLiveData<Boolean> mutableConsent;
    public final LiveData<Boolean> consent;

    public ConsentController(ScreenContext context, ArticleModel consentRepository) {
        Intrinsics.checkNotNullParameter(context, "context");

        this.context = context;
        this.consentRepository = consentRepository;
        this.mutableConsent = new MutableLiveData<>();
        this.consent = this.mutableConsent;

        boolean hasUserAcceptedConsent = true;

        // This is called from the constructor, before any subclass constructor body has run, so
        // overrides should not depend on subclass fields.
        if (this.requiresConsent()) {
            User user = context.getCurrentState();

            hasUserAcceptedConsent = user == null ? false : user.gaveConsent(consentPurpose(), consentRepository);
        }

        LiveDataUtilsKt.setValueSafely(mutableConsent, hasUserAcceptedConsent);
    }


    public boolean requiresConsent() {
        return false;
    }

    /**
     * Asks the current user afresh on every call, so it can differ from the last value pushed to
     * consent.
     */
    public boolean hasConsent() {
        User user = context.getCurrentState();

        return user == null ? false : user.gaveConsent(consentPurpose(), consentRepository);
    }

    public abstract String consentVendor();

    public abstract String consentPurpose();

    public void setConsent(boolean hasConsent) {
        // Compares against the stored user state rather than the LiveData, so a repeated request
        // for the state already held does nothing.
        if (hasConsent != hasConsent()) {
            if (hasConsent) {
                CoroutineScope scope = GlobalScope.INSTANCE;

                // Runs in GlobalScope on the IO dispatcher, so it is not cancelled with any
                // screen, and the LiveData is set to true before the work finishes.
                BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (s, continuation) -> new GiveConsent(this).invoke((Continuation) continuation));
                LiveDataUtilsKt.setValueSafely(mutableConsent, true);
            } else {
                CoroutineScope scope = GlobalScope.INSTANCE;

                BuildersKt.launch(scope, Dispatchers.getIO(), CoroutineStart.DEFAULT, (s, continuation) -> new RevokeConsent(this).invoke((Continuation) continuation));
                // Without a consent requirement the consent state stays granted
                if (requiresConsent()) {
                    LiveDataUtilsKt.setValueSafely(mutableConsent, false);
                }
            }
        }
    }

}
