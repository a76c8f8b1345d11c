/*
 * Handles a dialog button by opening a user profile with TRUE for a stored view, or, for kind 2,
 * leaving a group conversation in a background coroutine. The clicked button index is ignored.
 */
package app.content;

import android.content.DialogInterface;
import android.view.View;

import app.messenger.groupedit.EditGroupConversationPropertiesTable;
import app.messenger.groupedit.LeaveGroupJob;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    public final int kind;
    public final Object target;
    public final View view;

    /**
     * kind must not be 2 here, since kind 2 makes onClick cast the ContentNavigation to
     * EditGroupConversationPropertiesTable and throw ClassCastException.
     */
    public DialogClickListener(ContentNavigation contentNavigation, View view, int kind) {
        this.kind = kind;
        this.target = contentNavigation;
        this.view = view;
    }

    public DialogClickListener(EditGroupConversationPropertiesTable editGroupConversationPropertiesTable, View view) {
        this.kind = 2;
        this.target = editGroupConversationPropertiesTable;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.kind) {
            // Every kind except 2 ends in the same openUserProfile call, so kinds 0 and 1 behave
            // alike.
            default: {
                ContentNavigation contentNavigation = (ContentNavigation)this.target;
                View onView = this.view;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentNavigation, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onView, "$onView");
                contentNavigation.openUserProfile(onView, Boolean.TRUE);
                return;
            }
            case 1: {
                ContentNavigation contentNavigation = (ContentNavigation)this.target;
                View onView = this.view;
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(contentNavigation, "this$0");
                kotlin.jvm.internal.Intrinsics.checkNotNullParameter(onView, "$onView");
                contentNavigation.openUserProfile(onView, Boolean.TRUE);
                return;
            }
            case 2:
        }
        // Kind 2: LeaveGroupJob runs on the IO dispatcher in GlobalScope, so onClick returns at
        // once and the job is not cancelled with the screen.
        EditGroupConversationPropertiesTable editGroupConversationPropertiesTable = (EditGroupConversationPropertiesTable)this.target;
        View view = this.view;
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(editGroupConversationPropertiesTable, "this$0");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(view, "$view");
        // start LeaveGroupJob as a coroutine
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                (scope, continuation) -> new LeaveGroupJob(editGroupConversationPropertiesTable, view).run(continuation));
    }
}
