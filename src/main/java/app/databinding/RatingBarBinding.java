/*
 * Keeps a RatingBar and an extra row view in step with a RatingItem held in the base class's extra
 * field. The item itself is observed in slot 0 and its actions field in slot 1. Their changes set
 * dirty bits, and executeBindings updates the star count, tint, row visibility and shown rating.
 * In the other direction, ratingListener copies the user's rating back into the item, and it is
 * attached on a full refresh.
 */
package app.databinding;

import android.content.res.ColorStateList;
import android.os.Build;
import android.view.View;
import android.widget.RatingBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;

import app.ui.table.RatingItem;
import app.style.CardStyle;
import app.table.TableController;
import androidx.databinding.adapters.RatingBarBindingAdapter;

import com.ortec.ess7.R;

/**
 * Two-way binding between a RatingItem and a RatingBar; 0x1 is the item, 0x2 its error (actions), 0x4 the
 * item field with id 3, 0x8 a full refresh.
 */
public class RatingBarBinding extends WidgetBinding {

    public final View rowView;
    /**
     * Inverse side of the two-way binding. It reads the bar's rating and writes it into the item
     * only when the value differs, so a value this binding has just set is not written back. A
     * null item is ignored.
     */
    public InverseBindingListener ratingListener = new InverseBindingListener() {
        @Override
        public void onChange() {
            float value = ((RatingBar) RatingBarBinding.this.widget).getRating();
            RatingItem feedbackItem = (RatingItem) RatingBarBinding.this.extra;
            if (feedbackItem != null && value != feedbackItem.rating) {
                // Store the new rating; the initial one stays in value
                feedbackItem.rating = value;
            }
        }
    };
    /**
     * The -1 start value is replaced by 0x8 in the constructor's invalidateAll. Bits 0x10 and 0x20
     * are derived only inside executeBindings.
     */
    public long dirtyFlags = -1L;

    public RatingBarBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, null, null));
    }

    private RatingBarBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three views are mapped: the ConstraintLayout at index 0, the row at index 1 and the
        // RatingBar at index 2, which the base class stores as widget. Two slots are observed.
        super(bindingComponent, root, 2, (RatingBar) bindings[2]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        this.rowView = (View) bindings[1];
        this.rowView.setTag(null);
        ((RatingBar) widget).setTag(null);
        root.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        RatingItem model = (RatingItem) extra;
        float r = 0.0F;
        int BindingColor = 0;
        boolean ModelhasViewModel = false;
        int Rating = 0;
        boolean ModelModelDynamicAttr = true;
        if ((dirtyFlags & 0xfL) != 0) {
            // 9 = 0x1|0x8, so the maximum and tint follow only a new item or a full refresh.
            // Worked case: an item with maxRating 5 gives 5 stars and max 5. A null item leaves
            // both at 0, and a missing table or style leaves the colour at 0.
            if ((dirtyFlags & 9L) != 0) {

                TableController col = null;
                if (model != null) {
                    Rating = model.maxRating;
                    col = model.table;
                }

                CardStyle style = null;
                if (col != null) {
                    style = col.getStyle();
                }

                if (style != null) {
                    BindingColor = style.getAccentColor();
                }

            }
            // 0xb = item, actions or full refresh.
            if ((dirtyFlags & 0xbL) != 0) {

                androidx.databinding.ObservableField answer = null;
                if (model != null) {
                    answer = model.actions;
                }

                // Re-registers slot 1 on the error (actions) of the current item; null drops the observer.
                updateRegistration(1, answer);
                Object modelh = null;
                if (answer != null) {
                    modelh = answer.get();
                }

                // The row is shown only when the error holds a value; a null item or error hides
                // it.
                ModelhasViewModel = modelh != null;
                if ((dirtyFlags & 0xbL) != 0) {
                    if (ModelhasViewModel) {
                        dirtyFlags |= 0x20;
                    } else {
                        dirtyFlags |= 0x10;
                    }
                }
                ModelModelDynamicAttr = ModelhasViewModel;
            }
            // 0xd = item, field 3 or full refresh. With a null item the shown rating falls back to
            // 0.
            if ((dirtyFlags & 0xdL) != 0 && model != null) {
                r = model.rating;
            }

        }

        if ((dirtyFlags & 0xbL) != 0) {

            rowView.setVisibility(ModelModelDynamicAttr ? View.VISIBLE : View.GONE);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            ((RatingBar) widget).setMax(Rating);
            ((RatingBar) widget).setNumStars(Rating);
            // setProgressTintList exists only from API 21, so older devices keep the bar's default
            // tint.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                ((RatingBar) widget).setProgressTintList(ColorStateList.valueOf(BindingColor));
            }
        }
        if ((dirtyFlags & 0xdL) != 0) {
            RatingBar BarWidget = ((RatingBar) widget);
            // Skipping an equal value avoids a needless setRating and the listener callback it
            // would trigger.
            if ((BarWidget.getRating() != r)) {
                BarWidget.setRating(r);
            }
        }
        // Listeners are attached only on a full refresh, that is once after construction or
        // invalidateAll. The null argument means no plain change listener besides ratingListener.
        if ((dirtyFlags & 0x8L) != 0) {
            RatingBar BarWidget = ((RatingBar) widget);
            InverseBindingListener handlerLocal = this.ratingListener;
            RatingBarBindingAdapter.setListeners(BarWidget, null, handlerLocal);
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onChangeModel((RatingItem) object, fieldId);
            case 1:
                return onChangeModelAnswer((androidx.databinding.ObservableField) object, fieldId);
        }
        return false;
    }

    /**
     * Field id 0 means the whole item changed (0x1). Field id 3 only triggers the rating sync
     * (0x4), and any other id is ignored.
     */
    private boolean onChangeModel(RatingItem Model, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        } else if (fieldId == 3) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeModelAnswer(androidx.databinding.ObservableField ModelAnswer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        boolean variableSet = true;
        // Variable id 1 is the item. The slot-0 observer is moved to the new item, the item is
        // stored in extra and 0x1 is set. A null item drops the registration.
        if (1 == variableId) {
            updateRegistration(0, (RatingItem) variable);
            extra = (RatingItem) variable;
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            notifyPropertyChanged(1);
            super.requestRebind();
        } else {
            variableSet = false;
        }
        return variableSet;
    }

}
