/*
 * Binds the comments screen's views to a CommentsViewModel: the comment list, a mention-aware text
 * input with a suggestions grid, a send icon, a progress bar and pull-to-refresh. setViewModel and
 * invalidateAll set bits in dirtyFlags and request a rebind. LiveData changes arrive through
 * onFieldChange, which dispatches by registration slot to an onChange method that sets that slot's
 * bit. executeBindings then snapshots and clears the flags, reads only the values whose masks
 * match, re-registers each observed LiveData, and writes just the affected views before running
 * the two included bindings. Two nested listener classes pass typing and send clicks back into the
 * view model.
 */
package app.databinding;

import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import android.graphics.drawable.ColorDrawable;
import android.text.Spannable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.renmetix.androidcore.grid.PagedGridView;
import com.linkedin.android.spyglass.ui.MentionsEditText;
import com.linkedin.android.spyglass.mentions.MentionSpanConfig;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;
import com.linkedin.android.spyglass.tokenization.interfaces.Tokenizer;
import com.ortec.ess7.R;

import app.comments.CommentsEmptyState;
import app.comments.CommentsViewModel;
import ui.grid.GridFeedConfig;
import app.mentions.MentionsModel;
import app.style.IconType;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;
import app.ui.LiveDataUtilsKt;
import app.ui.KeyboardActionKt;
import app.ui.action.CellItem;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Implements the generated refresh callback interface so that refreshListener can route
 * swipe-to-refresh gestures into _internalCallbackOnRefresh.
 */
public class CommentsFragmentBinding extends PagedListBinding implements com.ortec.ess7.generated.callback.OnRefreshListener.Listener {
    /**
     * Input field from bound slot 11; executeBindings gives it the tokenizer, mention span config,
     * query receiver and text watcher.
     */
    public final MentionsEditText mentionsEditText;
    /**
     * Binding of the included collapsing navbar, bound slot 13; it receives the same view model
     * and lifecycle owner as this binding.
     */
    public final AppBarBinding2 headerBinding;
    public final ConstraintLayout contentLayout;
    public final View emptyView;
    public final PagedGridView secondaryGridView;
    public final SwipeRefreshLayout refreshLayout;
    /**
     * Describes which bound slots hold included layouts, so mapBindings can create their child
     * bindings.
     */
    @NonNull
    public static final ViewDataBinding.IncludedLayouts INCLUDES;

    static {
        // 15 is the total number of bound slots that mapBindings fills, views and included
        // bindings together.
        ViewDataBinding.IncludedLayouts link = new ViewDataBinding.IncludedLayouts(15);
        INCLUDES = link;
        // The view in slot 1 (rootLayout) includes comments_empty_view, whose binding lands in
        // slot 14 and becomes emptyView2.
        link.setIncludes(1, new String[]{"comments_empty_view"}, new int[]{14}, new int[]{R.layout.comments_empty_view});
        // The view in slot 2 (the coordinator layout) includes default_collapsing_navbar, bound in
        // slot 13 as headerBinding.
        link.setIncludes(2, new String[]{"default_collapsing_navbar"}, new int[]{13}, new int[]{R.layout.default_collapsing_navbar});
    }

    /**
     * Created once in the constructor with callback id 1, and attached to refreshLayout only when
     * the full-rebind bit 0x200 is set.
     */
    @NonNull
    public final SwipeRefreshLayout.OnRefreshListener refreshListener;

    // Bits 0x1-0x80 mark observed fields, 0x100 the view model, 0x200 a full rebind.
    public long dirtyFlags;

    /**
     * Created lazily by executeBindings and then kept, so later rebinds only swap its viewModel
     * and the view keeps the same watcher object.
     */
    @Nullable
    public TextChangeListener textListener;

    /**
     * Same lazy, reused pattern as textListener, installed on emptyIcon, which acts as the send
     * button.
     */
    @Nullable
    public SendClickListener sendListener;

    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Binding of the included empty view (slot 14); it gets the view model as its item and is
     * rebound, invalidated and given the lifecycle owner along with this binding.
     */
    @Nullable
    public final AbstractCardBinding emptyView2;

