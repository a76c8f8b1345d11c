/*
 * Binds a poll card: PollCell supplies the texts, listeners and questions table controller, and
 * CloseHeader supplies text styles, case flags, padding, the close icon and colors. Three LiveData
 * slots are observed, the table's sections (0), the cell's expanded state (1) and the table's
 * loading flag (2), and onFieldChange turns each change into one dirty bit, alongside 0x8 for the
 * cell, 0x10 for the header and 0x20 from invalidateAll. executeBindings takes and clears the bits
 * under the lock, recomputes only the values whose mask matches, and sets branch bits 0x40 to
 * 0x800 from the expanded state so the button label and colors follow it. The expand button's
 * listener launches PollExpandedCoroutine with the flipped state and passes that state to
 * setValueSafely on the LiveData that slot 1 observes.
 */
package app.databinding;

import kotlinx.coroutines.GlobalScope;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.BuildersKt;
import android.content.res.ColorStateList;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.renmetix.androidcore.engine.table.TableView;
import com.ortec.ess7.R;

import app.forms.polls.PollQuestionsTable;
import app.i18n.UiStringKey;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.ui.DataBindingPropertiesKt;
import app.ui.LiveDataUtilsKt;
import app.survey.ui.CloseHeader;
import app.survey.ui.PollCell;
import app.survey.ui.PollExpandedCoroutine;
import app.style.DimensionKey;
import app.style.IconType;
import app.style.SpacingLevel;
import app.style.TextStyle;
import app.table.TableController;
import app.table.TableStyle;
import app.table.TableSection;

import java.util.List;

import kotlin.math.MathKt;

public class PollBinding extends ItemContentBinding {
    /**
     * The views come from mapBindings slots 3, 1, 5, 0, 7, 4 and 2 in declaration order; slot 6 is
     * the container.
     */
    public final TextView title;
    public final ImageView close;
    public final Button expandButton;
    public final ConstraintLayout cardView;
    public final ProgressBar progressBar;
    public final TableView questions;
    public final TextView subtitle;
    /**
     * Set through variable id 1, which marks bit 0x8.
     */
    public PollCell pollCell;
    /**
     * Set through variable id 6, which marks bit 0x10.
     */
    public CloseHeader closeHeader;

    /**
     * Both listeners are created on the first pass that has a cell and are reused; each such pass
     * reassigns their pollCell.
     */
    public PollToggleListener mToggleListener;
    public PollClickListener mClickListener;
    /**
     * Bits: 0x1 sections, 0x2 expanded, 0x4 loading (LiveData slots 0 to 2), 0x8 cell, 0x10
     * header, 0x20 everything; access is guarded by synchronized(this).
     */
    public long mDirtyFlags = -1L;
    @NonNull
    public final ConstraintLayout container;

    public PollBinding(@NonNull DataBindingComponent component, @NonNull View root) {
        // Eight view slots, with no id map passed.
        this(component, root, ViewDataBinding.mapBindings(component, root, 8, null, null));
    }

