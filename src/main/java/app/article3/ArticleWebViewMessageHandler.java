/*
 * Receives JSON text that page script posts through the WebView bridge and turns it into native
 * callbacks. The text is parsed into a map, its "type" string is matched against the values of
 * ArticleAction, and the message is routed by that match. PRINT writes "value" to the log.
 * Media-item clicks and image-link opens both pass the whole payload to onMediaClick, but only
 * when their key is present. Native actions go to onActionRequested unchecked. Unknown types and
 * any failure are logged and dropped, and nothing is returned to the page.
 */
package app.article3;

import android.content.Context;
import android.util.Log;
import android.webkit.JavascriptInterface;

import java.util.Map;

import com.renmetix.androidcore.engine.article.ArticleAction;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import json.RawJsonKt;
import kotlin.Unit;

public final class ArticleWebViewMessageHandler {
    /**
     * Receives the full payload map for both MEDIA_ITEM_CLICKED and OPEN_IMAGE_URL, so it has to
     * read "type" or the keys itself to tell them apart.
     */
    public final Function1<Map<String, ?>, Unit> onMediaClick;
    public final Function1<Map<String, ?>, Unit> onActionRequested;

    /**
     * The context is checked for null but not kept.
     */
    public ArticleWebViewMessageHandler(Context context, Function1<? super Map<String, ?>, Unit> onMediaClick, Function1<? super Map<String, ?>, Unit> onActionRequested) {
        Intrinsics.checkNotNullParameter(context, "context");
        this.onMediaClick = (Function1<Map<String, ?>, Unit>) (Function1) onMediaClick;
        this.onActionRequested = (Function1<Map<String, ?>, Unit>) (Function1) onActionRequested;

    }

    /**
     * As a JavascriptInterface method this runs on the WebView's bridge thread, not the main
     * thread, so both callbacks are invoked on that thread too.
     */
    @JavascriptInterface
    public final void postMessage(String payloadString) {
        // A null argument and the literal text "undefined" are both ignored without logging.
        if (payloadString != null && !Intrinsics.areEqual(payloadString, "undefined")) {
            try {
                // Malformed JSON throws and ends up in the catch below; the JSON literal null
                // parses to a null map, and such messages are dropped without logging.
                Map payload = (Map) json.JsonKt.moshi().adapter(RawJsonKt.mapType).fromJson(payloadString);

                Object payloadValue;
                if(payload != null) {
                    String type = RawJsonKt.getJsonValue(payload, "type", false).asType(String.class, false);

                    ArticleAction action = null;
                    // A missing or non-string "type" leaves action null, so the message is logged
                    // as unknown.
                    if (type != null) {
                        for (ArticleAction candidate : ArticleAction.values()) {
                            if (Intrinsics.areEqual(candidate.value, type)) {
                                action = candidate;
                                break;
                            }
                        }
                    }

                    if (action == null) {
                        Log.w("WVScriptMessageHandler", "Received unknown message type from ArticleWebView: \n " + payload);
                        return;
                    }

                    switch (action) {
                        case PRINT:
                            String str = RawJsonKt.getJsonValue(payload, "value", false).asType(String.class, false);
                            if(str == null) {
                                return;
                            }

                            Log.i("WVScriptMessageHandler", str);
                            return;
                        case MEDIA_ITEM_CLICKED:
                            // Only the presence of a string "mediaItemId" is checked; the callback
                            // gets the whole map, not the extracted id.
                            payloadValue = RawJsonKt.getJsonValue(payload, "mediaItemId", false).asType(String.class, true);
                            if (payloadValue != null) {
                                Function1<Map<String, ?>, Unit> mediaItemCallback = onMediaClick;
                                mediaItemCallback.invoke(payload);
                                return;
                            }

                            Log.w("WVScriptMessageHandler", "Received .mediaItemClicked message from ArticleWebView, no clue how to handle this payload: \n " + payload);
                            return;
                        case OPEN_IMAGE_URL:
                            payloadValue = RawJsonKt.getJsonValue(payload, "link", false).asType(String.class, true);
                            if (payloadValue != null) {
                                Function1<Map<String, ?>, Unit> imageUrlCallback = onMediaClick;
                                imageUrlCallback.invoke(payload);
                                return;
                            }

                            Log.w("WVScriptMessageHandler", "Received .openImageUrl message from ArticleWebView, but can\'t find a link");
                            return;
                        case NATIVE_ACTION:
                            Function1<Map<String, ?>, Unit> actionCallback = onActionRequested;
                            actionCallback.invoke(payload);
                            return;
                        default:
                            Log.w("WVScriptMessageHandler", "Received unknown message type from ArticleWebView: \n " + payload);
                            return;
                    }
                }
            } catch (Throwable error) {
                // Any Throwable lands here, including one thrown from inside a callback, and is
                // logged with this single message without the exception itself.
                Log.e("WVScriptMessageHandler", "Error parsing payload");
            }
        }
    }
}