    /**
     * mapBindings walks the inflated hierarchy and returns the 15 slots of views and included
     * bindings that the private constructor unpacks.
     */
    public CommentsFragmentBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View view) {
        this(bindingComponent, view, mapBindings(bindingComponent, view, 15, INCLUDES, null));
    }

    // Receives the views found by mapBindings.
    private CommentsFragmentBinding(DataBindingComponent bindingComponent, View view, Object[] objects) {
        // 8 is the number of observed slots, one for each onChange method and dirty bit from 0x1
        // to 0x80.
        super(bindingComponent, view, 8, (PagedGridView) objects[4], (CoordinatorLayout) objects[2], (MentionsEditText) objects[11], (AppBarBinding2) objects[13], (ConstraintLayout) objects[8], (ProgressBar) objects[5], (ImageView) objects[12], (View) objects[9], (PagedGridView) objects[7], (ConstraintLayout) objects[6], (SwipeRefreshLayout) objects[3], (View) objects[10]);
        this.mentionsEditText = (MentionsEditText) objects[11];
        this.headerBinding = (AppBarBinding2) objects[13];
        this.contentLayout = (ConstraintLayout) objects[8];
        this.emptyView = (View) objects[9];
        this.secondaryGridView = (PagedGridView) objects[7];
        this.refreshLayout = (SwipeRefreshLayout) objects[3];
        // Every bit is set at first; invalidateAll at the end of the constructor narrows this to
        // 0x200, the full-rebind bit.
        this.dirtyFlags = -1L;
        // Clearing each view's tag removes the marker that mapBindings used to find the view.
        this.gridView.setTag(null);
        this.coordinatorLayout.setTag(null);
        this.mentionsEditText.setTag(null);
        // Registers the included header so that its pending state and lifecycle follow this
        // binding.
        setContainedBinding(this.headerBinding);
        ((FrameLayout) objects[0]).setTag(null);
        this.rootLayout = (ConstraintLayout) objects[1];
        this.rootLayout.setTag(null);
        this.emptyView2 = (AbstractCardBinding) objects[14];
        setContainedBinding(this.emptyView2);
        this.contentLayout.setTag(null);
        this.progressBar.setTag(null);
        this.emptyIcon.setTag(null);
        this.emptyView.setTag(null);
        this.secondaryGridView.setTag(null);
        this.bottomLayout.setTag(null);
        this.refreshLayout.setTag(null);
        this.dividerView.setTag(null);
        // Stores this binding on the root view so that it can be retrieved from the view later.
        view.setTag(R.id.dataBinding, this);
        this.refreshListener = new com.ortec.ess7.generated.callback.OnRefreshListener(this, 1);
        // Schedules the first executeBindings with 0x200 set; that bit is part of every mask, so
        // every view is written on the first pass.
        invalidateAll();
    }

    /**
     * Slot 0 callback for the suggestions list. Only fieldId 0, the whole-value change that
     * LiveData reports, sets bit 0x1 and returns true to request a rebind; any other id returns
     * false. The onChange methods below have the same shape for bits 0x2 to 0x80.
     */
    private boolean onChangeSuggestions(LiveData<androidx.paging.PagedList<CellItem>> liveDataType, int bindingsIndex) {
        if (bindingsIndex == 0) {
            synchronized (this) {
                this.dirtyFlags |= 1L;
            }
            return true;
        }
        return false;

    }

    /**
     * Slot 1, the refreshing flag, bit 0x2.
     */
    private boolean onChangeRefreshing(LiveData<Boolean> liveDataType, int bindingsIndex) {
        if (bindingsIndex == 0) {
            synchronized (this) {
                this.dirtyFlags |= 2L;
            }
            return true;
        }
        return false;

    }

    /**
     * Slot 2, the send-enabled flag, bit 0x4; it drives the send icon's alpha.
     */
    private boolean onChangeCanSend(LiveData<Boolean> liveDataType, int bindingsIndex) {
        if (bindingsIndex == 0) {
            synchronized (this) {
                this.dirtyFlags |= 4L;
            }
            return true;
        }
        return false;

    }

    /**
     * Slot 3, the comments list, bit 0x8.
     */
    private boolean onChangeComments(LiveData<androidx.paging.PagedList<CellItem>> liveDataType, int bindingsIndex) {
        if (bindingsIndex == 0) {
            synchronized (this) {
                this.dirtyFlags |= 8L;
            }
            return true;
        }
        return false;

    }

    /**
     * Slot 4 carries the header binding; bit 0x10 is set but left out of every view mask in
     * executeBindings.
     */
    private boolean onChangeHeaderBinding(AppBarBinding2 binding, int bindingsIndex) {
        if (bindingsIndex == 0) {
            synchronized (this) {
                this.dirtyFlags |= 16L;
            }
            return true;
        }
        return false;

    }

    /**
     * Slot 5, the loading flag, bit 0x20; it drives the progress bar's visibility.
     */
    private boolean onChangeSending(LiveData<Boolean> liveDataType, int bindingsIndex) {
        if (bindingsIndex == 0) {
            synchronized (this) {
                this.dirtyFlags |= 32L;
            }
            return true;
        }
        return false;

    }

    /**
     * Slot 6, suggestion visibility, bit 0x40.
     */
    private boolean onChangeShowSuggestions(LiveData<Boolean> liveDataType, int bindingsIndex) {
        if (bindingsIndex == 0) {
            synchronized (this) {
                this.dirtyFlags |= 64L;
            }
            return true;
        }
        return false;

    }

    /**
     * Slot 7, the formatted input text, bit 0x80.
     */
    private boolean onChangeInputText(LiveData<Spannable> liveDataType, int bindingsIndex) {
        if (bindingsIndex == 0) {
            synchronized (this) {
                this.dirtyFlags |= 128L;
            }
            return true;
        }
        return false;

    }

    /**
     * Called by refreshListener on a swipe; callbackId is not consulted. With no view model
     * nothing happens. Otherwise the refreshing LiveData is set to true, refreshComments(false) is
     * called, and the LiveData is set back to false once that call returns. That LiveData is
     * observed in slot 1, so the spinner state written to refreshLayout follows its value on the
     * next rebind.
     */
    @Override
    public final void _internalCallbackOnRefresh(int callbackId) {
        CommentsViewModel viewModel = this.viewModel;
        boolean bl = viewModel != null;
        if (bl) {
            LiveDataUtilsKt.setValueSafely(viewModel.isRefreshing(), true);
            viewModel.refreshComments(false);
            LiveDataUtilsKt.setValueSafely(viewModel.isRefreshing(), false);
        }
    }

    /**
     * Reads and zeroes dirtyFlags under the lock, so a change that arrives during the pass sets
     * fresh bits for another pass. Each block is guarded by a mask that combines its own change
     * bit with 0x300 (view model or full rebind). Example: a header-only change leaves flags at
     * 0x10; 0x3ef & 0x10 is 0, every view mask misses, and only the included bindings run. A new
     * view model sets 0x100, which matches every mask, so every value is read again and every
     * LiveData is registered again.
     */
    @Override
    public void executeBindings() {
        long flags;
        synchronized (this) {
            flags = this.dirtyFlags;
            this.dirtyFlags = 0L;
        }
        CommentsViewModel viewModel = this.viewModel;
        float sendAlpha = 0.0F;
        SendClickListener sendClickListener;
        TextStyle textStyle;
        androidx.paging.PagedList suggestions;
        boolean suggestionsVisible;
        int progressVisibility;
        int backgroundColor;
        Spannable inputText;
        Tokenizer tokenizer;
        int inputBackgroundColor;
        GridFeedConfig gridStyle;
        CommentsEmptyState style;
        int accentColor;
        int gridBackgroundColor;
        boolean refreshing;
        QueryTokenReceiver queryTokenReceiver;
        IconType sendIcon;
        TextChangeListener textChangeListener;
        String placeholder;
        MentionSpanConfig mentionSpanConfig;
        int secondaryBackgroundColor;
        androidx.paging.PagedList comments;
        // 0x3ef covers every bit from 0x1 to 0x200 except the header bit 0x10.
        if ((0x3efL & flags) != 0L) {
            // Non-zero only when the view model changed or a full rebind is pending; this gates
            // the style values, the listeners and the mention settings.
            long viewModelFlags = flags & 0x300L;
            // A non-null style breaks out of the block with its values; every other path falls
            // through to the zero and null defaults at the end of the block.
            styleValues: {
                if (viewModelFlags != 0L) {
                    if (viewModel != null) {
                        style = viewModel.getStyle();
                        // Existing listeners are reused, and only their view model reference is
                        // updated.
                        textChangeListener = this.textListener;
                        if (textChangeListener == null) {
                            textChangeListener = new TextChangeListener();
                            this.textListener = textChangeListener;
                        }
                        textChangeListener.viewModel = viewModel;
                        sendClickListener = this.sendListener;
                        if (sendClickListener == null) {
                            sendClickListener = new SendClickListener();
                            this.sendListener = sendClickListener;
                        }
                        sendClickListener.viewModel = viewModel;
                    } else {
                        style = null;
                        textChangeListener = null;
                        sendClickListener = null;
                    }
                    if (style != null) {
                        textStyle = style.createBodyStyle();
                        backgroundColor = style.getBackgroundColor();
                        secondaryBackgroundColor = style.getSeparatorColor();
                        inputBackgroundColor = style.getTextBackgroundColor();
                        sendIcon = style.sendAction;
                        placeholder = style.placeholder;
                        accentColor = style.getAccentColor();
                        break styleValues;
                    }
                } else {
                    style = null;
                    textChangeListener = null;
                    sendClickListener = null;
                }
                // Reached when there is no view model, no style, or no view model change; a color
                // of 0 gives a fully transparent ColorDrawable.
                backgroundColor = 0;
                secondaryBackgroundColor = 0;
                inputBackgroundColor = 0;
                accentColor = 0;
                sendIcon = null;
                placeholder = null;
                textStyle = null;
            }
            // 0x341 means mention data is needed when the view model changes, the suggestions list
            // changes (0x1) or suggestion visibility changes (0x40).
            if ((flags & 0x341L) != 0L) {
                MentionsModel mentionsModel;
                if (viewModel != null) {
                    mentionsModel = viewModel.getTextProcessor();
                } else {
                    mentionsModel = null;
                }
                // Mention settings are read again only on a view model change; otherwise they stay
                // null, and they are only applied under 0x300 in any case.
                if (viewModelFlags != 0L) {
                    if (mentionsModel != null) {
                        gridStyle = mentionsModel.getSettings();
                        tokenizer = mentionsModel.getTokenizer();
                        mentionSpanConfig = mentionsModel.getMentionSpanConfig();
                        queryTokenReceiver = mentionsModel.getSearchSource();
                    } else {
                        gridStyle = null;
                        tokenizer = null;
                        queryTokenReceiver = null;
                        mentionSpanConfig = null;
                    }
                    if (gridStyle != null) {
                        gridBackgroundColor = gridStyle.getBackgroundColor();
                    } else {
                        gridBackgroundColor = 0;
                    }
                } else {
                    gridStyle = null;
                    tokenizer = null;
                    queryTokenReceiver = null;
                    mentionSpanConfig = null;
                    gridBackgroundColor = 0;
                }
                if ((flags & 0x301L) != 0L) {
                    LiveData<androidx.paging.PagedList<CellItem>> suggestionsData;
                    if (mentionsModel != null) {
                        suggestionsData = mentionsModel.getCells();
                    } else {
                        suggestionsData = null;
                    }
                    // Points slot 0 at the current suggestions LiveData, so later changes to it
                    // arrive through onChangeSuggestions.
                    updateLiveDataRegistration(0, suggestionsData);
                    if (suggestionsData != null) {
                        suggestions = suggestionsData.getValue();
                    } else {
                        suggestions = null;
                    }
                } else {
                    suggestions = null;
                }
                if ((flags & 0x340L) != 0L) {
                    LiveData<Boolean> showSuggestions;
                    if (mentionsModel != null) {
                        showSuggestions = mentionsModel.getShowSuggestions();
                    } else {
                        showSuggestions = null;
                    }
                    updateLiveDataRegistration(6, showSuggestions);
                    // safeUnbox turns a missing or null value into false, so suggestions stay
                    // hidden until the model reports true.
                    suggestionsVisible = ViewDataBinding.safeUnbox(showSuggestions != null ? showSuggestions.getValue() : null);
                } else {
                    suggestionsVisible = false;
                }
            } else {
                suggestionsVisible = false;
                gridBackgroundColor = 0;
                suggestions = null;
                gridStyle = null;
                tokenizer = null;
                queryTokenReceiver = null;
                mentionSpanConfig = null;
            }
            if ((flags & 0x302L) != 0L) {
                LiveData refreshingData;
                if (viewModel != null) {
                    refreshingData = viewModel.isRefreshing();
                } else {
                    refreshingData = null;
                }
                // The same registration pattern for slot 1; a null refreshing value means the
                // spinner is off.
                updateLiveDataRegistration(1, refreshingData);
                refreshing = ViewDataBinding.safeUnbox(refreshingData != null ? (Boolean) refreshingData.getValue() : null);
            } else {
                refreshing = false;
            }
            long canSendFlags = flags & 0x304L;
            if (canSendFlags != 0L) {
                LiveData canSendData;
                if (viewModel != null) {
                    canSendData = viewModel.getSendEnabled();
                } else {
                    canSendData = null;
                }
                updateLiveDataRegistration(2, canSendData);
                boolean canSend = ViewDataBinding.safeUnbox(canSendData != null ? (Boolean) canSendData.getValue() : null);
                if (canSendFlags != 0L) {
                    flags |= canSend ? 2048L : 1024L;
                }
                // Send icon opacity is 1.0 when sending is allowed and 0.5 otherwise, which
                // includes a null value.
                sendAlpha = canSend ? 1.0F : 0.5F;
            }
            if ((flags & 0x308L) != 0L) {
                LiveData<androidx.paging.PagedList<CellItem>> commentsData;
                if (viewModel != null) {
                    commentsData = viewModel.getCommentsLiveData();
                } else {
                    commentsData = null;
                }
                updateLiveDataRegistration(3, commentsData);
                if (commentsData != null) {
                    comments = commentsData.getValue();
                } else {
                    comments = null;
                }
            } else {
                comments = null;
            }
            long sendingFlags = flags & 0x320L;
            if (sendingFlags != 0L) {
                LiveData sendingData;
                if (viewModel != null) {
                    sendingData = viewModel.isLoading();
                } else {
                    sendingData = null;
                }
                updateLiveDataRegistration(5, sendingData);
                boolean sending = ViewDataBinding.safeUnbox(sendingData != null ? (Boolean) sendingData.getValue() : null);
                if (sendingFlags != 0L) {
                    flags |= sending ? 8192L : 4096L;
                }
                // The progress bar shows only while the loading LiveData holds true; null counts
                // as false and hides it.
                progressVisibility = sending ? View.VISIBLE : View.GONE;
            } else {
                progressVisibility = 0;
            }
            if ((flags & 0x380L) != 0L) {
                LiveData inputTextData;
                if (viewModel != null) {
                    inputTextData = viewModel.getFormattedText();
                } else {
                    inputTextData = null;
                }
                // Slot 7 tracks the formatted text, which is written back into the input further
                // down.
                updateLiveDataRegistration(7, inputTextData);
                if (inputTextData != null) {
                    inputText = (Spannable) inputTextData.getValue();
                } else {
                    inputText = null;
                }
            } else {
                inputText = null;
            }
        } else {
            // No bit that needs view model values is set, so every value keeps its default and
            // none of the view writes guarded by these masks run.
            sendAlpha = 0.0F;
            tokenizer = null;
            textStyle = null;
            style = null;
            queryTokenReceiver = null;
            inputBackgroundColor = 0;
            backgroundColor = 0;
            accentColor = 0;
            textChangeListener = null;
            mentionSpanConfig = null;
            placeholder = null;
            sendClickListener = null;
            sendIcon = null;
            refreshing = false;
            suggestionsVisible = false;
            suggestions = null;
            progressVisibility = 0;
            inputText = null;
            comments = null;
            gridStyle = null;
            gridBackgroundColor = 0;
            secondaryBackgroundColor = 0;
        }
        // Style, colors, mention configuration and listeners change only with the view model, so
        // they are written only under 0x300; one background color is shared by the main grid,
        // root, content and divider.
        if ((flags & 0x300L) != 0L) {
            this.gridView.setBackground(new ColorDrawable(backgroundColor));
            this.gridView.setStyle(style);
            this.mentionsEditText.setBackground(new ColorDrawable(inputBackgroundColor));
            this.mentionsEditText.setHint(placeholder);
            DataBindingPropertiesKt.applyTextStyle(this.mentionsEditText, textStyle);
            this.mentionsEditText.setTokenizer(tokenizer);
            this.mentionsEditText.setQueryTokenReceiver(queryTokenReceiver);
            this.mentionsEditText.setMentionSpanConfig(mentionSpanConfig);
            // Installs textChangeListener as the on-text-changed callback in place of the previous
            // watcher; with no view model the listener is null.
            TextViewBindingAdapter.setTextWatcher(this.mentionsEditText, null, textChangeListener, null, null);
            this.headerBinding.setViewModel(viewModel);
            this.rootLayout.setBackground(new ColorDrawable(backgroundColor));
            this.emptyView2.setItem(viewModel);
            this.contentLayout.setBackground(new ColorDrawable(backgroundColor));
            DataBindingPropertiesKt.tintProgress(this.progressBar, accentColor);
            // emptyIcon acts as the send button: it gets the send click listener and the style's
            // send icon tinted with the accent color.
            DataBindingPropertiesKt.setClickListener(this.emptyIcon, sendClickListener);
            DataBindingPropertiesKt.loadIcon(this.emptyIcon, sendIcon, null, accentColor);
            this.emptyView.setBackground(new ColorDrawable(secondaryBackgroundColor));
            this.secondaryGridView.setBackground(new ColorDrawable(gridBackgroundColor));
            this.secondaryGridView.setStyle(gridStyle);
            DataBindingPropertiesKt.setRefreshColor(this.refreshLayout, accentColor);
            this.dividerView.setBackground(new ColorDrawable(backgroundColor));
        }
        if ((flags & 0x308L) != 0L) {
            this.gridView.setCells(comments);
        }
        if ((flags & 0x380L) != 0L) {
            // Writes the formatted text back into the input only when slot 7 or the view model
            // changed.
            TextViewBindingAdapter.setText(this.mentionsEditText, inputText);
        }
        if ((flags & 0x320L) != 0L) {
            this.progressBar.setVisibility(progressVisibility);
        }
        // The alpha is applied only when the build SDK is 11 or higher.
        if ((flags & 0x304L) != 0L && getBuildSdkInt() >= 11) {
            this.emptyIcon.setAlpha(sendAlpha);
        }
        if ((flags & 0x301L) != 0L) {
            this.secondaryGridView.setCells(suggestions);
        }
        if ((flags & 0x340L) != 0L) {
            DataBindingPropertiesKt.setVisible(this.bottomLayout, suggestionsVisible);
        }
        // Only the full-rebind bit attaches the refresh listener; the listener object is created
        // once in the constructor.
        if ((flags & 0x200L) != 0L) {
            this.refreshLayout.setOnRefreshListener(this.refreshListener);
        }
        if ((flags & 0x302L) != 0L) {
            this.refreshLayout.setRefreshing(refreshing);
        }
        // Included bindings run after this binding's own views, and each one handles its own
        // pending flags.
        ViewDataBinding.executeBindingsOn(this.headerBinding);
        ViewDataBinding.executeBindingsOn(this.emptyView2);
    }

    /**
     * localFieldId is the slot number passed to updateLiveDataRegistration; each slot casts the
     * object to its type and calls the matching onChange method. Unknown slots return false, which
     * means no rebind.
     */
    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            default: {
                return false;
            }
            case 0: {
                return this.onChangeSuggestions((LiveData<androidx.paging.PagedList<CellItem>>) object, fieldId);
            }
            case 1: {
                return this.onChangeRefreshing((LiveData<Boolean>) object, fieldId);
            }
            case 2: {
                return this.onChangeCanSend((LiveData<Boolean>) object, fieldId);
            }
            case 3: {
                return this.onChangeComments((LiveData<androidx.paging.PagedList<CellItem>>) object, fieldId);
            }
            case 4: {
                return this.onChangeHeaderBinding((AppBarBinding2) object, fieldId);
            }
            case 5: {
                return this.onChangeSending((LiveData<Boolean>) object, fieldId);
            }
            case 6: {
                return this.onChangeShowSuggestions((LiveData<Boolean>) object, fieldId);
            }
            case 7: {
                return this.onChangeInputText((LiveData<Spannable>) object, fieldId);
            }
        }
    }

    /**
     * The included bindings get the same owner, so their LiveData observations follow the host
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.headerBinding.setLifecycleOwner(lifecycleOwner);
        this.emptyView2.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Variable id 2 is the view model; any other id returns false to tell the caller that it is
     * not handled here.
     */
    @Override
    public boolean setVariable(int n, @Nullable Object object) {
        if (2 == n) {
            this.setViewModel((CommentsViewModel) object);
            return true;
        }
        return false;
    }

    /**
     * Sets 0x100, which every view mask in executeBindings includes, then notifies listeners of
     * property 2 and schedules a rebind.
     */
    @Override
    public void setViewModel(@Nullable CommentsViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            this.dirtyFlags |= 0x100L;
        }
        this.notifyPropertyChanged(2);
        this.requestRebind();
    }

    /**
     * Bindings are pending when this binding has dirty bits or either included binding has pending
     * work of its own.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0L) {
                return true;
            }
        }
        if (this.headerBinding.hasPendingBindings()) {
            return true;
        }
        if (this.emptyView2.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Replaces the flags with 0x200 rather than OR-ing the bit in, then invalidates both included
     * bindings before requesting the rebind.
     */
    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 512L;
        }
        this.headerBinding.invalidateAll();
        this.emptyView2.invalidateAll();
        this.requestRebind();
    }

    /**
     * Click handler for the send icon. viewModel is set by executeBindings and must be non-null
     * when a click arrives. Only a send-enabled value exactly equal to TRUE goes ahead; null or
     * FALSE ignores the click. On the enabled path it first hides the keyboard through the host's
     * navigation state, then starts the send.
     */
    public static class SendClickListener implements View.OnClickListener {
        public CommentsViewModel viewModel;

        @Override
        public void onClick(View view) {
            CommentsViewModel viewModel = this.viewModel;
            Object canSend = viewModel.getSendEnabled().getValue();
            Boolean enabled = Boolean.TRUE;
            if (Intrinsics.areEqual(canSend, enabled)) {
                KeyboardActionKt.hideKeyboard(viewModel.getHost().getRootContext().source.app.navigationState);
                // isLoading is set back to false as soon as the send has been started; the work
                // itself runs in onSendButtonClicked's coroutine.
                LiveDataUtilsKt.setValueSafely(viewModel.isLoading(), enabled);
                viewModel.onSendButtonClicked();
                LiveDataUtilsKt.setValueSafely(viewModel.isLoading(), Boolean.FALSE);
            }
        }
    }

    /**
     * Text callback wired up by executeBindings; the three int arguments are ignored. It keeps the
     * send-enabled LiveData in step with whether the input has any non-whitespace content, and
     * through slot 2 that value sets the send icon's alpha on the next rebind.
     */
    public static class TextChangeListener implements TextViewBindingAdapter.OnTextChanged {
        public CommentsViewModel viewModel;

        @Override
        public void onTextChanged(CharSequence charSequence, int n, int n2, int n3) {
            CommentsViewModel viewModel = this.viewModel;
            // Blank input, including whitespace only, disables sending and leaves the input text at
            // its last non-blank value.
            if (StringsKt.isBlank(charSequence)) {
                LiveDataUtilsKt.setValueSafely(viewModel.getSendEnabled(), Boolean.FALSE);
            } else {
                LiveDataUtilsKt.setValueSafely(viewModel.getSendEnabled(), Boolean.TRUE);
                viewModel.setTextInputCurrentValue(charSequence);
            }
        }
    }

}
