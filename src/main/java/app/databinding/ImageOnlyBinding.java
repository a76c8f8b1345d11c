/*
 * Binds an ImageItem to a single image view by passing the item's text field to the image loader
 * as its source. setVariable with id 1 sets bit 1 and invalidateAll sets bit 2; either one makes
 * the next executeBindings pass reload the image.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.ui.DataBindingPropertiesKt;
import app.ui.table.ImageItem;
import com.ortec.ess7.R;

public class ImageOnlyBinding extends BaseDataBinding {
    public ImageItem mBoundView;

    // dirty flag bits: 0x1 boundView, 0x2 invalidate all
    public long mDirtyFlags = -1L;
    // views
    public final ImageView imageView;

    public ImageOnlyBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, null, null));
    }

    private ImageOnlyBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, 2);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.imageView = (ImageView) bindings[1];
        this.imageView.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            mBoundView = (ImageItem) variable;
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // localize variables for thread safety
        ImageItem boundView = (ImageItem) mBoundView;
        long boundViewFlags = dirtyFlags & 3L;
        // A null item yields a null source, and the loader is still called with it.
        String boundViewText = boundViewFlags != 0L && boundView != null ? boundView.text : null;
        // batch finished
        if (boundViewFlags != 0L) {
            // Only the first argument varies; the remaining loader options are passed as null or
            // false on every call.
            DataBindingPropertiesKt.loadImage(this.imageView, boundViewText, null, null, null, null, false, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 2 lies in the mask 3 tested by executeBindings, so it forces a reload on the
            // next pass.
            mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
