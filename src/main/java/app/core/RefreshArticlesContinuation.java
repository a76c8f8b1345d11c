/*
 * Keeps the suspended state of CoreApplicationModel.refreshArticlesForAllPlatformChannels between
 * suspensions, with one saved local in L$0. j records the value it resumed with and calls the
 * static method again with this object.
 */
package app.core;

@wh.e_2(c = "com.renmetix.androidcore.CoreApplicationModel", f = "CoreApplicationModel.kt", l = {497, 498}, m = "refreshArticlesForAllPlatformChannels")
public final class RefreshArticlesContinuation extends wh.c_2 {
    public Object L$0;
    public int label;
    public Object result;
    public final CoreApplicationModel this$0;

    public RefreshArticlesContinuation(CoreApplicationModel coreApplicationModel, uh.d_2<? super RefreshArticlesContinuation> continuation) {
        super((uh.d_2) continuation);
        this.this$0 = coreApplicationModel;
    }

    @Override
    public final Object j(Object obj) {
        this.result = obj;
        // Sets the top bit so the re-entered method treats this as a resumption, while the low
        // bits still select the resume point.
        this.label |= Integer.MIN_VALUE;
        return CoreApplicationModel.refreshArticlesForAllPlatformChannels(this.this$0, this);
    }
}
