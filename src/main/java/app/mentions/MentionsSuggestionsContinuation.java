/*
 * Saved state for one suspended run of MentionsModel.getProfileSuggestionsDataSource: the L$
 * fields keep values across suspension points, result holds the resumed value and label records
 * where to continue.
 */
package app.mentions;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

// Suspension state of MentionsModel.getProfileSuggestionsDataSource.
@DebugMetadata(c = "com.renmetix.androidcore.content.mentions.MentionsModel", f = "MentionsModel.kt", l = {165, 172, 186, 188}, m = "getProfileSuggestionsDataSource")
public final class MentionsSuggestionsContinuation extends ContinuationImpl {
    public Object L$0;
    public Object L$1;
    public Object L$2;
    public Object L$3;
    public Object L$4;
    public Object result;
    public int label;
    public final MentionsModel this$0;

    public MentionsSuggestionsContinuation(MentionsModel model, Continuation<? super MentionsSuggestionsContinuation> continuation) {
        super((Continuation) continuation);
        this.this$0 = model;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting the sign bit flags this call as a resume while the lower bits keep the saved
        // state; the suspend function receives this object and null as its second argument.
        this.label |= Integer.MIN_VALUE;
        return MentionsModel.getProfileSuggestionsDataSource(this.this$0, null, this);
    }
}
