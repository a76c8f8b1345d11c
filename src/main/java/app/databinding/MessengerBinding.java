/*
 * Binds a conversation screen to a ConversationViewModel: a message list, progress bar, message
 * input field, send and camera icons, an image preview, a panel for an original message body and
 * title, and an included collapsing navbar. setScreenModel and the observers on the model's
 * LiveData and ObservableField only set bits in dirtyFlags and request a rebind. executeBindings
 * reads and clears those bits under the lock, pulls each changed value from the model and writes
 * only the views whose masks match. Four small listener classes are created once, kept in fields
 * and pointed at the current model or image source on each model change; they write user actions
 * back into the model.
 */
package app.databinding;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;

import app.ui.action.CellItem;

import androidx.databinding.adapters.TextViewBindingAdapter;


import com.renmetix.androidcore.grid.ReversePagedRowsView;

import app.feed.ConversationViewModel;
import app.feed.SendMessageCoroutine;



import app.media.ImageSource;

import androidx.paging.PagedList;

import kotlin.jvm.internal.Intrinsics;

import app.style.IconType;
import app.style.StyleAttribute;
import app.style.TextStyle;

import kotlin.text.StringsKt;

import grid.messenger.conversations.GroupConversationList;

import kotlin.Pair;

import app.ui.DataBindingPropertiesKt;
import app.ui.LiveDataUtilsKt;

import androidx.lifecycle.ViewModelKt;

public class MessengerBinding extends BaseScreenBinding implements com.ortec.ess7.generated.callback.OnClickListener.Listener {
    /**
     * mapBindings fills nineteen slots: slot 1, the coordinator, contains the navbar include bound
     * into slot 17, and slot 18 holds newMessageView, found by id only and bound to no expression.
     */
    public static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(19);
    public static final SparseIntArray sViewsWithIds;
    /**
     * Created lazily by executeBindings and reused on every later rebind; only the model or image
     * source each one points to changes.
     */
    public MessageTextWatcher textWatcher;
    public ClearClickListener clearListener;
    public SendClickListener sendListener;
    public CallClickListener callListener;
    // Bits 0-7 follow the observed fields, 0x100 the screen model and 0x200 a full rebind.
    public long dirtyFlags = -1L;
    public final AppBarBinding2 navbarBinding;
    /**
     * Routes clicks to _internalCallbackOnClick with source id 1; built once in the constructor
     * and attached to closeImage only on a full rebind.
     */
    public final View.OnClickListener uploadClickListener;

