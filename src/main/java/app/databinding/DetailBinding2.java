/*
 * Binds one article row (variable 1, a BoxArticleRowCell) and its header style (variable 6, a
 * HeaderCard) onto a row layout with title, image, two labels, subtitle and divider. setVariable
 * stores the object into an inherited field, sets one dirty bit and requests a rebind;
 * invalidateAll sets bit 4. executeBindings snapshots and clears mDirtyFlags under the lock,
 * derives every text, visibility, case and style value, then writes only the view groups whose
 * bits changed. Bit 1 drives article-dependent views, bit 2 card-dependent styling, and bit 4
 * forces both.
 */
package app.databinding;

import android.graphics.drawable.ColorDrawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.style.Alignment;
import article.BoxArticleRowCell;
import app.style.TextStyle;
import app.ui.DataBindingPropertiesKt;
import app.ui.model.HeaderCard;

import com.ortec.ess7.R;

public class DetailBinding2 extends DetailBaseBinding {
    /**
     * Maps two view ids that carry no binding tag to their slots (9 and 10) in the array
     * mapBindings fills.
     */
    public static final SparseIntArray VIEW_ID_MAP = new SparseIntArray();
    /**
     * Created once and reused; each rebind only swaps the article it forwards clicks to.
     */
    public ClickHandler clickHandler;
    /**
     * Starts with every bit set, but the constructor's invalidateAll immediately replaces it with
     * 4.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout rootLayout;
    public final ConstraintLayout textContainer;
    public final TextView firstLabelView;
    public final TextView secondLabelView;
    public final View dividerView;

    static {
        VIEW_ID_MAP.put(R.id.contentLayout, 9);
        VIEW_ID_MAP.put(R.id.labelsContainer, 10);
    }

    public DetailBinding2(DataBindingComponent bindings, View root) {
        // mapBindings fills an 11-slot array from the layout tags and VIEW_ID_MAP; the private
        // constructor then picks views out by index.
        this(bindings, root, ViewDataBinding.mapBindings(bindings, root, 11, null, VIEW_ID_MAP));
    }

    private DetailBinding2(DataBindingComponent bindings, View root, Object[] data) {
        // Slot order passed to the base: content layout 9, title 3, labels container 10, icon 7,
        // slot 6, subtitle 2.
        super(bindings, root, 0, (ConstraintLayout) data[9], (TextView) data[3], (LinearLayout) data[10],
                (ImageView) data[7], (ConstraintLayout) data[6], (TextView) data[2]);
        // Clears the tag mapBindings used to locate each view, now that the view is held in a
        // field.
        this.title.setTag(null);
        this.rootLayout = (ConstraintLayout) data[0];
        this.rootLayout.setTag(null);
        this.textContainer = (ConstraintLayout) data[1];
        this.textContainer.setTag(null);
        this.firstLabelView = (TextView) data[4];
        this.firstLabelView.setTag(null);
        this.secondLabelView = (TextView) data[5];
        this.secondLabelView.setTag(null);
        this.dividerView = (View) data[8];
        this.dividerView.setTag(null);
        this.icon.setTag(null);
        ((ConstraintLayout) this.contentLayout).setTag(null);
        ((TextView) this.subtitle).setTag(null);
        // Registers this binding on the root so it can be found again from the view.
        root.setTag(R.id.dataBinding, this);
        // Forces the first executeBindings to apply every value, since bit 4 is inside all masks
        // used below.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        if (1 == variableId) {
            pendingData = (BoxArticleRowCell) variable;
            synchronized (this) {
                // Bit 1 marks the article as changed; the lock keeps this in step with the
                // snapshot in executeBindings.
                mDirtyFlags |= 1L;
            }
            notifyPropertyChanged(1);
            requestRebind();
        } else if (6 == variableId) {
            // Bit 2 marks the card as changed, so only card-driven styling and text casing are
            // reapplied.
            footer = (HeaderCard) variable;
            synchronized (this) {
                mDirtyFlags |= 2L;
            }
            notifyPropertyChanged(6);
            requestRebind();
        } else {
            // Unknown ids return false so the caller can report that this layout lacks that
            // variable.
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reads and clears the flags atomically, so a setVariable racing this call is kept for
            // the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        BoxArticleRowCell article = (BoxArticleRowCell) pendingData;
        HeaderCard card = (HeaderCard) footer;
        // Mask 7 covers article, card and invalidate bits; with none set, every value falls to its
        // default and no view is touched.
        long bindFlags = dirtyFlags & 7L;
        ClickHandler handler;
        boolean titleVisible;
        int imagePlaceholder;
        TextStyle firstLabelStyle;
        boolean upperCase;
        TextStyle subtitleStyle;
        boolean firstLabelVisible;
        boolean secondLabelVisible;
        String titleText;
        String imageUrl;
        String secondLabelText;
        String firstLabelText;
        String subtitleText;
        boolean secondLabelUpperCase;
        boolean titleLowerCase;
        boolean lowerCase;
        boolean titleUpperCase;
        boolean subtitleLowerCase;
        boolean secondLabelLowerCase;
        boolean subtitleUpperCase;
        boolean contentVisible;
        int gravity;
        boolean dividerVisible;
        int dividerColor;
        TextStyle titleStyle;
        TextStyle secondLabelStyle;
        boolean rightAligned;
        if (bindFlags != 0L) {
            // Mask 5 means the article or a full invalidate; the click handler and date/meta
            // visibility depend only on the article.
            if ((dirtyFlags & 5L) != 0L && article != null) {
                handler = clickHandler;
                if (handler == null) {
                    handler = new ClickHandler();
                    clickHandler = handler;
                }
                // The handler reads value at click time, so updating it here redirects clicks
                // without setting a new listener.
                handler.value = article;
                firstLabelVisible = article.getStyleSpec().isShowDate();
                secondLabelVisible = article.getStyleSpec().isShowMeta();
            } else {
                handler = null;
                firstLabelVisible = false;
                secondLabelVisible = false;
            }
            if (article != null) {
                titleText = article.getDescription();
                // A missing media item yields a null URL, which later hides the content layout.
                imageUrl = article.getMediaItem() != null ? article.getMediaItem().getUrl() : null;
                secondLabelText = article.getAuthor();
                firstLabelText = article.getCaption();
                subtitleText = article.getTitle2();
                titleVisible = article.getStyleSpec().isShowTitle();
            } else {
                titleVisible = false;
                titleText = null;
                imageUrl = null;
                secondLabelText = null;
                firstLabelText = null;
                subtitleText = null;
            }
            // Records title visibility as bit 16 or bit 8 in the local copy only; bit 8 later
            // triggers recomputing rightAligned from the card.
            if (bindFlags != 0L) {
                if (titleVisible) {
                    dirtyFlags |= 16L;
                } else {
                    dirtyFlags |= 8L;
                }
            }
            if (card != null) {
                upperCase = card.isUpperCaseDate();
                secondLabelUpperCase = card.isUpperCaseMeta();
                imagePlaceholder = card.getTextBackgroundColor();
                titleLowerCase = card.isLowerCaseTitle();
                lowerCase = card.isLowerCaseDate();
                titleUpperCase = card.isUpperCaseTitle();
                subtitleLowerCase = card.isLowerCaseBody();
                secondLabelLowerCase = card.isLowerCaseMeta();
                subtitleUpperCase = card.isUpperCaseBody();
            } else {
                upperCase = false;
                secondLabelUpperCase = false;
                imagePlaceholder = 0;
                titleLowerCase = false;
                lowerCase = false;
                titleUpperCase = false;
                subtitleLowerCase = false;
                secondLabelLowerCase = false;
                subtitleUpperCase = false;
            }
            // Example: an article with a media URL and dirty bit 1 gives contentVisible true; with
            // no media item it is false.
            if ((dirtyFlags & 5L) != 0L && imageUrl != null) {
                contentVisible = true;
            } else {
                contentVisible = false;
            }
            // Mask 6 means card changed or full invalidate; only then are styles, divider and
            // alignment recomputed.
            long styleFlags = dirtyFlags & 6L;
            if (styleFlags != 0L) {
                if (card != null) {
                    dividerVisible = card.isShowSeparator();
                    rightAligned = card.headerTextAlign == Alignment.RIGHT;
                    firstLabelStyle = card.createDateStyle();
                    dividerColor = card.getSeparatorColor();
                    subtitleStyle = card.createBodyStyle();
                    secondLabelStyle = card.createAuthorStyle();
                    titleStyle = card.createTitleTextStyle();
                } else {
                    rightAligned = false;
                    firstLabelStyle = null;
                    subtitleStyle = null;
                    dividerVisible = false;
                    dividerColor = 0;
                    secondLabelStyle = null;
                    titleStyle = null;
                }
                int rightAlignedFlag;
                if (rightAligned) {
                    rightAlignedFlag = 1;
                } else {
                    rightAlignedFlag = 0;
                }
                if (styleFlags != 0L) {
                    // Adds bit 64 for right alignment or 32 otherwise to the local flags; neither
                    // bit is tested later in this method.
                    dirtyFlags |= rightAlignedFlag != 0 ? 64L : 32L;
                }
                // 5 = Gravity.RIGHT, 3 = Gravity.LEFT
                gravity = rightAlignedFlag != 0 ? 5 : 3;
            } else {
                titleStyle = null;
                subtitleStyle = null;
                secondLabelStyle = null;
                firstLabelStyle = null;
                rightAligned = false;
                // Gravity 0 here is never applied, because the title gravity is only set when mask
                // 6 is present, the same case that takes the branch above.
                gravity = 0;
                dividerVisible = false;
                dividerColor = 0;
            }
        } else {
            // No relevant bit is set, so every local gets a neutral default and all view updates
            // below are skipped.
            titleVisible = false;
            titleStyle = null;
            handler = null;
            subtitleStyle = null;
            secondLabelStyle = null;
            firstLabelStyle = null;
            rightAligned = false;
            imageUrl = null;
            imagePlaceholder = 0;
            titleText = null;
            firstLabelText = null;
            secondLabelText = null;
            subtitleText = null;
            upperCase = false;
            firstLabelVisible = false;
            secondLabelVisible = false;
            secondLabelUpperCase = false;
            titleLowerCase = false;
            lowerCase = false;
            titleUpperCase = false;
            subtitleLowerCase = false;
            secondLabelLowerCase = false;
            subtitleUpperCase = false;
            contentVisible = false;
            gravity = 0;
            dividerVisible = false;
            dividerColor = 0;
        }
        // When the title is hidden, alignment is reread from the card even if only the article
        // changed. Example: dirty 1, showTitle false, card aligned RIGHT gives rightAligned true
        // here, though the style block above left it false.
        if ((8L & dirtyFlags) != 0L && card != null) {
            rightAligned = card.headerTextAlign == Alignment.RIGHT;
        }
        long textFlags = 7L & dirtyFlags;
        // The text container shows when the title is visible or the header is right aligned, and
        // stays hidden when no relevant bit is set.
        boolean textContainerVisible = textFlags != 0L ? titleVisible ? true : rightAligned : false;
        if ((6L & dirtyFlags) != 0L) {
            this.title.setGravity(gravity);
            DataBindingPropertiesKt.applyTextStyle(this.title, titleStyle);
            // Colour 0 is fully transparent, so the root background is cleared on each style pass.
            this.rootLayout.setBackground(new ColorDrawable(0));
            DataBindingPropertiesKt.applyTextStyle(this.firstLabelView, firstLabelStyle);
            DataBindingPropertiesKt.applyTextStyle(this.secondLabelView, secondLabelStyle);
            this.dividerView.setBackground(new ColorDrawable(dividerColor));
            DataBindingPropertiesKt.setVisible(this.dividerView, dividerVisible);
            // The subtitle's visibility follows right alignment, not the article's content.
            DataBindingPropertiesKt.setVisible((TextView) this.subtitle, rightAligned);
            DataBindingPropertiesKt.applyTextStyle((TextView) this.subtitle, subtitleStyle);
        }
        // Applies article-driven visibility and the click listener; a null handler is passed when
        // the article is null.
        if ((dirtyFlags & 5L) != 0L) {
            DataBindingPropertiesKt.setVisible(this.title, titleVisible);
            DataBindingPropertiesKt.setClickListener(this.rootLayout, handler);
            DataBindingPropertiesKt.setVisible(this.firstLabelView, firstLabelVisible);
            DataBindingPropertiesKt.setVisible(this.secondLabelView, secondLabelVisible);
            DataBindingPropertiesKt.setVisible((ConstraintLayout) this.contentLayout, contentVisible);
        }
        // Texts and the image are rewritten on any relevant change, since case flags come from the
        // card and the strings from the article.
        if (textFlags != 0L) {
            DataBindingPropertiesKt.setTextWithCase(this.title, titleText, titleUpperCase, titleLowerCase);
            DataBindingPropertiesKt.setVisible(this.textContainer, textContainerVisible);
            DataBindingPropertiesKt.setTextWithCase(this.firstLabelView, firstLabelText, upperCase, lowerCase);
            DataBindingPropertiesKt.setTextWithCase(this.secondLabelView, secondLabelText, secondLabelUpperCase,
                    secondLabelLowerCase);
            // The card's text background colour is passed as the fourth argument of loadImage, and
            // a null URL is passed through unchanged.
            DataBindingPropertiesKt.loadImage(this.icon, imageUrl, null, imagePlaceholder, null, null, true, false);
            DataBindingPropertiesKt.setTextWithCase((TextView) this.subtitle, subtitleText, subtitleUpperCase,
                    subtitleLowerCase);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit, including one from a pending setVariable, means a rebind is still due.
            if (this.mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Replaces rather than ORs the flags; bit 4 alone is enough because every mask tested
            // in executeBindings includes it.
            this.mDirtyFlags = 4L;
        }

        this.requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object o, int i1) {
        // This binding observes no fields, so field change callbacks never request a rebind.
        return false;
    }

    public static class ClickHandler implements View.OnClickListener {
        public BoxArticleRowCell value;

        @Override
        public void onClick(View view) {
            // Throws if the listener fires while value is still null; executeBindings always sets
            // it before the handler is attached.
            this.value.onClick(view);
        }
    }
}
