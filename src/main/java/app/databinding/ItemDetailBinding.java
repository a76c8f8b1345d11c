/*
 * Applies an ItemViewModel to one row: title text, an icon with its colour and visibility, click
 * handling, a text style, and a background that switches between accent and plain colour with
 * selection. Setting the model or invalidating marks everything dirty. Each of the two observed
 * LiveData fields sets only its own bit. executeBindings then reads just the model parts those
 * bits need before writing to the views. One ClickHandler instance is kept and repointed at the
 * current model on each rebind.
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

import app.style.CardStyle;
import app.style.IconType;
import app.style.TextStyle;
import com.ortec.ess7.R;
import app.style.StyleAttribute;
import app.ui.tags.ItemViewModel;

/**
 * Binds an item row: icon, title and background colour from an ItemViewModel, with two observed
 * LiveData fields, the text style in slot 0 and selection (selectedState) in slot 1.
 */
public class ItemDetailBinding extends MultiViewBinding   {
    public final ImageView imageView2;
    public final ConstraintLayout itemLayout;
    public final TextView title;
    /**
     * Pending-work bits: 0x1 textStyle changed, 0x2 selectedState changed, 0x4 new view model, 0x8
     * full invalidation. Bits 0x10 and 0x20 are set only on the local copy in executeBindings, to
     * pick the background colour.
     */
    public long mDirtyFlags = -1L;
    /**
     * Created lazily in executeBindings and reused afterwards; only its model field is overwritten
     * on each pass.
     */
    public ItemDetailBinding.ClickHandler uiClickHandlerClick;

