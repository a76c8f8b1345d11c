/*
 * Holds the suspended state of CoreApplicationModel.presentInitialLoginScreenIfNeeded: one saved
 * local in L$0, the resume point in label and the delivered value in result. j re-enters the
 * static method with this object so execution continues where it stopped.
 */
package app.core;

@wh.e_2(c = "com.renmetix.androidcore.CoreApplicationModel", f = "CoreApplicationModel.kt", l = {660, 670, 671}, m = "presentInitialLoginScreenIfNeeded")
public final class PresentInitialLoginScreenContinuation extends wh.c_2 {
    public Object L$0;
    public int label;
    public Object result;
    public final CoreApplicationModel this$0;

    public PresentInitialLoginScreenContinuation(CoreApplicationModel coreApplicationModel, uh.d_2<? super PresentInitialLoginScreenContinuation> continuation) {
        super((uh.d_2) continuation);
        this.this$0 = coreApplicationModel;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        // The sign bit marks the call as a resumption, while the low bits keep the resume point.
        this.label |= Integer.MIN_VALUE;
        return CoreApplicationModel.presentInitialLoginScreenIfNeeded(this.this$0, this);
    }
}
