/*
 * Binds a carousel of article cells. The cell item supplies the article list and an enabled flag,
 * and the carousel config supplies the style and the aspect ratio. The enabled flag chooses
 * between the config's landscape ratio and its normal ratio. Two variables and two observed
 * LiveData values set dirty bits; executeBindings clears them and updates the list, the ratio and
 * the style independently.
 */
package app.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.style.StyleAttribute;
import app.ui.DataBindingPropertiesKt;
import article.ArticleCell;
import carousel.ArticlesCarouselCellItem;
import carousel.CarouselConfig;
import com.renmetix.androidcore.engine.inserts.carousel.ArticlesCarouselView;
import com.ortec.ess7.R;

import java.util.List;

/**
 * Dirty bits: 1 enabled LiveData, 2 article rows LiveData, 4 the cell item, 8 the config, 16 full
 * invalidation. Bits 32 and 64 are set only inside executeBindings, for enabled false and enabled
 * true.
 */
public class ArticlesCarouselBinding extends ArticlesBaseBinding {
    public long mDirtyFlags = -1L;

    public ArticlesCarouselBinding(DataBindingComponent bindingComponent, View root) {
        // Two slots: root layout 0 and the carousel view 1, with no includes and no views located
        // by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, null));
    }

    private ArticlesCarouselBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2, (ArticlesCarouselView) bindings[1]);
        ((ArticlesCarouselView) this.mboundView1).setTag(null);
        ((ConstraintLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variableValue) {
        // Variable id 1 is the cell item, held in mboundView3; id 6 is the config, held in
        // mboundValue2; any other id returns false.
        if (1 == variableId) {
            this.mboundView3 = (ArticlesCarouselCellItem) variableValue;
            synchronized (this) {
                this.mDirtyFlags |= 4;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 == variableId) {
            this.mboundValue2 = (CarouselConfig) variableValue;
            synchronized (this) {
                this.mDirtyFlags |= 8;
            }
            notifyPropertyChanged(6);
            requestRebind();
        } else {
            return false;
        }
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                LiveData liveData = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 1;
                    }
                    return true;
                }
                return false;
            case 1:
                LiveData liveData2 = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 2;
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        ArticlesCarouselCellItem mProperty = (ArticlesCarouselCellItem) this.mboundView3;
        CarouselConfig mVariable2 = (CarouselConfig) this.mboundValue2;
        boolean itemEnabledDCF = false;
        List<ArticleCell> jemitItem2;
        // Mask 31 covers every input bit.
        if ((31 & dirtyFlags) != 0) {
            // Mask 29 = 1 + 4 + 8 + 16. The ratio depends on both the enabled flag and the config,
            // so a config change alone also re-reads the flag.
            if ((29 & dirtyFlags) != 0) {
                LiveData<Boolean> jemitItem;
                if (mProperty != null) {
                    jemitItem = mProperty.getEnabledLive();
                } else {
                    jemitItem = null;
                }
                updateLiveDataRegistration(0, jemitItem);
                // A missing item, LiveData or value unboxes to false, which selects the normal
                // ratio.
                itemEnabledDCF = ViewDataBinding.safeUnbox(jemitItem != null ? jemitItem.getValue() : null);
                if ((29 & dirtyFlags) != 0) {
                    if (itemEnabledDCF) {
                        dirtyFlags |= 64;
                    } else {
                        dirtyFlags |= 32;
                    }
                }
            }
            // Mask 22 = 2 + 4 + 16: the list is re-read only on a change of the rows, the item, or
            // on invalidation.
            if ((22 & dirtyFlags) != 0) {
                LiveData<List<ArticleCell>> articleRows;
                if (mProperty != null) {
                    articleRows = mProperty.getArticleRows();
                } else {
                    articleRows = null;
                }
                updateLiveDataRegistration(1, articleRows);
                if (articleRows != null) {
                    jemitItem2 = articleRows.getValue();
                } else {
                    jemitItem2 = null;
                }
            } else {
                jemitItem2 = null;
            }
        } else {
            jemitItem2 = null;
        }
        float fPREFERRED_LANDSCAPE_RATIOGetFloat;
        float fPREFERRED_RATIOGetFloat;
        // Only the ratio selected by bit 64 or bit 32 is resolved; the other one stays 0.
        if ((96 & dirtyFlags) != 0) {
            if ((64 & dirtyFlags) != 0 && mVariable2 != null) {
                Float configFloat = mVariable2.resolveFloat(StyleAttribute.PREFERRED_LANDSCAPE_RATIO);
                // Example: enabled with a config lacking PREFERRED_LANDSCAPE_RATIO gives 0.3,
                // while a null config gives 0 for either ratio.
                fPREFERRED_LANDSCAPE_RATIOGetFloat = configFloat == null ? 0.3f : configFloat.floatValue();
            } else {
                fPREFERRED_LANDSCAPE_RATIOGetFloat = 0.0f;
            }
            if ((32 & dirtyFlags) != 0 && mVariable2 != null) {
                Float configFloat2 = mVariable2.resolveFloat(StyleAttribute.PREFERRED_RATIO);
                // resolveFloat already falls back to the theme and layout config; without a
                // PREFERRED_RATIO there the ratio is 0 (the carousel keeps its own height).
                fPREFERRED_RATIOGetFloat = configFloat2 == null ? 0.0f : configFloat2.floatValue();
            } else {
                fPREFERRED_RATIOGetFloat = 0.0f;
            }
        } else {
            fPREFERRED_LANDSCAPE_RATIOGetFloat = 0.0f;
            fPREFERRED_RATIOGetFloat = 0.0f;
        }
        // Example: enabled false and PREFERRED_RATIO resolving to 1.5 gives a ratio of 1.5. The
        // value is applied only under mask 29.
        float workroot = (29 & dirtyFlags) != 0 ? (itemEnabledDCF ? fPREFERRED_LANDSCAPE_RATIOGetFloat : fPREFERRED_RATIOGetFloat) : 0.0f;
        // A null list is passed on when the item or its rows are missing.
        if ((22 & dirtyFlags) != 0) {
            ((ArticlesCarouselView) this.mboundView1).setArticles(jemitItem2);
        }
        if ((29 & dirtyFlags) != 0) {
            DataBindingPropertiesKt.setAspectRatio((ArticlesCarouselView) this.mboundView1, workroot);
        }
        // Mask 24 = 8 + 16: the style is re-applied only when the config changes or on
        // invalidation.
        if ((dirtyFlags & 24) != 0) {
            ((ArticlesCarouselView) this.mboundView1).setStyle(mVariable2);
        }
    }
}
