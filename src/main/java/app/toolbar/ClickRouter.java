/*
 * Serves as one click listener class for several views, choosing its action from an integer kind
 * fixed when it is built. Kinds 0 to 6 pass the clicked view to a stored one-argument callback.
 * Any other kind treats the stored target as a messenger fragment, cancels its view model's delete
 * job when there is one, and then calls undoDeleteConversation. The toolbar views in this package
 * build it with kinds 3 to 6.
 */
package app.toolbar;

import android.view.View;

import kotlinx.coroutines.BuildersKt;

import kotlin.jvm.functions.Function1;

import com.renmetix.androidcore.content.messenger.MessengerFragment;
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;

import kotlinx.coroutines.Job;
import kotlinx.coroutines.Dispatchers;

import androidx.lifecycle.ViewModelKt;

import app.messenger2.MessengerViewModel;

// kind 0 to 6 forward the click to a view callback, kind 7 restarts the messenger view model's job.
public final class ClickRouter implements View.OnClickListener {
    /**
     * Fixed at construction; it picks the branch that onClick takes.
     */
    public final int kind;
    /**
     * A Function1 for kinds 0 to 6, and a MessengerFragment for any other kind.
     */
    public final Object target;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each of kinds 0 to 6 passes the clicked view to the callback and ignores the value it
        // returns.
        switch (kind) {
            case 0: {
                Function1 callback = (Function1) this.target;
                int flag = ArticleToolBarView.DEFAULT_FLAG;
                callback.invoke(view);
                return;
            }
            case 1: {
                Function1 callback = (Function1) this.target;
                int flag = ArticleToolBarView.DEFAULT_FLAG;
                callback.invoke(view);
                return;
            }
            case 2: {
                Function1 callback = (Function1) this.target;
                int flag = ArticleToolBarView.DEFAULT_FLAG;
                callback.invoke(view);
                return;
            }
            case 3: {
                Function1 callback = (Function1) this.target;
                int flag = IconLabelView.IconLabelTextView.DEFAULT_FLAG;
                callback.invoke(view);
                return;
            }
            case 4: {
                Function1 callback = (Function1) this.target;
                int flag = IconLabelView.IconButton.DEFAULT_FLAG;
                callback.invoke(view);
                return;
            }
            case 5: {
                Function1 callback = (Function1) this.target;
                int flag = ToggleIconLabelView.ToggleLabelTextView.DEFAULT_FLAG;
                callback.invoke(view);
                return;
            }
            case 6: {
                Function1 callback = (Function1) this.target;
                int flag = ToggleIconButton.DEFAULT_FLAG;
                callback.invoke(view);
                return;
            }
            // Any kind outside 0 to 6 lands here, so target must then be a MessengerFragment or
            // the cast throws ClassCastException.
            default: {
                MessengerViewModel viewModel = ((MessengerFragment) this.target).getViewModel();
                Job job = viewModel.getDeleteJob();
                // A null job is skipped, and the undo runs either way.
                if (job != null) {
                    job.cancel(null);
                }
                viewModel.undoDeleteConversation();
                return;
            }
        }
    }

    /**
     * The switch has only a default branch, so every kind value is stored with the callback as its
     * target.
     */
    public ClickRouter(Function1 viewCallback, int i) {
        this.kind = i;
        switch (i) {
            default:
                this.target = viewCallback;
                return;
        }
    }

    /**
     * Fixes kind 7, which reaches the default branch of onClick.
     */
    public ClickRouter(MessengerFragment messengerFragment) {
        this.kind = 7;
        this.target = messengerFragment;
    }
}
