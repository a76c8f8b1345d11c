/*
 * Binds one post cell (author, subtitle, body text, caption, thumbnail, action toolbar and status
 * icons) to a FlexReporterPostCellItem view model and an EditableArticleCell style. In
 * mDirtyFlags, bits 0x1 to 0x40 record changes of seven observed values, 0x80 a new view model,
 * 0x100 a new style and 0x200 a full invalidation; setVariable, the change callbacks and
 * invalidateAll only set bits and request a rebind. executeBindings snapshots and clears those
 * bits and recomputes only the values whose mask meets the snapshot. It records derived choices in
 * higher bits of its local copy and then writes to the views. Four reusable click listeners hold
 * the current view model and run its actions.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import androidx.databinding.adapters.TextViewBindingAdapter;
import alerts.AlertParams;
import article.AuthorClickContinuationKt;
import article.FlexReporterPostCellItem;
import com.renmetix.androidcore.android.CircularImageView;
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;
import app.article.ContactProfile;
import app.survey.ClickHandler;
import app.article2.EditableArticleCell;
import app.html2.DimensionedEmbed;
import app.feature.BookmarksConfiguration;
import app.i18n.Translator;
import app.i18n.UiStringKey;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;
import app.context.ArticleContext;
import app.style.DimensionKey;
import app.style.SpacingLevel;
import app.style.IconType;
import app.style.LocalImageResource;
import app.style.TextStyle;
import app.toolbar.ToolbarItem;
import app.ui.DataBindingPropertiesKt;
import kotlin.Pair;

import java.util.List;

public class PostItemBinding extends ArticleLayoutBinding  {
    public final ImageView statusIcon;
    /**
     * Both are set through setVariable and read once at the start of each executeBindings pass.
     */
    public FlexReporterPostCellItem mViewModel;
    public EditableArticleCell mStyle;
    public final TextView authorNameView;
    public final TextView bodyView;
    public final CircularImageView authorImageView;
    public final TextView subtitleView;
    public final ImageView moreIcon;
    public final ArticleToolBarView toolBarView;
    public final LinearLayout cardLayout;
    public final ImageView thumbnailView;
    public final ProgressBar discardButton;
    public final View indicatorView;
    public final LinearLayout rootLayout;
    public final View dividerView;
    public final ImageView editIcon;
    public final TextView captionView;

    /**
     * Layout ids of views without binding expressions, placed at slots 15 to 18 of the 19-entry
     * bindings array.
     */
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.ortec.ess7.R.id.constraintLayout, 15);
        sViewsWithIds.put(com.ortec.ess7.R.id.linearLayout, 16);
        sViewsWithIds.put(com.ortec.ess7.R.id.editLayout, 17);
        sViewsWithIds.put(com.ortec.ess7.R.id.constraintLayout2, 18);
    }
    /**
     * Created lazily on the first bind that has a view model and reused after that. Each bind
     * points their value field at the current view model, so the clicks of a recycled cell act on
     * its new item.
     */
    public OnDiscardClickListener mDiscardClickListener;
    public OnCellClickListener mCellClickListener;
    public OnMoreClickListener mMoreClickListener;
    public OnAuthorClickListener mAuthorClickListener;
    /**
     * Holds all bits set until the constructor's invalidateAll replaces the value with 0x200; it
     * is only accessed inside synchronized(this).
     */
    public long mDirtyFlags = -1L;

    public PostItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 19, null, sViewsWithIds));
    }
    private PostItemBinding(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Seven observable slots, numbered 0 to 6 to match the cases of onFieldChange.
        super(bindingComponent, root, 7
            , (TextView) bindings[2]
            , (TextView) bindings[12]
            , (CircularImageView) bindings[1]
            , (ConstraintLayout) bindings[15]
            , (ConstraintLayout) bindings[18]
            , (TextView) bindings[3]
            , (ConstraintLayout) bindings[17]
            , (ImageView) bindings[4]
            , (ArticleToolBarView) bindings[14]
            , (LinearLayout) bindings[10]
            , (LinearLayout) bindings[16]
            , (ImageView) bindings[8]
            , (ProgressBar) bindings[5]
            , (View) bindings[7]
            , (LinearLayout) bindings[0]
            , (View) bindings[13]
            , (ImageView) bindings[6]
            , (TextView) bindings[11]
            , (ImageView) bindings[9]
            );
        // Typed handles to the same views that were passed to the superclass, taken from the array
        // slots filled by mapBindings.
        this.statusIcon = (ImageView) bindings[9];
        this.authorNameView = (TextView) bindings[2];
        this.bodyView = (TextView) bindings[12];
        this.authorImageView = (CircularImageView) bindings[1];
        this.subtitleView = (TextView) bindings[3];
        this.moreIcon = (ImageView) bindings[4];
        this.toolBarView = (ArticleToolBarView) bindings[14];
        this.cardLayout = (LinearLayout) bindings[10];
        this.thumbnailView = (ImageView) bindings[8];
        this.discardButton = (ProgressBar) bindings[5];
        this.indicatorView = (View) bindings[7];
        this.rootLayout = (LinearLayout) bindings[0];
        this.dividerView = (View) bindings[13];
        this.editIcon = (ImageView) bindings[6];
        this.captionView = (TextView) bindings[11];
        // Clears the tags that mapBindings relied on to locate these views.
        this.authorNameView.setTag(null);
        this.bodyView.setTag(null);
        this.authorImageView.setTag(null);
        this.subtitleView.setTag(null);
        this.moreIcon.setTag(null);
        this.toolBarView.setTag(null);
        this.cardLayout.setTag(null);
        this.thumbnailView.setTag(null);
        this.discardButton.setTag(null);
        this.indicatorView.setTag(null);
        this.rootLayout.setTag(null);
        this.dividerView.setTag(null);
        this.editIcon.setTag(null);
        this.captionView.setTag(null);
        this.statusIcon.setTag(null);
        // Makes the binding retrievable from its root view.
        root.setTag(com.ortec.ess7.R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            mViewModel = (FlexReporterPostCellItem) variable;
            synchronized (this) {
                mDirtyFlags |= 0x80L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 == variableId) {
            mStyle = (EditableArticleCell) variable;
            synchronized (this) {
                mDirtyFlags |= 0x100L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Snapshot and reset happen under the lock, so changes arriving mid-bind set new bits and
        // cause another pass.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        FlexReporterPostCellItem viewModel = mViewModel;
        EditableArticleCell style = mStyle;
        float paddingTop = 0.0F;
        boolean toolbarVisible;
        OnCellClickListener cellClickListener;
        String authorImageUrl;
        boolean editMode;
        boolean statusIconVisible;
        String caption;
        Pair<List<ToolbarItem>, List<ToolbarItem>> toolbarItems;
        Boolean bookmarked;
        int commentCount;
        boolean liked;
        float cellAlpha;
        String authorName;
        OnAuthorClickListener authorClickListener;
        String subtitle;
        DimensionedEmbed media;
        int showIndicator;
        int likeCount;
        boolean moreVisible;
        boolean captionVisible;
        boolean mediaVisible;
        OnMoreClickListener moreClickListener;
        OnDiscardClickListener discardClickListener;
        ArticleContext context;
        boolean textVisible;
        String text;
        // 0x3ff is every source bit. With none of them set, all values below keep their defaults
        // and no view is written.
        if ((0x3ffL & dirtyFlags) != 0L) {
            // 0x280 is a new view model or a full invalidation: it covers the texts, flags and
            // listeners that depend only on the view model.
            long viewModelFlags = dirtyFlags & 0x280L;
            // Without a view model the listeners stay null, so setOnClick is then passed null.
            if (viewModelFlags != 0L && viewModel != null) {
                discardClickListener = mDiscardClickListener;
                if (discardClickListener == null) {
                    discardClickListener = new OnDiscardClickListener();
                    mDiscardClickListener = discardClickListener;
                }
                // Reassigned on every bind so that the shared listener acts on the current item.
                discardClickListener.value = viewModel;
                subtitle = viewModel.getLocalizedTitle();
                toolbarVisible = viewModel.hasOtherItems();
                // The status icon marks a post still being uploaded (queued as background work).
                statusIconVisible = viewModel.context3.hasWorkUuid();
                authorName = viewModel.getAuthor();
                captionVisible = viewModel.hasCaption();
                textVisible = viewModel.hasTitle();
                cellClickListener = mCellClickListener;
                if (cellClickListener == null) {
                    cellClickListener = new OnCellClickListener();
                    mCellClickListener = cellClickListener;
                }
                cellClickListener.value = viewModel;
                moreClickListener = mMoreClickListener;
                if (moreClickListener == null) {
                    moreClickListener = new OnMoreClickListener();
                    mMoreClickListener = moreClickListener;
                }
                moreClickListener.value = viewModel;
                authorClickListener = mAuthorClickListener;
                if (authorClickListener == null) {
                    authorClickListener = new OnAuthorClickListener();
                    mAuthorClickListener = authorClickListener;
                }
                authorClickListener.value = viewModel;
            } else {
                authorName = null;
                discardClickListener = null;
                cellClickListener = null;
                moreClickListener = null;
                authorClickListener = null;
                subtitle = null;
                toolbarVisible = false;
                statusIconVisible = false;
                captionVisible = false;
                textVisible = false;
            }
            // These values are applied together with the style values at the end, so a style-only
            // change (0x100) must recompute them too.
            if ((dirtyFlags & 0x380L) != 0L) {
                if (viewModel != null) {
                    text = viewModel.getTitle2();
                    caption = viewModel.getCaption();
                    media = viewModel.getMediaItem();
                    toolbarItems = viewModel.getAllItems();
                    authorImageUrl = viewModel.getSocialSource();
                } else {
                    text = null;
                    authorImageUrl = null;
                    caption = null;
                    media = null;
                    toolbarItems = null;
                }
                // The thumbnail is marked visible only when the view model bits are dirty and a
                // media item exists. On a style-only change this is false, but thumbnail
                // visibility is not rewritten then.
                if (viewModelFlags != 0L && media != null) {
                    mediaVisible = true;
                } else {
                    mediaVisible = false;
                }
            } else {
                mediaVisible = false;
                text = null;
                authorImageUrl = null;
                caption = null;
                media = null;
                toolbarItems = null;
            }
            // 0x281 is the indicator-hidden LiveData changing, a new view model, or a full
            // invalidation.
            long indicatorFlags = dirtyFlags & 0x281L;
            if (indicatorFlags != 0L) {
                // A null view model counts as false, so no indicator is shown.
                if (viewModel != null ? viewModel.getShowDate() : false) {
                    showIndicator = 1;
                } else {
                    showIndicator = 0;
                }
                if (indicatorFlags != 0L) {
                    if (showIndicator != 0) {
                        // The choice is recorded only in the local dirtyFlags copy, with 0x20000
                        // for show and 0x10000 for hide, so the indicator step further down can
                        // test 0x20000 instead of calling getShowDate() again.
                        dirtyFlags |= 0x20000L;
                    } else {
                        dirtyFlags |= 0x10000L;
                    }
                }
            } else {
                showIndicator = 0;
            }
            // 0x3bc gathers the view model, style and invalidation bits plus the four context
            // LiveData bits for liked, comments, bookmarked and likes.
            if ((dirtyFlags & 0x3bcL) != 0L) {
                if (viewModel != null) {
                    context = viewModel.context3;
                } else {
                    context = null;
                }
                // Edit mode reuses hasWorkUuid(), so the discard button and the edit icon appear
                // together with the status icon.
                if ((dirtyFlags & 0x280L) != 0L && context != null) {
                    editMode = context.hasWorkUuid();
                } else {
                    editMode = false;
                }
                if ((dirtyFlags & 0x290L) != 0L) {
                    BookmarksConfiguration bookmarks;
                    if (context != null) {
                        bookmarks = context.getBookmarksConfig();
                    } else {
                        bookmarks = null;
                    }
                    LiveData<Boolean> bookmarkedLiveData;
                    if (bookmarks != null) {
                        bookmarkedLiveData = bookmarks.isBookmarked();
                    } else {
                        bookmarkedLiveData = null;
                    }
                    // Slot 4's change callback sets 0x10, which lies inside the 0x290 mask
                    // guarding this lookup. Every slot number and its bit must stay paired this
                    // way, or a change would mark a bit that no block reads.
                    updateLiveDataRegistration(4, bookmarkedLiveData);
                    if (bookmarkedLiveData != null) {
                        bookmarked = bookmarkedLiveData.getValue();
                    } else {
                        bookmarked = null;
                    }
                } else {
                    bookmarked = null;
                }
                if ((dirtyFlags & 0x284L) != 0L) {
                    LiveData likedLiveData;
                    if (context != null) {
                        likedLiveData = context.getLiked();
                    } else {
                        likedLiveData = null;
                    }
                    updateLiveDataRegistration(2, likedLiveData);
                    // A missing LiveData or a null value unboxes to false; in the same way, the
                    // counts below become 0.
                    liked = ViewDataBinding.safeUnbox(likedLiveData != null ? (Boolean) likedLiveData.getValue() : null);
                } else {
                    liked = false;
                }
                if ((dirtyFlags & 0x288L) != 0L) {
                    LiveData<Integer> commentCountLiveData;
                    if (context != null) {
                        commentCountLiveData = context.commentsCount;
                    } else {
                        commentCountLiveData = null;
                    }
                    updateLiveDataRegistration(3, commentCountLiveData);
                    commentCount = ViewDataBinding.safeUnbox(commentCountLiveData != null ? commentCountLiveData.getValue() : null);
                } else {
                    commentCount = 0;
                }
                if ((dirtyFlags & 0x2a0L) != 0L) {
                    LiveData likeCountLiveData;
                    if (context != null) {
                        likeCountLiveData = context.getLikesCount();
                    } else {
                        likeCountLiveData = null;
                    }
                    updateLiveDataRegistration(5, likeCountLiveData);
                    likeCount = ViewDataBinding.safeUnbox(likeCountLiveData != null ? (Integer) likeCountLiveData.getValue() : null);
                } else {
                    likeCount = 0;
                }
            } else {
                liked = false;
                likeCount = 0;
                context = null;
                editMode = false;
                bookmarked = null;
                commentCount = 0;
            }
            // 0x282 is the busy field changing, a new view model, or a full invalidation.
            long busyFlags = dirtyFlags & 0x282L;
            if (busyFlags != 0L) {
                androidx.databinding.ObservableField busy;
                if (viewModel != null) {
                    busy = viewModel.getHidden2();
                } else {
                    busy = null;
                }
                // This value is an ObservableField rather than LiveData, so it is registered on
                // slot 1 with updateRegistration.
                updateRegistration(1, busy);
                int isBusy;
                if (ViewDataBinding.safeUnbox(busy != null ? (Boolean) busy.get() : null)) {
                    isBusy = 1;
                } else {
                    isBusy = 0;
                }
                if (busyFlags != 0L) {
                    // Records busy (0x2000) or idle (0x1000) in the local flags copy.
                    dirtyFlags |= isBusy != 0 ? 8192L : 4096L;
                }
                // Busy cells are drawn half transparent: true gives 0.5, while false or null gives
                // 1.0.
                if (isBusy != 0) {
                    cellAlpha = 0.5F;
                } else {
                    cellAlpha = 1.0F;
                }
            } else {
                // This 0 is never written to the view, because the alpha write at the end is
                // guarded by the same 0x282 mask.
                cellAlpha = 0.0F;
            }
            // 0x2c0 is the more-visible LiveData changing on slot 6, a new model, or an
            // invalidation.
            if ((dirtyFlags & 0x2c0L) != 0L) {
                LiveData<Boolean> moreVisibleLiveData;
                if (viewModel != null) {
                    moreVisibleLiveData = viewModel.getHidden();
                } else {
                    moreVisibleLiveData = null;
                }
                updateLiveDataRegistration(6, moreVisibleLiveData);
                // The more icon shows when getHidden() holds true; a null value hides it.
                moreVisible = ViewDataBinding.safeUnbox(moreVisibleLiveData != null ? moreVisibleLiveData.getValue() : null);
            } else {
                moreVisible = false;
            }
        } else {
            cellAlpha = 0.0F;
            cellClickListener = null;
            captionVisible = false;
            showIndicator = 0;
            statusIconVisible = false;
            moreClickListener = null;
            authorClickListener = null;
            mediaVisible = false;
            editMode = false;
            discardClickListener = null;
            subtitle = null;
            text = null;
            textVisible = false;
            authorName = null;
            likeCount = 0;
            toolbarVisible = false;
            liked = false;
            moreVisible = false;
            context = null;
            media = null;
            authorImageUrl = null;
            caption = null;
            toolbarItems = null;
            bookmarked = null;
            commentCount = 0;
        }
        // 0x380 is style, view model or invalidation. The style values computed here are applied
        // together with the content at the end.
        long styleFlags = dirtyFlags & 0x380L;
        boolean separatorEnabled;
        int indicatorColor;
        int elevation;
        boolean textLinkified;
        boolean textHtml;
        boolean captionLinkified;
        boolean captionHtml;
        TextStyle captionTextStyle;
        float paddingLeft;
        int backgroundColor;
        IconType moreIconType;
        IconType editIconType;
        int separatorColor;
        IconType statusIconType;
        float paddingRight;
        TextStyle subtitleTextStyle;
        LocalImageResource avatarPlaceholder;
        float paddingBottom;
        int mediaSize;
        TextStyle textStyle;
        TextStyle authorTextStyle;
        int iconColor;
        if (styleFlags != 0L) {
            // A null style turns every formatting and separator flag off and leaves the avatar
            // placeholder null.
            if (style != null) {
                textLinkified = style.isTextLinkified();
                avatarPlaceholder = style.getAvatarFallback();
                textHtml = style.isTextHtml();
                captionLinkified = style.isCaptionLinkified();
                separatorEnabled = style.isShowSeparator();
                // No image size is styled; bindImageItem loads the media url at the view's size.
                mediaSize = 0;
                captionHtml = style.isCaptionHtml();
            } else {
                textLinkified = false;
                avatarPlaceholder = null;
                textHtml = false;
                captionLinkified = false;
                separatorEnabled = false;
                mediaSize = 0;
                captionHtml = false;
            }
            if (styleFlags != 0L) {
                if (separatorEnabled) {
                    // Records separator on (0x800) or off (0x400) in the local flags; showToolbar
                    // below tests 0x800.
                    dirtyFlags |= 0x800L;
                } else {
                    dirtyFlags |= 0x400L;
                }
            }
            // 0x300 is a replaced style or a full invalidation: these are the appearance values
            // applied by the 0x300 block below.
            long appearanceFlags = dirtyFlags & 0x300L;
            if (appearanceFlags != 0L) {
                SpacingLevel dimensions;
                boolean elevated;
                if (style != null) {
                    elevated = style.isShadowEnabled();
                    captionTextStyle = style.createDateStyle();
                    moreIconType = style.editIcon;
                    backgroundColor = style.getBackgroundColor();
                    textStyle = style.createBodyStyle();
                    authorTextStyle = style.createAuthorStyle();
                    dimensions = style.getSpacing();
                    editIconType = style.editIcon;
                    statusIconType = style.stopIcon;
                    indicatorColor = style.getAccentColor();
                    separatorColor = style.getSeparatorColor();
                    iconColor = style.iconColor;
                    subtitleTextStyle = style.createSourceStyle();
                } else {
                    dimensions = null;
                    iconColor = 0;
                    captionTextStyle = null;
                    elevated = false;
                    textStyle = null;
                    authorTextStyle = null;
                    backgroundColor = 0;
                    moreIconType = null;
                    editIconType = null;
                    indicatorColor = 0;
                    separatorColor = 0;
                    statusIconType = null;
                    subtitleTextStyle = null;
                }
                if (appearanceFlags != 0L) {
                    // Records elevated (0x8000) or flat (0x4000) in the local flags copy.
                    dirtyFlags |= elevated ? 32768L : 16384L;
                }
                if (elevated) {
                    // Elevated cells get 6 passed to setElevation, which takes pixels; the value
                    // is applied only on API 21 and above.
                    elevation = 6;
                } else {
                    elevation = 0;
                }
                // Without a spacing object, left, right and bottom padding are 0 and top keeps its
                // initial 0.
                if (dimensions != null) {
                    paddingTop = dimensions.getPadding(DimensionKey.CELL_PADDING_TOP);
                    paddingLeft = dimensions.getPadding(DimensionKey.CELL_PADDING_LEFT);
                    paddingRight = dimensions.getPadding(DimensionKey.CELL_PADDING_RIGHT);
                    paddingBottom = dimensions.getPadding(DimensionKey.CELL_PADDING_BOTTOM);
                } else {
                    paddingLeft = 0.0F;
                    paddingRight = 0.0F;
                    paddingBottom = 0.0F;
                }
            } else {
                paddingLeft = 0.0F;
                authorTextStyle = null;
                textStyle = null;
                iconColor = 0;
                subtitleTextStyle = null;
                indicatorColor = 0;
                elevation = 0;
                moreIconType = null;
                captionTextStyle = null;
                backgroundColor = 0;
                editIconType = null;
                separatorColor = 0;
                statusIconType = null;
                paddingRight = 0.0F;
                paddingBottom = 0.0F;
            }
        } else {
            paddingLeft = 0.0F;
            paddingRight = 0.0F;
            paddingBottom = 0.0F;
            authorTextStyle = null;
            textStyle = null;
            iconColor = 0;
            subtitleTextStyle = null;
            avatarPlaceholder = null;
            separatorEnabled = false;
            mediaSize = 0;
            indicatorColor = 0;
            elevation = 0;
            moreIconType = null;
            textLinkified = false;
            textHtml = false;
            captionLinkified = false;
            captionHtml = false;
            captionTextStyle = null;
            backgroundColor = 0;
            editIconType = null;
            separatorColor = 0;
            statusIconType = null;
        }
        // This parses as (separator bit && view model present) ? hasOtherItems() : toolbarVisible.
        // For example, a style that enables the separator plus a non-null model calls
        // hasOtherItems() again. With the separator disabled, the value from the view model block
        // is used, and that value is false unless 0x280 was dirty.
        boolean showToolbar = (dirtyFlags & 0x800L) != 0L && viewModel != null ? viewModel.hasOtherItems() : toolbarVisible;
        boolean separatorVisible;
        boolean indicatorVisible;
        // 0x20000 means getShowDate() was true in this pass; only then is the selected2 LiveData
        // observed on slot 0.
        if ((dirtyFlags & 0x20000L) != 0L) {
            LiveData<Boolean> indicatorHidden;
            if (viewModel != null) {
                indicatorHidden = viewModel.selected2;
            } else {
                indicatorHidden = null;
            }
            separatorVisible = false;
            updateLiveDataRegistration(0, indicatorHidden);
            // The value is inverted: true hides the indicator, while false or null shows it.
            indicatorVisible = !ViewDataBinding.safeUnbox(indicatorHidden != null ? indicatorHidden.getValue() : null);
        } else {
            separatorVisible = false;
            indicatorVisible = false;
        }
        long contentFlags = dirtyFlags & 0x380L;
        if (contentFlags != 0L) {
            // The divider shows only when the style enables separators and the toolbar is shown.
            // For example, separator on but hasOtherItems() false gives no divider.
            separatorVisible = separatorEnabled ? showToolbar : false;
        }
        long indicatorMask = dirtyFlags & 0x281L;
        // Final guard: when the indicator bits are clean or getShowDate() was false, the indicator
        // ends up hidden whatever selected2 holds.
        if (indicatorMask == 0L || showIndicator == 0) {
            indicatorVisible = false;
        }
        // Bindings that depend on the view model only: texts, visibilities and the click
        // listeners, which are null without a view model.
        if ((dirtyFlags & 0x280L) != 0L) {
            TextViewBindingAdapter.setText(this.authorNameView, authorName);
            DataBindingPropertiesKt.setOnClick(this.authorNameView, authorClickListener);
            DataBindingPropertiesKt.setVisible(this.bodyView, textVisible);
            DataBindingPropertiesKt.setOnClick(this.authorImageView, authorClickListener);
            TextViewBindingAdapter.setText(this.subtitleView, subtitle);
            DataBindingPropertiesKt.setOnClick(this.moreIcon, moreClickListener);
            DataBindingPropertiesKt.setVisible(this.toolBarView, showToolbar);
            DataBindingPropertiesKt.setVisible(this.thumbnailView, mediaVisible);
            DataBindingPropertiesKt.setVisible(this.discardButton, editMode);
            DataBindingPropertiesKt.setOnClick(this.discardButton, discardClickListener);
            DataBindingPropertiesKt.setOnClick(this.rootLayout, cellClickListener);
            DataBindingPropertiesKt.setVisible(this.editIcon, editMode);
            DataBindingPropertiesKt.setVisible(this.captionView, captionVisible);
            DataBindingPropertiesKt.setVisible(this.statusIcon, statusIconVisible);
        }
        // Appearance comes from the style, and a new ColorDrawable is built for each background on
        // every style change.
        if ((dirtyFlags & 0x300L) != 0L) {
            DataBindingPropertiesKt.setTextStyle(this.authorNameView, authorTextStyle);
            DataBindingPropertiesKt.setTextStyle(this.bodyView, textStyle);
            DataBindingPropertiesKt.setTextStyle(this.subtitleView, subtitleTextStyle);
            DataBindingPropertiesKt.setIcon(this.moreIcon, moreIconType, null, iconColor);
            this.cardLayout.setBackground(new ColorDrawable(backgroundColor));
            DataBindingPropertiesKt.tintProgress(this.discardButton, iconColor);
            this.rootLayout.setBackground(new ColorDrawable(backgroundColor));
            DataBindingPropertiesKt.setPadding(this.rootLayout, paddingLeft, paddingTop, paddingRight, paddingBottom);
            this.dividerView.setBackground(new ColorDrawable(separatorColor));
            DataBindingPropertiesKt.setIcon(this.editIcon, editIconType, null, iconColor);
            DataBindingPropertiesKt.setTextStyle(this.captionView, captionTextStyle);
            // The status icon gets no tint colour, unlike the more and edit icons.
            DataBindingPropertiesKt.setIcon(this.statusIcon, statusIconType, null, null);
            // setBackgroundTintList and setElevation exist only from API 21, so older devices keep
            // the default tint and get no shadow.
            if (getBuildSdkInt() >= 21) {
                this.indicatorView.setBackgroundTintList(ColorStateList.valueOf(indicatorColor));
                this.rootLayout.setElevation(elevation);
            }
        }
        // Content bindings that need both model and style; for example, body and caption are
        // formatted as HTML and linkified according to the style flags.
        if (contentFlags != 0L) {
            DataBindingPropertiesKt.setFormattedText(this.bodyView, text, textHtml, textLinkified);
            DataBindingPropertiesKt.loadImage(this.authorImageView, authorImageUrl, avatarPlaceholder, null, null, null, false, false);
            // The toolbar receives the article context, its two item lists and the style together.
            DataBindingPropertiesKt.bindArticleToolBar(this.toolBarView, context, toolbarItems, style);
            DataBindingPropertiesKt.bindImageItem(this.thumbnailView, media, mediaSize, null, null, false);
            DataBindingPropertiesKt.setVisible(this.dividerView, separatorVisible);
            DataBindingPropertiesKt.setFormattedText(this.captionView, caption, captionHtml, captionLinkified);
        }
        if ((dirtyFlags & 0x2c0L) != 0L) {
            DataBindingPropertiesKt.setVisible(this.moreIcon, moreVisible);
        }
        // Each toolbar counter is rewritten only when its own LiveData bit, or the model or
        // invalidation bit, is dirty.
        if ((dirtyFlags & 0x290L) != 0L) {
            this.toolBarView.setBookmarked(bookmarked);
        }
        if ((dirtyFlags & 0x284L) != 0L) {
            this.toolBarView.setLiked(liked);
        }
        if ((dirtyFlags & 0x288L) != 0L) {
            this.toolBarView.setNumberOfComments(commentCount);
        }
        if ((dirtyFlags & 0x2a0L) != 0L) {
            this.toolBarView.setNumberOfLikes(likeCount);
        }
        // The indicator is written whenever its mask is dirty, so a hidden result actively hides a
        // view that was shown earlier.
        if (indicatorMask != 0L) {
            DataBindingPropertiesKt.setVisible(this.indicatorView, indicatorVisible);
        }
        // setAlpha needs API 11. cellAlpha here is 0.5 or 1.0, because this mask matches the one
        // that computed it.
        if ((dirtyFlags & 0x282L) != 0L && getBuildSdkInt() >= 11) {
            this.rootLayout.setAlpha(cellAlpha);
        }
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
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 512L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelIndicatorHidden((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelBusy((androidx.databinding.ObservableField) object, fieldId);
            case 2 :
                return onChangeViewModelContextLiked((LiveData) object, fieldId);
            case 3 :
                return onChangeViewModelContextCommentCount((LiveData<Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelContextBookmarksBookmarked((LiveData<Boolean>) object, fieldId);
            case 5 :
                return onChangeViewModelContextLikeCount((LiveData) object, fieldId);
            case 6 :
                return onChangeViewModelMoreVisible((LiveData<Boolean>) object, fieldId);
            default :
                return false;
        }
    }
    /**
     * Only fieldId 0, meaning the whole observed value, marks the bit; any other id is ignored,
     * and the six handlers below follow the same rule.
     */
    private boolean onChangeViewModelIndicatorHidden(LiveData<Boolean> indicatorHidden, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBusy(androidx.databinding.ObservableField busy, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContextLiked(LiveData liked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContextCommentCount(LiveData<Integer> commentCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContextBookmarksBookmarked(LiveData<Boolean> bookmarked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelContextLikeCount(LiveData likeCount, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMoreVisible(LiveData<Boolean> moreVisible, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    /**
     * Opens the author's profile. If the context has one, authorClick runs as a coroutine on the
     * main dispatcher with the cell, the profile and the clicked view; without a profile the click
     * does nothing.
     */
    public static class OnAuthorClickListener implements View.OnClickListener {
        public FlexReporterPostCellItem value;

        @Override
        public void onClick(View view) {
            FlexReporterPostCellItem cell = value;
            ContactProfile profile = cell.context3.getAuthorProfile();
            if (profile != null) {
                BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, (scope, continuation) -> AuthorClickContinuationKt.authorClick(cell, profile, cell, view, continuation));
            }
        }
    }

    /**
     * Asks the article context to show the edit menu, passing it the tapped view.
     */
    public static class OnMoreClickListener implements View.OnClickListener {
        public FlexReporterPostCellItem value;

        @Override
        public void onClick(View view) {
            FlexReporterPostCellItem cell = value;
            cell.context3.showEditMenu(view);
        }
    }

    /**
     * Forwards the cell tap to the view model's own onClick.
     */
    public static class OnCellClickListener implements View.OnClickListener {
        public FlexReporterPostCellItem value;

        @Override
        public void onClick(View view) {
            value.onClick(view);
        }
    }

    /**
     * Asks for confirmation before discarding the post. It builds a translated title, message, yes
     * label and no label and shows them through the context's alert dialog controller, with a
     * ClickHandler for the context.
     */
    public static class OnDiscardClickListener implements View.OnClickListener {
        public FlexReporterPostCellItem value;

        @Override
        public void onClick(View view) {
            FlexReporterPostCellItem cell = value;
            // Intrinsics.areEqual tolerates null, so a busy value of null or false lets the dialog
            // open, and while the value is TRUE the tap is ignored.
            if (!Intrinsics.areEqual(cell.getHidden2().get(), Boolean.TRUE)) {
                ArticleContext context = cell.context3;
                Translator translator = context.getStrings();
                UiStringKey titleKey = UiStringKey.SOCIAL_WALL_DISCARD_POST_DIALOG_TITLE;
                UiStringKey messageKey = UiStringKey.SOCIAL_WALL_DISCARD_POST_DIALOG_MESSAGE;
                UiStringKey confirmKey = UiStringKey.YES;
                UiStringKey cancelKey = UiStringKey.NO;
                String title = translator.translate(titleKey);
                String message = translator.translate(messageKey);
                String confirm = translator.translate(confirmKey);
                String cancel = translator.translate(cancelKey);
                // constant default-argument masks of the dialog parameters
                if ((0x10 & 8) != 0) {
                    cancel = null;
                }
                boolean dismissible = true;
                // 0xf has bits 1, 2 and 4 set, so title, message and confirm are all kept.
                if ((0xf & 1) == 0) {
                    title = null;
                }
                if ((0xf & 2) == 0) {
                    message = null;
                }
                if ((0xf & 4) == 0) {
                    confirm = null;
                }
                // 0xf & 8 is 8, which keeps the cancel label, and 0xf & 0x10 is 0, so
                // dismissibleFlag stays true.
                String cancelText = (0xf & 8) != 0 ? cancel : null;
                boolean dismissibleFlag = (0xf & 0x10) != 0 ? false : dismissible;
                AlertParams params = new AlertParams(title, message, confirm, cancelText, dismissibleFlag);
                context.getAlertDialogController().showMessageDialog(params, new ClickHandler(context));
            }
        }
    }
}
