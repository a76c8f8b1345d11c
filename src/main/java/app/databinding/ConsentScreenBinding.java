/*
 * Binds a welcome-wizard step onto a screen with a background image, an image, a title, an intro
 * text and an included consent switch row. setVariable with id 5 stores the step and sets bit 1;
 * invalidateAll sets bit 2 and also invalidates the included row. executeBindings reads the step's
 * parameters, style, consent state and texts, resolves images through the app config, and pushes
 * the results into its own views and into the included binding, then runs that binding's pass. The
 * lifecycle owner and pending-state checks are passed on to the included binding as well.
 */
package app.databinding;

import kotlin.jvm.internal.Intrinsics;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.style.Alignment;
import app.style.CardStyle;
import app.style.IconType;
import app.style.LocalImageResource;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;
import app.wizard.WelcomeWizardStep;
import com.ortec.ess7.R;
import json.RawJsonKt;

import java.util.Map;

public class ConsentScreenBinding extends GridLayoutBinding {
    public final ImageView backgroundImage;
    public final TextView description;
    public final ImageView image;
    public final TextView title;
    public WelcomeWizardStep mViewModel;

    /**
     * Describes one included layout, consent_item, placed inside the view at index 0 and bound at
     * slot 5 of the bindings array.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    // dirty flag bits: 0x1 viewModel, 0x2 invalidate all
    public long mDirtyFlags = -1L;
    // views
    public final ConstraintLayout rootLayout;
    public final SwitchRowBinding consentItemBinding;

    static {
        sIncludes.setIncludes(0
                , new String[]{"consent_item"}
                , new int[]{5}
                , new int[]{R.layout.consent_item});
    }

    public ConsentScreenBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, sIncludes, null));
    }

    private ConsentScreenBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The same four views go to the superclass and are also stored in this class's own fields.
        super(bindingComponent, root, 0,
            (ImageView) bindings[1],
            (TextView) bindings[4],
            (ImageView) bindings[2],
            (TextView) bindings[3]);
        this.backgroundImage = (ImageView) bindings[1];
        this.description = (TextView) bindings[4];
        this.image = (ImageView) bindings[2];
        this.title = (TextView) bindings[3];
        ((ImageView) this.backgroundImage).setTag(null);
        ((TextView) this.description).setTag(null);
        ((ImageView) this.image).setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.consentItemBinding = (SwitchRowBinding) bindings[5];
        // Registers the included row as a child of this binding.
        setContainedBinding(this.consentItemBinding);
        ((TextView) this.title).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet;
        if (5 == variableId) {
            mViewModel = (WelcomeWizardStep) variable;
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(5);
            requestRebind();
            variableSet = true;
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
        WelcomeWizardStep viewModel = (WelcomeWizardStep) mViewModel;
        // Bit 1 or 2 means the step or everything changed; without them every value stays at its
        // default and no view is touched.
        long viewModelFlags = dirtyFlags & 3L;
        boolean hasBackgroundImage = false;
        CardStyle viewModelStyle;
        String viewModelIntroText;
        WelcomeWizardStep.ConsentSettings viewModelConsent;
        LocalImageResource viewModelImage;
        String viewModelTitle;
        Alignment viewModelTextAlign;
        int backgroundColor;
        TextStyle titleStyle;
        TextStyle bodyStyle;
        LocalImageResource viewModelBackgroundImage;
        boolean hasConsent;
        boolean hasImage;
        if (viewModelFlags != 0L) {
            if (viewModel != null) {
                Map<String, Object> properties;
                // The style is a ConsentView built by the step from the style entry of its
                // parameters read as a map, or from null when the step has no parameters.
                viewModelStyle = viewModel.new ConsentView((properties = viewModel.getParams()) == null ? null : RawJsonKt.getJsonValue(properties, "style", true).asType(Map.class, true));
                viewModelIntroText = viewModel.introText;
                viewModelConsent = (WelcomeWizardStep.ConsentSettings) viewModel.consentState$delegate.getValue();
                Map<String, Object> imageProperties = viewModel.getParams();
                String imageKey;
                if (imageProperties == null) {
                    imageKey = null;
                } else {
                    imageKey = RawJsonKt.getJsonValue(imageProperties, "image", true).asType(String.class, true);
                }
                // An image key is looked up in the remote config's images first.
                if (imageKey != null) {
                    // A key missing from the app config images falls back to the first IconType
                    // whose name equals the key; no match leaves the image null, which hides the
                    // image view.
                    viewModelImage = app.config2.AppConfigImagesKt.resolveImage(viewModel.localizer.getAppConfig(), imageKey, null);
                    if (viewModelImage == null) {
                        // fall back to a built-in icon with the same key
                        IconType[] iconTypes = IconType.values();
                        int length = iconTypes.length;
                        int index = 0;
                        IconType iconType;
                        while (true) {
                            if (index >= length) {
                                iconType = null;
                                break;
                            }
                            iconType = iconTypes[index];
                            if (Intrinsics.areEqual(iconType.name, imageKey)) {
                                break;
                            }
                            index++;
                        }
                        if (iconType == null) {
                            viewModelImage = null;
                        } else {
                            viewModelImage = iconType.getImageResource();
                        }
                    }
                } else {
                    viewModelImage = null;
                }
                viewModelTitle = viewModel.getTitle();
                Map<String, Object> backgroundProperties = viewModel.getParams();
                String backgroundImageKey;
                if (backgroundProperties == null) {
                    backgroundImageKey = null;
                } else {
                    backgroundImageKey = RawJsonKt.getJsonValue(backgroundProperties, "backgroundImage", true).asType(String.class, true);
                }
                if (backgroundImageKey == null) {
                    viewModelBackgroundImage = null;
                } else {
                    // Unlike the foreground image, the background image comes only from the app
                    // config, with no icon fallback.
                    viewModelBackgroundImage = app.config2.AppConfigImagesKt.resolveImage(viewModel.localizer.getAppConfig(), backgroundImageKey, null);
                }
                viewModelTextAlign = viewModel.textAlign;
            } else {
                viewModelBackgroundImage = null;
                viewModelImage = null;
                viewModelTitle = null;
                viewModelTextAlign = null;
                viewModelIntroText = null;
                viewModelStyle = null;
                viewModelConsent = null;
            }
            // Without a style the background color is 0, a fully transparent color, and both text
            // styles are null.
            if (viewModelStyle != null) {
                backgroundColor = viewModelStyle.getBackgroundColor();
                titleStyle = viewModelStyle.createTitleTextStyle();
                bodyStyle = viewModelStyle.createBodyStyle();
            } else {
                backgroundColor = 0;
                titleStyle = null;
                bodyStyle = null;
            }
            hasConsent = viewModelConsent != null;
            hasImage = viewModelImage != null;
            if (viewModelBackgroundImage != null) {
                hasBackgroundImage = true;
            }
            if (viewModelFlags != 0L) {
                dirtyFlags |= hasImage ? 8L : 4L;
            }
        } else {
            hasImage = false;
            backgroundColor = 0;
            hasConsent = false;
            viewModelImage = null;
            viewModelTitle = null;
            viewModelTextAlign = null;
            viewModelBackgroundImage = null;
            viewModelIntroText = null;
            titleStyle = null;
            viewModelStyle = null;
            viewModelConsent = null;
            bodyStyle = null;
        }
        // batch finished
        if ((dirtyFlags & 3L) != 0L) {
            // Each image view is shown only when its image resolved, and is loaded with whatever
            // was resolved, null included.
            DataBindingPropertiesKt.setVisible((ImageView) this.backgroundImage, hasBackgroundImage);
            DataBindingPropertiesKt.loadLocalImage((ImageView) this.backgroundImage, viewModelBackgroundImage, null);
            DataBindingPropertiesKt.setTextAlignment((TextView) this.description, viewModelTextAlign);
            TextViewBindingAdapter.setText((TextView) this.description, viewModelIntroText);
            DataBindingPropertiesKt.applyTextStyle((TextView) this.description, bodyStyle);
            DataBindingPropertiesKt.setVisible((ImageView) this.image, hasImage);
            DataBindingPropertiesKt.loadLocalImage((ImageView) this.image, viewModelImage, null);
            this.rootLayout.setBackground(new ColorDrawable(backgroundColor));
            // The included row is hidden while the step has no consent state, but it still
            // receives that state as its data model and the style as its view model.
            DataBindingPropertiesKt.setVisible(this.consentItemBinding.getRoot(), hasConsent);
            this.consentItemBinding.setDataModel(viewModelConsent);
            this.consentItemBinding.setViewModel(viewModelStyle);
            DataBindingPropertiesKt.setTextAlignment((TextView) this.title, viewModelTextAlign);
            TextViewBindingAdapter.setText((TextView) this.title, viewModelTitle);
            DataBindingPropertiesKt.applyTextStyle((TextView) this.title, titleStyle);
        }
        // Runs the included binding's pending work after its variables were set, even when this
        // binding had nothing dirty.
        executeBindingsOn(consentItemBinding);
    }

    /**
     * Passes the owner down so the included row's LiveData observation follows the same lifecycle.
     */
    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.consentItemBinding.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Pending when this binding or the included row has unconsumed changes.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
        }
        if (consentItemBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Invalidates the included row as well, so a full rebind refreshes both.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 2L;
        }
        consentItemBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
