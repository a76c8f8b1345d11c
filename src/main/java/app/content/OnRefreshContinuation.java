/*
 * Keeps the suspended state of ContentViewModel.onRefresh, with one saved value in L$0. j stores
 * the resumed result, sets label's sign bit to mark a resumption, and calls onRefresh again with a
 * null argument and this object.
 */
package app.content;

@wh.e_2(c="com.renmetix.androidcore.content.ContentViewModel", f="ContentViewModel.kt", l=182, m="onRefresh")
public final class OnRefreshContinuation
extends wh.c_2 {
    public Object L$0;
    public int label;
    public Object result;
    public final ContentViewModel this$0;

    public OnRefreshContinuation(ContentViewModel contentViewModel, kotlin.coroutines.Continuation<? super OnRefreshContinuation> continuation) {
        super((kotlin.coroutines.Continuation)continuation);
        this.this$0 = contentViewModel;
    }

    @Override
    public final Object j(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;
        return ContentViewModel.onRefresh(this.this$0, null, this);
    }
}
