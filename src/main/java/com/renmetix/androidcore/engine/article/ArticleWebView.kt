package com.renmetix.androidcore.engine.article

import android.content.Context
import android.util.AttributeSet
import android.util.Base64
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import androidx.viewpager2.widget.ViewPager2
import android.util.Log
import app.article3.ArticleWebViewClient
import app.article3.ArticleWebViewMessageHandler
import app.article3.ArticleWebViewNativeAction
import app.context.ArticleContext
import app.html2.ImageMediaItem
import com.bumptech.glide.Glide
import json.getJsonValue
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import java.lang.ref.WeakReference

/**
 * WebView that renders article HTML and exposes the JavaScript "bridge" interface.
 */
class ArticleWebView(context: Context, attrs: AttributeSet?) : WebView(context, attrs, 0) {
    val client: ArticleWebViewClient

    /**
     * Lazy so the handler is built from the finished view on first use in init.
     */
    private val jsBridgeMessageHandler: ArticleWebViewMessageHandler by lazy {
        ArticleWebViewMessageHandler(context, ::openMedia, ::performNativeAction)
    }

    init {
        client = ArticleWebViewClient(context, context.cacheDir)
        webViewClient = client
        with (settings) {
            javaScriptEnabled = true
            domStorageEnabled = true
        }
        addJavascriptInterface(jsBridgeMessageHandler, "bridge")
    }

    var articleContext: ArticleContext? = null
        set(value) {
            field = value
            if (value != null) {
                // The client holds only a weak reference, so it never keeps the article context
                // alive; null clears it.
                client.viewRef = WeakReference(value)
            } else {
                client.viewRef?.clear()
            }
        }

    fun setHtml(html: String?) {
        val article = articleContext
        if (html != null) {
            if (article != null) {
                // With an article, its share link is the base URL, so relative links and history
                // resolve against it.
                loadDataWithBaseURL(article.shareLink, html, "text/html", "utf8", article.shareLink)
            } else {
                // Without an article, the HTML goes in base64 so characters like '#' or '%' in the
                // markup are not read as URL syntax.
                val encodedHtml = Base64.encodeToString(html.toByteArray(), Base64.NO_PADDING)
                loadData(encodedHtml, "text/html", "base64")
            }
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Media in the page keeps playing after detaching unless the page is told to stop.
        evaluateJavascript("stopAllPlayers();", null)
        Glide.get(context).clearMemory()
    }

    /**
     * mediaItemClicked / openImageUrl messages: opens the media viewer for the article; an image item
     * that carries a link is left to the link handling. Nothing happens without an article context.
     */
    private fun openMedia(params: Map<String, *>) {
        val article = articleContext ?: return
        // mediaItemId arrives as a string; a non-numeric value throws NumberFormatException.
        val mediaId = params.getJsonValue("mediaItemId").asType(String::class.java, true)?.toInt()
        if (mediaId != null) {
            val mediaItem = article.getArticle().mediaItems.firstOrNull { it.mediaId == mediaId }
            if (mediaItem is ImageMediaItem && mediaItem.hasLink()) {
                Log.w("ArticleWebView", "This ImageMediaItem has a link...not handling it")
                return
            }
        }
        GlobalScope.launch(Dispatchers.Main) {
            @Suppress("UNCHECKED_CAST")
            article.createViewModel().openMediaViewer(article, params as Map<String, Any?>, this@ArticleWebView)
        }
    }

    /** performNativeAction messages: runs the action and hands the answer back to the page script. */
    private fun performNativeAction(params: Map<String, *>) {
        val article = articleContext ?: return
        val actionId = params.getJsonValue("actionId").asType(String::class.java, true) ?: return
        GlobalScope.launch {
            @Suppress("UNCHECKED_CAST")
            ArticleWebViewNativeAction(article, params as Map<String, Any>, this@ArticleWebView, actionId)
        }
    }

    // Walks up the view tree to the enclosing article pager, if any.
    private fun getParentMagazineViewPager(): ViewPager2? {
        var view = parent as? View
        while (view != null) {
            if (view is ViewPager2 && view.tag == "articleDetailViewPager") {
                return view
            }
            view = view.parent as? View
        }
        return null
    }

    // A touch on the page stops the article pager from swiping; a horizontal overscroll gives swiping back.
    override fun onInterceptTouchEvent(ev: MotionEvent?): Boolean {
        // Only the first touch of a gesture disables pager swiping; it stays off until a
        // horizontal clamp re-enables it.
        if (ev?.action == MotionEvent.ACTION_DOWN) {
            getParentMagazineViewPager()?.isUserInputEnabled = false
        }
        return super.onInterceptTouchEvent(ev)
    }

    override fun onOverScrolled(scrollX: Int, scrollY: Int, clampedX: Boolean, clampedY: Boolean) {
        if (clampedX) {
            getParentMagazineViewPager()?.isUserInputEnabled = true
        }
        super.onOverScrolled(scrollX, scrollY, clampedX, clampedY)
    }
}
