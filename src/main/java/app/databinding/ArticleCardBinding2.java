/*
 * Binds a social-post card to two variables: a FlexSocialPostCell that supplies content, and a
 * BylineArticleCell presenter that supplies styling. It also binds four LiveData values reached
 * through the post's ArticleContext: liked, comment count, bookmarked and like count. Setters and
 * LiveData callbacks only set bits in mDirtyFlags and request a rebind. executeBindings later
 * takes and clears those bits in one locked step, recomputes only the values whose bits are set,
 * and writes them to the views. Bits 0x1 to 0x8 are the four LiveData slots, 0x10 the view model,
 * 0x20 the presenter and 0x40 a full refresh.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;

import article.FlexSocialPostCell;

import app.feature.BookmarksConfiguration;

import app.article2.BylineArticleCell;

import com.renmetix.androidcore.android.CircularImageView;
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;
import com.ortec.ess7.R;

import app.context.ArticleContext;

import app.html2.DimensionedEmbed;

import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

import kotlin.text.MatchResult;

import social.posttype.PostType;

import java.util.Iterator;

import app.style.DimensionKey;
import app.style.SpacingLevel;
import app.style.IconType;
import app.style.LocalImageResource;
import app.style.TextStyle;

import app.net.TextPatterns;

import app.toolbar.ToolbarItem;

import app.ui.DataBindingPropertiesKt;

import kotlin.Pair;

/**
 * The superclass constructor receives the same views; the fields below keep typed references to
 * several of them, while titleView and shareIcon come from the superclass.
 */
public class ArticleCardBinding2 extends ArticleHeaderBinding {
    public final TextView postedDateTextView;
    public final CircularImageView profileImageView;
    public final TextView socialTextView;
    public final ArticleToolBarView toolbar;
    public final ImageView xUserImage;
    public final CircularImageView xUserLogo;
    public final View xVerticalSeparator;
    /**
     * Root of the card, taken from slot 0. It carries the click listener, background colour, cell
     * padding and elevation.
     */
    public final LinearLayout mboundView0;
    /**
     * Set through setVariable with id 1. executeBindings reads it once into a local at the start
     * of each pass.
     */
    public FlexSocialPostCell mViewModel;
    /**
     * Set through setVariable with id 6. It supplies the styles, spacing, separator choice, avatar
     * fallback and corner radius used in executeBindings.
     */
    public BylineArticleCell mPresenter;

    /**
     * Views found by id rather than by binding tag. The constraint layout goes to slot 10 and the
     * linear layout to slot 11 of the 12-slot bindings array, and neither gets bound expressions.
     */
    public static final SparseIntArray VIEW_IDS = new SparseIntArray();
    static {
        VIEW_IDS.put(R.id.constraintLayout, 10);
        VIEW_IDS.put(R.id.linearLayout, 11);
    }
    // listeners
    public ClickListener mCallback1;

    /**
     * Pending-change bits, written only under synchronized(this). It starts with every bit set,
     * but the constructor's invalidateAll replaces that with 0x40.
     */
    public long mDirtyFlags = -1L;

    public ArticleCardBinding2(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated hierarchy once and fills a 12-slot array: slots 0 to 9 by
        // binding tag, and slots 10 and 11 through VIEW_IDS. The private constructor then casts
        // each slot.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, VIEW_IDS));
    }

    private ArticleCardBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of LiveData observer slots, matching cases 0 to 3 in onFieldChange.
        super(bindingComponent, root, 4,
                (TextView) bindings[2],
                (TextView) bindings[7],
                (CircularImageView) bindings[1],
                (ConstraintLayout) bindings[10],
                (TextView) bindings[3],
                (ArticleToolBarView) bindings[9],
                (LinearLayout) bindings[11],
                (ImageView) bindings[5],
                (CircularImageView) bindings[4],
                (View) bindings[8],
                (LinearLayout) bindings[0],
                (ImageView) bindings[6]);
        this.postedDateTextView = (TextView) bindings[7];
        this.profileImageView = (CircularImageView) bindings[1];
        this.socialTextView = (TextView) bindings[3];
        this.toolbar = (ArticleToolBarView) bindings[9];
        this.xUserImage = (ImageView) bindings[6];
        this.xUserLogo = (CircularImageView) bindings[4];
        this.xVerticalSeparator = (View) bindings[8];
        this.mboundView0 = (LinearLayout) bindings[0];

