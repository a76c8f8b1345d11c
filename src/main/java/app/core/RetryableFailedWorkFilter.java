/*
 * Keeps only WorkInfo entries in the FAILED state whose output data carries ERROR_CODE 498. It
 * returns a new list in the input order. The check matches FailedWorkFilter exactly, so both give
 * the same result for the same input.
 */
package app.core;

import androidx.work.WorkInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

public final class RetryableFailedWorkFilter extends Lambda implements Function1 {
    public static final RetryableFailedWorkFilter INSTANCE = new RetryableFailedWorkFilter();

    public RetryableFailedWorkFilter() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        List list = (List) obj;
        Intrinsics.checkNotNullExpressionValue(list, "it");
        ArrayList arrayList = new ArrayList();
        for (Object it : list) {
            WorkInfo workInfo = (WorkInfo) it;
            WorkInfo.State failedState = WorkInfo.State.FAILED;
            // A missing ERROR_CODE counts as 0 and is excluded, as is any state other than FAILED
            // even with code 498.
            if (workInfo.getState() == failedState && workInfo.getOutputData().getInt("ERROR_CODE", 0) == 498) {
                arrayList.add(it);
            }
        }
        return arrayList;
    }
}
