/*
 * Binds an article cell and its style to fixed views and keeps the toolbar's like, comment and
 * bookmark state in step with the article's LiveData. setVariable stores the cell or the style and
 * sets one dirty bit, and LiveData registered during binding reports back through onFieldChange,
 * which sets one bit per observed slot. executeBindings takes and clears all bits under the lock,
 * then recomputes and applies only the values whose mask matches, so a single counter change
 * reaches a single toolbar setter. While it runs it adds branch bits 0x400 to 0x2000 to its local
 * copy, so later steps in the same pass know which branch an earlier step took. invalidateAll sets
 * 0x80, which is part of every mask over the input bits, so the first pass after construction
 * binds everything.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.graphics.drawable.ColorDrawable;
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
import androidx.lifecycle.LiveData;

import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;
import com.ortec.ess7.R;

import article.CompactArticleCell;
import app.feature.BookmarksConfiguration;
import app.article2.ToolbarArticleCell;
import app.toolbar.ToolbarItem;
import app.article3.MetaField;
import app.ui.DataBindingPropertiesKt;
import kotlin.Pair;
import app.style.DimensionKey;
import app.style.SpacingLevel;
import app.style.TextStyle;
import app.context.ArticleContext;
import app.html2.DimensionedEmbed;

import java.util.List;

/**
 * Binds one article cell: the cell data (CompactArticleCell) and its style (ToolbarArticleCell) feed
 * the title, subtitle, icon, toolbars, separators and meta row. Each bit of mDirtyFlags marks one
 * input that changed, and executeBindings recomputes only what depends on the set bits.
 */
public class ArticleItemBinding extends AbstractContentBinding {
    /**
     * Slot 0 of the mapped views; it receives the background, padding, elevation and click
     * handler.
     */
    public final LinearLayout mainLayout;
    /**
     * Slot 1; it shows the cell's getFlexPairs items and is visible only when hasKeptItems is
     * true.
     */
    public final ArticleToolBarView overflowToolBar;
    public final ImageView iconImageView;
    public final LinearLayout metaLayout;
    /**
     * Slot 2; it serves as the read-status indicator and is tinted with the style's accent color.
     */
    public final View metaSeparator;
    /**
     * Cell set through variable id 1; executeBindings reads it once per pass, and a null cell
     * leaves every cell-derived value at its default.
     */
    public CompactArticleCell cachedValue;
    /**
     * Style set through variable id 6; a null style gives zero colors, zero padding and no text
     * styles.
     */
    public ToolbarArticleCell cachedState;

    /**
     * Maps view ids to slots of the array that mapBindings fills, for views found by id rather
     * than by a binding tag.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * Created on the first pass that has a cell and reused afterwards; each pass with the cell bit
     * reassigns its item.
     */
    public ArticleClickListener mClickHandler;
    /**
     * Bits: 0x1 liked, 0x2 comments count, 0x4 read state, 0x8 bookmarked, 0x10 likes count
     * (LiveData slots 0 to 4), 0x20 cell, 0x40 style, 0x80 everything. It is read and written only
     * under synchronized(this), and invalidateAll in the constructor replaces the all-ones start
     * value.
     */
    public long mDirtyFlags = -1L;
    public final View mSeparator;

    static {
        // The byLine view lands in slot 9, which the constructor hands to the superclass as a
        // ConstraintLayout.
        sViewsWithIds.put(R.id.byLine, 9);
    }

