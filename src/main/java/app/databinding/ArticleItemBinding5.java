/*
 * Binds one article cell layout to two variables, an item of type FlexArticleCell and a view model
 * of type ToolbarArticleCell, plus five LiveData values reached through them. Setters and LiveData
 * callbacks only OR bits into dirtyFlags and schedule a rebind. executeBindings then takes and
 * clears those bits under the lock, computes only the values whose bits are set, and pushes them
 * into the views. The item drives texts, visibility, dates, click handling and the bottom
 * toolbar's like, comment and bookmark state. The view model drives styling, padding, child order
 * and the read-status indicator, and outputs needing both are recomputed when either changes.
 */
package app.databinding;

import kotlin.jvm.internal.Intrinsics;
import androidx.databinding.adapters.TextViewBindingAdapter;
import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.article2.ArticlePart;
import app.article2.ToolbarArticleCell;
import app.article3.MetaField;
import app.context.ArticleContext;
import app.feature.BookmarksConfiguration;
import app.html2.MediaItem;
import app.style.CardStyle;
import app.style.DimensionKey;
import app.style.SpacingLevel;
import app.style.IconType;
import app.style.StyleAttribute;
import app.style.TextStyle;
import app.toolbar.ToolbarItem;
import app.ui.DataBindingPropertiesKt;
import article.FlexArticleCell;
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;
import com.ortec.ess7.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Objects;

/**
 * The viewModel field written in setVariable and read in executeBindings is inherited from
 * ArticleHeaderBinding, not declared here.
 */
public class ArticleItemBinding5 extends ArticleHeaderBinding {
    /**
     * Each public view field is cast from the bindings array in the constructor, and the same
     * references are also handed to the superclass constructor.
     */
    public final LinearLayout container;
    public final LinearLayout componentsLayout;
    public final ArticleToolBarView topToolbar;
    public final TextView bodyText;
    public final ArticleToolBarView bottomToolbar;
    public final ImageView mediaImage;
    public final LinearLayout metaFieldsLayout;
    public final View indicatorView;
    public final ImageView iconView;
    /**
     * The last item passed to setVariable with id 1; it is read once per executeBindings, so a new
     * item appears only after a rebind runs.
     */
    public FlexArticleCell item;
    /**
     * Gives views that have ids but no binding expressions a fixed slot, so mapBindings puts them
     * at indexes 15, 16 and 17 of the bindings array.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.byLine, 15);
        sViewsWithIds.put(R.id.mediaItemContainer, 16);
        sViewsWithIds.put(R.id.titleContainer, 17);
    }

    /**
     * Created on the first bind that has an item and then reused; executeBindings only replaces
     * its value field with the current item.
     */
    public ClickListener listener;

    /**
     * Pending-change bits: 0x1 liked, 0x2 comment count, 0x4 selected, 0x8 bookmarked, 0x10 like
     * count, 0x20 item, 0x40 view model, 0x80 full invalidation. Guarded by this instance's lock.
     * It starts as -1, but the constructor's call to invalidateAll replaces that with 0x80.
     */
    public long dirtyFlags = -1;

    /**
     * Views in slots 6 to 10 and 13 that carry bindings but have no named field; executeBindings
     * styles, fills and shows or hides them.
     */
    public final TextView mboundView10;
    public final View mboundView13;
    public final LinearLayout mboundView6;
    public final TextView mboundView7;
    public final TextView mboundView8;
    public final View mboundView9;

    public ArticleItemBinding5(DataBindingComponent bindingComponent, View view) {
        // Asks mapBindings for 18 slots in one walk of the view tree; the private constructor then
        // casts each slot to its view type.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 18, null, sViewsWithIds));
    }

