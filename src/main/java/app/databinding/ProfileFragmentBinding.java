/*
 * Binds a ticket-scan result card to a TicketScannerResultViewModel. Seven LiveData values (scan
 * status, profile code, large icon, action label, profile name, message, loading) plus the view
 * model's result builder drive the icon, thumbnail, texts, colours, progress bar and footer. Each
 * LiveData owns one registration slot and one dirty bit from 0x1 to 0x40, while setViewModel
 * raises 0x80 and invalidateAll 0x100. executeBindings reads a value only when its own bit or one
 * of those two is set, then updates just the matching views. Both buttons share one
 * NavigateToScannerListener, which navigates back to the ticket scanner screen with a bundle built
 * from the view model's environment.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;
import androidx.navigation.Navigation;

import androidx.databinding.adapters.TextViewBindingAdapter;
import app.context.ChannelContext;
import app.scanner.checkin.HeaderStyle;
import app.scanner.checkin.TicketScannerResultViewModel;
import com.renmetix.androidcore.android.NavDestinationVariables;
import com.renmetix.androidcore.engine.widgets.eventcheckin.EventCheckinResult;
import com.ortec.ess7.R;
import app.style.Direction;
import app.style.LocalImageResource;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;

/**
 * Inherits from CardBinding the viewModel field and the icon, thumb, title, divider, container,
 * subtitle and footer views passed up by the constructor.
 */
public class ProfileFragmentBinding extends CardBinding {

    /**
     * Slot map for untagged views: profile_layout is found by id and placed in slot 11.
     */
    public static final SparseIntArray viewIds = new SparseIntArray();
    /**
     * Created lazily in executeBindings and reused on later passes; only its viewModel is
     * replaced.
     */
    public NavigateToScannerListener clickListener;
    // bits 0x1-0x40: observed LiveData fields, 0x80: view model, 0x100: full rebind
    public long dirtyFlags = -1L;
    /**
     * rootLayout, progressBar, backButton and actionButton are held here rather than in
     * CardBinding, taken from slots 0, 10, 4 and 9.
     */
    public final ConstraintLayout rootLayout;
    public final ProgressBar progressBar;
    public final ImageButton backButton;
    public final Button actionButton;

    static {
        viewIds.put(R.id.profile_layout, 11);
    }

    public ProfileFragmentBinding(DataBindingComponent bindingComponent, View root) {
        // mapBindings fills a twelve-slot array from root's binding tags and the id map.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 12, null, viewIds));
    }