        // Clearing these tags removes the markers the layout used to locate bound views. The root
        // is then tagged with this binding so the binding can be found from the view.
        this.titleView.setTag(null);
        this.postedDateTextView.setTag(null);
        this.profileImageView.setTag(null);
        this.socialTextView.setTag(null);
        this.toolbar.setTag(null);
        this.xUserImage.setTag(null);
        this.xUserLogo.setTag(null);
        this.xVerticalSeparator.setTag(null);
        this.mboundView0.setTag(null);
        this.shareIcon.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Marks everything dirty so the first executeBindings pass writes every view.
        invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            mViewModel = (FlexSocialPostCell) variable;
            synchronized(this) {
                this.mDirtyFlags |= 0x10L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 == variableId) {
            mPresenter = (BylineArticleCell) variable;
            synchronized(this) {
                this.mDirtyFlags |= 0x20L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, @Nullable Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLikedLive((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelCommentsLive((LiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelBookmarkedLive((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelLikesLive((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLikedLive(LiveData<Boolean> object, int fieldId) {
        // A LiveData observer reports its change as fieldId 0; any other id leaves the flags
        // untouched.
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelCommentsLive(LiveData<Integer> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelBookmarkedLive(LiveData<Boolean> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLikesLive(LiveData<Integer> object, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                this.mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        FlexSocialPostCell viewModel = (FlexSocialPostCell) mViewModel;
        BylineArticleCell presenter = (BylineArticleCell) mPresenter;
        Pair<List<ToolbarItem>, List<ToolbarItem>> viewModelToolbarActions;
        ClickListener viewModelOnClick;
        boolean viewModelIsValid;
        DimensionedEmbed viewModelEmbed;
        String viewModelCaption;
        SpannableString viewModelText;
        String viewModelHeaderText;
        boolean viewModelIsVideo;
        ArticleContext viewModelContext;
        boolean viewModelTextVisible;
        LocalImageResource viewModelPostTypeIcon;
        boolean viewModelHasEmbed;
        int viewModelCommentsCount;
        String viewModelAvatarUrl;
        int viewModelLikesCount;
        boolean viewModelIsLiked;
        Boolean viewModelBookmarkedLiveGetValue;

        // 0x7f covers every stored bit. When none is set, the else branch gives every value its
        // empty default.
        if ((dirtyFlags & 0x7fL) != 0L) {
            // The avatar URL, embed and toolbar actions feed views that are rewritten on presenter
            // changes too. They are therefore read when the view model, presenter or full-refresh
            // bit is set.
            if ((dirtyFlags & 0x70L) != 0L) {
                if (viewModel != null) {
                    viewModelAvatarUrl = viewModel.getSocialSource();
                    viewModelEmbed = viewModel.getMediaItem();
                    viewModelToolbarActions = viewModel.getFlexPairs();
                } else {
                    viewModelAvatarUrl = null;
                    viewModelEmbed = null;
                    viewModelToolbarActions = null;
                }
                // hasEmbed needs both the 0x10 or 0x40 bit and a non-null embed. With only the
                // presenter bit set it stays false, but the view using it is written only under
                // 0x50.
                if ((dirtyFlags & 0x50L) != 0L && viewModelEmbed != null) {
                    viewModelHasEmbed = true;
                } else {
                    viewModelHasEmbed = false;
                }
            } else {
                viewModelAvatarUrl = null;
                viewModelEmbed = null;
                viewModelToolbarActions = null;
                viewModelHasEmbed = false;
            }
            // Text, icon and click data depend only on the view model or a full refresh. A null
            // view model leaves them all null or false, and the listener becomes null.
            if ((dirtyFlags & 0x50L) != 0L && viewModel != null) {
                viewModelOnClick = mCallback1;
                if (viewModelOnClick == null) {
                    viewModelOnClick = new ClickListener();
                    mCallback1 = viewModelOnClick;
                }
                viewModelOnClick.viewModel = viewModel;
                viewModelCaption = viewModel.getCaption();
                // Either kind of item makes the toolbar eligible to show; toolbarVisible further
                // down uses this value.
                viewModelIsValid = viewModel.hasKeptItems() || viewModel.hasOtherItems();
                viewModelIsVideo = viewModel.isVideo();
                String title = viewModel.getTitle2();
                if (title == null) {
                    viewModelText = null;
                } else {
                    String displayedTitle;
                    // Upper case wins when both adapter flags are set, because it is checked
                    // first. Lower case applies only when its flag is set and the upper-case flag
                    // is not. Both use the device's default locale.
                    if (viewModel.getSocialAdapter().isUpperCaseBody()) {
                        Locale locale = Locale.getDefault();
                        displayedTitle = title.toUpperCase(locale);
                    } else if (!viewModel.getSocialAdapter().isLowerCaseBody()) {
                        displayedTitle = title;
                    } else {
                        Locale locale = Locale.getDefault();
                        displayedTitle = title.toLowerCase(locale);
                    }
                    viewModelText = new SpannableString(displayedTitle);
                    // colour every hash tag found in the original text
                    Iterator<MatchResult> iterator = TextPatterns.Companion.getHashTagsPattern().findAll(title, 0).iterator();
                    while (iterator.hasNext()) {
                        MatchResult hashTag = iterator.next();
                        // getRange() is inclusive, so getLast() + 1 is the exclusive end that
                        // setSpan expects; a tag at indices 4..9 is spanned from 4 to 10. Flag 33
                        // is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE, so the colour does not extend to
                        // text inserted at either edge.
                        viewModelText.setSpan(new ForegroundColorSpan(viewModel.getSocialAdapter().getThemeColor()), hashTag.getRange().getFirst(), hashTag.getRange().getLast() + 1, 33);
                    }
                }
                viewModelHeaderText = viewModel.getAuthor();
                viewModelTextVisible = viewModel.hasTitle();
                // Finds the PostType whose value equals the source's raw type by a linear scan
                // over PostType.values(). Intrinsics.areEqual accepts nulls, and when nothing
                // matches, postType ends up null.
                String rawType = viewModel.context3.getSource().getRawType();
                PostType[] postTypes = PostType.values();
                int length = postTypes.length;
                int index = 0;
                PostType postType;
                while (true) {
                    if (index >= length) {
                        postType = null;
                        break;
                    }
                    postType = postTypes[index];
                    if (Intrinsics.areEqual(postType.value, rawType)) {
                        break;
                    }
                    index++;
                }
                // icon name per post type, by declaration order
                String iconName;
                // Ordinals 0 and 3, any ordinal above 8 and a failed lookup all give no icon,
                // while ordinals 4 and 5 share one icon name.
                if (postType != null) {
                    switch (postType.ordinal()) {
                        case 1:
                            iconName = "icon_twitter";
                            break;
                        case 2:
                            iconName = "icon_instagram";
                            break;
                        case 4:
                        case 5:
                            iconName = "icon_facebook";
                            break;
                        case 6:
                            iconName = "icon_linkedin";
                            break;
                        case 7:
                            iconName = "icon_yammer";
                            break;
                        case 8:
                            iconName = "icon_youtube";
                            break;
                        default:
                            iconName = null;
                            break;
                    }
                } else {
                    iconName = null;
                }
                // With no icon name the resource is null, and that null is what setLocalImage
                // receives further down.
                viewModelPostTypeIcon = iconName == null ? null : new LocalImageResource(iconName, null, 2);
            } else {
                viewModelHeaderText = null;
                viewModelTextVisible = false;
                viewModelPostTypeIcon = null;
                viewModelOnClick = null;
                viewModelCaption = null;
                viewModelText = null;
                viewModelIsValid = false;
                viewModelIsVideo = false;
            }
            // The context is taken whenever any bit is set, because each of the four LiveData
            // blocks below reads from it.
            if (viewModel != null) {
                viewModelContext = viewModel.context3;
            } else {
                viewModelContext = null;
            }
            // Bookmark state is re-read when its own LiveData fires (0x4), when the view model
            // changes or on a full refresh. Registering under slot 2 moves the observer to the
            // current context's LiveData, and registering null removes any earlier observer in
            // that slot.
            if ((dirtyFlags & 0x54L) != 0L) {
                BookmarksConfiguration viewModelBookmarks;
                if (viewModelContext != null) {
                    viewModelBookmarks = viewModelContext.getBookmarksConfig();
                } else {
                    viewModelBookmarks = null;
                }
                LiveData<Boolean> viewModelBookmarkedLive;
                if (viewModelBookmarks != null) {
                    viewModelBookmarkedLive = viewModelBookmarks.isBookmarked();
                } else {
                    viewModelBookmarkedLive = null;
                }
                updateLiveDataRegistration(2, viewModelBookmarkedLive);
                if (viewModelBookmarkedLive != null) {
                    // Kept boxed and passed on as is, so setBookmarked receives null when there is
                    // no context, bookmark configuration or value.
                    viewModelBookmarkedLiveGetValue = viewModelBookmarkedLive.getValue();
                } else {
                    viewModelBookmarkedLiveGetValue = null;
                }
            } else {
                viewModelBookmarkedLiveGetValue = null;
            }
            if ((dirtyFlags & 0x51L) != 0L) {
                LiveData viewModelLikedLive;
                if (viewModelContext != null) {
                    viewModelLikedLive = viewModelContext.getLiked();
                } else {
                    viewModelLikedLive = null;
                }
                updateLiveDataRegistration(0, viewModelLikedLive);
                // safeUnbox turns a missing value into false, so the toolbar shows "not liked"
                // when there is no context.
                viewModelIsLiked = ViewDataBinding.safeUnbox(viewModelLikedLive != null ? (Boolean) viewModelLikedLive.getValue() : null);
            } else {
                viewModelIsLiked = false;
            }
            if ((dirtyFlags & 0x52L) != 0L) {
                LiveData<Integer> viewModelCommentsLive;
                if (viewModelContext != null) {
                    viewModelCommentsLive = viewModelContext.getCommentsCount();
                } else {
                    viewModelCommentsLive = null;
                }
                updateLiveDataRegistration(1, viewModelCommentsLive);
                // safeUnbox maps null to 0, so a missing context shows zero comments.
                viewModelCommentsCount = ViewDataBinding.safeUnbox(viewModelCommentsLive != null ? viewModelCommentsLive.getValue() : null);
            } else {
                viewModelCommentsCount = 0;
            }
            if ((dirtyFlags & 0x58L) != 0L) {
                LiveData viewModelLikesLive;
                if (viewModelContext != null) {
                    viewModelLikesLive = viewModelContext.getLikesCount();
                } else {
                    viewModelLikesLive = null;
                }
                updateLiveDataRegistration(3, viewModelLikesLive);
                viewModelLikesCount = ViewDataBinding.safeUnbox(viewModelLikesLive != null ? (Integer) viewModelLikesLive.getValue() : null);
            } else {
                viewModelLikesCount = 0;
            }
        } else {
            viewModelCommentsCount = 0;
            viewModelLikesCount = 0;
            viewModelTextVisible = false;
            viewModelHasEmbed = false;
            viewModelAvatarUrl = null;
            viewModelIsVideo = false;
            viewModelCaption = null;
            viewModelOnClick = null;
            viewModelText = null;
            viewModelHeaderText = null;
            viewModelPostTypeIcon = null;
            viewModelToolbarActions = null;
            viewModelIsLiked = false;
            viewModelIsValid = false;
            viewModelBookmarkedLiveGetValue = null;
            viewModelContext = null;
            viewModelEmbed = null;
        }
        // Presenter values are recomputed on the presenter bit, the view-model bit or a full
        // refresh, since mask 0x70 covers all three.
        long presenterDirtyFlags = dirtyFlags & 0x70L;
        float presenterPaddingLeft = 0.0F;
        LocalImageResource presenterAvatarFallback;
        IconType presenterShareIcon;
        TextStyle presenterAuthorStyle;
        boolean presenterSeparatorShown;
        TextStyle presenterTitleStyle;
        int presenterEmbedSize;
        int elevation;
        float presenterPaddingTop;
        TextStyle presenterPostDateStyle;
        float presenterPaddingRight;
        float presenterPaddingBottom;
        int presenterBackgroundColor;
        if (presenterDirtyFlags != 0L) {
            if (presenter != null) {
                presenterSeparatorShown = presenter.isShowSeparator();
                presenterEmbedSize = presenter.getCornerRadius();
                presenterAvatarFallback = presenter.getAvatarFallback();
            } else {
                presenterSeparatorShown = false;
                presenterEmbedSize = 0;
                presenterAvatarFallback = null;
            }
            if (presenterDirtyFlags != 0L) {
                // Records the separator choice as a local bit, 0x400 when shown and 0x200
                // otherwise. Only 0x400 is tested, when toolbarVisible is computed.
                if (presenterSeparatorShown) {
                    dirtyFlags |= 0x400L;
                } else {
                    dirtyFlags |= 0x200L;
                }
            }
            // Styles, colours, spacing and the share icon come only from the presenter, so only
            // 0x20 or 0x40 triggers this block.
            long styleDirtyFlags = dirtyFlags & 0x60L;
            if (styleDirtyFlags != 0L) {
                boolean presenterHasShadow;
                SpacingLevel presenterSpacing;
                if (presenter != null) {
                    presenterSpacing = presenter.getSpacing();
                    presenterShareIcon = presenter.iconType;
                    presenterHasShadow = presenter.isShadowEnabled();
                    presenterBackgroundColor = presenter.getBackgroundColor();
                    // By content: the date view shows the post text, the author view the date
                    // (caption) and the header the author.
                    presenterPostDateStyle = presenter.createBodyStyle();
                    presenterAuthorStyle = presenter.createDateStyle();
                    presenterTitleStyle = presenter.createAuthorStyle();
                } else {
                    presenterSpacing = null;
                    presenterShareIcon = null;
                    presenterHasShadow = false;
                    presenterBackgroundColor = 0;
                    presenterPostDateStyle = null;
                    presenterAuthorStyle = null;
                    presenterTitleStyle = null;
                }
                if (styleDirtyFlags != 0L) {
                    // Local bit 256 (0x100) records that a shadow is wanted, and 128 (0x80) that
                    // it is not.
                    dirtyFlags |= presenterHasShadow ? 256L : 128L;
                }
                // Without spacing, the left padding keeps its initial 0.0F and the other three
                // paddings are set to 0.0F here.
                if (presenterSpacing != null) {
                    presenterPaddingLeft = presenterSpacing.getPadding(DimensionKey.CELL_PADDING_LEFT);
                    presenterPaddingTop = presenterSpacing.getPadding(DimensionKey.CELL_PADDING_TOP);
                    presenterPaddingRight = presenterSpacing.getPadding(DimensionKey.CELL_PADDING_RIGHT);
                    presenterPaddingBottom = presenterSpacing.getPadding(DimensionKey.CELL_PADDING_BOTTOM);
                } else {
                    presenterPaddingBottom = 0.0F;
                    presenterPaddingRight = 0.0F;
                    presenterPaddingTop = 0.0F;
                }
                // 6 with a shadow and 0 without. It is applied as a pixel value through
                // setElevation further down.
                elevation = presenterHasShadow ? 6 : 0;
            } else {
                presenterPaddingLeft = 0.0F;
                presenterPaddingTop = 0.0F;
                presenterPaddingRight = 0.0F;
                presenterPaddingBottom = 0.0F;
                presenterBackgroundColor = 0;
                presenterPostDateStyle = null;
                elevation = 0;
                presenterShareIcon = null;
                presenterAuthorStyle = null;
                presenterTitleStyle = null;
            }
        } else {
            presenterPaddingLeft = 0.0F;
            presenterPaddingTop = 0.0F;
            presenterPaddingRight = 0.0F;
            presenterPaddingBottom = 0.0F;
            presenterBackgroundColor = 0;
            presenterPostDateStyle = null;
            presenterTitleStyle = null;
            elevation = 0;
            presenterAvatarFallback = null;
            presenterShareIcon = null;
            presenterSeparatorShown = false;
            presenterEmbedSize = 0;
            presenterAuthorStyle = null;
        }
        // If the separator bit 0x400 is set and a view model exists, the items are checked
        // directly; otherwise the isValid value computed earlier is used. That value is false when
        // the view-model branch was skipped. For example, when the presenter shows the separator
        // and the post has kept items, 0x400 is set and hasKeptItems() is true, so the toolbar is
        // visible.
        boolean toolbarVisible = (dirtyFlags & 0x400L) != 0L && viewModel != null ? viewModel.hasKeptItems() || viewModel.hasOtherItems() : viewModelIsValid;
        long bindDirtyFlags = dirtyFlags & 0x70L;
        // The vertical separator shows only when presenter values were computed, the presenter
        // asks for a separator, and the toolbar is visible. For example, a requested separator
        // with no items stays hidden.
        boolean separatorVisible = bindDirtyFlags != 0L ? presenterSeparatorShown ? toolbarVisible : false : false;
        // Content from the view model is written on the view-model bit or a full refresh, along
        // with the card's click listener.
        if ((dirtyFlags & 0x50L) != 0L) {
            TextViewBindingAdapter.setText(this.titleView, viewModelHeaderText);
            TextViewBindingAdapter.setText((TextView) this.postedDateTextView, viewModelText);
            DataBindingPropertiesKt.setVisible((TextView) this.postedDateTextView, viewModelTextVisible);
            TextViewBindingAdapter.setText((TextView) this.socialTextView, viewModelCaption);
            DataBindingPropertiesKt.setVisible(this.toolbar, toolbarVisible);
            DataBindingPropertiesKt.setVisible(this.xUserImage, viewModelHasEmbed);
            DataBindingPropertiesKt.setLocalImage((CircularImageView) this.xUserLogo, viewModelPostTypeIcon, null);
            DataBindingPropertiesKt.setClickListener(this.mboundView0, viewModelOnClick);
            DataBindingPropertiesKt.setVisible(this.shareIcon, viewModelIsVideo);
        }
        // Presenter styling is written on the presenter bit or a full refresh. A null presenter
        // gives colour 0, which is a fully transparent background, and zero padding.
        if ((dirtyFlags & 0x60L) != 0L) {
            DataBindingPropertiesKt.setTextStyle(this.titleView, presenterTitleStyle);
            DataBindingPropertiesKt.setTextStyle((TextView) this.postedDateTextView, presenterPostDateStyle);
            DataBindingPropertiesKt.setTextStyle((TextView) this.socialTextView, presenterAuthorStyle);
            this.mboundView0.setBackground(new ColorDrawable(presenterBackgroundColor));
            DataBindingPropertiesKt.setCellPadding(this.mboundView0, presenterPaddingLeft, presenterPaddingTop, presenterPaddingRight, presenterPaddingBottom);
            DataBindingPropertiesKt.setIcon(this.shareIcon, presenterShareIcon, null, null);
            // View.setElevation exists only from API 21, so older platforms skip the shadow.
            if (getBuildSdkInt() >= 21) {
                TextView postedDateView = (TextView) this.postedDateTextView;
                float elevationDp = elevation;
                postedDateView.setElevation(elevationDp);
                this.mboundView0.setElevation(elevationDp);
            }
        }
        // Avatar, toolbar actions, embed image and separator combine view-model and presenter
        // values, so they are written when any of 0x10, 0x20 or 0x40 is set.
        if (bindDirtyFlags != 0L) {
            DataBindingPropertiesKt.loadImage((CircularImageView) this.profileImageView, viewModelAvatarUrl, presenterAvatarFallback, null, null, null, false, false);
            DataBindingPropertiesKt.bindArticleToolbar(this.toolbar, viewModelContext, viewModelToolbarActions, presenter);
            DataBindingPropertiesKt.bindImageItem(this.xUserImage, viewModelEmbed, presenterEmbedSize, null, null, false);
            DataBindingPropertiesKt.setVisible(this.xVerticalSeparator, separatorVisible);
        }
        // Each counter is pushed when its own LiveData bit, the view-model bit or the full bit is
        // set. A like-count update (0x8) therefore rewrites only the likes number.
        if ((dirtyFlags & 0x58L) != 0L) {
            this.toolbar.setNumberOfLikes(viewModelLikesCount);
        }
        if ((dirtyFlags & 0x52L) != 0L) {
            this.toolbar.setNumberOfComments(viewModelCommentsCount);
        }
        if ((dirtyFlags & 0x51L) != 0L) {
            this.toolbar.setLiked(viewModelIsLiked);
        }
        if ((dirtyFlags & 0x54L) != 0L) {
            this.toolbar.setBookmarked(viewModelBookmarkedLiveGetValue);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        // 0x40 is part of every test made on the stored bits, so the next pass recomputes and
        // rewrites all views. Assigning instead of or-ing drops other pending bits, which 0x40
        // already covers.
        synchronized(this) {
            mDirtyFlags = 64L;
        }
        requestRebind();
    }

    // Listener Stub Implementations
    public static class ClickListener implements View.OnClickListener {
        /**
         * Set by executeBindings to the current view model on every pass that has a non-null
         * model. onClick forwards the clicked view to it.
         */
        public FlexSocialPostCell viewModel;

        @Override
        public void onClick(View arg0) {
            this.viewModel.onClick(arg0);
        }
    }
}
