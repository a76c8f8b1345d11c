/*
 * Binds an article cell's avatar row: an ArticleItem sets the avatar's start margin and the row's
 * click handling, and an AvatarHeaderStyle sets the fallback image and the row background.
 * setVariable and invalidateAll only record dirty bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits under the instance lock and pushes only the
 * affected values into the two views. Bit 0x1 marks the article, 0x2 the style and 0x4 a full
 * rebind, so each view update runs when its own input or the full-rebind bit is set.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;

import app.style.LocalImageResource;
import app.ui.DataBindingPropertiesKt;
import com.renmetix.androidcore.android.CircularImageView;
import com.ortec.ess7.R;
import items.ArticleItem;
import ui.grid.AvatarHeaderStyle;

public class AvatarBinding extends MultiViewBinding  {
    public ArticleItem mArticle;
    public AvatarHeaderStyle mAvatarStyle;

    /**
     * Click listener that forwards clicks to the bound article. executeBindings creates it once,
     * keeps it in the field below and only swaps its value on later rebinds, so the row keeps a
     * single listener instance.
     */
    public static class AvatarClickHandler implements View.OnClickListener {
        public ArticleItem value;

        @Override
        public void onClick(View arg0) {
            this.value.onClick(arg0);
        }
    }

    public AvatarClickHandler mAndroidxDatabindingViewDataBindingSafeUnboxSecondViewAndroidViewViewOnClickListener;

    /**
     * Starts with every bit set; the constructor then replaces it with the full-rebind bit 0x4
     * through invalidateAll.
     */
    public long mDirtyFlags = -1L;

    public AvatarBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings collects the two views of this layout: index 0 is the root ConstraintLayout
        // and index 1 the avatar image, which the private constructor hands to the base class.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }
    private AvatarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CircularImageView) bindings[1]
            , (ConstraintLayout) bindings[0]
            );
        ((CircularImageView) this.firstView).setTag(null);
        ((ConstraintLayout) this.secondView).setTag(null);
        // Storing the binding under R.id.dataBinding on the root lets it be found again from the
        // view, and the invalidateAll that follows schedules the first full bind.
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Variable ids 1 and 6 are this layout's article and style; any other id returns false so
        // the caller knows the variable does not belong here.
        if (1 == variableId) {
            this.mArticle = (ArticleItem) variable;
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        }
        else if (6 == variableId) {
            this.mAvatarStyle = (AvatarHeaderStyle) variable;
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The base was given zero local fields, so nothing is observed and field changes never
        // trigger a rebind.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock means a setVariable that runs during the
        // bind marks fresh bits for the next pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int mIsPinnedTo48px16 = 0;
        AvatarClickHandler articleOnClickAndroidxDatabindingViewDataBindingSafeUnboxSecondViewAndroidViewViewOnClickListener = null;
        ArticleItem article = (ArticleItem) mArticle;
        int articleBackgroundColor = 0;
        LocalImageResource avatarFallback = null;
        AvatarHeaderStyle avatarStyle = (AvatarHeaderStyle) mAvatarStyle;
        // 0x5 selects the article bit or the full-rebind bit. For example, a fresh binding has
        // flags 0x4, so both this block and the style block (mask 0x6) run.
        long articleDirtyFlags = dirtyFlags & 0x5L;

        if (articleDirtyFlags != 0) {
                boolean articlePinned = false;

                // With a null article the handler stays null, so the row's click listener is
                // cleared and the margin falls back to 16.
                if (article != null) {
                    // read article.isSectionStart (the first cell of a letter group)
                    articlePinned = article.isSectionStart();
                    articleOnClickAndroidxDatabindingViewDataBindingSafeUnboxSecondViewAndroidViewViewOnClickListener = mAndroidxDatabindingViewDataBindingSafeUnboxSecondViewAndroidViewViewOnClickListener;
                    if (articleOnClickAndroidxDatabindingViewDataBindingSafeUnboxSecondViewAndroidViewViewOnClickListener == null) {
                        articleOnClickAndroidxDatabindingViewDataBindingSafeUnboxSecondViewAndroidViewViewOnClickListener = new AvatarClickHandler();
                        mAndroidxDatabindingViewDataBindingSafeUnboxSecondViewAndroidViewViewOnClickListener = articleOnClickAndroidxDatabindingViewDataBindingSafeUnboxSecondViewAndroidViewViewOnClickListener;
                    }
                    articleOnClickAndroidxDatabindingViewDataBindingSafeUnboxSecondViewAndroidViewViewOnClickListener.value = article;
                }
                if (articleDirtyFlags != 0) {
                    if(articlePinned) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }

                // read article.pinned ? 48 : 16
                mIsPinnedTo48px16 = ((articlePinned) ? (48) : (16));
        }
        long styleDirtyFlags = dirtyFlags & 0x6L;
        // With a null style the fallback stays null and the colour stays 0, so the row gets a
        // fully transparent ColorDrawable.
        if (styleDirtyFlags != 0 && avatarStyle != null) {
                // read avatarStyle.avatarFallback()
                avatarFallback = avatarStyle.avatarFallback();
                // read avatarStyle.backgroundColor
                articleBackgroundColor = avatarStyle.getBackgroundColor();
        }
        if ((dirtyFlags & 0x5L) != 0) {
            DataBindingPropertiesKt.setMarginStartDp((CircularImageView) this.firstView, mIsPinnedTo48px16);
            DataBindingPropertiesKt.setClickListener((ConstraintLayout) this.secondView, articleOnClickAndroidxDatabindingViewDataBindingSafeUnboxSecondViewAndroidViewViewOnClickListener);
        }
        if (styleDirtyFlags != 0) {
            DataBindingPropertiesKt.loadLocalImage((CircularImageView) this.firstView, avatarFallback, null);
            ((ConstraintLayout) this.secondView).setBackground(new ColorDrawable(articleBackgroundColor));
        }
    }
}
