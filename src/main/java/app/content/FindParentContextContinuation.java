/*
 * Holds the suspended state of ContentViewModel.findParentContext: L$0 and L$1 keep values across
 * suspensions, label the resume point, result the last outcome. j stores the result, sets label's
 * sign bit to mark a resumption, and re-enters findParentContext with null arguments, passing
 * itself.
 */
package app.content;

@wh.e_2(c="com.renmetix.androidcore.content.ContentViewModel", f="ContentViewModel.kt", l={445, 447}, m="findParentContext")
public final class FindParentContextContinuation
extends wh.c_2 {
    public Object L$0;
    public Object L$1;
    public int label;
    public Object result;
    public final ContentViewModel this$0;

    public FindParentContextContinuation(ContentViewModel contentViewModel, kotlin.coroutines.Continuation<? super FindParentContextContinuation> continuation) {
        super((kotlin.coroutines.Continuation)continuation);
        this.this$0 = contentViewModel;
    }

    @Override
    public final Object j(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ContentViewModel.findParentContext(this.this$0, null, null, this);
    }
}
