/*
 * Opens a share chooser for a prepared intent and asks the chooser to report the picked target
 * through a broadcast to ShareArticleBroadcastReceiver carrying the article, source and channel
 * ids.
 */
package app.content;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;

import androidx.fragment.app.FragmentActivity;

import com.renmetix.androidcore.android.ShareArticleBroadcastReceiver;

import app.context.ArticleContext;
import app.ui.FragmentAttachListener;

public final class ShareArticleAction implements FragmentAttachListener {

    public final ArticleContext article;
    public final Intent intent;

    public ShareArticleAction(ArticleContext articleContext, Intent intent) {
        this.article = articleContext;
        this.intent = intent;
    }

    @Override
    public void onFragmentAttached(FragmentActivity activity) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(activity, "activity");
        // The receiver intent is explicit, targeting that class in this app.
        Intent intent = new Intent(activity, ShareArticleBroadcastReceiver.class);
        intent.putExtra("ARTICLE_ID", this.article.getArticle().getId());
        intent.putExtra("SOURCE_ID", this.article.getArticle().getSourceId());
        intent.putExtra("CHANNEL_ID", this.article.getArticle().getChannelId());
        // PendingIntent.FLAG_UPDATE_CURRENT, plus PendingIntent.FLAG_MUTABLE on API 31+ so the
        // chooser can add the chosen component
        int flags = 134217728;
        if (Build.VERSION.SDK_INT >= 31) {
            flags |= 33554432;
        }
        // Request code 3 with the same receiver makes repeated shares reuse one PendingIntent, and
        // FLAG_UPDATE_CURRENT replaces its extras with the ids of the latest article.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 3, intent, flags);
        activity.startActivity(Intent.createChooser(this.intent, null, pendingIntent.getIntentSender()));
    }
}
