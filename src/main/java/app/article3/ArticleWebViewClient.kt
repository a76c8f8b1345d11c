/*
 * Routes an article WebView's link clicks and resource loads by custom URL scheme. Link clicks
 * reach handleUrl through both shouldOverrideUrlLoading overloads, which always return true.
 * handleUrl picks an action for the scheme, such as launching coroutines, posting to the
 * navigation state, or passing the link to the plugin dispatch queue. Resource loads go through
 * shouldInterceptRequest to buildResponse, which builds the body from assets, downloaded
 * resources, icons, Glide, a content resolver or a fetched token. A null result lets the WebView
 * load the URL itself, while the shared emptyResponse serves an empty body instead.
 */
package app.article3

import alerts.AlertParams
import android.annotation.TargetApi
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.util.Log
import android.webkit.RenderProcessGoneDetail
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.graphics.drawable.toBitmap
import androidx.fragment.app.FragmentActivity
import app.context.ArticleContext
import app.core.PluginEngine
import app.auth2.AuthInterceptor
import com.bumptech.glide.Glide
import com.renmetix.androidcore.engine.article.ArticleCalendarAction
import com.renmetix.androidcore.engine.article.ArticleUrlScheme
import com.ortec.ess7.R
import util.encodeParams
import files.Directories
import helpers.tinted
import app.content.exportAgendaItemToCalendar
import app.media.ThumbnailUrlLoader
import app.style.IconType
import app.style.LocalImageResource
import app.config2.resolveImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.lang.ref.WeakReference
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import app.html2.MediaType
import app.net.createHttpClientBuilder
import app.net.parseHttpUrl
import okhttp3.OkHttpClient
import app.ui.FragmentAttachListener
import app.ui.setValueSafely
import app.media.upload.VimeoUploadClient
import app.widgets.WidgetCache

class ArticleWebViewClient(val context: Context, val cacheDir: File) : WebViewClient() {
  /**
   * Held weakly so this client does not keep the ArticleContext alive. It stays null until a
   * caller sets it, and handleUrl only reads it to check whether a clicked URL is the current
   * article's own link.
   */
  var viewRef: WeakReference<ArticleContext>? = null
  private val assets = context.assets
  /**
   * Built once, on first access, as an OkHttp client with an AuthInterceptor made from the
   * PluginEngine session store and platform params interceptor.
   */
  private val lazyLoader: Lazy<OkHttpClient> = lazy {
    val interceptor = AuthInterceptor(
      PluginEngine.from(context).sessionStore,
      PluginEngine.from(context).platformParamsInterceptor,
      null)

    val builder = createHttpClientBuilder()
    builder.addInterceptor(interceptor)
    builder.build()
  }
  /**
   * Shared response with no mime type, encoding or data. Returning it answers the request with an
   * empty body, whereas returning null hands the request back to the WebView.
   */
  private val emptyResponse = WebResourceResponse(null, null, null)

