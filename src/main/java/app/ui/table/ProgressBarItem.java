/*
 * Progress bar row holding a live decimal progress value and a label derived from it. progressText
 * is mapped from progress, so each new value yields the formatted number followed by a percent
 * sign. Rows are the same item only when both text fields match and their current progress values
 * are equal. They are the same content when their keys match.
 */
package app.ui.table;

import androidx.arch.core.util.Function;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import com.ortec.ess7.R;

import app.detection.FormatDecimalKt;

import kotlin.jvm.internal.Intrinsics;

import app.table.Keyed;
import app.table.TableController;
import app.table.TableRow;

public final class ProgressBarItem extends TableRow {
    public final int layoutId;
    public final MutableLiveData<Double> progress;
    public final LiveData<String> progressText;

    public ProgressBarItem(Keyed key, TableController table) {
        super(key, table, null);
        this.progress = new MutableLiveData<>(Double.valueOf(0.0d));
        // The mapped label follows every value set on progress; for example, setting 42.5 gives
        // formatDecimal(42.5) with "%" appended.
        this.progressText = Transformations.map(this.progress, new Function<Double, String>() {
            @Override
            public final String apply(Double it) {
                Intrinsics.checkNotNullExpressionValue(it, "it");
                return Intrinsics.stringPlus(FormatDecimalKt.formatDecimal(it), "%");
            }
        });
        this.layoutId = R.layout.table_progressbar_item;
    }

    @Override
    public boolean isSameItem(TableRow other) {
        Intrinsics.checkNotNullParameter(other, "other");
        if ((other instanceof ProgressBarItem) && Intrinsics.areEqual(this.secondaryText, other.secondaryText) && Intrinsics.areEqual(this.primaryText, other.primaryText)) {
            Double value = this.progress.getValue();
            Double otherValue = ((ProgressBarItem) other).progress.getValue();
            // Two null values count as equal and a null never matches a number. Numbers are
            // compared with ==, so NaN never equals itself and two NaN rows are never the same
            // item.
            return value == null ? otherValue == null : otherValue != null && value.doubleValue() == otherValue.doubleValue();
        }
        return false;
    }

    @Override
    public boolean hasSameContent(TableRow other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return (other instanceof ProgressBarItem) && Intrinsics.areEqual(other.key, this.key);
    }

    @Override
    public int getLayoutRes() {
        return this.layoutId;
    }
}
