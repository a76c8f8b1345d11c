/*
 * Answers each mention query for MentionsModel and returns the single bucket name "profiles" on
 * both paths. An explicit query with non-blank keywords at least tokenMaxLength long is stored in
 * the model's queryToken LiveData and returned at once. Any other query is scanned word by word
 * for web links; each link found is emitted as a UrlLink through the model's cell updates, and the
 * loading flag is then cleared.
 */
package app.mentions;

import com.linkedin.android.spyglass.mentions.Mentionable;
import app.model.link.UrlLink;
import app.net.NetworkUtilsKt;
import app.ui.LiveDataUtilsKt;
import app.ui.SingleLiveEvent;

import com.linkedin.android.spyglass.tokenization.QueryToken;
import com.linkedin.android.spyglass.tokenization.interfaces.QueryTokenReceiver;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class ProfileQueryTokenizer implements QueryTokenReceiver {
    public final MentionsModel model;

    public ProfileQueryTokenizer(MentionsModel mentionsmodel) {
        this.model = mentionsmodel;
    }

    @Override
    public final List onQueryReceived(QueryToken queryToken) {
        QueryToken receivedToken = queryToken;
        MentionsModel this$0 = this.model;
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        Intrinsics.checkNotNullParameter(queryToken, "queryToken");
        if (receivedToken.isExplicit()) {
            String keywords = queryToken.getKeywords();
            Intrinsics.checkNotNullExpressionValue(keywords, "queryToken.keywords");
            // Blank or shorter explicit queries fall through to the link scan instead of being
            // stored.
            if (!StringsKt.isBlank(keywords) && queryToken.getKeywords().length() >= this$0.tokenMaxLength) {
                LiveDataUtilsKt.setValueSafely(this$0.queryToken, receivedToken);
                return CollectionsKt.listOf("profiles");
            }
        }
        String str = queryToken.getTokenString();
        Intrinsics.checkNotNullExpressionValue(str, "queryToken.tokenString");
        // Splits on single spaces with no limit, so double spaces yield empty words; e.g. "a b c"
        // gives three words, and indices 0 and 1 pass i < 3 - 1 = 2 while index 2 does not.
        List<String> words = StringsKt.split(str, new String[]{" "}, false, 0);
        int i = 0;
        for (Object word : words) {
            int nextIndex = i + 1;
            // Stops the index from wrapping negative past Integer.MAX_VALUE words.
            if (i < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String substring = (String) word;
            // Every word except the one still being typed is checked for a link
            if (i < words.size() - 1 && NetworkUtilsKt.parseHttpUrl(substring) != null) {
                SingleLiveEvent<Mentionable> cellUpdates = this$0.getCellUpdates();
                cellUpdates.setValue(new UrlLink(substring));
                // setValue hands the link to observers now and postValue(null) clears it later,
                // once for each link found.
                cellUpdates.postValue(null);
            }
            i = nextIndex;
        }
        LiveDataUtilsKt.setValueSafely(this$0.isLoading(), Boolean.FALSE);
        return CollectionsKt.listOf("profiles");
    }
}