    private ProfileFragmentBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 7 matches registration slots 0 to 6, used for the view model's LiveData values.
        super(bindingComponent, root, 7,
                (ImageView) bindings[7],
                (ImageView) bindings[2],
                (TextView) bindings[5],
                (View) bindings[3],
                (ConstraintLayout) bindings[11],
                (ConstraintLayout) bindings[6],
                (TextView) bindings[8],
                (ConstraintLayout) bindings[1]);
        // Each setTag(null) clears a view's binding marker once the view is held in a field.
        this.iconView.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.progressBar = (ProgressBar) bindings[10];
        this.progressBar.setTag(null);
        this.backButton = (ImageButton) bindings[4];
        this.backButton.setTag(null);
        this.actionButton = (Button) bindings[9];
        this.actionButton.setTag(null);
        this.thumbView.setTag(null);
        this.titleView.setTag(null);
        this.divider.setTag(null);
        this.container.setTag(null);
        this.subtitleView.setTag(null);
        this.footer.setTag(null);
        // Lets the binding be retrieved from its root view.
        root.setTag(R.id.dataBinding, this);
        // Raises the full-rebind bit and schedules the first pass.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Flags are taken and cleared as one step under the lock, so changes raised during the
        // pass wait for the next one.
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        TicketScannerResultViewModel viewModel = this.viewModel;
        TextStyle subtitleStyle;
        int containerColor;
        LocalImageResource largeIcon;
        String profileName;
        NavigateToScannerListener listener;
        LocalImageResource thumbImage;
        String profileCode;
        String message;
        boolean hasScanStatus;
        int startColor;
        Direction gradientDirection;
        int buttonTextColor;
        int backgroundColor;
        TextStyle titleStyle;
        boolean hasProfileName;
        boolean loading;
        int actionLabelColor;
        int endColor;
        // 0x1ff is the union of all nine bits; when none is set, every local keeps its default and
        // no view below is updated.
        if ((0x1ffL & dirtyFlags) != 0L) {
            // 0x182 means profile code changed, a new view model or a full rebind; the result
            // builder and the profile code LiveData are fetched together here because the
            // thumbnail needs both.
            if ((dirtyFlags & 0x182L) != 0L) {
                HeaderStyle resultBuilder;
                LiveData<String> profileCodeData;
                if (viewModel != null) {
                    resultBuilder = viewModel.getResultBuilder();
                    profileCodeData = viewModel.getProfileCode();
                } else {
                    resultBuilder = null;
                    profileCodeData = null;
                }
                // Slot 1 observes the profile code; a null LiveData removes any earlier observer.
                updateLiveDataRegistration(1, profileCodeData);
                // Colours, styles and the gradient come from the result builder only on a new view
                // model or a full rebind; a profile-code change alone leaves them at defaults,
                // which the 0x180-guarded updates then do not apply.
                if ((dirtyFlags & 0x180L) != 0L) {
                    Integer startColorValue;
                    Integer endColorValue;
                    if (resultBuilder != null) {
                        subtitleStyle = resultBuilder.createMetaStyle();
                        startColorValue = resultBuilder.getGradientStartColor();
                        // The gradient runs upward whenever a result builder exists.
                        gradientDirection = Direction.UP;
                        buttonTextColor = resultBuilder.resolveColor(app.style.StyleAttribute.FOOTER_BUTTON_TEXT_COLOR);
                        endColorValue = resultBuilder.getGradientEndColor();
                        containerColor = resultBuilder.resolveColor(app.style.StyleAttribute.FOOTER_BUTTON_BACKGROUND_COLOR);
                        backgroundColor = resultBuilder.getBackgroundColor();
                        titleStyle = resultBuilder.createHeaderStyle();
                    } else {
                        buttonTextColor = 0;
                        containerColor = 0;
                        backgroundColor = 0;
                        subtitleStyle = null;
                        startColorValue = null;
                        gradientDirection = null;
                        endColorValue = null;
                        titleStyle = null;
                    }
                    // safeUnbox turns a null Integer into 0, so a missing builder or colour gives
                    // colour 0, which is fully transparent.
                    startColor = ViewDataBinding.safeUnbox(startColorValue);
                    endColor = ViewDataBinding.safeUnbox(endColorValue);
                } else {
                    startColor = 0;
                    buttonTextColor = 0;
                    endColor = 0;
                    containerColor = 0;
                    backgroundColor = 0;
                    subtitleStyle = null;
                    gradientDirection = null;
                    titleStyle = null;
                }
                // The fallback avatar is read whenever a 0x182 bit is set, including a
                // profile-code change alone.
                if (resultBuilder != null) {
                    thumbImage = resultBuilder.getAvatarFallbackImage();
                } else {
                    thumbImage = null;
                }
                if (profileCodeData != null) {
                    profileCode = profileCodeData.getValue();
                } else {
                    profileCode = null;
                }
            } else {
                startColor = 0;
                buttonTextColor = 0;
                endColor = 0;
                containerColor = 0;
                backgroundColor = 0;
                thumbImage = null;
                profileCode = null;
                subtitleStyle = null;
                gradientDirection = null;
                titleStyle = null;
            }
            // 0x181 covers scan status; only whether it holds a non-null result matters, and that
            // drives the footer.
            if ((dirtyFlags & 0x181L) != 0L) {
                LiveData<EventCheckinResult> scanStatus;
                if (viewModel != null) {
                    scanStatus = viewModel.getScanStatus();
                } else {
                    scanStatus = null;
                }
                updateLiveDataRegistration(0, scanStatus);
                // Example: a LiveData holding a result gives hasScanStatus true; a null LiveData
                // or a null value both give false.
                if ((scanStatus != null ? scanStatus.getValue() : null) != null) {
                    hasScanStatus = true;
                } else {
                    hasScanStatus = false;
                }
            } else {
                hasScanStatus = false;
            }
            if ((dirtyFlags & 0x184L) != 0L) {
                LiveData<LocalImageResource> largeIconData;
                if (viewModel != null) {
                    largeIconData = viewModel.getLargeIcon();
                } else {
                    largeIconData = null;
                }
                // Slot 2 tracks the large icon shown in iconView.
                updateLiveDataRegistration(2, largeIconData);
                if (largeIconData != null) {
                    largeIcon = largeIconData.getValue();
                } else {
                    largeIcon = null;
                }
            } else {
                largeIcon = null;
            }
            if ((dirtyFlags & 0x188L) != 0L) {
                LiveData<Integer> actionLabel;
                if (viewModel != null) {
                    actionLabel = viewModel.getActionLabel();
                } else {
                    actionLabel = null;
                }
                // Slot 3 tracks the action label, whose Integer value is unboxed (null becomes 0)
                // and later used as the container's background colour.
                updateLiveDataRegistration(3, actionLabel);
                actionLabelColor = ViewDataBinding.safeUnbox(actionLabel != null ? actionLabel.getValue() : null);
            } else {
                actionLabelColor = 0;
            }
            if ((dirtyFlags & 0x190L) != 0L) {
                LiveData<String> profileNameData;
                if (viewModel != null) {
                    profileNameData = viewModel.getProfileName();
                } else {
                    profileNameData = null;
                }
                // Slot 4 tracks the profile name; a null name later hides titleView.
                updateLiveDataRegistration(4, profileNameData);
                if (profileNameData != null) {
                    profileName = profileNameData.getValue();
                } else {
                    profileName = null;
                }
                if (profileName != null) {
                    hasProfileName = true;
                } else {
                    hasProfileName = false;
                }
            } else {
                profileName = null;
                hasProfileName = false;
            }
            if ((dirtyFlags & 0x1a0L) != 0L) {
                LiveData<String> messageData;
                if (viewModel != null) {
                    messageData = viewModel.getMessage();
                } else {
                    messageData = null;
                }
                // Slot 5 tracks the message shown in subtitleView.
                updateLiveDataRegistration(5, messageData);
                if (messageData != null) {
                    message = messageData.getValue();
                } else {
                    message = null;
                }
            } else {
                message = null;
            }
            if ((dirtyFlags & 0x1c0L) != 0L) {
                LiveData<Boolean> loadingData;
                if (viewModel != null) {
                    loadingData = viewModel.getLoading();
                } else {
                    loadingData = null;
                }
                // Slot 6 tracks loading; a null value unboxes to false, which hides the progress
                // bar.
                updateLiveDataRegistration(6, loadingData);
                loading = ViewDataBinding.safeUnbox(loadingData != null ? loadingData.getValue() : null);
            } else {
                loading = false;
            }
            // The listener is built only when a view model exists; otherwise null is passed to
            // both buttons, so any listener handed out here has a view model set.
            if ((dirtyFlags & 0x180L) != 0L && viewModel != null) {
                listener = this.clickListener;
                if (listener == null) {
                    listener = new NavigateToScannerListener();
                    this.clickListener = listener;
                }
                // Refreshed on each such pass so the shared listener follows the current view
                // model.
                listener.viewModel = viewModel;
            } else {
                listener = null;
            }
        } else {
            backgroundColor = 0;
            buttonTextColor = 0;
            startColor = 0;
            subtitleStyle = null;
            gradientDirection = null;
            listener = null;
            endColor = 0;
            profileName = null;
            largeIcon = null;
            loading = false;
            titleStyle = null;
            message = null;
            actionLabelColor = 0;
            hasProfileName = false;
            containerColor = 0;
            profileCode = null;
            thumbImage = null;
            hasScanStatus = false;
        }
        // Only the large-icon bit or a view-model or full rebind reloads iconView, here with a
        // null third argument.
        if ((dirtyFlags & 0x184L) != 0L) {
            DataBindingPropertiesKt.loadLocalImage(this.iconView, largeIcon, null);
        }
        if ((dirtyFlags & 0x180L) != 0L) {
            // Style-derived values are applied together, only when the view model changed or on a
            // full rebind.
            this.rootLayout.setBackground(new ColorDrawable(backgroundColor));
            // Back and action buttons get the same listener, so a click on either navigates back
            // to the scanner screen.
            DataBindingPropertiesKt.setClickListener(this.backButton, listener);
            DataBindingPropertiesKt.setClickListener(this.actionButton, listener);
            this.actionButton.setTextColor(buttonTextColor);
            DataBindingPropertiesKt.applyTextStyle(this.titleView, titleStyle);
            DataBindingPropertiesKt.setGradientDirection(this.divider, startColor, endColor, gradientDirection);
            DataBindingPropertiesKt.applyTextStyle(this.subtitleView, subtitleStyle);
            // setBackgroundTintList needs API 21, so on older devices the button keeps its default
            // background tint.
            if (getBuildSdkInt() >= 21) {
                this.actionButton.setBackgroundTintList(ColorStateList.valueOf(containerColor));
            }
        }
        if ((dirtyFlags & 0x1c0L) != 0L) {
            DataBindingPropertiesKt.setVisible(this.progressBar, loading);
        }
        // The thumbnail uses the profile code with the builder's fallback avatar; the remaining
        // arguments are null or false.
        if ((dirtyFlags & 0x182L) != 0L) {
            DataBindingPropertiesKt.loadImage(this.thumbView, profileCode, thumbImage, null, null, null, false, false);
        }
        // Text and visibility of titleView both follow the profile name, so a null name empties
        // the text and hides the view.
        if ((dirtyFlags & 0x190L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, profileName);
            DataBindingPropertiesKt.setVisible(this.titleView, hasProfileName);
        }
        // The action label's unboxed value is applied as a colour to container.
        if ((dirtyFlags & 0x188L) != 0L) {
            this.container.setBackgroundColor(actionLabelColor);
        }
        if ((dirtyFlags & 0x1a0L) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleView, message);
        }
        // The footer shows only while a scan result is present.
        if ((dirtyFlags & 0x181L) != 0L) {
            DataBindingPropertiesKt.setVisible(this.footer, hasScanStatus);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any dirty bit is waiting for executeBindings.
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable)  {
        boolean variableSet = true;
        // Only variable id 2, the view model, is accepted; other ids return false.
        if (2 == variableId) {
            setViewModel((TicketScannerResultViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(TicketScannerResultViewModel ViewModel) {
        // Raises 0x80, which every read mask includes, so the next pass rereads all seven LiveData
        // values from the new view model and re-registers their observers.
        this.viewModel = ViewModel;
        synchronized(this) {
            dirtyFlags |= 0x80L;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns 0x100 instead of ORing it; every mask in executeBindings includes this
                // bit, so the next pass refreshes every view.
                dirtyFlags = 0x100L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by registration slot; each handler raises its own bit, slot 0 giving 0x1,
        // slot 1 0x2, and so on up to slot 6 giving 0x40.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelScanStatus((LiveData<EventCheckinResult>) object, fieldId);
            case 1 :
                return onChangeViewModelProfileCode((LiveData<String>) object, fieldId);
            case 2 :
                return onChangeViewModelLargeIcon((LiveData<LocalImageResource>) object, fieldId);
            case 3 :
                return onChangeViewModelActionLabel((LiveData<Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelProfileName((LiveData<String>) object, fieldId);
            case 5 :
                return onChangeViewModelMessage((LiveData<String>) object, fieldId);
            case 6 :
                return onChangeViewModelLoading((LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelScanStatus(LiveData<EventCheckinResult> ViewModelScanStatus, int fieldId) {
        // fieldId 0 means the LiveData's value changed; other ids are reported as unhandled.
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProfileCode(LiveData<String> ViewModelProfileCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLargeIcon(LiveData<LocalImageResource> ViewModelLargeIcon, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelActionLabel(LiveData<Integer> ViewModelActionLabel, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelProfileName(LiveData<String> ViewModelProfileName, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMessage(LiveData<String> ViewModelMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(LiveData<Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Click handler shared by both buttons; executeBindings sets viewModel before handing it out.
     */
    public static class NavigateToScannerListener implements View.OnClickListener {
        public TicketScannerResultViewModel viewModel;

        // Navigates back to the ticket scanner with the channel's navigation variables.
        @Override
        public void onClick(View view) {
            TicketScannerResultViewModel viewModel = this.viewModel;
            ChannelContext context = viewModel.getEnvironment();
            Bundle bundle = new Bundle();
            // The channel context is converted with toParcelable so it can travel inside the
            // Bundle as part of NavDestinationVariables.
            bundle.putParcelable("navDestinationVariables", new NavDestinationVariables(context.toParcelable(), null));
            // no navigation options or navigator extras
            Navigation.findNavController(view).navigate(R.id.back_to_ticketScannerFragment, bundle, null, null);
        }
    }
}
