/*
 * Binds a grid cell from an article thumbnail cell (viewModel, bit 1) and a card style (card, bit
 * 2); no fields are observed. executeBindings takes and clears the flags under the lock and
 * gathers values only from the inputs that changed. It then writes the views in groups: the click
 * target, image, subtitle visibility and aspect ratio follow the cell, while colours, dividers,
 * gradient, chevron, padding and text styles follow the card. The cased title and subtitle text is
 * rewritten on any change because it combines values from both.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import article.ArticleThumbCell;
import app.html2.DimensionedEmbed;
import app.style.Direction;
import app.style.DimensionKey;
import app.style.IconType;
import app.style.LocalImageResource;
import app.style.SpacingLevel;
import app.style.StyleAttribute;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;
import app.ui.model.BaseCard;
import com.renmetix.androidcore.grid.GridLayoutType;
import com.ortec.ess7.R;
import kotlin.jvm.internal.Intrinsics;

/**
 * The viewModel and card fields and cardLayout come from the base class; this binding fills them
 * through setVariable and its constructor.
 */
public class GridCellBinding extends CardItemBindingBase {
    public final ConstraintLayout rootLayout;
    public final View dividerView;
    public final View bottomDividerView;
    public final ImageView chevronView;
    public final LinearLayout contentLayout;
    public final ImageView iconView;
    public final TextView subtitleView;
    public final TextView titleView;
    // bit 0: viewModel, bit 1: card, bit 2: full rebind
    public long mDirtyFlags;
    /**
     * This listener is created on the first bind that has a cell and reused afterwards; only its
     * viewModel is swapped.
     */
    public CellClickListener listener;

    public GridCellBinding(DataBindingComponent bindingComponent, View root) {
        // Collects the 9 tagged views under root into an array indexed by binding slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, null, null));
    }