    public ArticleItemBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // mapBindings fills a ten-slot array with the layout's views, and the private constructor
        // reads them by index.
        this(component, root, ViewDataBinding.mapBindings(component, root, 10, null, sViewsWithIds));
    }

    private ArticleItemBinding(DataBindingComponent component, View root, Object[] fields) {
        // The 5 is the number of local LiveData slots that executeBindings registers, numbered 0
        // to 4; slots 6, 8 and 3 become the superclass's titleText, toolbar and subtitleText.
        super(component, root, 5, (LinearLayout) fields[0], (ArticleToolBarView) fields[1], (TextView) fields[6], (ConstraintLayout) fields[9], (ArticleToolBarView) fields[8], (ImageView) fields[5], (LinearLayout) fields[4], (View) fields[2], (TextView) fields[3]);
        this.mainLayout = (LinearLayout) fields[0];
        this.overflowToolBar = (ArticleToolBarView) fields[1];
        this.iconImageView = (ImageView) fields[5];
        this.metaLayout = (LinearLayout) fields[4];
        this.metaSeparator = (View) fields[2];
        ((LinearLayout) this.mainLayout).setTag(null);
        ((ArticleToolBarView) this.overflowToolBar).setTag(null);
        // Clearing each tag removes the marker mapBindings used to find the view.
        this.titleText.setTag(null);
        ((ArticleToolBarView) this.toolbar).setTag(null);
        this.mSeparator = (View) fields[7];
        this.mSeparator.setTag(null);
        ((ImageView) this.iconImageView).setTag(null);
        ((LinearLayout) this.metaLayout).setTag(null);
        ((View) this.metaSeparator).setTag(null);
        this.subtitleText.setTag(null);
        // Stores the binding on the root view so it can be looked up from that view later.
        root.setTag(R.id.dataBinding, this);
        // Replaces the all-ones flags with 0x80 and schedules the first full bind.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean handled = true;
        if (1 == variableId) {

            this.cachedValue = (CompactArticleCell) value;
            synchronized (this) {
                // Bit 0x20 reaches every cell mask, including the LiveData steps, because the
                // article context those steps read comes from the cell.
                this.mDirtyFlags |= 0x20L;
            }

            this.notifyPropertyChanged(1);


            // Schedules executeBindings rather than running it, so several variable changes can
            // share one pass.
            this.requestRebind();

        } else if (6 == variableId) {

            this.cachedState = (ToolbarArticleCell) value;
            synchronized (this) {
                // Bit 0x40 selects the style steps, whose masks are 0xc0, 0xe0 and 0xe4.
                this.mDirtyFlags |= 0x40L;
            }

            this.notifyPropertyChanged(6);


            this.requestRebind();

        } else {
            handled = false;

        }
        return handled;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Taking and clearing the bits in one locked step means a change that arrives mid-pass
        // sets a fresh bit and is handled by the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CompactArticleCell cachedValue = (CompactArticleCell) this.cachedValue;
        ToolbarArticleCell cachedState = (ToolbarArticleCell) this.cachedState;
        boolean hasTitle;
        String title;
        String subtitle;
        DimensionedEmbed icon;
        Pair<List<ToolbarItem>, List<ToolbarItem>> toolbarItems;
        Pair<List<ToolbarItem>, List<ToolbarItem>> overflowToolbarItems;
        int numberOfComments;
        boolean liked;
        boolean hasSubtitle;
        Boolean bookmarked;
        boolean overflowToolbarVisible;
        int numberOfLikes;
        boolean iconVisible;
        ArticleClickListener clickHandler;
        boolean toolbarVisible;
        ArticleContext article;
        // 0xfb covers every input bit except 0x4; the read-state bit is handled in the later
        // 0x2800 step.
        if ((dirtyFlags & 0xfbL) != 0L) {
            long itemDirty = dirtyFlags & 0xa0L;
            // With no cell, all visibility flags are false and the click handler is null, so the
            // 0xa0 step below hides the optional views and clears the click.
            if (itemDirty != 0L && cachedValue != null) {
                clickHandler = this.mClickHandler;
                if (clickHandler == null) {
                    clickHandler = new ArticleClickListener();
                    this.mClickHandler = clickHandler;
                }
                clickHandler.item = cachedValue;
                overflowToolbarVisible = cachedValue.hasKeptItems();
                toolbarVisible = cachedValue.hasOtherItems();
                hasSubtitle = cachedValue.hasSubtitle();
                hasTitle = cachedValue.hasDescription();
            } else {
                overflowToolbarVisible = false;
                toolbarVisible = false;
                hasSubtitle = false;
                hasTitle = false;
                clickHandler = null;
            }
            if ((dirtyFlags & 0xe0L) != 0L) {
                if (cachedValue != null) {
                    title = cachedValue.getDescription();
                    subtitle = cachedValue.getLocalizedTitle();
                    icon = cachedValue.getMediaItem();
                    toolbarItems = cachedValue.getAllItems();
                    overflowToolbarItems = cachedValue.getFlexPairs();
                } else {
                    title = null;
                    subtitle = null;
                    icon = null;
                    toolbarItems = null;
                    overflowToolbarItems = null;
                }
                // The icon is shown only in a pass with the cell or everything bit, and only when
                // the cell has a media item.
                if (itemDirty != 0L && icon != null) {
                    iconVisible = true;
                } else {
                    iconVisible = false;
                }
            } else {
                iconVisible = false;
                title = null;
                subtitle = null;
                icon = null;
                toolbarItems = null;
                overflowToolbarItems = null;
            }
            // The article context is read on every pass through this block because each LiveData
            // step below needs it, even when only one counter changed.
            if (cachedValue != null) {
                article = cachedValue.context3;
            } else {
                article = null;
            }
            // Example: if only the likes LiveData fires, dirtyFlags is 0x10, so itemDirty is 0,
            // this step and the liked and comments steps are skipped, and only the 0xb0 step
            // recomputes numberOfLikes for setNumberOfLikes.
            if ((dirtyFlags & 0xa8L) != 0L) {
                BookmarksConfiguration bookmarkState;
                if (article != null) {
                    bookmarkState = article.getBookmarksConfig();
                } else {
                    bookmarkState = null;
                }
                LiveData<Boolean> bookmarkedData;
                if (bookmarkState != null) {
                    bookmarkedData = bookmarkState.isBookmarked();
                } else {
                    bookmarkedData = null;
                }
                // Moves slot 3's observer to the current bookmark LiveData; null removes the
                // previous registration, so an earlier article's changes no longer mark this
                // binding.
                updateLiveDataRegistration(3, bookmarkedData);
                if (bookmarkedData != null) {
                    // Kept as a nullable Boolean and passed unchanged to setBookmarked, whereas
                    // liked and the counts are unboxed, with null becoming false or 0.
                    bookmarked = bookmarkedData.getValue();
                } else {
                    bookmarked = null;
                }
            } else {
                bookmarked = null;
            }
            if ((dirtyFlags & 0xa1L) != 0L) {
                LiveData likedData;
                if (article != null) {
                    likedData = article.getLiked();
                } else {
                    likedData = null;
                }
                updateLiveDataRegistration(0, likedData);
                // Same registration pattern on slot 0; a null LiveData or a null value gives
                // false.
                liked = ViewDataBinding.safeUnbox(likedData != null ? (Boolean) likedData.getValue() : null);
            } else {
                liked = false;
            }
            if ((dirtyFlags & 0xa2L) != 0L) {
                LiveData<Integer> numberOfCommentsData;
                if (article != null) {
                    numberOfCommentsData = article.getCommentsCount();
                } else {
                    numberOfCommentsData = null;
                }
                updateLiveDataRegistration(1, numberOfCommentsData);
                // A missing count unboxes to 0.
                numberOfComments = ViewDataBinding.safeUnbox(numberOfCommentsData != null ? numberOfCommentsData.getValue() : null);
            } else {
                numberOfComments = 0;
            }
            if ((dirtyFlags & 0xb0L) != 0L) {
                LiveData numberOfLikesData;
                if (article != null) {
                    numberOfLikesData = article.getLikesCount();
                } else {
                    numberOfLikesData = null;
                }
                updateLiveDataRegistration(4, numberOfLikesData);
                numberOfLikes = ViewDataBinding.safeUnbox(numberOfLikesData != null ? (Integer) numberOfLikesData.getValue() : null);
            } else {
                numberOfLikes = 0;
            }
        } else {
            // Reached when 0x4 is the only set bit; every value takes a default and none of the
            // setters guarded by these values run.
            iconVisible = false;
            clickHandler = null;
            numberOfComments = 0;
            article = null;
            bookmarked = null;
            numberOfLikes = 0;
            overflowToolbarVisible = false;
            liked = false;
            hasSubtitle = false;
            toolbarVisible = false;
            icon = null;
            hasTitle = false;
            title = null;
            subtitle = null;
            toolbarItems = null;
            overflowToolbarItems = null;
        }
        // Declared with a default here because the style step below assigns it only when spacing
        // is present.
        float paddingLeft = 0.0F;
        int iconSize;
        int separatorTint;
        boolean hasMetaSeparator;
        boolean subtitleAllCaps;
        boolean titleAllCaps;
        boolean subtitleHtml;
        boolean titleHtml;
        int elevation;
        float paddingRight;
        List<MetaField> metaFields;
        TextStyle subtitleStyle;
        float paddingTop;
        boolean hasToolbarSeparator;
        TextStyle titleStyle;
        float paddingBottom;
        int backgroundColor;
        // 0xe4 adds the read-state bit to the cell, style and everything bits, so a read-state
        // change alone still re-reads isReadStatusIndicatorShown below.
        if ((dirtyFlags & 0xe4L) != 0L) {
            long textDirty = dirtyFlags & 0xe0L;
            if (textDirty != 0L) {
                if (cachedState != null) {
                    // The text setter takes (text, upperCase, lowerCase): the *Html flags carry the upper case.
                    subtitleAllCaps = cachedState.isLowerCaseMeta();
                    titleAllCaps = cachedState.isLowerCaseTitle();
                    hasToolbarSeparator = cachedState.isShowSeparator();
                    // getCornerRadius supplies the size argument that bindImageItem receives
                    // further down.
                    iconSize = cachedState.getCornerRadius();
                    subtitleHtml = cachedState.isUpperCaseMeta();
                    titleHtml = cachedState.isUpperCaseTitle();
                } else {
                    subtitleAllCaps = false;
                    titleAllCaps = false;
                    hasToolbarSeparator = false;
                    iconSize = 0;
                    subtitleHtml = false;
                    titleHtml = false;
                }
                if (textDirty != 0L) {
                    // Example: a style change alone gives dirtyFlags 0x40; with isShowSeparator
                    // true this adds 0x800, and the 0x2800 step re-reads hasOtherItems, because
                    // the cell step above left toolbarVisible false when itemDirty was 0.
                    if (hasToolbarSeparator) {
                        dirtyFlags |= 0x800L;
                    } else {
                        dirtyFlags |= 0x400L;
                    }
                }
            } else {
                subtitleAllCaps = false;
                titleAllCaps = false;
                hasToolbarSeparator = false;
                iconSize = 0;
                subtitleHtml = false;
                titleHtml = false;
            }
            long styleDirty = dirtyFlags & 0xc0L;
            if (styleDirty != 0L) {
                SpacingLevel dimensions;
                boolean hasElevation;
                if (cachedState != null) {
                    metaFields = cachedState.getMetaItems();
                    dimensions = cachedState.getSpacing();
                    hasElevation = cachedState.isShadowEnabled();
                    separatorTint = cachedState.getAccentColor();
                    subtitleStyle = cachedState.createSourceStyle();
                    backgroundColor = cachedState.getBackgroundColor();
                    titleStyle = cachedState.createTitleTextStyle();
                } else {
                    dimensions = null;
                    hasElevation = false;
                    metaFields = null;
                    separatorTint = 0;
                    subtitleStyle = null;
                    backgroundColor = 0;
                    titleStyle = null;
                }
                if (styleDirty != 0L) {
                    // Records the elevation branch as bit 0x200 or 0x100 in the local copy.
                    dirtyFlags |= hasElevation ? 512L : 256L;
                }
                // 6 with shadow enabled, else 0; it is applied with setElevation on API 21 and
                // above.
                if (hasElevation) {
                    elevation = 6;
                } else {
                    elevation = 0;
                }
                // Each side comes from the spacing by its own DimensionKey; with no spacing, left
                // keeps its 0 default.
                if (dimensions != null) {
                    paddingLeft = dimensions.getPadding(DimensionKey.CELL_PADDING_LEFT);
                    paddingTop = dimensions.getPadding(DimensionKey.CELL_PADDING_TOP);
                    paddingRight = dimensions.getPadding(DimensionKey.CELL_PADDING_RIGHT);
                    paddingBottom = dimensions.getPadding(DimensionKey.CELL_PADDING_BOTTOM);
                } else {
                    paddingTop = 0.0F;
                    paddingRight = 0.0F;
                    paddingBottom = 0.0F;
                }
            } else {
                paddingTop = 0.0F;
                paddingRight = 0.0F;
                paddingBottom = 0.0F;
                elevation = 0;
                metaFields = null;
                separatorTint = 0;
                subtitleStyle = null;
                backgroundColor = 0;
                titleStyle = null;
            }
            if (cachedState != null) {
                hasMetaSeparator = cachedState.isReadStatusIndicatorShown();
            } else {
                hasMetaSeparator = false;
            }
            // 0x2000 makes the next step re-register and read the read state; 0x1000 skips that
            // step and leaves the indicator hidden.
            if ((dirtyFlags & 0xe4L) != 0L) {
                if (hasMetaSeparator) {
                    dirtyFlags |= 0x2000L;
                } else {
                    dirtyFlags |= 0x1000L;
                }
            }
        } else {
            paddingTop = 0.0F;
            paddingLeft = 0.0F;
            paddingBottom = 0.0F;
            paddingRight = 0.0F;
            hasMetaSeparator = false;
            elevation = 0;
            backgroundColor = 0;
            metaFields = null;
            titleStyle = null;
            subtitleStyle = null;
            hasToolbarSeparator = false;
            iconSize = 0;
            separatorTint = 0;
            subtitleAllCaps = false;
            titleAllCaps = false;
            subtitleHtml = false;
            titleHtml = false;
        }
        boolean metaSeparatorShown;
        // Runs when the toolbar-separator branch or the read-indicator branch was taken in this
        // pass.
        if ((dirtyFlags & 0x2800L) != 0L) {
            if ((dirtyFlags & 0x800L) != 0L && cachedValue != null) {
                toolbarVisible = cachedValue.hasOtherItems();
            }
            if ((dirtyFlags & 0x2000L) != 0L) {
                LiveData<Boolean> metaSeparatorHidden;
                if (cachedValue != null) {
                    metaSeparatorHidden = cachedValue.selected2;
                } else {
                    metaSeparatorHidden = null;
                }
                // The meta separator view is the read-status indicator: slot 2 (the cell's read
                // state) is only registered while the style shows it.
                updateLiveDataRegistration(2, metaSeparatorHidden);
                // A null value unboxes to false, so the indicator shows until the article is read.
                metaSeparatorShown = !ViewDataBinding.safeUnbox(metaSeparatorHidden != null ? metaSeparatorHidden.getValue() : null);
            } else {
                metaSeparatorShown = false;
            }
        } else {
            metaSeparatorShown = false;
        }
        // 0xe0 is cell, style or everything; style counts because the text case flags and the
        // toolbar style come from it.
        long cellDirty = dirtyFlags & 0xe0L;
        boolean separatorVisible;
        if (cellDirty != 0L) {
            // the separator follows the toolbar only when the style asks for one
            separatorVisible = hasToolbarSeparator ? toolbarVisible : false;
        } else {
            separatorVisible = false;
        }
        long metaDirty = dirtyFlags & 0xe4L;
        boolean metaSeparatorVisible;
        if (metaDirty != 0L) {
            // Visible only when the style shows the indicator and the article is unread.
            metaSeparatorVisible = !hasMetaSeparator ? false : metaSeparatorShown;
        } else {
            metaSeparatorVisible = false;
        }
        if ((dirtyFlags & 0xc0L) != 0L) {
            ((LinearLayout) this.mainLayout).setBackground(new ColorDrawable(backgroundColor));
            DataBindingPropertiesKt.setPadding((LinearLayout) this.mainLayout, paddingLeft, paddingTop, paddingRight, paddingBottom);
            DataBindingPropertiesKt.setTextStyle(this.titleText, titleStyle);
            DataBindingPropertiesKt.bindMetaFields((LinearLayout) this.metaLayout, metaFields, cachedState);
            DataBindingPropertiesKt.setTextStyle(this.subtitleText, subtitleStyle);
            // setElevation and setBackgroundTintList exist only from API 21, so older devices keep
            // the layout's values.
            if (getBuildSdkInt() >= 21) {
                ((LinearLayout) this.mainLayout).setElevation(elevation);
                ((View) this.metaSeparator).setBackgroundTintList(ColorStateList.valueOf(separatorTint));
            }
        }
        // Visibility and click follow the cell alone, so a style-only pass leaves them as they
        // were.
        if ((dirtyFlags & 0xa0L) != 0L) {
            DataBindingPropertiesKt.setOnClick((LinearLayout) this.mainLayout, clickHandler);
            DataBindingPropertiesKt.setVisible((ArticleToolBarView) this.overflowToolBar, overflowToolbarVisible);
            DataBindingPropertiesKt.setVisible(this.titleText, hasTitle);
            DataBindingPropertiesKt.setVisible((ArticleToolBarView) this.toolbar, toolbarVisible);
            DataBindingPropertiesKt.setVisible((ImageView) this.iconImageView, iconVisible);
            DataBindingPropertiesKt.setVisible(this.subtitleText, hasSubtitle);
        }
        // Title, subtitle, toolbars, separator and icon are rebound when the cell or the style
        // changes, since each setter takes values from both.
        if (cellDirty != 0L) {
            DataBindingPropertiesKt.bindArticleToolBar((ArticleToolBarView) this.overflowToolBar, article, overflowToolbarItems, cachedState);
            DataBindingPropertiesKt.setTextWithCase(this.titleText, title, titleHtml, titleAllCaps);
            DataBindingPropertiesKt.bindArticleToolBar((ArticleToolBarView) this.toolbar, article, toolbarItems, cachedState);
            DataBindingPropertiesKt.setVisible(this.mSeparator, separatorVisible);
            DataBindingPropertiesKt.bindImageItem((ImageView) this.iconImageView, icon, iconSize, null, null, false);
            DataBindingPropertiesKt.setTextWithCase(this.subtitleText, subtitle, subtitleHtml, subtitleAllCaps);
        }
        // Each toolbar counter has its own mask, combining its LiveData bit with the cell and
        // everything bits.
        if ((0xb0L & dirtyFlags) != 0L) {
            ((ArticleToolBarView) this.toolbar).setNumberOfLikes(numberOfLikes);
        }
        if ((0xa1L & dirtyFlags) != 0L) {
            ((ArticleToolBarView) this.toolbar).setLiked(liked);
        }
        if ((0xa2L & dirtyFlags) != 0L) {
            ((ArticleToolBarView) this.toolbar).setNumberOfComments(numberOfComments);
        }
        if ((dirtyFlags & 0xa8L) != 0L) {
            ((ArticleToolBarView) this.toolbar).setBookmarked(bookmarked);
        }
        if (metaDirty != 0L) {
            // metaDirty includes the read-state bit, so marking the article read hides the
            // indicator without touching other views.
            DataBindingPropertiesKt.setVisible((View) this.metaSeparator, metaSeparatorVisible);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    if (localFieldId != 3) {
                        if (localFieldId != 4) {
                            return false;
                        }
                        LiveData numberOfLikes = (LiveData) object;
                        if (fieldId == 0) {
                            synchronized (this) {
                                this.mDirtyFlags |= 0x10L;
                                changed = true;
                            }
                        }
                        return changed;
                    }
                    LiveData bookmarked = (LiveData) object;
                    if (fieldId == 0) {
                        synchronized (this) {
                            this.mDirtyFlags |= 8L;
                            changed = true;
                        }
                    }
                    return changed;
                }
                LiveData metaSeparatorHidden = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4L;
                        changed = true;
                    }
                }
                return changed;
            }
            LiveData numberOfComments = (LiveData) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                    changed = true;
                }
            }
            return changed;
        }
        LiveData liked = (LiveData) object;
        if (fieldId == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1L;
                changed = true;
            }
        }
        return changed;
    }

    @Override
    public boolean hasPendingBindings() {
        // True while any bit is waiting for executeBindings.
        synchronized (this) {
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x80 alone already selects every mask over the
            // input bits.
            this.mDirtyFlags = 128L;
        }
        this.requestRebind();
    }

    /**
     * One instance per binding; executeBindings points it at the current cell.
     */
    public static class ArticleClickListener implements View.OnClickListener {
        public CompactArticleCell item;

        @Override
        public void onClick(View view) {
            // Delegates to the cell assigned by the most recent pass that had the cell bit.
            this.item.onClick(view);
        }
    }

}
