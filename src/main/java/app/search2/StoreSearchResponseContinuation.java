/*
 * Holds the suspended state of SearchClient.storeSearchResponse between suspension points: the
 * last result, the resume label and four saved state slots.
 */
package app.search2;

// Continuation state of SearchClient.storeSearchResponse.
@wh.e_2(
   c = "com.renmetix.androidcore.engine.search.SearchClient",
   f = "SearchClient.kt",
   l = {45, 66},
   m = "storeSearchResponse"
)
public final class StoreSearchResponseContinuation extends wh.c_2 {
   public Object result;
   public int label;
   public Object stateA;
   public Object stateB;
   public Object stateC;
   public Object stateD;
   public final SearchClient client;

   public StoreSearchResponseContinuation(SearchClient client, uh.d_2<? super StoreSearchResponseContinuation> continuation) {
      super((uh.d_2)continuation);
      this.client = client;
   }

   @Override
   public final Object j(Object result) {
      this.result = result;
      // The sign bit of label is set before this object re-enters storeSearchResponse, with null
      // for the method's other two arguments.
      this.label |= Integer.MIN_VALUE;
      return SearchClient.storeSearchResponse(this.client, null, null, this);
   }
}