    static {
        sIncludes.setIncludes(1, new String[]{"default_collapsing_navbar"}, new int[]{17},
                new int[]{com.ortec.ess7.R.layout.default_collapsing_navbar});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ortec.ess7.R.id.newMessageView, 18);
    }

    public MessengerBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }

    private MessengerBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 8 matches the eight observed values that executeBindings
        // registers under ids 0 to 7; the other arguments hand each bindings slot to the base
        // class's view fields.
        super(bindingComponent, root, 8, (ImageView) bindings[14], (ImageView) bindings[9], (ConstraintLayout) bindings[7],
                (View) bindings[8], (ConstraintLayout) bindings[0], (CoordinatorLayout) bindings[1], (ImageView) bindings[10],
                (ImageView) bindings[6], (EditText) bindings[13], (ReversePagedRowsView) bindings[2],
                (ConstraintLayout) bindings[18], (ProgressBar) bindings[16], (ConstraintLayout) bindings[3],
                (TextView) bindings[5], (TextView) bindings[4], (ImageView) bindings[15], (View) bindings[11],
                (View) bindings[12]);
        this.backImage.setTag(null);
        this.menuImage.setTag(null);
        this.toolbarLayout.setTag(null);
        this.scrimView.setTag(null);
        this.contentLayout.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.closeImage.setTag(null);
        this.searchImage.setTag(null);
        this.searchField.setTag(null);
        this.navbarBinding = (AppBarBinding2) bindings[17];
        setContainedBinding(this.navbarBinding);
        this.rowsView.setTag(null);
        this.progressBar.setTag(null);
        this.emptyLayout.setTag(null);
        this.titleView.setTag(null);
        this.subtitleView.setTag(null);
        this.sendButton.setTag(null);
        this.topDivider.setTag(null);
        this.bottomDivider.setTag(null);
        this.setRootTag(root);
        this.uploadClickListener = new com.ortec.ess7.generated.callback.OnClickListener(this, 1);
        // Replaces the initial -1 with 0x200 so the first executeBindings fills every view.
        this.invalidateAll();
    }

    // Takes the picked image out of the input state.
    @Override
    public final void _internalCallbackOnClick(int sourceId, View callbackView) {
        ConversationViewModel screenModel = this.screenModel;
        if (screenModel != null) {
            ImageSource inputState = screenModel.inputState;
            if (inputState != null) {
                inputState.uri.set(null);
            }
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        ConversationViewModel screenModel = this.screenModel;
        float previewAlpha = 0.0F;
        int inputBackgroundColor;
        boolean previewVisible;
        MessageTextWatcher textWatcher;
        IconType closeIcon;
        IconType sendIcon;
        float sendAlpha;
        PagedList<CellItem> cells;
        int bubbleColor;
        boolean keepScrollingToTop;
        SendClickListener sendListener;
        TextStyle titleTextStyle;
        int progressVisibility;
        boolean hasTitle;
        CallClickListener callListener;
        int backgroundColor;
        String title;
        GroupConversationList messageStyle;
        int accentColor;
        int textColor;
        IconType cameraIcon;
        int contentBackgroundColor;
        CharSequence messageInput;
        Uri previewUri;
        ClearClickListener clearListener;
        LiveData<String> originalMessageBodyData;
        String originalMessageBody;
        TextStyle inputTextStyle;
        // Mask 0x3ff covers the eight observed-field bits plus the model bit 0x100 and the
        // full-rebind bit 0x200. Every later mask includes 0x300, so a new model or invalidateAll
        // recomputes every value.
        if ((0x3ffL & dirtyFlags) != 0L) {
            long sendAlphaDirty = dirtyFlags & 0x301L;
            float cameraAlpha = 1.0F;
            if (sendAlphaDirty != 0L) {
                LiveData<Boolean> canSendData;
                if (screenModel != null) {
                    canSendData = screenModel.canSend;
                } else {
                    canSendData = null;
                }
                // Registering under local field 0 means a later canSend change reaches
                // onFieldChange as field 0 and sets bit 1; the same scheme holds below, with field
                // n mapped to bit 1<<n, up to title at field 7 and bit 0x80.
                updateLiveDataRegistration(0, canSendData);
                // safeUnbox turns a missing value into false, so an unset canSend gives the send
                // button an alpha of 0.5, while true gives 1.0.
                boolean canSend = safeUnbox(canSendData != null ? canSendData.getValue() : null);
                if (sendAlphaDirty != 0L) {
                    dirtyFlags |= canSend ? 2048L : 1024L;
                }
                if (canSend) {
                    sendAlpha = 1.0F;
                } else {
                    sendAlpha = 0.5F;
                }
            } else {
                sendAlpha = 0.0F;
            }
            if ((dirtyFlags & 0x302L) != 0L) {
                LiveData<Boolean> placeholderVisibleData;
                if (screenModel != null) {
                    placeholderVisibleData = screenModel.placeholderVisible;
                } else {
                    placeholderVisibleData = null;
                }
                updateLiveDataRegistration(1, placeholderVisibleData);
                // While placeholderVisible is true the rows view is told to keep scrolling to the
                // top; a missing value counts as false.
                keepScrollingToTop = safeUnbox(placeholderVisibleData != null ? placeholderVisibleData.getValue() : null);
            } else {
                keepScrollingToTop = false;
            }
            // The style, watcher and two listeners refresh only on a new model or full rebind;
            // with a null model they stay null and null is what the views receive.
            if ((dirtyFlags & 0x300L) != 0L && screenModel != null) {
                messageStyle = screenModel.messageStyle;
                textWatcher = this.textWatcher;
                if (textWatcher == null) {
                    textWatcher = new MessageTextWatcher();
                    this.textWatcher = textWatcher;
                }
                textWatcher.viewModel = screenModel;
                clearListener = this.clearListener;
                if (clearListener == null) {
                    clearListener = new ClearClickListener();
                    this.clearListener = clearListener;
                }
                clearListener.viewModel = screenModel;
                sendListener = this.sendListener;
                if (sendListener == null) {
                    sendListener = new SendClickListener();
                    this.sendListener = sendListener;
                }
                sendListener.viewModel = screenModel;
            } else {
                sendListener = null;
                messageStyle = null;
                textWatcher = null;
                clearListener = null;
            }
            // Every style value comes from messageStyle; without it colors fall back to 0 and
            // icons and text styles to null. The title style uses the typeface from the TITLE_FONT
            // pair, the TITLE_TEXT_COLOR color and a fixed size of 13.
            if (messageStyle != null) {
                cameraIcon = IconType.CAMERA;
                closeIcon = IconType.CLOSE_CIRCLED;
                bubbleColor = messageStyle.resolveColor(StyleAttribute.MESSAGE_SECONDARY_BUBBLE_BACKGROUND_COLOR);
                inputTextStyle = messageStyle.createBodyStyle();
                textColor = messageStyle.resolveColor(StyleAttribute.TEXT_COLOR);
                contentBackgroundColor = messageStyle.getBackgroundColor();
                sendIcon = IconType.SEND;
                Pair titleFont = messageStyle.resolveFont(StyleAttribute.TITLE_FONT);
                Typeface titleTypeface = (Typeface) titleFont.getFirst();
                ((Number) titleFont.getSecond()).floatValue();
                int titleTextColor = messageStyle.resolveColor(StyleAttribute.TITLE_TEXT_COLOR);
                titleTextStyle = new TextStyle(titleTypeface, titleTextColor, 13.0F);
                backgroundColor = messageStyle.getBackgroundColor();
                inputBackgroundColor = messageStyle.getTextBackgroundColor();
                accentColor = messageStyle.getAccentColor();
            } else {
                backgroundColor = 0;
                inputBackgroundColor = 0;
                accentColor = 0;
                bubbleColor = 0;
                cameraIcon = null;
                textColor = 0;
                titleTextStyle = null;
                closeIcon = null;
                inputTextStyle = null;
                contentBackgroundColor = 0;
                sendIcon = null;
            }
            // Read here for titleView. The same value is fetched again below when the title is
            // null, because if only the title bit changed this block leaves
            // originalMessageBodyData null.
            if ((dirtyFlags & 0x304L) != 0L) {
                if (screenModel != null) {
                    originalMessageBodyData = screenModel.originalMessageBody;
                } else {
                    originalMessageBodyData = null;
                }
                updateLiveDataRegistration(2, originalMessageBodyData);
                if (originalMessageBodyData != null) {
                    originalMessageBody = originalMessageBodyData.getValue();
                } else {
                    originalMessageBody = null;
                }
            } else {
                originalMessageBodyData = null;
                originalMessageBody = null;
            }
            if ((dirtyFlags & 0x308L) != 0L) {
                LiveData<PagedList<CellItem>> rowsData;
                if (screenModel != null) {
                    rowsData = screenModel.items;
                } else {
                    rowsData = null;
                }
                updateLiveDataRegistration(3, rowsData);
                if (rowsData != null) {
                    cells = rowsData.getValue();
                } else {
                    cells = null;
                }
            } else {
                cells = null;
            }
            long busyDirty = dirtyFlags & 0x320L;
            if (busyDirty != 0L) {
                LiveData<Boolean> busyData;
                if (screenModel != null) {
                    busyData = screenModel.isBusy;
                } else {
                    busyData = null;
                }
                updateLiveDataRegistration(5, busyData);
                boolean busy = safeUnbox(busyData != null ? busyData.getValue() : null);
                if (busyDirty != 0L) {
                    dirtyFlags |= busy ? 8192L : 4096L;
                }
                // Maps isBusy to View.VISIBLE (0) when true and View.GONE (8) when false or unset.
                if (!busy) {
                    progressVisibility = 8;
                } else {
                    progressVisibility = 0;
                }
            } else {
                progressVisibility = 0;
            }
            if ((dirtyFlags & 0x340L) != 0L) {
                LiveData<CharSequence> messageInputData;
                if (screenModel != null) {
                    messageInputData = screenModel.messageInput;
                } else {
                    messageInputData = null;
                }
                updateLiveDataRegistration(6, messageInputData);
                if (messageInputData != null) {
                    messageInput = messageInputData.getValue();
                } else {
                    messageInput = null;
                }
            } else {
                messageInput = null;
            }
            // Runs on a uri change (0x10), a new model or a full rebind. A set uri shows
            // toolbarLayout with the image loaded into menuImage and halves backImage's alpha: a
            // null uri gives previewVisible false and alpha 1.0, a picked uri gives true and 0.5.
            long previewDirty = dirtyFlags & 0x310L;
            if (previewDirty != 0L) {
                ImageSource inputState;
                if (screenModel != null) {
                    inputState = screenModel.inputState;
                } else {
                    inputState = null;
                }
                ObservableField<Uri> cameraUri;
                if (inputState != null) {
                    cameraUri = inputState.uri;
                } else {
                    cameraUri = null;
                }
                // updateRegistration is used because uri is an ObservableField rather than
                // LiveData; its changes still arrive as local field 4.
                updateRegistration(4, cameraUri);
                if (cameraUri != null) {
                    previewUri = cameraUri.get();
                } else {
                    previewUri = null;
                }
                boolean noPreview = previewUri == null;
                previewVisible = previewUri != null;
                if (previewDirty != 0L) {
                    dirtyFlags |= noPreview ? 131072L : 65536L;
                }
                if (!noPreview) {
                    cameraAlpha = 0.5F;
                }
                // This listener points at the ImageSource, not the model, and is re-pointed only
                // on a new model or full rebind; it forwards backImage clicks to onViewClick.
                if ((dirtyFlags & 0x300L) != 0L && inputState != null) {
                    callListener = this.callListener;
                    if (callListener == null) {
                        callListener = new CallClickListener();
                        this.callListener = callListener;
                    }
                    callListener.imageSource = inputState;
                } else {
                    callListener = null;
                }
                previewAlpha = cameraAlpha;
            } else {
                previewVisible = false;
                previewUri = null;
                callListener = null;
            }
            // Mask 0x384 adds bit 2, the original-body field, so a change to either title or body
            // recomputes the empty-layout rule. Bit 0x8000 or 0x4000 then records whether the
            // title is present, and 0x4000 is read just below.
            long titleDirty = dirtyFlags & 0x384L;
            if (titleDirty != 0L) {
                LiveData<String> titleData;
                if (screenModel != null) {
                    titleData = screenModel.title;
                } else {
                    titleData = null;
                }
                updateLiveDataRegistration(7, titleData);
                if (titleData != null) {
                    title = titleData.getValue();
                } else {
                    title = null;
                }
                hasTitle = title != null;
                if (titleDirty != 0L) {
                    if (hasTitle) {
                        dirtyFlags |= 0x8000L;
                    } else {
                        dirtyFlags |= 0x4000L;
                    }
                }
            } else {
                hasTitle = false;
                title = null;
            }
        } else {
            previewAlpha = 0.0F;
            sendAlpha = 0.0F;
            previewVisible = false;
            backgroundColor = 0;
            clearListener = null;
            closeIcon = null;
            previewUri = null;
            hasTitle = false;
            contentBackgroundColor = 0;
            cameraIcon = null;
            accentColor = 0;
            bubbleColor = 0;
            callListener = null;
            textColor = 0;
            title = null;
            progressVisibility = 0;
            keepScrollingToTop = false;
            cells = null;
            messageInput = null;
            sendListener = null;
            titleTextStyle = null;
            messageStyle = null;
            inputBackgroundColor = 0;
            originalMessageBodyData = null;
            originalMessageBody = null;
            textWatcher = null;
            inputTextStyle = null;
            sendIcon = null;
        }
        boolean emptyLayoutVisible;
        // Bit 0x4000 means the title was null in this pass, and only then does the body decide.
        // The layout shows when the title is non-null or, failing that, the body is non-null: a
        // null title with body "Hi" gives true; a title "A" gives true at the hasTitle check below
        // whatever the body.
        if ((dirtyFlags & 0x4000L) != 0L) {
            if (screenModel != null) {
                originalMessageBodyData = screenModel.originalMessageBody;
            }
            updateLiveDataRegistration(2, originalMessageBodyData);
            if (originalMessageBodyData != null) {
                originalMessageBody = originalMessageBodyData.getValue();
            }
            emptyLayoutVisible = originalMessageBody != null;
        } else {
            emptyLayoutVisible = false;
        }
        long emptyLayoutDirty = dirtyFlags & 0x384L;
        if (emptyLayoutDirty != 0L) {
            if (hasTitle) {
                emptyLayoutVisible = true;
            }
        } else {
            // Outside mask 0x384 the result is dropped, since the empty layout is written only
            // when title, body, model or full rebind changed.
            emptyLayoutVisible = false;
        }
        // Each view write below is guarded by the mask of the values it uses, so one observed
        // change touches only its own views; for example a messageInput change (0x40) only resets
        // the input text.
        if ((dirtyFlags & 0x310L) != 0L) {
            // View.setAlpha exists only from API 11, hence this check here and again for the send
            // button.
            if (getBuildSdkInt() >= 11) {
                this.backImage.setAlpha(previewAlpha);
            }
            DataBindingPropertiesKt.loadUriImage(this.menuImage, previewUri, null, null);
            DataBindingPropertiesKt.setVisible(this.toolbarLayout, previewVisible);
        }
        // Styles, colors, icons, listeners and the navbar model are rewritten only on a new model
        // or full rebind, never on an observed-field change.
        if ((dirtyFlags & 0x300L) != 0L) {
            DataBindingPropertiesKt.setClickListener(this.backImage, callListener);
            DataBindingPropertiesKt.loadIcon(this.backImage, cameraIcon, null, accentColor);
            this.toolbarLayout.setBackground(new ColorDrawable(bubbleColor));
            this.scrimView.setBackground(new ColorDrawable(backgroundColor));
            this.contentLayout.setBackground(new ColorDrawable(contentBackgroundColor));
            DataBindingPropertiesKt.loadIcon(this.closeImage, closeIcon, null, accentColor);
            DataBindingPropertiesKt.setClickListener(this.searchImage, clearListener);
            DataBindingPropertiesKt.loadIcon(this.searchImage, closeIcon, null, textColor);
            this.searchField.setBackground(new ColorDrawable(inputBackgroundColor));
            DataBindingPropertiesKt.applyTextStyle(this.searchField, inputTextStyle);
            TextViewBindingAdapter.setTextWatcher(this.searchField, null, textWatcher, null, null);
            this.navbarBinding.setViewModel(screenModel);
            this.rowsView.setBackground(new ColorDrawable(contentBackgroundColor));
            this.rowsView.setStyle(messageStyle);
            DataBindingPropertiesKt.tintProgress(this.progressBar, accentColor);
            this.emptyLayout.setBackground(new ColorDrawable(bubbleColor));
            DataBindingPropertiesKt.applyTextStyle(this.titleView, inputTextStyle);
            DataBindingPropertiesKt.applyTextStyle(this.subtitleView, titleTextStyle);
            DataBindingPropertiesKt.setClickListener(this.sendButton, sendListener);
            DataBindingPropertiesKt.loadIcon(this.sendButton, sendIcon, null, accentColor);
            this.topDivider.setBackground(new ColorDrawable(backgroundColor));
            this.bottomDivider.setBackground(new ColorDrawable(contentBackgroundColor));
        }
        if ((0x200L & dirtyFlags) != 0L) {
            // The callback listener never changes, so it is attached only on a full rebind (0x200)
            // and not on a model change.
            DataBindingPropertiesKt.setClickListener(this.closeImage, this.uploadClickListener);
        }
        if ((dirtyFlags & 0x340L) != 0L) {
            TextViewBindingAdapter.setText(this.searchField, messageInput);
        }
        // The rows view receives null cells when there is no model or the items LiveData holds no
        // value yet.
        if ((dirtyFlags & 0x308L) != 0L) {
            this.rowsView.setCells(cells);
        }
        if ((0x302L & dirtyFlags) != 0L) {
            this.rowsView.setKeepScrollingToTop(keepScrollingToTop);
        }
        if ((dirtyFlags & 0x320L) != 0L) {
            this.progressBar.setVisibility(progressVisibility);
        }
        if (emptyLayoutDirty != 0L) {
            DataBindingPropertiesKt.setVisible(this.emptyLayout, emptyLayoutVisible);
        }
        if ((dirtyFlags & 0x304L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, originalMessageBody);
        }
        if ((0x380L & dirtyFlags) != 0L) {
            TextViewBindingAdapter.setText(this.subtitleView, title);
        }
        if ((dirtyFlags & 0x301L) != 0L && getBuildSdkInt() >= 11) {
            this.sendButton.setAlpha(sendAlpha);
        }
        // Runs the navbar's pending work last, after it received the current model through
        // setViewModel above.
        executeBindingsOn(this.navbarBinding);
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Each local field id 0 to 7 maps to dirty bit 1<<id, e.g. field 5 (isBusy) sets 0x20.
        // Only fieldId 0 counts; returning false for other ids or fields means no rebind is
        // requested.
        switch (localFieldId) {
            case 0:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 1L;
                    }
                    return true;
                }
                return false;
            case 1:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 2L;
                    }
                    return true;
                }
                return false;
            case 2:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 4L;
                    }
                    return true;
                }
                return false;
            case 3:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 8L;
                    }
                    return true;
                }
                return false;
            case 4:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x10L;
                    }
                    return true;
                }
                return false;
            case 5:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x20L;
                    }
                    return true;
                }
                return false;
            case 6:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x40L;
                    }
                    return true;
                }
                return false;
            case 7:
                if (fieldId == 0) {
                    synchronized (this) {
                        this.dirtyFlags |= 0x80L;
                    }
                    return true;
                }
                return false;
            default:
                return false;
        }
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.navbarBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        boolean handled;
        if (2 == variableId) {
            this.setScreenModel((ConversationViewModel) value);
            handled = true;
        } else {
            handled = false;
        }
        return handled;
    }

    @Override
    public void setScreenModel(ConversationViewModel screenModel) {
        // Bit 0x100 is in every value mask, so a new model recomputes everything; notifying id 2
        // tells this binding's observers of the change, and requestRebind schedules
        // executeBindings.
        this.screenModel = screenModel;
        synchronized (this) {
            this.dirtyFlags |= 0x100L;
        }
        this.notifyPropertyChanged(2);
        this.requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports pending work if this binding has dirty bits or the navbar has its own.
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        return this.navbarBinding.hasPendingBindings();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 512 is 0x200, the full-rebind bit present in every mask; the navbar is invalidated
            // too so both refresh in the same pass.
            this.dirtyFlags = 512L;
        }
        this.navbarBinding.invalidateAll();
        this.requestRebind();
    }

    /**
     * Holds the ImageSource set by executeBindings rather than the model, and forwards each click
     * to it.
     */
    public static class CallClickListener implements View.OnClickListener {
        public ImageSource imageSource;

        @Override
        public void onClick(View view) {
            this.imageSource.onViewClick(view);
        }
    }

    public static class SendClickListener implements View.OnClickListener {
        public ConversationViewModel viewModel;

        @Override
        public void onClick(View view) {
            // Acts only when canSend holds exactly TRUE, so a null value blocks the send just as
            // false does. The text comes from draftText, with null or empty giving "", so a picked
            // image with an empty field sends "". SendMessageCoroutine is launched in the model's
            // viewModelScope on the IO dispatcher, and the input is cleared right after launching,
            // without waiting for the send.
            ConversationViewModel viewModel = this.viewModel;
            if (Intrinsics.areEqual(viewModel.canSend.getValue(), Boolean.TRUE)) {
                CharSequence messageText = viewModel.draftText;
                String text;
                if (messageText != null) {
                    if (messageText.length() <= 0) {
                        messageText = null;
                    }
                    if (messageText != null) {
                        text = messageText.toString();
                        if (text == null) {
                            text = "";
                        }
                    } else {
                        text = "";
                    }
                } else {
                    text = "";
                }
                BuildersKt.launch(ViewModelKt.getViewModelScope(viewModel),
                        ViewModelKt.getViewModelScope(viewModel).getCoroutineContext().plus(Dispatchers.getIO()), CoroutineStart.DEFAULT,
                        new SendMessageCoroutine(viewModel, text));
                // The cast requires messageInput to be a MutableLiveData at runtime, or it throws
                // ClassCastException.
                LiveDataUtilsKt.setValueSafely((androidx.lifecycle.MutableLiveData<CharSequence>) viewModel.messageInput, null);
            }
        }
    }

    public static class ClearClickListener implements View.OnClickListener {
        public ConversationViewModel viewModel;

        @Override
        public void onClick(View view) {
            // Nulls the model's originalMessageSource and title; the title change reaches this
            // binding through field 7 and updates subtitleView and the empty layout.
            ConversationViewModel viewModel = this.viewModel;
            LiveDataUtilsKt.setValueSafely(viewModel.originalMessageSource, null);
            LiveDataUtilsKt.setValueSafely(viewModel.title, null);
        }
    }

    public static class MessageTextWatcher implements TextViewBindingAdapter.OnTextChanged {
        public ConversationViewModel viewModel;

        @Override
        public void onTextChanged(CharSequence text, int start, int before, int count) {
            // canSend turns false only when the text is blank and no image uri is picked;
            // otherwise it turns true and draftText takes the text for SendClickListener. For
            // example, "  " with no image gives false and leaves draftText as it was, while "  "
            // with a picked image gives true and draftText "  ".
            ConversationViewModel viewModel = this.viewModel;
            if (StringsKt.isBlank(text) && viewModel.inputState.uri.get() == null) {
                LiveDataUtilsKt.setValueSafely(viewModel.canSend, Boolean.FALSE);
            } else {
                LiveDataUtilsKt.setValueSafely(viewModel.canSend, Boolean.TRUE);
                viewModel.draftText = text;
            }
        }
    }
}
