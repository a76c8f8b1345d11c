/*
 * Narrows a list of WorkManager WorkInfo entries to those that failed with error code 498 in their
 * output data. It returns a new list in the input order and leaves the input unchanged.
 */
package app.core;

import androidx.work.WorkInfo;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.ArrayList;
import java.util.List;

public final class FailedWorkFilter extends Lambda implements Function1 {
    public static final FailedWorkFilter INSTANCE = new FailedWorkFilter();

    public FailedWorkFilter() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        List list = (List) obj;
        // A null list throws here instead of yielding an empty result.
        Intrinsics.checkNotNullExpressionValue(list, "it");
        ArrayList arrayList = new ArrayList();
        for (Object it : list) {
            WorkInfo workInfo = (WorkInfo) it;
            WorkInfo.State failedState = WorkInfo.State.FAILED;
            // Work with no ERROR_CODE reads as 0 and is dropped. Work in any state other than
            // FAILED is dropped even when it carries code 498.
            if (workInfo.getState() == failedState && workInfo.getOutputData().getInt("ERROR_CODE", 0) == 498) {
                arrayList.add(it);
            }
        }
        return arrayList;
    }
}
