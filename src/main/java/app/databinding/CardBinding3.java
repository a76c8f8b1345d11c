/*
 * Binds a card row layout to two variables, an ArticleListRowCell view model and a
 * LargeArticleCell style, and keeps the views in step with three LiveData values of the view
 * model. setVariable and onFieldChange only OR bits into dirtyFlags and ask for a rebind.
 * executeBindings later takes and clears those bits, recomputes just the values whose masks they
 * hit, and pushes them into the views through DataBindingPropertiesKt. The row's click goes
 * through one reused OnCardClickListener that forwards to the bound view model. dirtyFlags is
 * always read and written under the binding's own lock.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import article.ArticleListRowCell;
import app.article2.LargeArticleCell;
import com.ortec.ess7.R;
import app.html2.DimensionedEmbed;
import app.style.CardStyle;
import app.style.IconType;
import app.style.StyleAttribute;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;

public class CardBinding3 extends ViewBindingBase {
    public final ConstraintLayout root;
    /**
     * Created on the first bind that has a view model and then retargeted, so the root keeps one
     * listener instance across rebinds.
     */
    public OnCardClickListener clickHandler;
    // Bit set of the bindings that still have to be evaluated
    public long dirtyFlags;

    /**
     * mapBindings collects the five tagged views of the layout, indexed 0 to 4, and hands them to
     * the private constructor.
     */
    public CardBinding3(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5, null, null));
    }

    /**
     * Clears the binding tags of the mapped views once they are assigned, registers this binding
     * on the root view under R.id.dataBinding, and forces a first full bind.
     */
    private CardBinding3(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 3, (TextView) bindings[3], (ImageView) bindings[4], (ImageView) bindings[1], (TextView) bindings[2]);
        // Starts with all bits set; invalidateAll just below replaces them with 32, which lies
        // inside every mask that executeBindings tests.
        this.dirtyFlags = -1L;
        this.titleView.setTag(null);
        ((ImageView) this.imageView).setTag(null);
        this.root = (ConstraintLayout) bindings[0];
        this.root.setTag(null);
        ((ImageView) this.contentLayout).setTag(null);
        ((TextView) this.primaryButton).setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean handled = true;
        if (1 == variableId) {
            this.extraObject = (ArticleListRowCell) variable;
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 == variableId) {
            this.tagObject = (LargeArticleCell) variable;
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void executeBindings() {
        long flags;
        // Takes and clears the bits in one locked step, so anything that changes while the views
        // are being updated sets new bits and gets its own pass.
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ArticleListRowCell articleListRowCell = (ArticleListRowCell) this.extraObject;
        CardStyle cardStyle = (LargeArticleCell) this.tagObject;
        String title;
        boolean selected;
        boolean subtitleVisible;
        OnCardClickListener onCardClickListener;
        TextStyle titleStyle;
        String subtitle;
        DimensionedEmbed dimensionedEmbed;
        boolean imageVisible;
        TextStyle subtitleStyle;
        boolean titleVisible;
        // Mask 63 covers every input bit; when none is set, all view-model values keep their
        // defaults.
        if ((63 & flags) != 0) {
            // This block also runs for bit 16 alone, because title, subtitle and image are re-set
            // together with the style's case and corner values under mask 56.
            if ((flags & 56) != 0) {
                if (articleListRowCell != null) {
                    title = articleListRowCell.getDescription();
                    subtitle = articleListRowCell.getTitle2();
                    dimensionedEmbed = articleListRowCell.getMediaItem();
                } else {
                    title = null;
                    subtitle = null;
                    dimensionedEmbed = null;
                }
                // imageVisible is true only for a non-null media item. It reaches the view only
                // under mask 40, so a style-only pass (bit 16) never hides the image.
                if ((flags & 40) != 0 && dimensionedEmbed != null) {
                    imageVisible = true;
                } else {
                    imageVisible = false;
                }
            } else {
                imageVisible = false;
                title = null;
                subtitle = null;
                dimensionedEmbed = null;
            }
            if ((flags & 57) != 0) {
                // Slot 0 observes isActive, and registering null when there is no view model drops
                // the previous observation. safeUnbox turns a missing or null value into false.
                LiveData<Boolean> selectedData = articleListRowCell != null ? articleListRowCell.isActive : null;
                updateLiveDataRegistration(0, selectedData);
                selected = ViewDataBinding.safeUnbox(selectedData != null ? selectedData.getValue() : null);
                if ((flags & 57) != 0) {
                    // Records which colour branch runs later, 512 for selected and 256 for not, so
                    // the 768 mask reads only one of the two colours.
                    flags |= selected ? 512L : 256L;
                }
            } else {
                selected = false;
            }
            // Only a new view model or a full invalidation retargets the click listener and the
            // visibilities; with no view model the root gets a null listener and the views are
            // hidden.
            if ((flags & 40) != 0 && articleListRowCell != null) {
                subtitleVisible = articleListRowCell.hasTitle();
                titleVisible = articleListRowCell.hasDescription();
                onCardClickListener = this.clickHandler;
                if (onCardClickListener == null) {
                    onCardClickListener = new OnCardClickListener();
                    this.clickHandler = onCardClickListener;
                }
                onCardClickListener.viewModel = articleListRowCell;
            } else {
                onCardClickListener = null;
                subtitleVisible = false;
                titleVisible = false;
            }
            // Slots 1 and 2 observe the title and body colour LiveData. A value change arrives as
            // bit 2 or 4 and re-runs only its own style block.
            if ((flags & 42) != 0) {
                LiveData<TextStyle> titleStyleData = articleListRowCell != null ? articleListRowCell.titleColor : null;
                updateLiveDataRegistration(1, titleStyleData);
                titleStyle = titleStyleData != null ? titleStyleData.getValue() : null;
            } else {
                titleStyle = null;
            }
            if ((flags & 44) != 0) {
                LiveData<TextStyle> subtitleStyleData = articleListRowCell != null ? articleListRowCell.bodyColor : null;
                updateLiveDataRegistration(2, subtitleStyleData);
                subtitleStyle = subtitleStyleData != null ? subtitleStyleData.getValue() : null;
            } else {
                subtitleStyle = null;
            }
        } else {
            titleVisible = false;
            title = null;
            titleStyle = null;
            onCardClickListener = null;
            selected = false;
            subtitleVisible = false;
            subtitle = null;
            imageVisible = false;
            subtitleStyle = null;
            dimensionedEmbed = null;
        }
        int imageSize;
        boolean subtitleLowerCase;
        boolean titleLowerCase;
        boolean titleUpperCase;
        boolean subtitleUpperCase;
        int elevation;
        IconType iconType;
        // With a null style, there is no case change, size 0, no icon and no elevation.
        if ((flags & 56) != 0) {
            if (cardStyle != null) {
                subtitleLowerCase = cardStyle.isLowerCaseBody();
                titleLowerCase = cardStyle.isLowerCaseTitle();
                imageSize = cardStyle.getCornerRadius();
                titleUpperCase = cardStyle.isUpperCaseTitle();
                subtitleUpperCase = cardStyle.isUpperCaseBody();
            } else {
                subtitleLowerCase = false;
                titleLowerCase = false;
                imageSize = 0;
                titleUpperCase = false;
                subtitleUpperCase = false;
            }
            if ((flags & 48) != 0) {
                boolean hasElevation;
                if (cardStyle != null) {
                    // The drop-right arrow is used for any non-null style. A shadow-enabled style
                    // gives an elevation of 6, otherwise 0, passed as pixels to setElevation.
                    iconType = IconType.DROP_RIGHT_ARROW;
                    hasElevation = cardStyle.isShadowEnabled();
                } else {
                    iconType = null;
                    hasElevation = false;
                }
                if ((flags & 48) != 0) {
                    flags |= hasElevation ? 128L : 64L;
                }
                elevation = hasElevation ? 6 : 0;
            } else {
                elevation = 0;
                iconType = null;
            }
        } else {
            subtitleLowerCase = false;
            titleLowerCase = false;
            imageSize = 0;
            titleUpperCase = false;
            subtitleUpperCase = false;
            elevation = 0;
            iconType = null;
        }
        int defaultBackgroundColor;
        int backgroundColor;
        // Only the colour of the branch chosen above is read. Selected with style S gives
        // S.resolveColor(TEXT_SELECTED_BACKGROUND_COLOR), unselected gives S.getBackgroundColor(),
        // and a null style gives 0.
        if ((flags & 768) != 0) {
            defaultBackgroundColor = ((flags & 256) != 0 && cardStyle != null) ? cardStyle.getBackgroundColor() : 0;
            backgroundColor = ((flags & 512) != 0 && cardStyle != null) ? cardStyle.resolveColor(StyleAttribute.TEXT_SELECTED_BACKGROUND_COLOR) : 0;
        } else {
            backgroundColor = 0;
            defaultBackgroundColor = 0;
        }
        // Selected rows use the selected-text background, the others the default background
        long backgroundFlags = 57 & flags;
        // When not selected, backgroundColor is still 0 from the branch above and takes the
        // default colour instead; for example, unselected with a style background C yields C.
        if (backgroundFlags != 0) {
            if (!selected) {
                backgroundColor = defaultBackgroundColor;
            }
        } else {
            backgroundColor = 0;
        }
        // View writes use the same masks as the computations, so each view is touched only when
        // one of its inputs changed.
        if ((40 & flags) != 0) {
            DataBindingPropertiesKt.setVisible(this.titleView, titleVisible);
            DataBindingPropertiesKt.setClickListener(this.root, onCardClickListener);
            DataBindingPropertiesKt.setVisible((ImageView) this.contentLayout, imageVisible);
            DataBindingPropertiesKt.setVisible((TextView) this.primaryButton, subtitleVisible);
        }
        if ((flags & 42) != 0) {
            DataBindingPropertiesKt.applyTextStyle(this.titleView, titleStyle);
        }
        if ((flags & 56) != 0) {
            DataBindingPropertiesKt.setTextWithCase(this.titleView, title, titleUpperCase, titleLowerCase);
            // The style's corner radius value, held in imageSize, goes in as the size argument of
            // bindImageItem.
            DataBindingPropertiesKt.bindImageItem((ImageView) this.contentLayout, dimensionedEmbed, imageSize, null, null, false);
            DataBindingPropertiesKt.setTextWithCase((TextView) this.primaryButton, subtitle, subtitleUpperCase, subtitleLowerCase);
        }
        if ((flags & 48) != 0) {
            DataBindingPropertiesKt.loadIcon((ImageView) this.imageView, iconType, null, null);
            // setElevation exists only from API level 21, so older builds keep the layout's
            // elevation.
            if (ViewDataBinding.getBuildSdkInt() >= 21) {
                this.root.setElevation(elevation);
            }
        }
        if (backgroundFlags != 0) {
            // A new ColorDrawable is set on every background pass, including colour 0 when no
            // style is bound.
            this.root.setBackground(new ColorDrawable(backgroundColor));
        }
        if ((44 & flags) != 0) {
            DataBindingPropertiesKt.applyTextStyle((TextView) this.primaryButton, subtitleStyle);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                androidx.lifecycle.MutableLiveData selectedData = (androidx.lifecycle.MutableLiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 1L;
                }
                return true;
            case 1:
                LiveData titleStyleData = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 2L;
                }
                return true;
            case 2:
                LiveData subtitleStyleData = (LiveData) object;
                if (fieldId != 0) {
                    return false;
                }
                synchronized (this) {
                    this.dirtyFlags |= 4L;
                }
                return true;
            default:
                return false;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 32L;
        }
        requestRebind();
    }

    /**
     * One instance per binding. Its viewModel is reassigned on each pass that sees bit 8 or 32, so
     * clicks reach the view model from the last such pass.
     */
    public static class OnCardClickListener implements View.OnClickListener {
        public ArticleListRowCell viewModel;

        @Override
        public void onClick(View view) {
            this.viewModel.onClick(view);
        }
    }
}
