package app.core;

import androidx.work.WorkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps only work items in the FAILED state whose output data carries an ERROR_CODE of 498; items
 * without that key read as 0 and are dropped.
 */
public final class FailedWorkFilter extends di.i_2 implements ci.l_2 {
    public static final FailedWorkFilter INSTANCE = new FailedWorkFilter();

    public FailedWorkFilter() {
        super(1);
    }

    @Override
    public Object i(Object obj) {
        List list = (List) obj;
        ArrayList arrayList = ListHelper.newCheckedList(list, "it");
        for (Object it : list) {
            WorkInfo workInfo = (WorkInfo) it;
            WorkInfo.State failedState = WorkInfo.State.FAILED;
            // Both conditions must hold; a 498 code on a non-failed item is ignored.
            if (workInfo.b == failedState && workInfo.c.b("ERROR_CODE", 0) == 498) {
                arrayList.add(it);
            }
        }
        return arrayList;
    }
}
