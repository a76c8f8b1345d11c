/*
 * A WebView that loads an inline plugin page described by InlinePluginParams. It sends an
 * auth-token header, hashed device-id headers or a plain request, in that order of preference.
 * setWebController wires the view model's clients and observes its tokenEvent forever. Each
 * emission after the first replays the current params through setParams as a forced refresh, and
 * the observer is removed on detach or when a new controller is set.
 */
package com.renmetix.androidcore.engine.plugin

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.util.AttributeSet
import android.webkit.WebSettings
import android.webkit.WebView
import androidx.lifecycle.Observer
import androidx.webkit.WebSettingsCompat
import androidx.webkit.WebViewFeature
import plugin.InlinePluginParams
import plugin.PluginViewModel
import app.ui.SingleLiveEvent
import app.article.dao.hash
import app.net.isNetworkAvailable
import plugin.PluginWebChromeClient

class PluginWebView(context : Context, attrs : AttributeSet?) : WebView(context, attrs, 0) {
	var currentParams : InlinePluginParams? = null
	var isRefreshing = false
	/**
	 * False until the first tokenEvent emission after the observer is attached, so that first
	 * emission only arms the refresh and does not reload.
	 */
	var refreshArmed = false
	/**
	 * Copied from refreshOnFocus of the last params given, and makes the next setParams reload
	 * even if the params are equal.
	 */
	var forceReload: Boolean = false

	var statusLiveData: SingleLiveEvent<String>? = null

	private val pageObserver = Observer<String> { value ->
		setRefresh(value)
	}

	init {
		with(settings) {
			javaScriptEnabled = true
			domStorageEnabled = true
			builtInZoomControls = true
			displayZoomControls = false
			setSupportMultipleWindows(true)

			if (resources.configuration.uiMode.and(Configuration.UI_MODE_NIGHT_MASK) ==
			    Configuration.UI_MODE_NIGHT_YES) {

				if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK)) {
					WebSettingsCompat.setForceDark(this, WebSettingsCompat.FORCE_DARK_ON)

					if (WebViewFeature.isFeatureSupported(WebViewFeature.FORCE_DARK_STRATEGY)) {
						WebSettingsCompat.setForceDarkStrategy(this, 1)
					}
				} else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
					// Fallback for API 29 and later when the androidx force-dark feature is
					// missing.
					forceDark = WebSettings.FORCE_DARK_ON
				}
			}

			// Without a network connection only cached content is loaded
			if (!isNetworkAvailable(context)) {
				// Checked only once at construction, so the view stays cache-only even if the
				// network returns later.
				cacheMode = WebSettings.LOAD_CACHE_ONLY
			}
		}
	}

	override fun onDetachedFromWindow() {
		super.onDetachedFromWindow()

		statusLiveData?.removeObserver(pageObserver)
	}

	fun setWebController(pluginViewModel: PluginViewModel?) {
		pluginViewModel?.let {
			webViewClient = it.webClient
			webChromeClient = it.repositoryLazy.value as PluginWebChromeClient

			// The old event is unobserved first, so one view never reacts to two view models.
			statusLiveData?.removeObserver(pageObserver)
			statusLiveData = it.tokenEvent
			statusLiveData?.observeForever(pageObserver)
		}
	}

	fun setParams(params: InlinePluginParams?) {
		// Reloads only during a refresh, for changed params, or when forceReload is set; equal
		// params otherwise do nothing.
		if (isRefreshing || params != currentParams || forceReload) {
			params?.run {
				this@PluginWebView.forceReload = refreshOnFocus
				// The load is skipped when the view already shows a URL different from params.url,
				// nothing forces a reload and the access token is unchanged. currentParams is
				// still updated. forceReload here already holds the new params' value.
				if (getUrl() != null && getUrl() != url && !isRefreshing && !forceReload &&
					accessToken == currentParams?.accessToken) {

					return@run
				}

				if (useCustomUserAgent) {
					settings.userAgentString = getCustomUserAgentString()
				}

				// An access token takes precedence over the device-id headers.
				if (accessToken != null) {
					loadUrl(url, mapOf("x-iz-auth-token-user" to accessToken))

					return@run
				}
				if (sendUdid && udid != null) {
					// The udid with a fixed suffix is hashed and sent as "didu" next to the raw
					// udid.
					val didu = hash("${udid}UDID_SALT_PLACEHOLDER")

					loadUrl(url, mapOf("udid" to udid, "didu" to didu))

					return@run
				}
				loadUrl(url)
			}

			currentParams = params
		}
	}

	/**
	 * Reads currentParams, which during setParams still holds the previous params. On a first load
	 * it is null, so the last part is "Container:popup".
	 */
	private fun getCustomUserAgentString(): String {
		return listOf(
			"Vendor:Northwind",
			"Platform:android",
			"Device:phone",
			"OS Version: ${Build.VERSION.SDK_INT}",
			"Device Model: ${Build.MANUFACTURER} - ${Build.MODEL}",
			"CV:3.1.7",
			"Browser:ChromeWebView",
			"Container:${currentParams?.container?.value ?: "popup"}"
		).joinToString(separator = "/")
	}

	/**
	 * The value is ignored. isRefreshing makes setParams pass its equality check and skip the
	 * early return.
	 */
	fun setRefresh(value: Any?) {
		if (refreshArmed) {
			run {
				isRefreshing = true
				currentParams?.let { setParams(it) }
				isRefreshing = false
			}
		}
		refreshArmed = true
	}
}
