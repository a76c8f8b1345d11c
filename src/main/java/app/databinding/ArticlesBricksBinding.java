/*
 * Binds an ArticlesBricksView to an ArticlesBricksCellItem and an ArticlesBricksAdapter. Bit 1
 * marks a change in the observed article rows, 2 a new cell item, 4 a new adapter and 8
 * invalidateAll. executeBindings pushes the row list when 1, 2 or 8 is set, and the adapter when 4
 * or 8 is set.
 */
package app.databinding;

import android.view.View;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.renmetix.androidcore.engine.inserts.articles.ArticlesBricksView;

import java.util.List;

import app.articles.ArticlesBricksAdapter;
import app.articles.ArticlesBricksCellItem;
import article.ArticleCell;

public class ArticlesBricksBinding extends CardItemBindingBase{

    public ArticlesBricksBinding(DataBindingComponent bindingComponent, View root) {
        // One bound view at position 0, and one LiveData slot, which is used for the article rows.
        super(bindingComponent, root, 1, (ArticlesBricksView) ViewDataBinding.mapBindings(bindingComponent, root, 1, null, null)[0]);
        ((ArticlesBricksView) articlesBricks ).setTag( null);

        setRootTag(root);
        this.invalidateAll();
    }

    /**
     * Set Variables
     * */
    public boolean setVariable(int variableId, Object variable) {
        boolean handled;
        // Variable id 1 is the cell item and id 6 is the adapter. Each raises its own bit, so only
        // the matching view setter runs.
        if (1 == variableId) {
            this.cellItem = (ArticlesBricksCellItem) variable;
            synchronized (this) {
                this.pendingFlags |= 2L;
            }

            this.notifyPropertyChanged(1);
            this.requestRebind();
            handled = true;
        } else if (6 == variableId) {
            this.bricksAdapter = (ArticlesBricksAdapter) variable;
            synchronized (this) {
                this.pendingFlags |= 4L;
            }

            this.notifyPropertyChanged(6);
            this.requestRebind();
            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                androidx.lifecycle.LiveData<List<ArticleCell>> data = (androidx.lifecycle.LiveData<List<ArticleCell>>) object;
                // Only a whole-value change (fieldId 0) in slot 0 marks bit 1 and triggers a
                // rebind.
                if (fieldId == 0) {
                    synchronized (this) {
                        this.pendingFlags |= 1L;
                    }

                    return true;
                } else {
                    return false;
                }
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long pendingFlags;
        ArticlesBricksCellItem model;
        ArticlesBricksAdapter style;

        List<ArticleCell> cells = null;
        synchronized (this) {
            pendingFlags = this.pendingFlags;
            this.pendingFlags = 0L;
        }

        model = (ArticlesBricksCellItem) this.cellItem;
        style = (ArticlesBricksAdapter) this.bricksAdapter;
        // 11 is 1|2|8. Re-registering slot 0 moves observation to the current item's rows. A null
        // item or an empty LiveData leaves cells null, and setArticles still receives that null.
        if ((pendingFlags & 11L) != 0L) {
            LiveData<List<ArticleCell>> articleRows;
            if (model != null) {
                articleRows = model.getArticleRows();
            } else {
                articleRows = null;
            }

            updateLiveDataRegistration(0, articleRows);
            if (articleRows != null) {
                cells = articleRows.getValue();
            }
        }

        if ((pendingFlags & 11L) != 0L) {
            ((ArticlesBricksView) articlesBricks).setArticles(cells);
        }

        // 12 is 4|8. The adapter is applied through setStyle only for a new adapter or a full
        // invalidation, never on a row change.
        if ((pendingFlags & 12L) != 0L) {
            ((ArticlesBricksView) articlesBricks).setStyle(style);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.pendingFlags != 0L;
        }
    }

    public void invalidateAll() {
        synchronized (this) {
            // 8 is part of both masks, so rows and adapter are refreshed together.
            this.pendingFlags = 8L;
        }

        this.requestRebind();
    }

    /**
     * The constructor's invalidateAll replaces this with 8.
     */
    public long pendingFlags = -1L;
}
