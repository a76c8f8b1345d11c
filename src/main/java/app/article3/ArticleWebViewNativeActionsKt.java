package app.article3;

import java.util.Map;

import app.context.ArticleContext;
import com.renmetix.androidcore.engine.article.ArticleBridgeMethod;
import continuations.Continuation;
import coroutinecore.Dispatchers;
import coroutines.BuildersKt;
import intrinsics.Intrinsics;
import json.RawJsonKt;

/**
 * Maps a web view bridge request to an answer; an unknown or missing "actionType" yields null
 * rather than an error.
 */
public final class ArticleWebViewNativeActionsKt {
    public final static Object executeNativeAction(ArticleContext articleContext, Map<String, ?> payload, Continuation<? super String> $completion) {
        String actionName = (String) RawJsonKt.getJsonValue(payload, "actionType", false, 2).asType(String.class, true);

        ArticleBridgeMethod actionType = null;
        if (actionName != null) {
            for (ArticleBridgeMethod method : ArticleBridgeMethod.values()) {
                if (Intrinsics.areEqual(method.value, actionName)) {
                    actionType = method;
                    break;
                }
            }
        }

        if (actionType == null) {
            return null;
        }

        switch (actionType) {
            case POLL_HTML:
                return BuildersKt.withContext(Dispatchers.IO, new PollHtmlContinuation(payload, articleContext, null), $completion);
            case SUBMIT_POLL_ANSWER:
                return BuildersKt.withContext(Dispatchers.IO, new SubmitPollAnswer(payload, articleContext, null), $completion);
            // Answered inline without switching dispatcher, since it only reads article strings.
            case GET_TEXT_BY_TRANSLATE_KEY:
                Object text = null;

                String translateKey = (String) RawJsonKt.getJsonValue(payload, "request.translateKey", false, 2).asType(String.class, true);
                if (translateKey != null) {
                    String result = articleContext.getStrings().get(translateKey);
                    // A key missing from the article strings falls back to the default strings; a
                    // missing "request.translateKey" returns null.
                    if (result == null) {
                        result = articleContext.getStrings().getDefault(translateKey);
                    }

                    text = result;
                }

                return text;
            case GET_HTML_FOR_RELATED_ARTICLES:
                return BuildersKt.withContext(Dispatchers.IO, new RelatedArticlesHtmlBuilder(articleContext, null), $completion);
            default:
                return null;
        }
    }
}
