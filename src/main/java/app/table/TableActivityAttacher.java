package app.table;

import androidx.fragment.app.v_2;
import app.ui.FragmentAttachListener;
import com.renmetix.androidcore.engine.table.LogoutTable;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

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
        Intrinsics.checkNotNullParameter(attached, "activity");
        androidx.lifecycle.v_2 tableViewModel = b6.s6_2.e(attached);
        Dispatchers dispatchers = Dispatchers.a;
        // Launched in the activity's lifecycle scope on the kotlinx.coroutines.Dispatchers.getMain() dispatcher, so it is
        // cancelled when that lifecycle ends.
        BuildersKt.launch$default(tableViewModel, kotlinx.coroutines.Dispatchers.getMain(), 0, new LogoutCoroutine(this.tableComponent, null), 2, null);
    }
}