    public ItemDetailBinding(DataBindingComponent bindingComponent, View root) {
        // Three views, with no included layouts and no id-only views, so both lookup tables are
        // null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }
    private ItemDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Two observed fields, matching the textStyle and selectedState slots used by
        // updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[1]
            );
        this.imageView2 = (ImageView) bindings[2];
        this.itemLayout = (ConstraintLayout) bindings[0];
        this.title = (TextView) bindings[1];
        this.imageView2.setTag(null);
        this.itemLayout.setTag(null);
        this.title.setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x8L;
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
    public boolean setVariable(final int variableId, final Object variable) {
        boolean variableSet = true;
        // Bit 0x4 makes the next pass reread every model-driven value; any other id returns false.
        if (1 == variableId) {
            this.viewModel = (ItemViewModel) variable;
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers must match those given to updateLiveDataRegistration in executeBindings: 0
        // for textStyle, 1 for selectedState.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelTextStyle((LiveData<TextStyle>) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelTextStyle(LiveData<TextStyle> ViewModelTextStyle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(LiveData<Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Copy and clear under the lock, so a LiveData change arriving mid-pass sets a fresh
            // bit for the next rebind.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTitle = null;
        CardStyle viewModelStyle = null;
        IconType viewModelIcon = null;
        ItemDetailBinding.ClickHandler viewModelOnItemClickAndroidViewViewOnClickListener = null;
        int viewModelStyleIconColor = 0;
        int viewModelStyleActionColor = 0;
        int viewModelStyleItemBackgroundColor = 0;
        TextStyle viewModelTextStyleValue = null;
        boolean viewModelIconVisible = false;
        boolean viewModelIsClickable = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoading = false;
        ItemViewModel viewModel = (ItemViewModel) this.viewModel;
        LiveData<TextStyle> viewModelTextStyle = null;
        LiveData<java.lang.Boolean> viewModelLoading = null;


        if ((dirtyFlags & 0xfL) != 0) {


            // Mask 0xc: a new model or full invalidation refreshes the static row content. With a
            // null model every value keeps its default: the title is null, icon visibility is
            // false and the listener is null.
            if ((dirtyFlags & 0xcL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.title
                        viewModelTitle = viewModel.title;
                        // read viewModel.style
                        viewModelStyle = viewModel.getStyleSpec();
                        // read viewModel.icon
                        viewModelIcon = viewModel.icon;
                        viewModelOnItemClickAndroidViewViewOnClickListener = uiClickHandlerClick;
                        // The listener is built once and afterwards only repointed, so the views
                        // keep the same listener object across rebinds.
                        if (uiClickHandlerClick == null) {
                            viewModelOnItemClickAndroidViewViewOnClickListener = new ClickHandler();
                            uiClickHandlerClick = viewModelOnItemClickAndroidViewViewOnClickListener;
                        }
                        viewModelOnItemClickAndroidViewViewOnClickListener.model = viewModel;
                        // read viewModel.iconVisible
                        viewModelIconVisible = viewModel.iconVisible;
                    }


                    if(viewModelStyle != null) {
                        // read viewModel.style.iconColor
                        viewModelStyleIconColor = viewModelStyle.resolveColor(StyleAttribute.ICON_COLOR);
                    }
                    // read !viewModel.iconVisible
                    viewModelIsClickable = !viewModelIconVisible;
            }
            if ((dirtyFlags & 0xdL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.textStyle
                        viewModelTextStyle = viewModel.textStyle;
                    }
                    // Registering a null LiveData in slot 0 removes the observer left from a
                    // previous model, so that model's text-style updates stop arriving.
                    updateLiveDataRegistration(0, viewModelTextStyle);


                    if (viewModelTextStyle != null) {
                        // read viewModel.textStyle.value
                        viewModelTextStyleValue = viewModelTextStyle.getValue();
                    }
            }
            if ((dirtyFlags & 0xeL) != 0) {



                    if (viewModel != null) {
                        // read viewModel.selectedState
                        viewModelLoading = viewModel.getSelectedState();
                    }
                    updateLiveDataRegistration(1, viewModelLoading);


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.selectedState.value)
                    androidxDatabindingViewDataBindingSafeUnboxViewModelLoading = ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);

                if((dirtyFlags & 0xeL) != 0) {
                    // Sets the local bit 0x20 when selected or 0x10 when not, so only the colour
                    // that will be shown is resolved below. Example: a selection change alone
                    // gives 0x2, which passes the 0xe test; a true value turns it into 0x22 and
                    // the accent colour is read.
                    if(androidxDatabindingViewDataBindingSafeUnboxViewModelLoading) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }
                }
            }
        }
        if ((dirtyFlags & 0x30L) != 0) {


                // The style is fetched again here because, when only selection changed, the 0xc
                // branch did not run and viewModelStyle is still null.
                if (viewModel != null) {
                    // read viewModel.style
                    viewModelStyle = viewModel.getStyleSpec();
                }


            if((dirtyFlags & 0x20L) != 0) {
                        if(viewModelStyle != null) {
                            // read viewModel.style.actionColor
                            viewModelStyleActionColor = viewModelStyle.getAccentColor();
                        }
            }


            if((dirtyFlags & 0x10L) != 0) {
                        if(viewModelStyle != null) {
                            // read viewModel.style.itemBackgroundColor
                            viewModelStyleItemBackgroundColor = viewModelStyle.getBackgroundColor();
                        }
            }
        }


        // batch finished
        if ((dirtyFlags & 0xcL) != 0) {

            app.ui.DataBindingPropertiesKt.setVisible((ImageView) this.imageView2, viewModelIconVisible);
            app.ui.DataBindingPropertiesKt.setClickListener((ImageView) this.imageView2, viewModelOnItemClickAndroidViewViewOnClickListener);
            app.ui.DataBindingPropertiesKt.loadIcon((ImageView) this.imageView2, viewModelIcon, null, viewModelStyleIconColor);
            // setClickable must follow setOnClickListener, because attaching a listener makes a
            // view clickable and would undo the rule set above.
            this.itemLayout.setOnClickListener(viewModelOnItemClickAndroidViewViewOnClickListener);
            this.itemLayout.setClickable(viewModelIsClickable);
            androidx.databinding.adapters.TextViewBindingAdapter.setText((TextView) this.title, viewModelTitle);
        }
        if ((dirtyFlags & 0xeL) != 0) {

            // Repainted on a model change or a selection change; the colour that was not chosen
            // stays 0 and is not used.
            this.itemLayout.setBackground(new ColorDrawable(androidxDatabindingViewDataBindingSafeUnboxViewModelLoading ? viewModelStyleActionColor : viewModelStyleItemBackgroundColor));
        }
        if ((dirtyFlags & 0xdL) != 0) {

            app.ui.DataBindingPropertiesKt.applyTextStyle((TextView) this.title, viewModelTextStyleValue);
        }
    }
    // Listener Stub Implementations
    public static class ClickHandler implements android.view.View.OnClickListener{
        public ItemViewModel model;
        @Override
        public void onClick(android.view.View view) {
            // Forwards the tap to the model assigned during the latest executeBindings pass.
            this.model.onItemClick(view);
        }
    }
}
