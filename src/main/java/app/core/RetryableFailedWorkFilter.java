package app.core;

import androidx.work.WorkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Applies the same test as FailedWorkFilter: FAILED state and an ERROR_CODE of 498 in the output
 * data, with a missing code read as 0.
 */
public final class RetryableFailedWorkFilter extends di.i_2 implements ci.l_2 {
    public static final RetryableFailedWorkFilter INSTANCE = new RetryableFailedWorkFilter();

    public RetryableFailedWorkFilter() {
        super(1);
    }

    @Override
    public Object i(Object obj) {
        List list = (List) obj;
        ArrayList arrayList = ListHelper.newCheckedList(list, "it");
        for (Object it : list) {
            WorkInfo workInfo = (WorkInfo) it;
            WorkInfo.State failedState = WorkInfo.State.FAILED;
            // A missing ERROR_CODE defaults to 0, so it never matches 498.
            if (workInfo.b == failedState && workInfo.c.b("ERROR_CODE", 0) == 498) {
                arrayList.add(it);
            }
        }
        return arrayList;
    }
}