    private GridCellBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 observed local fields, which is why onFieldChange never has anything to handle;
        // slot 1 becomes cardLayout.
        super(bindingComponent, root, 0, (ConstraintLayout) bindings[1]);
        // Setting -1 marks every bit so the binding reports pending work before invalidateAll
        // narrows it to the full-rebind bit.
        this.mDirtyFlags = -1L;
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.iconView = (ImageView) bindings[2];
        this.iconView.setTag(null);
        this.dividerView = (View) bindings[3];
        this.dividerView.setTag(null);
        this.bottomDividerView = (View) bindings[4];
        this.bottomDividerView.setTag(null);
        this.chevronView = (ImageView) bindings[5];
        this.chevronView.setTag(null);
        this.contentLayout = (LinearLayout) bindings[6];
        this.contentLayout.setTag(null);
        this.titleView = (TextView) bindings[7];
        this.titleView.setTag(null);
        this.subtitleView = (TextView) bindings[8];
        this.subtitleView.setTag(null);
        ((ConstraintLayout) this.cardLayout).setTag(null);
        this.getRoot().setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 4 is inside every group mask used later (7, 5 and 6), so it alone makes
            // executeBindings write every view.
            this.mDirtyFlags = 4L;
        }
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Id 1 is the thumbnail cell and marks bit 1; id 6 is the card and marks bit 2. Each
        // notifies observers and schedules a rebind; any other id returns false.
        if (1 == variableId) {
            this.viewModel = (ArticleThumbCell) variable;
            synchronized (this) {
                this.mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(1);
            this.requestRebind();
        } else if (6 == variableId) {
            this.card = (BaseCard) variable;
            synchronized (this) {
                this.mDirtyFlags |= 2L;
            }
            notifyPropertyChanged(6);
            this.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change can dirty this binding.
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0L;
        // Taking and clearing the flags in one locked step keeps a change that arrives during the
        // pass for the next one.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        GridCellBinding.CellClickListener listenerViewModelOnClickAndroidViewView = null;
        ArticleThumbCell ViewModel = (ArticleThumbCell) this.viewModel;
        BaseCard CardModel = (BaseCard) this.card;

        DimensionedEmbed ViewModelGetDimensionedEmbed = null;
        boolean ViewModelHasSubtitle = false;
        String ViewModelTitle2 = null;
        boolean CardModelIsLowerCaseTitle = false;
        boolean CardModelIsLowerCaseSubtitle = false;
        boolean CardModelIsUpperCaseTitle = false;
        boolean CardModelIsUpperCaseSubtitle = false;
        float SpacingGetPaddingCellPaddingLeft = 0.0F;
        int CardModelCellBackgroundColor = 0;
        float SpacingGetPaddingCellPaddingTop = 0.0F;
        float SpacingGetPaddingCellPaddingRight = 0.0F;
        float SpacingGetPaddingCellPaddingBottom = 0.0F;
        float ViewModelAspectRatio = 0.0F;
        int SafeUnboxCardModelGradientEndColor = 0;
        int SafeUnboxCardModelGradientStartColor = 0;
        int CardModelDividerColor = 0;
        String CardModelCellCornerStyle = null;
        boolean ViewModelHasDimensionedEmbed = false;
        String ViewModelDescription = null;
        boolean CardModelIsTitleVisible = false;
        SpacingLevel CardModelSpacing = null;
        Integer CardModelCellBorderColor = null;
        Integer CardModelCellBorderWidth = null;
        Integer CardModelGradientEndColor = null;
        Integer CardModelGradientStartColor = null;
        IconType CardModelChevronIconType = null;
        boolean CardModelIsGradientVisible = false;
        boolean CardModelIsDividerVisible = false;
        Direction CardModelDirection = null;
        TextStyle CardModelTitleTextStyle = null;
        TextStyle CardModelBodyTextStyle = null;
        LocalImageResource CardModelChevronImage = null;
        boolean CardModelChevronImageNotNull = false;
        String ViewModelStyleSpecResolveString = null;

        if ((dirtyFlags & 7L) != 0L) {

            // Mask 5 means the cell changed or a full rebind is due.
            if ((dirtyFlags & 5L) != 0L) {

                if (ViewModel != null) {
                    if (listener == null) {
                        listener = new CellClickListener();
                    }
                    listener.viewModel = ViewModel;
                    listenerViewModelOnClickAndroidViewView = listener;


                    ViewModelGetDimensionedEmbed = ViewModel.getMediaItem();

                    // read viewModel.hasSubtitle()
                    ViewModelHasSubtitle = ViewModel.hasSubtitle();


                    // read viewModel.getStyleSpec().resolveString(StyleAttribute.GRID_LAYOUT_TYPE)
                    ViewModelStyleSpecResolveString = ViewModel.getStyleSpec().resolveString(StyleAttribute.GRID_LAYOUT_TYPE);


                    // look up the grid layout type by its code, defaulting to ROWS
                    GridLayoutType gridLayoutType = null;
                    // The style's layout-type string is matched against each GridLayoutType code.
                    // A null or unmatched string falls back to ROWS, so only a string equal to
                    // BAR's code gives a square ratio of 1. Any other type uses heightRatio, which
                    // requires the cell's style spec to be a BaseCard.
                    if (ViewModelStyleSpecResolveString != null) {
                        for (GridLayoutType candidate : GridLayoutType.values()) {
                            if (Intrinsics.areEqual(candidate.code, ViewModelStyleSpecResolveString)) {
                                gridLayoutType = candidate;
                                break;
                            }
                        }
                    }
                    if ((gridLayoutType == null ? GridLayoutType.ROWS : gridLayoutType) == GridLayoutType.BAR) {
                        ViewModelAspectRatio = 1f;
                    } else {
                        // read ((BaseCard)viewModel.getStyleSpec()).heightRatio()
                        ViewModelAspectRatio = ((BaseCard) ViewModel.getStyleSpec()).heightRatio();
                    }

                }

                // The icon is shown only when the cell has a media item; with a null cell it stays
                // hidden.
                ViewModelHasDimensionedEmbed = ViewModelGetDimensionedEmbed != null;
            }


            // Title text is read under any change because the final cased text also depends on the
            // card's case flags.
            if (ViewModel != null) {
                // read viewModel.getTitle2()
                ViewModelTitle2 = ViewModel.getTitle2();

                // read viewModel.getDescription()
                ViewModelDescription = ViewModel.getDescription();
            }
            if (CardModel != null) {
                // read cardModel.isLowerCaseTitle()
                CardModelIsLowerCaseTitle = CardModel.isLowerCaseTitle();

                CardModelIsLowerCaseSubtitle = CardModel.isLowerCaseBody();

                CardModelIsUpperCaseTitle = CardModel.isUpperCaseTitle();

                CardModelIsUpperCaseSubtitle = CardModel.isUpperCaseBody();
            }
        }

        // Mask 6 means the card changed or a full rebind is due; with a null card every value
        // keeps its zero, false or null default.
        if ((dirtyFlags & 6L) != 0L) {


            if (CardModel != null) {
                CardModelIsDividerVisible = CardModel.isShowSeparator();


                // read cardModel.getSpacing()
                CardModelSpacing = CardModel.getSpacing();


                // The border colour, border width and corner style passed to setCellBackground
                // come from the card's backgroundGradientStartColor, backgroundGradientEndColor
                // and backgroundGradientDirection accessors.
                CardModelCellBorderColor = CardModel.backgroundGradientStartColor();


                // read cardModel.getGradientDirection()
                CardModelDirection = CardModel.getGradientDirection();


                CardModelIsTitleVisible = CardModel.isShowTitle();


                CardModelCellCornerStyle = CardModel.backgroundGradientDirection();


                CardModelCellBackgroundColor = CardModel.getBackgroundColor();


                CardModelTitleTextStyle = CardModel.createTitleTextStyle();


                CardModelCellBorderWidth = CardModel.backgroundGradientEndColor();


                CardModelGradientEndColor = CardModel.getGradientEndColor();


                CardModelDividerColor = CardModel.getSeparatorColor();


                CardModelBodyTextStyle = CardModel.createBodyStyle();


                CardModelIsGradientVisible = CardModel.showGradient();


                CardModelGradientStartColor = CardModel.getGradientStartColor();


                CardModelChevronImage = CardModel.cornerImage();
            }

            // Without spacing all four paddings stay 0.
            if (CardModelSpacing != null) {
                // read cardModel.getSpacing().getPadding(DimensionKey.CELL_PADDING_LEFT)
                SpacingGetPaddingCellPaddingLeft = CardModelSpacing.getPadding(DimensionKey.CELL_PADDING_LEFT);

                // read cardModel.getSpacing().getPadding(DimensionKey.CELL_PADDING_TOP)
                SpacingGetPaddingCellPaddingTop = CardModelSpacing.getPadding(DimensionKey.CELL_PADDING_TOP);

                // read cardModel.getSpacing().getPadding(DimensionKey.CELL_PADDING_RIGHT)
                SpacingGetPaddingCellPaddingRight = CardModelSpacing.getPadding(DimensionKey.CELL_PADDING_RIGHT);

                // read cardModel.getSpacing().getPadding(DimensionKey.CELL_PADDING_BOTTOM)
                SpacingGetPaddingCellPaddingBottom = CardModelSpacing.getPadding(DimensionKey.CELL_PADDING_BOTTOM);
            }


            // read safeUnbox(cardModel.getGradientEndColor())
            SafeUnboxCardModelGradientEndColor = ViewDataBinding.safeUnbox(CardModelGradientEndColor);

            // read safeUnbox(cardModel.getGradientStartColor())
            SafeUnboxCardModelGradientStartColor = ViewDataBinding.safeUnbox(CardModelGradientStartColor);

            // The chevron is visible only when the card provides a corner image.
            CardModelChevronImageNotNull = CardModelChevronImage != null;
        }


        if ((dirtyFlags & 5L) != 0L) {

            DataBindingPropertiesKt.setOnClick(rootLayout, listenerViewModelOnClickAndroidViewView);

            DataBindingPropertiesKt.setVisible(iconView, ViewModelHasDimensionedEmbed);
            DataBindingPropertiesKt.bindImageItem(iconView, ViewModelGetDimensionedEmbed, null, null, null, false);


            DataBindingPropertiesKt.setVisible(subtitleView, ViewModelHasSubtitle);
            // The aspect ratio is applied to cardLayout; for example, a BAR layout gives 1, which
            // makes the card square.
            DataBindingPropertiesKt.setAspectRatio((ConstraintLayout) cardLayout, ViewModelAspectRatio);
        }


        if ((dirtyFlags & 6L) != 0L) {
            DataBindingPropertiesKt.setCellBackground(rootLayout, CardModelCellBackgroundColor, CardModelCellBorderColor, CardModelCellBorderWidth, CardModelCellCornerStyle);
            dividerView.setBackground(new ColorDrawable(CardModelDividerColor));
            DataBindingPropertiesKt.setVisible(dividerView, CardModelIsDividerVisible);
            // The bottom divider's visibility follows the card's gradient setting, and the divider
            // draws that gradient from start to end colour along the card's direction.
            DataBindingPropertiesKt.setVisible(bottomDividerView, CardModelIsGradientVisible);
            DataBindingPropertiesKt.setGradient(bottomDividerView, SafeUnboxCardModelGradientStartColor, SafeUnboxCardModelGradientEndColor, CardModelDirection);
            DataBindingPropertiesKt.setIconType(chevronView, CardModelChevronIconType);
            DataBindingPropertiesKt.setVisible(chevronView, CardModelChevronImageNotNull);
            DataBindingPropertiesKt.setLocalImage(chevronView, CardModelChevronImage, null);
            // The four paddings are applied to the inner content layout in left, top, right,
            // bottom order.
            DataBindingPropertiesKt.setPadding(contentLayout,
                    SpacingGetPaddingCellPaddingLeft,
                    SpacingGetPaddingCellPaddingTop,
                    SpacingGetPaddingCellPaddingRight,
                    SpacingGetPaddingCellPaddingBottom);
            DataBindingPropertiesKt.setVisible(titleView, CardModelIsTitleVisible);
            DataBindingPropertiesKt.setTextStyle(titleView, CardModelTitleTextStyle);
            DataBindingPropertiesKt.setTextStyle(subtitleView, CardModelBodyTextStyle);

        }

        if ((dirtyFlags & 7L) != 0L) {
            // titleView shows the cell's description and subtitleView shows title2, each cased by
            // the card's upper- and lower-case flags.
            DataBindingPropertiesKt.setCasedText(titleView, ViewModelDescription, CardModelIsUpperCaseTitle, CardModelIsLowerCaseTitle);
            DataBindingPropertiesKt.setCasedText(subtitleView, ViewModelTitle2, CardModelIsUpperCaseSubtitle, CardModelIsLowerCaseSubtitle);
        }


    }

    /**
     * Forwards clicks to the cell bound in the last pass; executeBindings sets viewModel before
     * attaching the listener to the root layout.
     */
    public static class CellClickListener implements View.OnClickListener {
        public ArticleThumbCell viewModel;

        @Override
        public void onClick(View view) {
            this.viewModel.onClick(view);
        }
    }
}
