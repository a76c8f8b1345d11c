/*
 * Lets CoreApplicationModel.refreshObvaVexIfNeeded continue after each suspension. j stores the
 * value the coroutine resumed with in result, marks label and calls the static method again with
 * this object, which then reads label to pick its resume point.
 */
package app.core;

/**
 * Saves the suspended state of refreshObvaVexIfNeeded; the five L$ slots carry locals across
 * its nine suspension points.
 */
@wh.e_2(c = "com.renmetix.androidcore.CoreApplicationModel", f = "CoreApplicationModel.kt", l = {505, 508, 519, 526, 529, 533, 536, 542, 542}, m = "refreshObvaVexIfNeeded")
public final class RefreshObvaVexContinuation extends wh.c_2 {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public int label;
    public Object result;
    public final CoreApplicationModel this$0;

    public RefreshObvaVexContinuation(CoreApplicationModel coreApplicationModel, uh.d_2<? super RefreshObvaVexContinuation> continuation) {
        super((uh.d_2) continuation);
        this.this$0 = coreApplicationModel;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        // The sign bit signals a resumption rather than a fresh call, and the low bits of label
        // keep the resume point.
        this.label |= Integer.MIN_VALUE;
        return CoreApplicationModel.refreshObvaVexIfNeeded(this.this$0, this);
    }
}
