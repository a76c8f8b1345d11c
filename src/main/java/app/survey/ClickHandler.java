/*
 * One dialog click listener shared by several screens: each constructor stores a target object and
 * a kind, and onClick casts the target back and runs the matching action. The actions pop the back
 * stack, post a scan request or a contact insert action to the app's navigation state, or launch
 * article deletion or form dismissal as background coroutines. The index of the clicked button is
 * ignored.
 */
package app.survey;

import android.content.DialogInterface;
import android.view.View;

import app.context.ArticleContext;
import app.context.ContactInsertAction;
import app.context.DeleteArticleJob;
import app.context.ProfileContext;
import app.context.ScreenContext;
import app.survey.ui.FormCell;
import app.survey.ui.FormDismissCoroutine;
import app.ui.LiveDataUtilsKt;

import com.renmetix.androidcore.content.scanner.TicketScannerFragment;

import kotlin.jvm.internal.Intrinsics;

import ticket.scanner.ScanRequest;


public final class ClickHandler implements DialogInterface.OnClickListener {
    /**
     * Set only by the constructors: View gives 0, the scanner fragment 1, ArticleContext 2,
     * ProfileContext 3 and FormCell 4, which reaches the default branch.
     */
    public final int kind;
    public final Object target;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            case 0:
                androidx.navigation.Navigation.findNavController((View) this.target).popBackStack();
                return;
            case 1:
                TicketScannerFragment fragment = (TicketScannerFragment) this.target;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                ScreenContext rootContext = fragment.rootContext;
                if (rootContext != null) {
                    ScanRequest request = new ScanRequest();
                    // Posting a new request to the navigation state lets whatever observes it
                    // start the scan; a null rootContext throws instead.
                    LiveDataUtilsKt.setValueSafely(rootContext.getRootContext().source.app.navigationState.getStateLiveData(), request);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("rootContext");
                throw null;
            case 2:
                ArticleContext articleContext = (ArticleContext) this.target;
                Intrinsics.checkNotNullParameter(articleContext, "this$0");
                // The loading flag is raised before the delete starts, and this handler does not
                // clear it.
                articleContext.getApplicationModel().loadingState.set(true);
                // GlobalScope is not tied to any screen, so the delete keeps running after the
                // dialog or screen goes away.
                kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new DeleteArticleJob(articleContext).deleteArticle(continuation));
                return;
            case 3:
                ProfileContext profileContext = (ProfileContext) this.target;
                Intrinsics.checkNotNullParameter(profileContext, "this$0");
                ContactInsertAction insertAction = new ContactInsertAction(profileContext);
                LiveDataUtilsKt.setValueSafely(profileContext.getRootContext().source.app.navigationState.getStateLiveData(), insertAction);
                return;
            default:
                FormCell cell = (FormCell) this.target;
                Intrinsics.checkNotNullParameter(cell, "this$0");
                // Also runs in GlobalScope, so the dismissal outlives the dialog.
                kotlinx.coroutines.BuildersKt.launch(kotlinx.coroutines.GlobalScope.INSTANCE, kotlin.coroutines.EmptyCoroutineContext.INSTANCE, kotlinx.coroutines.CoroutineStart.DEFAULT, (scope, continuation) -> new FormDismissCoroutine(cell).run(continuation));
                return;
        }
    }

    public ClickHandler(View view) {
        this.kind = 0;
        this.target = view;
    }

    public ClickHandler(TicketScannerFragment fragment) {
        this.kind = 1;
        this.target = fragment;
    }

    public ClickHandler(FormCell cell) {
        this.kind = 4;
        this.target = cell;
    }

    public ClickHandler(ArticleContext articleContext) {
        this.kind = 2;
        this.target = articleContext;
    }

    public ClickHandler(ProfileContext profileContext) {
        this.kind = 3;
        this.target = profileContext;
    }
}
