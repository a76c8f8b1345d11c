/*
 * Star rating row with a starting value, a maximum and a current rating that begins at the
 * starting value. It implements the data-binding Observable interface but keeps no callbacks. The
 * mask constructor applies defaults itself: bit 2 makes the value 0 and bit 4 makes the maximum 5.
 * The key and map arguments are ignored.
 */
package app.ui.table;

import androidx.databinding.Observable;

import com.ortec.ess7.R;

import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import app.table.Keyed;
import app.table.TableController;
import app.table.TableRow;

public final class RatingItem extends TableRow implements Observable {
    public final int layoutId;
    public final int maxRating;
    public float rating;
    public final int value;

    /**
     * Callbacks are not stored, so bound views get no change notifications through this object.
     */
    @Override
    public void addOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
    }

    @Override
    public void removeOnPropertyChangedCallback(Observable.OnPropertyChangedCallback callback) {
    }

    // Bits of mask mark the arguments left at their defaults.
    public RatingItem(Keyed key, int value, Integer maxRating, String hint, Map map, TableController table, int mask) {
        super(null, table, null);
        if ((mask & 2) != 0) {
            value = 0;
        }
        if ((mask & 4) != 0) {
            maxRating = 5;
        }
        Intrinsics.checkNotNullParameter(table, "table");
        this.value = value;
        // A null maximum falls back to 5 and any maximum is capped at 10: 12 becomes 10, null
        // becomes 5 and 3 stays 3.
        this.maxRating = Math.min(maxRating == null ? 5 : maxRating.intValue(), 10);
        this.rating = value;
        this.layoutId = R.layout.table_rating_item;
    }

    @Override
    public int getLayoutRes() {
        return this.layoutId;
    }

    @Override
    public boolean isSameItem(TableRow other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return Intrinsics.areEqual(this, other);
    }

    @Override
    public boolean hasSameContent(TableRow other) {
        Intrinsics.checkNotNullParameter(other, "other");
        return this == other;
    }
}
