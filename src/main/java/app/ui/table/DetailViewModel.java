/*
 * Date row that opens a platform date picker on click and stores the picked day back through
 * setDate. The picker starts at the stored date, or at today when none is set. The dialog is not
 * shown directly. A listener is posted to the navigation state's live data, and it builds and
 * shows the dialog once it is given an attached activity. The picked day is saved as midnight UTC.
 */
package app.ui.table;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;

import core.NavigationState;

import androidx.fragment.app.FragmentActivity;

import java.util.Calendar;
import java.util.Date;
import java.util.Map;
import java.util.TimeZone;

import kotlin.jvm.internal.Intrinsics;

import app.table.Keyed;
import app.table.TableController;

import app.ui.LiveDataUtilsKt;
import app.ui.FragmentAttachListener;

public final class DetailViewModel extends DateItem {
    // Bits of mask mark the arguments left at their defaults; the map is always null here.
    public DetailViewModel(Keyed key, Date date, String hint, TableController table, Map map, int mask) {
        super((mask & 1) != 0 ? null : key, (mask & 2) != 0 ? null : date, hint, table, null);
    }

    @Override
    public void onClick(View view) {
        Date date;
        Intrinsics.checkNotNullParameter(view, "view");
        Date date2 = this.date;
        if (date2 == null) {
            date = new Date();
        } else {
            date = date2;
        }
        // A stored date is a UTC midnight, so it is read in UTC; today is read in the local zone.
        final Calendar cal = date2 == null ? Calendar.getInstance() : Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        cal.setTime(date);
        // The dialog needs a FragmentActivity, which this row does not hold, so a listener is
        // posted and receives one in onFragmentAttached.
        NavigationState provider = this.table.context.source.app.navigationState;
        FragmentAttachListener listener = new FragmentAttachListener() {
            @Override
            public void onFragmentAttached(FragmentActivity activity) {
                Intrinsics.checkNotNullParameter(activity, "activity");
                new DatePickerDialog(activity, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public final void onDateSet(DatePicker datePicker, int year, int month, int day) {
                        Calendar calendar = Calendar.getInstance();
                        calendar.setTimeZone(TimeZone.getTimeZone("UTC"));
                        // Clearing the time in UTC makes equal days produce equal Dates. Picking
                        // the same day twice therefore leaves setDate with nothing to change the
                        // second time.
                        calendar.set(year, month, day, 0, 0, 0);
                        calendar.set(Calendar.MILLISECOND, 0);
                        setDate(calendar.getTime());
                    }
                }, cal.get(1), cal.get(2), cal.get(5)).show();
            }
        };
        LiveDataUtilsKt.setValueSafely(provider.getStateLiveData(), listener);
    }
}
