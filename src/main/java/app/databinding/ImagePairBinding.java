/*
 * Binds a QuestionItem widget to two image views. When the widget changes, executeBindings
 * resolves a local image from the app's images config for the request route. If the request's
 * context is a channel context, it also reads the channel's info property for that route as a
 * string. The left view shows the local image and the right view loads the info value, each
 * visible only when its source is non-null. Both views share one reused click listener that
 * forwards taps to the widget.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.ortec.ess7.R;

import app.ui.DataBindingPropertiesKt;
import app.style.CardStyle;
import app.style.LocalImageResource;
import app.context.ScreenContext;
import app.context.ChannelContext;
import app.article.BasicChannel;
import json.JsonValue;
import ui.config.ViewRequest.QuestionItem;
import ui.config.ViewRequest;

public class ImagePairBinding extends WidgetBinding {
    public CardStyle style;

    public ClickListener mListener;

    /**
     * Dirty bits: 1 marks a new widget and 4 marks a full invalidate. The field starts at -1, so
     * every bit is set until the constructor's invalidateAll replaces it with 4.
     */
    public long mDirtyFlags = -1L;

    public final ImageView leftImage;

    public final ImageView rightImage;

    public ImagePairBinding(DataBindingComponent componentBinding, View root) {
        // mapBindings collects the 3 tagged views of the layout: index 0 is the root
        // ConstraintLayout, 1 the left image and 2 the right image.
        this(componentBinding, root, ViewDataBinding.mapBindings(componentBinding, root, 3, null, null));
    }

    private ImagePairBinding(DataBindingComponent componentBinding, View root, Object[] bindings) {
        super(componentBinding, root, 0, 0);
        ((ConstraintLayout) bindings[0]).setTag(null);
        // The tags mapBindings used to find each view are cleared once the view is captured.
        this.leftImage = (ImageView) bindings[1];
        this.leftImage.setTag(null);
        this.rightImage = (ImageView) bindings[2];
        this.rightImage.setTag(null);
        // Tagging the root with this binding lets the framework find the binding from the view.
        root.setTag(R.id.dataBinding, this);
        // Sets dirty to 4, so the first executeBindings binds the widget even if setVariable is
        // never called.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean result = true;
        if (1 == variableId) {
            this.widget = (QuestionItem) value;
            synchronized (this) {
                mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 == variableId) {
            // The style is only stored: no dirty bit is set and no rebind is requested.
            this.style = (CardStyle) value;
        } else {
            result = false;
        }

        return result;
    }

    @Override
    public void executeBindings() {
        long dirty;
        synchronized (this) {
            dirty = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        QuestionItem widget = (QuestionItem) this.widget;
        // Masks bits 1 and 4: a new widget or a full invalidate both rebind every view.
        long widgetDirty = dirty & 5L;
        boolean hasImage = false;
        LocalImageResource localImageResource;
        boolean hasInfoImage;
        ClickListener question;
        String infoValue;

        if (widgetDirty != 0L) {
            if ( widget != null ) {
                ViewRequest request = widget.request;
                // The local image is the one the images config names for the key; a null result
                // hides the left image.
                localImageResource = app.config2.AppConfigImagesKt.resolveImage(request.context.getAppConfig(), request.route, null);
                ViewRequest infoRequest = widget.request;
                ScreenContext screenContext = infoRequest.context;
                ChannelContext channelContext;
                if (screenContext instanceof ChannelContext) {
                    channelContext = (ChannelContext) screenContext;
                } else {
                    channelContext = null;
                }
                BasicChannel channel;
                JsonValue infoProperty;
                if (channelContext != null && (channel = channelContext.channel) != null
                        && (infoProperty = channel.getInfoProperty(infoRequest.route)) != null) {
                    infoValue = infoProperty.asType(String.class, true);
                } else {
                    infoValue = null;
                }

                // One listener instance is created lazily and reused; each bind only swaps in the
                // current widget, so both views keep the same listener object.
                question = this.mListener;
                if (question == null) {
                    question = new ClickListener();
                    this.mListener = question;
                }

                question.questionItem = widget;
            } else {
                localImageResource = null;
                infoValue = null;
                question = null;
            }

            boolean hasLocalImage = localImageResource != null;
            // hasImage first records whether the info value exists, which goes to hasInfoImage for
            // the right view; then hasImage is reused for the left view's local image. Example: a
            // local image found and no info property gives left visible, right hidden.
            if (infoValue != null) {
                hasImage = true;
            }
            hasInfoImage = hasImage;
            hasImage = hasLocalImage;
        } else {
            hasInfoImage = false;
            question = null;
            localImageResource = null;
            infoValue = null;
        }

        if (widgetDirty != 0L) {
            // With a null widget, both listeners and sources are bound to null and both views are
            // hidden.
            DataBindingPropertiesKt.setClickListener(leftImage, question);
            DataBindingPropertiesKt.setVisible(leftImage, hasImage);
            DataBindingPropertiesKt.setLocalImage(leftImage, localImageResource, null);
            DataBindingPropertiesKt.setClickListener(rightImage, question);
            DataBindingPropertiesKt.setVisible(rightImage, hasInfoImage);
            DataBindingPropertiesKt.loadImage(rightImage, infoValue, null, null, null, null, false, false);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 4L;
        }

        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    public static class ClickListener implements View.OnClickListener {

        public QuestionItem questionItem;

        @Override
        public void onClick(View view) {
            // Forwards the tapped view to the widget bound last.
            this.questionItem.onImageClick(view);
        }
    }
}
