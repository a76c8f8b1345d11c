/*
 * One listener class serves two dialog buttons, told apart by kind. Kind 0 hides the table's
 * reset-cache item and runs handleSelect on the IO dispatcher. Any other kind asks the plugin
 * dispatch queue to navigate along the content fragment's self action.
 */
package app.debug;

import android.content.DialogInterface;

import app.table.TableController;

import com.ortec.ess7.R;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class DialogClickListener implements DialogInterface.OnClickListener {
  public final int kind;
  public final AppDebugTable owner;

  @Override
  public final void onClick(DialogInterface dialog, int i) {
    // kind 0 hides the reset item and starts the coroutine; any other kind reopens the content screen.
    switch(this.kind) {
      case 0:
        AppDebugTable appDebugTable = this.owner;
        Intrinsics.checkNotNullParameter(appDebugTable, "this$0");
        // The item is hidden before the work is launched, so it is already gone while the work
        // runs.
        appDebugTable.getResetCacheItem().visible.set(false);
        // GlobalScope is not tied to the dialog or the screen, so handleSelect keeps running after
        // either is closed.
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
            (scope, continuation) -> HandleSelectCoroutineKt.handleSelect(appDebugTable, continuation));
        return;
    }
    // The owner is used here as a TableController, whose context leads to the app's navigation
    // queue.
    TableController tableController = this.owner;
    Intrinsics.checkNotNullParameter(tableController, "this$0");
    tableController.context.source.app.pluginDispatchQueue.navigateTo(R.id.action_contentFragment_self);
  }

  public DialogClickListener(AppDebugTable appDebugTable, int i) {
    this.kind = i;
    this.owner = appDebugTable;
  }
}
