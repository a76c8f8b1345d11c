/*
 * Fragment attach listener that receives the host activity and starts a LogoutCoroutine for the
 * stored LogoutTable. The coroutine runs in that activity's lifecycle scope. Each call launches a
 * new coroutine, so attaching more than once runs the logout work once per call.
 */
package app.table;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwnerKt;
import app.ui.FragmentAttachListener;
import com.renmetix.androidcore.engine.table.LogoutTable;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.Dispatchers;

public final class TableActivityAttacher implements FragmentAttachListener {

    public final LogoutTable tableComponent;

    public TableActivityAttacher(LogoutTable table) {
        this.tableComponent = table;
    }

    @Override
    public void onFragmentAttached(FragmentActivity attached) {
        // Throws if the activity is null, before anything is launched.
        Intrinsics.checkNotNullParameter(attached, "activity");
        LifecycleCoroutineScope tableViewModel = LifecycleOwnerKt.getLifecycleScope(attached);
        Dispatchers dispatchers = Dispatchers.INSTANCE;
        // Launched in the activity's lifecycle scope on the kotlinx.coroutines.Dispatchers.getMain() dispatcher, so it is
        // cancelled when that lifecycle ends.
        kotlinx.coroutines.BuildersKt.launch(tableViewModel, kotlinx.coroutines.Dispatchers.getMain(), kotlinx.coroutines.CoroutineStart.DEFAULT, new LogoutCoroutine(this.tableComponent));
    }
}