    private ArticleItemBinding5(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 5 passed up is the number of LiveData fields this binding can observe, matching
        // local field ids 0 to 4 in onFieldChange.
        super(bindingComponent, view, 5, (LinearLayout) bindings[0], (LinearLayout) bindings[1],
                (ArticleToolBarView) bindings[2], (TextView) bindings[12], (ConstraintLayout) bindings[15],
                (ArticleToolBarView) bindings[14], (ConstraintLayout) bindings[16], (ImageView) bindings[4],
                (LinearLayout) bindings[11], (View) bindings[3], (LinearLayout) bindings[17], (ImageView) bindings[5]);
        this.container = (LinearLayout) bindings[0];
        this.componentsLayout = (LinearLayout) bindings[1];
        this.topToolbar = (ArticleToolBarView) bindings[2];
        this.bodyText = (TextView) bindings[12];
        this.bottomToolbar = (ArticleToolBarView) bindings[14];
        this.mediaImage = (ImageView) bindings[4];
        this.metaFieldsLayout = (LinearLayout) bindings[11];
        this.indicatorView = (View) bindings[3];
        this.iconView = (ImageView) bindings[5];
        // Tags used to locate views during mapping are cleared, so they don't stay on the views
        // afterwards.
        container.setTag(null);
        componentsLayout.setTag(null);
        topToolbar.setTag(null);
        bodyText.setTag(null);
        ((ArticleToolBarView) bottomToolbar).setTag(null);
        mboundView10 = (TextView) bindings[10];
        mboundView10.setTag(null);
        mboundView13 = (View) bindings[13];
        mboundView13.setTag(null);
        mboundView6 = (LinearLayout) bindings[6];
        mboundView6.setTag(null);
        mboundView7 = (TextView) bindings[7];
        mboundView7.setTag(null);
        mboundView8 = (TextView) bindings[8];
        mboundView8.setTag(null);
        mboundView9 = (View) bindings[9];
        mboundView9.setTag(null);
        mediaImage.setTag(null);
        ((LinearLayout) metaFieldsLayout).setTag(null);
        indicatorView.setTag(null);
        iconView.setTag(null);
        // Stores the binding on the root view under R.id.dataBinding so it can be looked up from
        // that view later.
        view.setTag(R.id.dataBinding, this);
        // Marks every input dirty so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit means a rebind is still owed.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Plain assignment rather than OR: bit 0x80 alone stands for all inputs, because every
            // input mask tested in executeBindings includes 0x80.
            dirtyFlags = 128;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Called when a LiveData registered through updateLiveDataRegistration changes. The local
        // field id is the slot given at registration: 0 liked, 1 comment count, 2 selected, 3
        // bookmarked, 4 like count. Returning true makes the binding schedule a rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLiked((LiveData<Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelNumberOfComments((LiveData<Integer>) object, fieldId);
            case 2 :
                return onChangeViewModelSelected((LiveData<Boolean>) object, fieldId);
            case 3 :
                return onChangeViewModelIsBookmarked((LiveData<Boolean>) object, fieldId);
            case 4 :
                return onChangeViewModelNumberOfLikes((LiveData<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLiked(LiveData<Boolean> ViewModelLiked, int fieldId) {
        // LiveData changes arrive with field id 0; any other id is ignored and returns false.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1;
            }
            return true;
        }
        return false;
    }
    /**
     * Each handler below follows the same rule as the one above, differing only in the bit it
     * sets.
     */
    private boolean onChangeViewModelNumberOfComments(LiveData<Integer> ViewModelNumberOfComments, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSelected(LiveData<Boolean> ViewModelSelected, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsBookmarked(LiveData<Boolean> ViewModelIsBookmarked, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelNumberOfLikes(LiveData<Integer> ViewModelNumberOfLikes, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object object) {
        // Only variable ids 1 and 6 are accepted; any other id leaves all state untouched and
        // returns false.
        boolean variableSet = true;
        if (1 == variableId) {
            this.item = (FlexArticleCell) object;
            synchronized(this) {
                dirtyFlags |= 0x20;
            }
            // Property listeners are told before the rebind is scheduled; the views themselves
            // change only when executeBindings runs.
            notifyPropertyChanged(1);
            requestRebind();
        }
        else if (6 == variableId) {
            // The view model goes into the inherited viewModel field and is flagged with 0x40.
            this.viewModel = (ToolbarArticleCell) object;
            synchronized(this) {
                dirtyFlags |= 0x40;
            }
            notifyPropertyChanged(6);
            requestRebind();
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void executeBindings() {
        // Snapshots and clears the shared flags under the lock, so a change arriving during this
        // pass sets fresh bits for the next one. The local copy also collects derived bits further
        // down.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // Copying the fields to locals makes one pass use a single item and view model throughout.
        FlexArticleCell item = (FlexArticleCell) this.item;
        ToolbarArticleCell viewModel = (ToolbarArticleCell) this.viewModel;
        Boolean bookmarked;
        String title;
        int numberOfLikes;
        kotlin.Pair<List<ToolbarItem>, List<ToolbarItem>> bottomToolbarItems;
        int numberOfComments;
        MediaItem media;
        boolean liked;
        String body;
        kotlin.Pair<List<ToolbarItem>, List<ToolbarItem>> topToolbarItems;
        boolean showMedia;
        boolean showBody;
        String dayText;
        String monthText;
        boolean showTopToolbar;
        boolean showIcon;
        boolean showTitle;
        ClickListener clickListener;
        boolean showBottomToolbar;
        ArticleContext engagement;
        // 0xfb is every input bit except 0x4, so a change to selected alone skips all item-based
        // values in this block.
        if ((0xfbL & dirtyFlags) != 0L) {
            // itemFlags is nonzero only for a new item (0x20) or a full invalidation (0x80).
            // Example: a like-count change sets only 0x10, so this is 0, and the item's texts and
            // dates are left as they are.
            long itemFlags = dirtyFlags & 0xa0L;
            if (itemFlags != 0L && item != null) {
                // Reuses one listener per binding instead of allocating a new one on every bind.
                clickListener = listener;
                if (clickListener == null) {
                    clickListener = new ClickListener();
                    listener = clickListener;
                }
                clickListener.value = item;
                CardStyle style = item.getStyleSpec();
                // Throws NullPointerException if the item has no style spec.
                Objects.requireNonNull(style);
                String dayFormat = style.resolveString(StyleAttribute.LARGE_DATE_DAY_FORMAT);
                // With no LARGE_DATE_DAY_FORMAT the pattern falls back to dd, the two-digit day of
                // month, formatted in the language from the app configuration.
                String dayPattern = dayFormat == null ? "dd" : dayFormat;
                Locale locale = new Locale(item.context3.getAppConfig().getLanguage());
                dayText = new SimpleDateFormat(dayPattern, locale).format(item.getArticle().getCdate());
                showTopToolbar = item.hasKeptItems();
                showBottomToolbar = item.hasOtherItems();
                showIcon = item.isVideo();
                CardStyle monthStyleSource = item.getStyleSpec();
                Objects.requireNonNull(monthStyleSource);
                String monthFormat = monthStyleSource.resolveString(StyleAttribute.LARGE_DATE_MONTH_FORMAT);
                // Without a configured month format, MMM gives the abbreviated month name in that
                // locale.
                String monthPattern = monthFormat == null ? "MMM" : monthFormat;
                Locale monthLocale = new Locale(item.context3.getAppConfig().getLanguage());
                monthText = new SimpleDateFormat(monthPattern, monthLocale).format(item.getArticle().getCdate());
                // showTitle follows hasDescription and showBody follows hasTitle, pairing with the
                // texts read below: title from getDescription and body from getTitle2.
                showTitle = item.hasDescription();
                showBody = item.hasTitle();
            } else {
                // These defaults are written only under 0xa0. When itemFlags is 0 they are never
                // applied; when the item is null they hide these views and clear the click
                // listener.
                monthText = null;
                showTitle = false;
                showBody = false;
                clickListener = null;
                dayText = null;
                showTopToolbar = false;
                showBottomToolbar = false;
                showIcon = false;
            }
            // 0xe0 covers an item change, a view model change or full invalidation, since these
            // texts and toolbar items are bound together with view model styling.
            if ((dirtyFlags & 0xe0L) != 0L) {
                if (item != null) {
                    body = item.getTitle2();
                    title = item.getDescription();
                    media = item.getMediaItem();
                    bottomToolbarItems = item.getAllItems();
                    topToolbarItems = item.getFlexPairs();
                } else {
                    body = null;
                    title = null;
                    media = null;
                    bottomToolbarItems = null;
                    topToolbarItems = null;
                }
                // Media shows only when the item itself changed and has a media item. A view model
                // change alone computes false here, but that visibility is written only under
                // 0xa0.
                showMedia = itemFlags != 0L && media != null;
            } else {
                showMedia = false;
                body = null;
                title = null;
                media = null;
                bottomToolbarItems = null;
                topToolbarItems = null;
            }
            // engagement is read on every pass that reaches this block, because the LiveData
            // sections below and both toolbar bindings use it.
            if (item != null) {
                engagement = item.context3;
            } else {
                engagement = null;
            }
            // Bookmark state is reread when its LiveData, the item or everything changed.
            // Registering slot 3 with the new LiveData, or with null, drops the observer on the
            // previous one.
            if ((dirtyFlags & 0xa8L) != 0L) {
                BookmarksConfiguration bookmarkViewModel;
                if (engagement != null) {
                    bookmarkViewModel = engagement.getBookmarksConfig();
                } else {
                    bookmarkViewModel = null;
                }
                LiveData<Boolean> isBookmarked;
                if (bookmarkViewModel != null) {
                    isBookmarked = bookmarkViewModel.isBookmarked();
                } else {
                    isBookmarked = null;
                }
                updateLiveDataRegistration(3, isBookmarked);
                if (isBookmarked != null) {
                    // bookmarked stays a boxed Boolean that may be null and is passed to
                    // setBookmarked as is.
                    bookmarked = isBookmarked.getValue();
                } else {
                    bookmarked = null;
                }
            } else {
                bookmarked = null;
            }
            if ((dirtyFlags & 0xa1L) != 0L) {
                LiveData likedData;
                if (engagement != null) {
                    likedData = engagement.getLiked();
                } else {
                    likedData = null;
                }
                updateLiveDataRegistration(0, likedData);
                // safeUnbox turns a missing LiveData or a null value into false.
                liked = ViewDataBinding.safeUnbox(likedData != null ? (Boolean) likedData.getValue() : null);
            } else {
                liked = false;
            }
            if ((dirtyFlags & 0xa2L) != 0L) {
                LiveData<Integer> commentsData;
                if (engagement != null) {
                    commentsData = engagement.getCommentsCount();
                } else {
                    commentsData = null;
                }
                updateLiveDataRegistration(1, commentsData);
                // A missing LiveData or null count becomes 0 through safeUnbox.
                numberOfComments = ViewDataBinding.safeUnbox(commentsData != null ? commentsData.getValue() : null);
            } else {
                numberOfComments = 0;
            }
            if ((dirtyFlags & 0xb0L) != 0L) {
                LiveData likesData;
                if (engagement != null) {
                    likesData = engagement.getLikesCount();
                } else {
                    likesData = null;
                }
                updateLiveDataRegistration(4, likesData);
                numberOfLikes = ViewDataBinding.safeUnbox(likesData != null ? (Integer) likesData.getValue() : null);
            } else {
                numberOfLikes = 0;
            }
        } else {
            monthText = null;
            topToolbarItems = null;
            showTopToolbar = false;
            showIcon = false;
            showTitle = false;
            showMedia = false;
            showBody = false;
            body = null;
            clickListener = null;
            dayText = null;
            engagement = null;
            bookmarked = null;
            numberOfComments = 0;
            showBottomToolbar = false;
            liked = false;
            numberOfLikes = 0;
            title = null;
            bottomToolbarItems = null;
            media = null;
        }
        // paddingTop is set to 0 up front because the branches with no spacing object or no view
        // model change leave it unassigned, unlike the other three paddings.
        float paddingTop = 0.0F;
        int indicatorColor;
        int indicatorEnabled;
        boolean titleLowercase;
        boolean bodyLowercase;
        boolean titleUppercase;
        boolean bodyUppercase;
        IconType iconType;
        boolean showLargeDate;
        boolean showSeparator;
        float paddingRight;
        int backgroundColor;
        float paddingBottom;
        List<MetaField> metaFields;
        List<String> componentsOrder;
        int elevation;
        int cornerRadius;
        float paddingLeft;
        List<String> defaultOrder;
        TextStyle titleStyle;
        TextStyle dayStyle;
        TextStyle bodyStyle;
        TextStyle monthStyle;
        // 0xe4 adds the selected bit to item, view model and full invalidation, because the
        // read-status indicator depends on selected as well as on the view model.
        if ((dirtyFlags & 0xe4L) != 0L) {
            long bothFlags = dirtyFlags & 0xe0L;
            if (bothFlags != 0L) {
                if (viewModel != null) {
                    titleLowercase = viewModel.isLowerCaseTitle();
                    bodyLowercase = viewModel.isLowerCaseBody();
                    showSeparator = viewModel.isShowSeparator();
                    cornerRadius = viewModel.getCornerRadius();
                    titleUppercase = viewModel.isUpperCaseTitle();
                    bodyUppercase = viewModel.isUpperCaseBody();
                } else {
                    titleLowercase = false;
                    bodyLowercase = false;
                    showSeparator = false;
                    cornerRadius = 0;
                    titleUppercase = false;
                    bodyUppercase = false;
                }
                // The separator choice is recorded as local bit 0x800 or 0x400, so the later step
                // recomputes showBottomToolbar only when separators are shown.
                if (bothFlags != 0L) {
                    if (showSeparator) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            } else {
                titleLowercase = false;
                bodyLowercase = false;
                showSeparator = false;
                cornerRadius = 0;
                titleUppercase = false;
                bodyUppercase = false;
            }
            // Styling, order, paddings and colors depend on the view model alone, so bit 0x40 or
            // 0x80 is enough to recompute them.
            long viewModelFlags = dirtyFlags & 0xc0L;
            if (viewModelFlags != 0L) {
                boolean isCardView;
                SpacingLevel dimensions;
                if (viewModel != null) {
                    StyleAttribute dateFont = StyleAttribute.DATE_FONT;
                    StyleAttribute dateTextColor = StyleAttribute.DATE_TEXT_COLOR;
                    monthStyle = viewModel.createTextStyle(dateFont, dateTextColor);
                    // Month and day share DATE_TEXT_COLOR, but the month uses DATE_FONT and the
                    // day uses TITLE_FONT.
                    dayStyle = viewModel.createTextStyle(StyleAttribute.TITLE_FONT, dateTextColor);
                    metaFields = viewModel.getMetaItems();
                    dimensions = viewModel.getSpacing();
                    List<String> configuredOrder = viewModel.resolveStringList(StyleAttribute.ORDER);
                    // Without an ORDER attribute, the view model's metaFields list is used as the
                    // order. Because that same list is kept as defaultOrder, the reorder step
                    // below then finds them equal and leaves the children alone.
                    componentsOrder = configuredOrder == null ? viewModel.metaFields : configuredOrder;
                    iconType = viewModel.iconType;
                    isCardView = viewModel.isShadowEnabled();
                    indicatorColor = viewModel.getAccentColor();
                    titleStyle = viewModel.createTitleTextStyle();
                    backgroundColor = viewModel.getBackgroundColor();
                    defaultOrder = viewModel.metaFields;
                    bodyStyle = viewModel.createBodyStyle();
                    // A missing SHOW_LARGE_DATE attribute counts as false, which hides the large
                    // date views.
                    Boolean showLargeDateValue = viewModel.resolveBoolean(StyleAttribute.SHOW_LARGE_DATE);
                    if (showLargeDateValue == null) {
                        showLargeDate = false;
                    } else {
                        showLargeDate = showLargeDateValue;
                    }
                } else {
                    showLargeDate = false;
                    dimensions = null;
                    monthStyle = null;
                    metaFields = null;
                    dayStyle = null;
                    componentsOrder = null;
                    isCardView = false;
                    indicatorColor = 0;
                    titleStyle = null;
                    backgroundColor = 0;
                    iconType = null;
                    bodyStyle = null;
                    defaultOrder = null;
                }
                if (viewModelFlags != 0L) {
                    // The card choice is also recorded as local bit 0x200 or 0x100.
                    dirtyFlags |= isCardView ? 512L : 256L;
                }
                // A card style gives an elevation of 6, otherwise 0; elevation is applied only on
                // API 21 and above.
                elevation = isCardView ? 6 : 0;
                // With no spacing object, padding is zero on all sides, with paddingTop keeping
                // its initial 0.
                if (dimensions != null) {
                    paddingLeft = dimensions.getPadding(DimensionKey.CELL_PADDING_LEFT);
                    paddingTop = dimensions.getPadding(DimensionKey.CELL_PADDING_TOP);
                    paddingRight = dimensions.getPadding(DimensionKey.CELL_PADDING_RIGHT);
                    paddingBottom = dimensions.getPadding(DimensionKey.CELL_PADDING_BOTTOM);
                } else {
                    paddingBottom = 0.0F;
                    paddingLeft = 0.0F;
                    paddingRight = 0.0F;
                }
            } else {
                paddingBottom = 0.0F;
                paddingLeft = 0.0F;
                paddingRight = 0.0F;
                showLargeDate = false;
                elevation = 0;
                monthStyle = null;
                metaFields = null;
                dayStyle = null;
                componentsOrder = null;
                titleStyle = null;
                indicatorColor = 0;
                iconType = null;
                bodyStyle = null;
                defaultOrder = null;
                backgroundColor = 0;
            }
            boolean showIndicator;
            // The indicator switch is read whenever this block runs, including a selected-only
            // change, so the selected LiveData can be followed.
            if (viewModel != null) {
                showIndicator = viewModel.isReadStatusIndicatorShown();
            } else {
                showIndicator = false;
            }
            if (showIndicator) {
                indicatorEnabled = 1;
            } else {
                indicatorEnabled = 0;
            }
            // Bit 0x2000 means the indicator is enabled, so its visibility must be computed from
            // selected.
            if ((dirtyFlags & 0xe4L) != 0L) {
                if (indicatorEnabled != 0) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
        } else {
            paddingTop = 0.0F;
            paddingLeft = 0.0F;
            paddingRight = 0.0F;
            paddingBottom = 0.0F;
            indicatorEnabled = 0;
            titleStyle = null;
            monthStyle = null;
            backgroundColor = 0;
            showLargeDate = false;
            bodyStyle = null;
            defaultOrder = null;
            showSeparator = false;
            cornerRadius = 0;
            elevation = 0;
            metaFields = null;
            dayStyle = null;
            indicatorColor = 0;
            titleLowercase = false;
            bodyLowercase = false;
            titleUppercase = false;
            bodyUppercase = false;
            iconType = null;
            componentsOrder = null;
        }
        boolean indicatorVisible;
        if ((dirtyFlags & 0x2800L) != 0L) {
            // Example: a view model change alone (0x40) leaves showBottomToolbar false in the item
            // block. If the view model shows separators, bit 0x800 is set and this line reads
            // hasOtherItems from the current item, so the separator still reflects the item's
            // toolbar.
            if ((dirtyFlags & 0x800L) != 0L && item != null) {
                showBottomToolbar = item.hasOtherItems();
            }
            if ((dirtyFlags & 0x2000L) != 0L) {
                LiveData<Boolean> selected;
                if (item != null) {
                    selected = item.selected2;
                } else {
                    selected = null;
                }
                updateLiveDataRegistration(2, selected);
                // The indicator shows while the item is not selected. A missing or null value
                // unboxes to false, so the indicator then shows. Slot 2 keeps it updated as
                // selected changes.
                indicatorVisible = !ViewDataBinding.safeUnbox(selected != null ? selected.getValue() : null);
            } else {
                indicatorVisible = false;
            }
        } else {
            indicatorVisible = false;
        }
        long itemAndViewModelFlags = dirtyFlags & 0xe0L;
        // Used only under 0xe0 below, where it is true when the view model shows separators and
        // showBottomToolbar is true.
        boolean separatorVisible = itemAndViewModelFlags != 0L ? showSeparator ? showBottomToolbar : false : false;
        long indicatorFlags = dirtyFlags & 0xe4L;
        // Forces the indicator hidden when it is disabled, overriding the result computed from
        // selected.
        if (indicatorFlags == 0L || indicatorEnabled == 0) {
            indicatorVisible = false;
        }
        // Outputs that depend only on the view model: background, padding, child order, text
        // styles, large date visibility, meta fields, icon, elevation and indicator tint.
        if ((dirtyFlags & 0xc0L) != 0L) {
            container.setBackground(new ColorDrawable(backgroundColor));
            DataBindingPropertiesKt.setPadding(container, paddingLeft, paddingTop, paddingRight, paddingBottom);
            LinearLayout layout = componentsLayout;
            Intrinsics.checkNotNullParameter(layout, "layout");
            // componentsOrder must be non-null here, and this branch gets one only from a set view
            // model; checkNotNullParameter throws otherwise.
            Intrinsics.checkNotNullParameter(componentsOrder, "componentsOrder");
            // rearrange the child views to follow the configured components order
            if ((defaultOrder == null || !Intrinsics.areEqual(componentsOrder, defaultOrder)) && !componentsOrder.isEmpty()) {
                // Reordering runs only when the configured order differs from the default and is
                // not empty. Each code is matched against the label of an ArticlePart; BYLINE,
                // TITLE, MEDIA and BODY map to a child view id, while unknown codes and other
                // parts add nothing.
                ArrayList<View> orderedViews = new ArrayList<>();
                Iterator<String> iterator = componentsOrder.iterator();
                int index = 0;
                while (iterator.hasNext()) {
                    String code = iterator.next();
                    int nextIndex = index + 1;
                    // index goes negative only after int overflow, which the Kotlin helper reports
                    // as an exception.
                    if (index < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    Intrinsics.checkNotNullParameter(code, "code");
                    ArticlePart[] parts = ArticlePart.values();
                    int length = parts.length;
                    int partIndex = 0;
                    ArticlePart part;
                    while (true) {
                        if (partIndex >= length) {
                            part = null;
                            break;
                        }
                        part = parts[partIndex];
                        if (Intrinsics.areEqual(part.label, code)) {
                            break;
                        }
                        partIndex++;
                    }
                    Integer viewId = null;
                    if (part != null) {
                        switch (part) {
                            case BYLINE:
                                viewId = R.id.byLine;
                                break;
                            case TITLE:
                                viewId = R.id.titleContainer;
                                break;
                            case MEDIA:
                                viewId = R.id.mediaItemContainer;
                                break;
                            case BODY:
                                viewId = R.id.bodyLabel;
                                break;
                            default:
                                break;
                        }
                    }
                    if (viewId != null) {
                        // A code whose view can't be found inside the layout is skipped.
                        View view = layout.findViewById(viewId.intValue());
                        if (view != null) {
                            orderedViews.add(view);
                        }
                    }
                    index = nextIndex;
                }
                // All children are removed and only the collected views are added back, in list
                // order. Example: an order naming just the title and byline codes puts the title
                // container at position 0 and the byline at 1, and the media and body views are
                // not put back.
                layout.removeAllViews();
                int position = 0;
                for (View view : orderedViews) {
                    int nextPosition = position + 1;
                    if (position < 0) {
                        kotlin.collections.CollectionsKt.throwIndexOverflow();
                        throw null;
                    }
                    layout.addView(view, position);
                    position = nextPosition;
                }
            }
            DataBindingPropertiesKt.setTextStyle(bodyText, bodyStyle);
            DataBindingPropertiesKt.setTextStyle(mboundView10, titleStyle);
            DataBindingPropertiesKt.setVisible(mboundView6, showLargeDate);
            DataBindingPropertiesKt.setTextStyle(mboundView7, monthStyle);
            DataBindingPropertiesKt.setTextStyle(mboundView8, dayStyle);
            DataBindingPropertiesKt.setVisible(mboundView9, showLargeDate);
            DataBindingPropertiesKt.bindMetaFields((LinearLayout) metaFieldsLayout, metaFields, viewModel);
            DataBindingPropertiesKt.setIcon(iconView, iconType, null, null);
            // setElevation and setBackgroundTintList exist only from API 21, so older devices keep
            // their default elevation and tint.
            if (getBuildSdkInt() >= 21) {
                container.setElevation(elevation);
                indicatorView.setBackgroundTintList(ColorStateList.valueOf(indicatorColor));
            }
        }
        // Item-only outputs. Dates are set as text here, while their text styles were applied in
        // the view model block above.
        if ((0xa0L & dirtyFlags) != 0L) {
            DataBindingPropertiesKt.setClickListener(container, clickListener);
            DataBindingPropertiesKt.setVisible(topToolbar, showTopToolbar);
            DataBindingPropertiesKt.setVisible(bodyText, showBody);
            DataBindingPropertiesKt.setVisible((ArticleToolBarView) bottomToolbar, showBottomToolbar);
            DataBindingPropertiesKt.setVisible(mboundView10, showTitle);
            TextViewBindingAdapter.setText(mboundView7, monthText);
            TextViewBindingAdapter.setText(mboundView8, dayText);
            DataBindingPropertiesKt.setVisible(mediaImage, showMedia);
            DataBindingPropertiesKt.setVisible(iconView, showIcon);
        }
        // Toolbar items, cased texts, separator and media image need both variables, so this runs
        // when either changes; engagement goes to both toolbars.
        if (itemAndViewModelFlags != 0L) {
            DataBindingPropertiesKt.bindArticleToolBar(topToolbar, engagement, topToolbarItems, viewModel);
            DataBindingPropertiesKt.setCasedText(bodyText, body, bodyUppercase, bodyLowercase);
            DataBindingPropertiesKt.bindArticleToolBar((ArticleToolBarView) bottomToolbar, engagement, bottomToolbarItems, viewModel);
            DataBindingPropertiesKt.setCasedText(mboundView10, title, titleUppercase, titleLowercase);
            DataBindingPropertiesKt.setVisible(mboundView13, separatorVisible);
            // The view model's corner radius is passed along with the media item.
            DataBindingPropertiesKt.bindImageItem(mediaImage, media, cornerRadius, null, null, false);
        }
        // Each engagement value reaches the bottom toolbar only when its own LiveData, the item or
        // everything changed. A single new like sets only 0x10, so only the like count is
        // rewritten.
        if ((0xb0L & dirtyFlags) != 0L) {
            ((ArticleToolBarView) bottomToolbar).setNumberOfLikes(numberOfLikes);
        }
        if ((dirtyFlags & 0xa1L) != 0L) {
            ((ArticleToolBarView) bottomToolbar).setLiked(liked);
        }
        if ((dirtyFlags & 0xa2L) != 0L) {
            ((ArticleToolBarView) bottomToolbar).setNumberOfComments(numberOfComments);
        }
        if ((dirtyFlags & 0xa8L) != 0L) {
            ((ArticleToolBarView) bottomToolbar).setBookmarked(bookmarked);
        }
        // indicatorFlags covers selected, item, view model and full invalidation, so selecting a
        // cell rewrites only the indicator's visibility.
        if (indicatorFlags != 0L) {
            DataBindingPropertiesKt.setVisible(indicatorView, indicatorVisible);
        }
    }

    /**
     * Forwards clicks to the item held in value, which executeBindings updates on every bind that
     * has a non-null item.
     */
    public static class ClickListener implements View.OnClickListener {
        public FlexArticleCell value;

        @Override
        public void onClick(View view) {
            this.value.onClick(view);
        }
    }
}
