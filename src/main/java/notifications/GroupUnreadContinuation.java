/*
 * Coroutine continuation for NotificationsTable.getCurrentUnreadNotificationsForGroup. It stores
 * the resumed result and the label marking which suspension point was reached. On resume it calls
 * that method again with itself, so the method continues from that point.
 */
package notifications;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.renmetix.androidcore.content.notificationscenter.NotificationsTable", f = "NotificationsTable.kt", l = {163, 165, 167, 169}, m = "getCurrentUnreadNotificationsForGroup")
public final class GroupUnreadContinuation extends ContinuationImpl {
    public int label;
    public Object result;
    public final NotificationsTable table;

    public GroupUnreadContinuation(NotificationsTable notificationsTable, Continuation<? super GroupUnreadContinuation> continuation) {
        super((Continuation) continuation);
        this.table = notificationsTable;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit tells the resumed method that this continuation is already in
        // progress rather than a fresh call.
        this.label |= Integer.MIN_VALUE;
        return NotificationsTable.getCurrentUnreadNotificationsForGroup(this.table, null, this);
    }
}
