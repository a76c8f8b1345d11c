/*
 * Feeds a StandardGridView with article rows from an ArticlesBarCellItem, and with sizing and
 * style from an ArticlesBarAdapter. Bit 1 marks a change of the rows LiveData, bit 2 a new cell
 * item, bit 4 a new adapter and bit 8 invalidateAll. executeBindings takes and clears them,
 * updates the rows under mask 0xb and the aspect ratio and style under mask 0xc, so the two groups
 * refresh independently.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import article.ArticleCell;
import app.articles.ArticlesBarAdapter;
import app.articles.ArticlesBarCellItem;

import com.renmetix.androidcore.grid.StandardGridView;
import com.ortec.ess7.R;

import app.emptygrid.GridBase;

import java.util.List;

import app.ui.DataBindingPropertiesKt;

public class StandardGridBinding extends CardItemBindingBase {
    // dirty flag
    public long dirtyFlags = -1L;

    public StandardGridBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private StandardGridBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed slot holds the rows LiveData; mapped index 0 is the root layout and 1 the
        // grid.
        super(bindingComponent, root, 1, (StandardGridView) bindings[1]);
        ((StandardGridView) contentView).setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            cellItem = (ArticlesBarCellItem) variable;
            synchronized (this) {
                dirtyFlags |= 2L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 == variableId) {
            viewModel = (ArticlesBarAdapter) variable;
            synchronized (this) {
                dirtyFlags |= 4L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ArticlesBarCellItem CellItem = (ArticlesBarCellItem) cellItem;
        GridBase Adapter = (ArticlesBarAdapter) viewModel;
        float aspectRatio = 0.0F;
        // Example: a new adapter alone gives bits 4, so 4 & 0xb is 0 and the rows are left alone,
        // while 4 & 0xc re-applies ratio and style.
        long rowsFlags = 0xbL & dirtyFlags;
        List CellItemArticleRowsGetValue = null;
        if (rowsFlags != 0L) {
            LiveData<List<ArticleCell>> CellItemArticleRows;
            if (CellItem != null) {
                CellItemArticleRows = CellItem.getArticleRows();
            } else {
                CellItemArticleRows = null;
            }
            // Re-registering with the current LiveData, or null, keeps slot 0 tracking only the
            // bound cell item.
            updateLiveDataRegistration(0, CellItemArticleRows);
            if (CellItemArticleRows != null) {
                CellItemArticleRowsGetValue = CellItemArticleRows.getValue();
            }
        }
        long styleFlags = dirtyFlags & 0xcL;
        if (styleFlags != 0L) {
            // Row count times 0.444444: three rows give about 1.333332, and a null adapter gives
            // 0.
            aspectRatio = (Adapter != null ? Adapter.getNumberOfRows() : 0) * 0.444444F;
        }
        // A null list is passed on when there is no cell item or no value.
        if (rowsFlags != 0L) {
            ((StandardGridView) contentView).setCells(CellItemArticleRowsGetValue);
        }
        // The adapter itself serves as the grid's style, and is null when unset.
        if (styleFlags != 0L) {
            DataBindingPropertiesKt.setAspectRatio((StandardGridView) contentView, aspectRatio);
            ((StandardGridView) contentView).setStyle(Adapter);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeCellItemArticleRows((LiveData) object, fieldId);
        }
        return false;
    }
    private boolean onChangeCellItemArticleRows(LiveData CellItemArticleRows, int fieldId) {
        // Only fieldId 0, the whole-value change a LiveData observer reports, marks bit 1.
        if (fieldId == 0) {
            synchronized(this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }
}