    private PollBinding(DataBindingComponent component, View root, Object[] fields) {
        // 3 is the number of LiveData slots that executeBindings registers.
        super(component, root, 3, (TextView) fields[3], (ImageView) fields[1], (Button) fields[5], (ConstraintLayout) fields[0], (ProgressBar) fields[7], (TableView) fields[4], (TextView) fields[2]);
        this.title = (TextView) fields[3];
        this.close = (ImageView) fields[1];
        this.expandButton = (Button) fields[5];
        this.cardView = (ConstraintLayout) fields[0];
        this.progressBar = (ProgressBar) fields[7];
        this.questions = (TableView) fields[4];
        this.subtitle = (TextView) fields[2];
        this.title.setTag(null);
        ((ImageView) this.close).setTag(null);
        ((Button) this.expandButton).setTag(null);
        // Slot 6; it is shown only while the table reports loading.
        this.container = (ConstraintLayout) fields[6];
        this.container.setTag(null);
        this.cardView.setTag(null);
        ((ProgressBar) this.progressBar).setTag(null);
        ((TableView) this.questions).setTag(null);
        this.subtitle.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Replaces the all-ones flags with 0x20 and schedules the first full bind.
        this.invalidateAll();
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object value) {
        boolean handled = true;
        // Ids 1 and 6 are accepted; any other id stores nothing and returns false.
        if (1 == variableId) {

            this.pollCell = (PollCell) value;
            synchronized (this) {
                // 0x8 is in every cell mask, including those for the table LiveData, since the
                // controller comes from the cell.
                this.mDirtyFlags |= 0x8L;
            }

            this.notifyPropertyChanged(1);


            this.requestRebind();

        } else if (6 == variableId) {

            this.closeHeader = (CloseHeader) value;
            synchronized (this) {
                // 0x10 reaches styling, text case and button colors, but not the listeners or
                // visibility.
                this.mDirtyFlags |= 0x10L;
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
        synchronized (this) {
            // The bits are read and cleared under the lock, so a change during the pass schedules
            // another pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        PollCell pollCell = (PollCell) this.pollCell;
        CloseHeader closeHeader = (CloseHeader) this.closeHeader;
        PollToggleListener toggleListener;
        PollClickListener clickListener;
        int progressColor;
        boolean hasSubtitle;
        boolean hasTitle;
        boolean closeVisible;
        String pollTitle;
        String pollSubtitle;
        boolean loading;
        List sections;
        boolean expanded;
        // 0x3f is any input bit.
        if ((0x3fL & dirtyFlags) != 0L) {
            // 0x28 is cell or everything; only these passes rebuild the listeners and visibility
            // flags.
            if ((dirtyFlags & 0x28L) != 0L && pollCell != null) {
                toggleListener = this.mToggleListener;
                if (toggleListener == null) {
                    toggleListener = new PollToggleListener();
                    this.mToggleListener = toggleListener;
                }
                toggleListener.pollCell = pollCell;
                clickListener = this.mClickListener;
                if (clickListener == null) {
                    clickListener = new PollClickListener();
                    this.mClickListener = clickListener;
                }
                clickListener.pollCell = pollCell;
                hasSubtitle = pollCell.hasDescription();
                hasTitle = pollCell.hasTitle();
                closeVisible = pollCell.isDismissAllowed();
            } else {
                hasSubtitle = false;
                hasTitle = false;
                closeVisible = false;
                toggleListener = null;
                clickListener = null;
            }
            // 0x38 adds the header bit, because the title and subtitle text are re-bound with the
            // header's upper and lower case flags.
            if ((dirtyFlags & 0x38L) != 0L && pollCell != null) {
                pollTitle = pollCell.getTitle2();
                pollSubtitle = pollCell.getDescription();
            } else {
                pollTitle = null;
                pollSubtitle = null;
            }
            // 0x3a is expanded, cell, header or everything; the header bit is included because the
            // button colors depend on both the header and the expanded state.
            if ((dirtyFlags & 0x3aL) != 0L) {
                LiveData expandedData;
                if (pollCell != null) {
                    expandedData = pollCell.expanded;
                } else {
                    expandedData = null;
                }
                // Moves slot 1's observer to the current cell's expanded LiveData; null drops the
                // registration.
                updateLiveDataRegistration(1, expandedData);
                expanded = ViewDataBinding.safeUnbox(expandedData != null ? (Boolean) expandedData.getValue() : null);
                // Label branch: 0x80 picks the collapse label and 0x40 the expand label; a
                // header-only change skips this because the label does not depend on the header.
                if ((dirtyFlags & 0x2aL) != 0L) {
                    if (expanded) {
                        dirtyFlags |= 0x80L;
                    } else {
                        dirtyFlags |= 0x40L;
                    }
                }
                // Color branch: expanded sets 0x200 and 0x800, collapsed sets 0x100 and 0x400.
                if ((dirtyFlags & 0x3aL) != 0L) {
                    if (expanded) {
                        dirtyFlags = dirtyFlags | 0x200L | 0x800L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x100L | 0x400L;
                    }
                }
            } else {
                expanded = false;
            }
            if ((dirtyFlags & 0x2dL) != 0L) {
                TableController tableController;
                if (pollCell != null) {
                    // The questions table controller comes from the cell's lazyStore and is cast
                    // to PollQuestionsTable.
                    tableController = (PollQuestionsTable) pollCell.lazyStore.getValue();
                } else {
                    tableController = null;
                }
                // 0x29 is sections, cell or everything; the list goes to setSections at the end.
                if ((dirtyFlags & 0x29L) != 0L) {
                    LiveData<List<TableSection>> sectionsData;
                    if (tableController != null) {
                        sectionsData = tableController.getItemsData();
                    } else {
                        sectionsData = null;
                    }
                    updateLiveDataRegistration(0, sectionsData);
                    if (sectionsData != null) {
                        sections = sectionsData.getValue();
                    } else {
                        sections = null;
                    }
                } else {
                    sections = null;
                }
                if ((dirtyFlags & 0x28L) != 0L) {
                    TableStyle colorStyle;
                    if (tableController != null) {
                        // The progress accent comes from the controller's style, built on each
                        // cell change.
                        colorStyle = tableController.getStyle();
                    } else {
                        colorStyle = null;
                    }
                    if (colorStyle != null) {
                        progressColor = colorStyle.getAccentColor();
                    } else {
                        progressColor = 0;
                    }
                } else {
                    progressColor = 0;
                }
                // 0x2c is loading, cell or everything; a null value unboxes to false, which hides
                // the container.
                if ((dirtyFlags & 0x2cL) != 0L) {
                    LiveData loadingData;
                    if (tableController != null) {
                        loadingData = tableController.loading;
                    } else {
                        loadingData = null;
                    }
                    updateLiveDataRegistration(2, loadingData);
                    loading = ViewDataBinding.safeUnbox(loadingData != null ? (Boolean) loadingData.getValue() : null);
                } else {
                    loading = false;
                }
            } else {
                progressColor = 0;
                sections = null;
                loading = false;
            }
        } else {
            toggleListener = null;
            progressColor = 0;
            clickListener = null;
            sections = null;
            loading = false;
            expanded = false;
            hasSubtitle = false;
            hasTitle = false;
            closeVisible = false;
            pollTitle = null;
            pollSubtitle = null;
        }
        // 0x38 is cell, header or everything; the title and subtitle text need both the cell's
        // strings and the header's case flags.
        long textDirty = dirtyFlags & 0x38L;
        float paddingBottom = 0.0F;
        boolean subtitleUpperCase;
        IconType icon;
        int accentColor;
        TextStyle titleStyle;
        boolean subtitleLowerCase;
        TextStyle subtitleStyle;
        float paddingTop;
        boolean titleUpperCase;
        boolean titleLowerCase;
        if (textDirty != 0L) {
            if (closeHeader != null) {
                subtitleLowerCase = closeHeader.isLowerCaseBody();
                titleLowerCase = closeHeader.isLowerCaseTitle();
                subtitleUpperCase = closeHeader.isUpperCaseBody();
                titleUpperCase = closeHeader.isUpperCaseTitle();
            } else {
                subtitleLowerCase = false;
                titleLowerCase = false;
                subtitleUpperCase = false;
                titleUpperCase = false;
            }
            // 0x30 is header or everything only.
            if ((dirtyFlags & 0x30L) != 0L) {
                SpacingLevel dimensions;
                if (closeHeader != null) {
                    icon = closeHeader.closeIcon;
                    dimensions = closeHeader.getSpacing();
                    accentColor = closeHeader.getAccentColor();
                    subtitleStyle = closeHeader.createBodyStyle();
                    titleStyle = closeHeader.createTitleTextStyle();
                } else {
                    icon = null;
                    dimensions = null;
                    accentColor = 0;
                    subtitleStyle = null;
                    titleStyle = null;
                }
                // Top and bottom padding come from the header's spacing; with no spacing both stay
                // 0.
                if (dimensions != null) {
                    paddingTop = dimensions.getPadding(DimensionKey.CELL_PADDING_TOP);
                    paddingBottom = dimensions.getPadding(DimensionKey.CELL_PADDING_BOTTOM);
                } else {
                    paddingTop = 0.0F;
                }
            } else {
                paddingTop = 0.0F;
                icon = null;
                titleStyle = null;
                accentColor = 0;
                subtitleStyle = null;
            }
        } else {
            paddingTop = 0.0F;
            icon = null;
            subtitleStyle = null;
            titleUpperCase = false;
            titleStyle = null;
            titleLowerCase = false;
            subtitleUpperCase = false;
            subtitleLowerCase = false;
            accentColor = 0;
        }
        String buttonText;
        // Collapse label, fetched only when 0x80 marks the expanded branch.
        if ((dirtyFlags & 0x80L) != 0L && pollCell != null) {
            buttonText = pollCell.getContext().getStrings().translate(UiStringKey.POLL_COLLAPSE_BUTTON);
        } else {
            buttonText = null;
        }
        int buttonTextColor;
        int buttonBackgroundColor;
        // 0xf00 covers the four color branch bits.
        if ((dirtyFlags & 0xf00L) != 0L) {
            buttonTextColor = (dirtyFlags & 0x400L) != 0L && closeHeader != null ? closeHeader.getTextColor() : 0;
            // Re-reads the accent because when only the expanded bit 0x2 is set, the header step
            // above did not run and accentColor is still 0.
            if ((dirtyFlags & 0x900L) != 0L && closeHeader != null) {
                accentColor = closeHeader.getAccentColor();
            }
            if ((dirtyFlags & 0x200L) != 0L && closeHeader != null) {
                buttonBackgroundColor = closeHeader.getBackgroundColor();
            } else {
                buttonBackgroundColor = 0;
            }
        } else {
            buttonBackgroundColor = 0;
            buttonTextColor = 0;
        }
        String expandText;
        // Expand label, fetched only when 0x40 marks the collapsed branch.
        if ((dirtyFlags & 0x40L) != 0L && pollCell != null) {
            expandText = pollCell.getContext().getStrings().translate(UiStringKey.POLL_EXPAND_BUTTON);
        } else {
            expandText = null;
        }
        long expandedDirty = dirtyFlags & 0x2aL;
        // Example: expanded false sets 0x40, so buttonText becomes the expand label; expanded true
        // sets 0x80 and keeps the collapse label from above.
        if (expandedDirty != 0L) {
            if (!expanded) {
                buttonText = expandText;
            }
        } else {
            buttonText = null;
        }
        long buttonColorDirty = dirtyFlags & 0x3aL;
        if (buttonColorDirty != 0L) {
            // the accent color swaps between background and text depending on the expanded state
            if (!expanded) {
                // Collapsed (0x100 and 0x400) gives an accent background with the header's text
                // color; expanded (0x200 and 0x800) gives the header's background color with
                // accent text.
                buttonBackgroundColor = accentColor;
            }
            if (expanded) {
                buttonTextColor = accentColor;
            }
        } else {
            buttonTextColor = 0;
            buttonBackgroundColor = 0;
        }
        // Listeners, visibility and the progress color follow the cell only.
        if ((dirtyFlags & 0x28L) != 0L) {
            DataBindingPropertiesKt.setVisible(this.title, hasTitle);
            DataBindingPropertiesKt.setOnClick((ImageView) this.close, clickListener);
            DataBindingPropertiesKt.setVisible((ImageView) this.close, closeVisible);
            DataBindingPropertiesKt.setOnClick((Button) this.expandButton, toggleListener);
            DataBindingPropertiesKt.setProgressColor((ProgressBar) this.progressBar, progressColor);
            DataBindingPropertiesKt.setVisible(this.subtitle, hasSubtitle);
        }
        if ((dirtyFlags & 0x30L) != 0L) {
            DataBindingPropertiesKt.setTextStyle(this.title, titleStyle);
            DataBindingPropertiesKt.setIcon((ImageView) this.close, icon, null, accentColor);
            DataBindingPropertiesKt.setPaddingTop(this.cardView, paddingTop);
            View view = this.cardView;
            // bottom padding is given in dp
            int paddingBottomPx = MathKt.roundToInt(paddingBottom * view.getResources().getDisplayMetrics().density);
            // Example: paddingBottom 8 at density 2.0 rounds to 16 px; left, top and right keep
            // the view's current values, so the top padding set just above stays.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), paddingBottomPx);
            DataBindingPropertiesKt.setTextStyle(this.subtitle, subtitleStyle);
        }
        // Texts are rebound on a cell or header change, so the header's case flags are applied to
        // the current strings.
        if (textDirty != 0L) {
            DataBindingPropertiesKt.setTextWithCase(this.title, pollTitle, titleUpperCase, titleLowerCase);
            DataBindingPropertiesKt.setTextWithCase(this.subtitle, pollSubtitle, subtitleUpperCase, subtitleLowerCase);
        }
        if (buttonColorDirty != 0L) {
            // setBackgroundTintList exists only from API 21; the text color is set on every
            // version.
            if (getBuildSdkInt() >= 21) {
                ((Button) this.expandButton).setBackgroundTintList(ColorStateList.valueOf(buttonBackgroundColor));
            }
            ((Button) this.expandButton).setTextColor(buttonTextColor);
        }
        if (expandedDirty != 0L) {
            TextViewBindingAdapter.setText((Button) this.expandButton, buttonText);
            // The question table is visible only while expanded.
            DataBindingPropertiesKt.setVisible((TableView) this.questions, expanded);
        }
        if ((dirtyFlags & 0x2cL) != 0L) {
            DataBindingPropertiesKt.setVisible(this.container, loading);
        }
        if ((dirtyFlags & 0x29L) != 0L) {
            ((TableView) this.questions).setSections(sections);
        }
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        boolean changed = false;
        if (localFieldId != 0) {
            if (localFieldId != 1) {
                if (localFieldId != 2) {
                    return false;
                }
                LiveData loading = (LiveData) object;
                if (fieldId == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4L;
                        changed = true;
                    }
                }
                return changed;
            }
            androidx.lifecycle.MutableLiveData expanded = (androidx.lifecycle.MutableLiveData) object;
            if (fieldId == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 2L;
                    changed = true;
                }
            }
            return changed;
        }
        LiveData sections = (LiveData) object;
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
            // 0x20 alone selects every mask over the input bits.
            this.mDirtyFlags = 32L;
        }
        this.requestRebind();
    }

    /**
     * Close icon handler; it opens the cell's dismiss dialog for the clicked view.
     */
    public static class PollClickListener implements View.OnClickListener {
        public PollCell pollCell;

        @Override
        public void onClick(View view) {
            this.pollCell.showDismissDialog(view);
        }
    }

    /**
     * Expand button handler; it reads the current expanded value, flips it, and acts on the
     * flipped value.
     */
    public static class PollToggleListener implements View.OnClickListener {
        public PollCell pollCell;

        @Override
        public void onClick(View view) {
            PollCell cell = this.pollCell;
            Boolean current = cell.expanded.getValue();
            // a missing value counts as expanded
            boolean expanded = !(current == null ? true : current.booleanValue());
            // The coroutine is launched with the new state before the LiveData is updated.
            BuildersKt.launch(GlobalScope.INSTANCE, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new PollExpandedCoroutine(cell, expanded));
            // The expanded LiveData is watched in slot 1, so a changed value sets bit 0x2 and the
            // next pass updates the label, colors and table visibility.
            LiveDataUtilsKt.setValueSafely(cell.expanded, expanded);
        }
    }
}
