package app.table;

import androidx.fragment.app.v_2;
import app.ui.FragmentAttachListener;
import com.renmetix.androidcore.engine.table.LogoutTable;
import di.h_2;
import tk.n0_2;

/**
 * Runs the logout coroutine when a fragment attaches to the activity.
 */
public final class TableActivityAttacher implements FragmentAttachListener {

    public final LogoutTable tableComponent;

    public TableActivityAttacher(LogoutTable table) {
        this.tableComponent = table;
    }

    @Override
    public void onFragmentAttached(v_2 attached) {
        h_2.e(attached, "activity");
        androidx.lifecycle.v_2 tableViewModel = b6.s6_2.e(attached);
        n0_2 dispatchers = n0_2.a;
        // Launched in the activity's lifecycle scope on the vk.l_2.a dispatcher, so it is
        // cancelled when that lifecycle ends.
        th.a_2.E(tableViewModel, vk.l_2.a, 0, new LogoutCoroutine(this.tableComponent, null), 2, null);
    }
}