  /**
   * Acts on a clicked link by its ArticleUrlScheme. In every branch a missing required query
   * parameter makes it return without doing anything. Longer work runs in GlobalScope coroutines,
   * so the WebView callback returns at once.
   */
  private fun handleUrl(url: String) {
    when (findTypeForUrl(url)) {
      ArticleUrlScheme.CACHED_FILE_SCHEME -> {
        Log.e("WebViewClient", "loadFileResource url $url")
        Uri.parse(url)?.let {
          val originalLink = Uri.parse(it.getQueryParameter("url") ?: return)
          GlobalScope.launch {
            ArticleWebViewCachedFileLink(it, originalLink,
                                         this@ArticleWebViewClient)
          }
        }
      }
      ArticleUrlScheme.EXTERNAL_MEDIA -> {
        val uri = Uri.parse(url) ?: return
        val mediaUriString = uri.getQueryParameter("url") ?: return
        val mimeTypeName = uri.getQueryParameter("type") ?: return
        // A type value that matches no MediaType name ends the handling here.
        val type = MediaType.values().find { mediaType ->
          mediaType.mediaTypeName == mimeTypeName
        } ?: return
        // Only MS_STREAM_VIDEO has a package to look for. Every other type gets a null package and
        // goes to ExternalMediaOpener.
        val pkg: String? = when (type) {
          MediaType.MS_STREAM_VIDEO ->
            "com.microsoft.stream"
          else -> null
        }
        val isInstalled = if (pkg == null) false
        else {
          // getPackageInfo throws when the package is absent, and any throwable here counts as not
          // installed.
          try {
            context.packageManager.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES)
            true
          } catch (thr: Throwable) {
            false
          }
        }

        if (isInstalled) {
          val intent = Intent(Intent.ACTION_VIEW)
          intent.data = Uri.parse(mediaUriString)
          intent.setPackage("com.microsoft.stream")
          // The intent is not started here. It is posted, wrapped in IntentLauncher, to the
          // navigation state live data so that whatever observes that state can launch it.
          setValueSafely(PluginEngine.from(context).navigationState.stateLiveData,
                         IntentLauncher(intent))
        } else {
          GlobalScope.launch {
            ExternalMediaOpener(this@ArticleWebViewClient, mediaUriString)
          }
        }
      }
      ArticleUrlScheme.EXTERNAL_URL_SCHEME -> {
        val uri = Uri.parse(url) ?: return
        val link = uri.getQueryParameter("url") ?: return
        GlobalScope.launch {
          OpenInBrowserContinuation(this@ArticleWebViewClient, link)
        }
      }
      ArticleUrlScheme.ACTION -> {
        val uri = Uri.parse(url) ?: return
        val actionType = uri.getQueryParameter("type") ?: return
        // An unrecognised type leaves action null, so the inner when logs it in its else branch.
        val action = ArticleCalendarAction.values().find { action ->
          action.value == actionType
        }
        when (action) {
          ArticleCalendarAction.ADD_AGENDA_ITEM_TO_CALENDAR -> {
            // The id must be numeric, because toLong throws inside the launched coroutine for
            // anything else.
            val id = uri.getQueryParameter("id") ?: return
            GlobalScope.launch {
              PluginEngine.from(context).pluginDispatchQueue.onContentFragment { nav, _ ->
                nav.exportAgendaItemToCalendar(id.toLong())
              }
            }
          }
          else -> Log.e("WebViewClient", "Unrecognised action type - $actionType")
        }
      }
      else -> {
        val url2 = parseHttpUrl(url)
        // When parseHttpUrl yields null, the link goes to other apps through an ACTION_VIEW
        // intent. Otherwise it goes to the plugin dispatch queue.
        if (url2 == null) {
          val events = PluginEngine.from(context).navigationState.stateLiveData
          setValueSafely(events, object : FragmentAttachListener {
            override fun onFragmentAttached(activity: FragmentActivity) {
              val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
              // The resolveActivity check skips the launch when no installed app can handle the
              // URI, which avoids ActivityNotFoundException.
              if (intent.resolveActivity(context.packageManager) != null) {
                activity.startActivity(intent)
              }
            }
          })
        } else {
          GlobalScope.launch {
            withContext(Dispatchers.IO) {
              // The last argument is true only when the clicked URL equals the current article's
              // link. It is false when viewRef is unset or its referent has been collected.
              PluginEngine.from(context).pluginDispatchQueue.onContentFragment { nav, view ->
                nav.handleSelectOnExternalUrl(url2, view,
                                              viewRef?.get()?.getArticle()?.link == url)
              }
            }
          }
        }
      }
    }
  }

  /**
   * Opens a bundled asset at the given path and wraps it as text/css in UTF-8. A failure such as a
   * missing asset is logged and yields emptyResponse instead of an exception.
   */
  private fun openAssetOrEmpty(fileName: String): WebResourceResponse {
    return try {
      WebResourceResponse("text/css", "UTF-8", assets.open(fileName))
    } catch (thr: Throwable) {
      Log.w("Intrinsics", "Error caught", thr)
      return emptyResponse
    }

  }

  /**
   * Returning true tells the platform the app has dealt with the lost renderer, so the app process
   * is not killed. The error dialog is shown only when a remote config has already been loaded,
   * since its formatter supplies the text.
   */
  override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
    Log.e("WebViewClient", "Error loading html - Render Process Gone")
    val config = PluginEngine.from(context).remoteConfigClient.lastConfig
    if (config != null) {
      val translator = config.createFormatter()
      PluginEngine.from(context).alertController.showMessageDialog(
        AlertParams.unknownError(translator), null)
    }
    return true
  }

  /**
   * Both overloads return true, so the WebView never navigates on its own and every clicked link
   * goes through handleUrl.
   */
  @TargetApi(24)
  override fun shouldOverrideUrlLoading(view: WebView, request: WebResourceRequest): Boolean {
    handleUrl(request.url.toString())
    return true
  }

  override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
    handleUrl(url = url)
    return true
  }

  override fun shouldInterceptRequest(view: WebView, request: WebResourceRequest): WebResourceResponse? {
    // A request without a scheme, or with one that matches no ArticleUrlScheme, yields null and
    // loads normally.
    val urlScheme = request.url.scheme?.let { findTypeByScheme(scheme = it) }

    val response = if (urlScheme == null) {
      null
    } else {
      buildResponse(view = view,
                    scheme = urlScheme,
                    uri = request.url)

    }
    if (response == null) {
      Log.d("WebView", "Letting web view handle: ${request.url}")
    }
    return response
  }

  override fun shouldInterceptRequest(view: WebView, url: String): WebResourceResponse? {
    // This is the same as the request overload, but the scheme is parsed from the raw string.
    val urlScheme = findTypeForUrl(url = url)

    val response = if (urlScheme == null) {
      null
    } else {
      buildResponse(view = view,
                    scheme = urlScheme,
                    uri = Uri.parse(url))

    }
    if (response == null) {
      Log.d("WebView", "Letting web view handle: $url")
    }
    return response
  }

  /**
   * Runs on the WebView's background request thread, which is why branches here can block on Glide
   * and runBlocking. A null result means the WebView loads the URL normally, and emptyResponse
   * means an empty body is served.
   */
  private fun buildResponse(view: WebView, scheme: ArticleUrlScheme, uri: Uri): WebResourceResponse? {
    return when (scheme) {

      ArticleUrlScheme.HTML_RESOURCE -> {
        Log.d("WebView", "Trying to load html-resource @ $uri")
        val resourceName = uri.getQueryParameter("name")
        val resourceType = uri.getQueryParameter("type")

        // Names in the first when return at once. Any other name falls through to the lookup by
        // type, and a name matching neither reaches the warning below with emptyResponse.
        if (resourceName != null) {
          when (resourceName) {

            "project.css" -> {
              // Read from the downloaded resources directory, not from bundled assets.
              val file = File(Directories.resourcesDir(context), "templates/project.css")
              if (!file.exists()) {
                Log.w("WebView", "Could not find cache resource 'templates/project.css'")
                return emptyResponse
              }
              return WebResourceResponse("text/css", "UTF-8", FileInputStream(file))
            }
            "core.js" -> return openAssetOrEmpty("js/core.js")
            "jquery-3.4.1.min.js" -> return openAssetOrEmpty("js/jquery-3.4.1.min.js")
            "intersection-observer.js" -> return openAssetOrEmpty("js/intersection-observer.js")
            "core.css" -> return openAssetOrEmpty(fileName = "css/core.css")
            "widgets.js" -> {
              // Served from WidgetCache's encrypted file in context.cacheDir, and empty until that
              // cache holds the file.
              val cacheFile = WidgetCache(context, File(context.cacheDir, "widgets.js"))

              return if (cacheFile.isCached) {
                val stream = cacheFile.getEncryptedFile().openFileInput()
                WebResourceResponse("text/css", "UTF-8", stream)
              } else {
                return emptyResponse
              }

            }
          }

          when (resourceType) {

            "font" -> {
              // The .ttf file is preferred over the .otf one. For example, name=Roboto tries
              // fonts/Roboto.ttf and then fonts/Roboto.otf.
              val fontFile1 = File(Directories.resourcesDir(context),
                                   "fonts/$resourceName.ttf")

              val fontFile = if (fontFile1.exists()) fontFile1 else {
                val fontFile2 = File(Directories.resourcesDir(context),
                                     "fonts/$resourceName.otf")
                if (fontFile2.exists()) fontFile2 else null
              }

              if (fontFile == null) {
                Log.w("WebView", "Could not find font resource '$resourceName'")
                return emptyResponse
              }
              // The wildcard Access-Control-Allow-Origin header lets the page use the font across
              // origins.
              return WebResourceResponse("font",
                                         "UTF-8",
                                         200,
                                         "OK",
                                         mapOf("Access-Control-Allow-Origin" to "*"),
                                         FileInputStream(fontFile))
            }
            "asset" -> {
              return try {
                // For example, name=arrow opens images/arrow.png from the bundled assets.
                val assetPath = "images/$resourceName.png"
                val stream = assets.open(assetPath)
                WebResourceResponse("image/png", null, stream)
              } catch (thr: Throwable) {
                Log.w("Intrinsics", "Error caught", thr)
                emptyResponse
              }
            }
          }
        }

        Log.w("WebView", "No match found for resource '$resourceName' of type $resourceType.")
        emptyResponse
      }

      ArticleUrlScheme.ICON_SCHEME -> {
        val id = uri.getQueryParameter("name")
        val color = try {
          // The color is given without its hash. For example, color=FF0000 becomes #FF0000, and an
          // unparseable value throws, which is logged and leaves color null.
          uri.getQueryParameter("color")?.let { Color.parseColor("#$it") }
        } catch (thr: Throwable) {
          Log.w("Intrinsics", "Error caught", thr)
          null
        }

        if (id == null) {
          Log.w("WebView", "Missing expected url parameters cannot load icon @ $uri")
          emptyResponse
        } else {
          val config = PluginEngine.from(context).remoteConfigClient.lastConfig
          // attempt to load the icon: from the config, then the built-in icons, then by name
          val image = config?.resolveImage(id)
            ?: IconType.values().find { it.name == id }?.imageResource
            ?: LocalImageResource(id, null)

          val drawable = image.loadDrawable(view.context)
          if (drawable == null) {
              Log.w("WebView", "Cannot find icon '$id' @ $uri")
              return emptyResponse

          } else {
            // The drawable is rendered at its intrinsic size and then encoded. The quality
            // argument 0 has no effect for lossless PNG output.
            val bitmap = drawable.toBitmap()
            val tintedBitmap = bitmap.tinted(color)
            val output = ByteArrayOutputStream()

            tintedBitmap.compress(Bitmap.CompressFormat.PNG, 0, output)
            val byteArray = output.toByteArray()

            WebResourceResponse("image/png", null, ByteArrayInputStream(byteArray))
          }
        }
      }

      ArticleUrlScheme.CACHED_IMAGE_SCHEME -> {
        val url = uri.getQueryParameter("url")
        val originalWidth = uri.getQueryParameter("originalWidth")?.toIntOrNull()
        val originalHeight = uri.getQueryParameter("originalHeight")?.toIntOrNull()

        val fileResWidth = originalWidth ?: 0
        val fileResHeight = originalHeight ?: 0

        // All three parameters are required, and a width or height that is not an integer counts
        // as missing. For example, originalWidth=800 and originalHeight=600 make Glide size the
        // image at 800 by 600.
        if (url != null && originalWidth != null && originalHeight != null) {
          try {
            // submit().get() blocks until Glide returns a local file for the image, using
            // R.drawable.app_logo as its error image. Any exception is logged and becomes
            // emptyResponse.
            val file = Glide.with(view.context)
              .asFile()
              .load(url)
              .override(fileResWidth, fileResHeight)
              .set(ThumbnailUrlLoader.REQUESTED_SIZE_OPTION, 0)
              .set(ThumbnailUrlLoader.INCLUDE_WIDTH_IN_KEY, false)
              .error(R.drawable.app_logo)
              .submit()
              .get()

            WebResourceResponse("image", null, FileInputStream(file))
          } catch (thr: Throwable) {
            Log.e("WebView", "Could not load image due to fatal error.", thr)
            emptyResponse
          }
        } else {
          Log.w("WebView", "Missing expected url parameters cannot load image @ $uri")
          emptyResponse
        }
      }

      // Returning null leaves this scheme to the WebView's own loading.
      ArticleUrlScheme.SHOW_IMAGE_SCHEME -> {
        Log.e("ArticleWebViewClient", "Loading o4c-show-image is not implemented")
        return null
      }

      ArticleUrlScheme.ADD_TOKEN_PARAMS -> {

        val otherUrlAsString = uri.getQueryParameter("link")
        // The link must parse as an HTTP URL, otherwise an empty body is served.
        val otherUrl = if (otherUrlAsString == null) null else {
          parseHttpUrl(otherUrlAsString)
        }

        if (otherUrl == null) {
          emptyResponse
        } else {
          val client = VimeoUploadClient(PluginEngine.from(context).preferences,
                                         PluginEngine.from(context).serviceFactory)
          // Blocks the request thread until TemptTokenFetcher returns. A null token results in an
          // empty body.
          val token = runBlocking {
            TemptTokenFetcher(client, otherUrl)
          }
          if (token == null) {
            emptyResponse
          } else {
            // pass the temporary token along with the linked url
            val outboundUrl = otherUrl.newBuilder()
              .addQueryParameter("tempt", token)
              .build()

            val url = PluginEngine.from(context).platformParamsInterceptor.platformParams.addCommonParams(outboundUrl).toString()

            // The body is the url pair encoded by encodeParams, and the wildcard origin header
            // lets page scripts read it.
            WebResourceResponse("text/html",
                                "utf-8",
                                200,
                                "OK",
                                mapOf("Access-Control-Allow-Origin" to "*"),
                                encodeParams(mapOf("url" to url))?.byteInputStream())

          }
        }
      }

      ArticleUrlScheme.LOCAL_CONTENT_URI -> {
        val contentUri = uri.getQueryParameter("uri")
        if (contentUri == null) {
          emptyResponse
        } else {
          // openInputStream can throw for an unknown or unreadable content URI. The catch turns
          // that into an empty body.
          try {
            val uriValue = Uri.parse(contentUri)
            val stream = uriValue?.let {
              context.contentResolver.openInputStream(it)
            }
            if (stream == null) {
              emptyResponse
            } else {
              // getType may return null, which leaves the response without a mime type.
              val mimeType = context.contentResolver.getType(uriValue)
              WebResourceResponse(mimeType, null, stream)
            }
          } catch (thr: Throwable) {
            Log.e("WebView", "Could not load content for $uri", thr)
            emptyResponse
          }
        }
      }

      else -> null
    }
  }

  /**
   * Matches the scheme by exact string equality against each ArticleUrlScheme, returning the first
   * match or null.
   */
  private fun findTypeByScheme(scheme: String): ArticleUrlScheme? {
    return ArticleUrlScheme.values().find {
      it.scheme == scheme
    }
  }

  /**
   * A URL without a scheme, such as a relative path, yields null.
   */
  private fun findTypeForUrl(url: String): ArticleUrlScheme? {
    return Uri.parse(url)?.scheme?.let { scheme ->
      findTypeByScheme(scheme = scheme)
    }
  }

}
