/*
 * Hosts the app's navigation and ties it to shared state from PluginEngine and a
 * CoreApplicationModel view model. On creation it builds the view model and observes the
 * navigation state for deep-link, activity-result and permission handlers. A coroutine then runs
 * an integrity check that decides whether the nav graph starts at login, content or the
 * app-disabled screen. Resolvers and result handlers wait in fields and are used once by
 * onNewIntent, onActivityResult and onRequestPermissionsResult. System bar colors follow the
 * remote config and are redone when it changes or when dark mode flips.
 */
package com.renmetix.androidcore

import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.util.DisplayMetrics
import android.util.Log
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import app.databinding.ProgressBarBinding
import com.renmetix.androidcore.engine.notifications.fcm.CoreFirebaseMessagingService
import com.ortec.ess7.R
import app.context.RootContext
import app.core.CoreApplicationModel
import core.CoreViewModelFactory
import core.NavigationState
import core.StateObserver
import app.net.FeatureScope
import app.net.VisibilityRules
import app.core.PluginEngine
import integrity.IntegrityCheck
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.launch
import app.navbar.DefaultNavBarStyle
import app.style.TabBarStyle
import app.ui.ActivityResultListener
import app.ui.PermissionResultListener
import app.ui.UriConsumer
import app.ui.setValueSafely
import java.util.Date

class CoreActivity : AppCompatActivity() {

    /**
     * Set in onCreate through a ViewModelProvider on this activity's viewModelStore; onPause
     * checks isInitialized, but the other callbacks assume it is already set.
     */
    lateinit var viewModel: CoreApplicationModel

    /**
     * Fetched from PluginEngine on every access instead of being cached.
     */
    val navigationState: NavigationState
        get() {
            return PluginEngine.from(this).navigationState
        }

    /**
     * Holds a resolver that the launching intent could not serve; onNewIntent hands it the next
     * intent once and then clears it.
     */
    var pendingResolver: UriConsumer? = null

    /**
     * Does nothing until the remote config has a value, and builds a fresh RootContext on each
     * call. On API 26 and above, each light-bar flag is set when its color's luminance is at least
     * 0.5, so white (1.0) sets it and black (0.0) clears it. Below 26, only the light status flag
     * is forced on.
     */
    fun updateSystemBarStyle() {
        val config = PluginEngine.from(this).remoteConfigClient.configLiveData.value

        if (config != null) {
            val component = PluginEngine.from(this)
            // A function reference, so VisibilityRules can query the login state when it needs it
            // rather than getting a snapshot.
            val isLoggedIn = component.authRepository::isLoggedIn
            val rules = VisibilityRules(config, isLoggedIn, component.userProfileRepository, component.windowSizeTopic)
            val scope = FeatureScope(component, config, rules)
            val rootContext = RootContext(scope)

            val statusBarColor = DefaultNavBarStyle(rootContext).barColor
            val navigationBarColor = TabBarStyle(rootContext).barColor

            window.statusBarColor = statusBarColor
            window.navigationBarColor = navigationBarColor

            var flags = window.decorView.systemUiVisibility
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                flags = if (Color.luminance(statusBarColor) >= 0.5f) {
                    flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                } else {
                    flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                }
                flags = if (Color.luminance(navigationBarColor) >= 0.5f) {
                    flags or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                } else {
                    flags and View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR.inv()
                }
            } else {
                flags = flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            }

            window.decorView.systemUiVisibility = flags
        }
    }

    /**
     * When set, this replaces the default back behavior entirely and super is not called.
     */
    var backPressHandler: (() -> Unit)? = null
    override fun onBackPressed() {
        val handler = backPressHandler
        if (handler != null) {
            handler()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * Reads the night bits of uiMode and acts only when they differ from the stored flag. In that
     * case it restyles the bars and resets the graph to the content screen, except when the app
     * starts at login or a refresh is pending, as after a failed integrity check.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        val component = PluginEngine.from(this)
        component.appLifecycle.applyConfiguration(this)

        val darkMode = newConfig.uiMode and Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES

        if (darkMode != viewModel.isDarkMode) {
            setDarkMode(darkMode)
            updateSystemBarStyle()
            if (viewModel.initialAppState != InitialAppState.LOGIN && !viewModel.hasPendingRefresh) {
                component.pluginDispatchQueue.navigateTo(R.id.contentFragment)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // These window flags are set before super.onCreate; window colors assigned in
        // updateSystemBarStyle only show when the window draws the bar backgrounds and the bars
        // are not translucent.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(viewModelStore, CoreViewModelFactory(PluginEngine.from(this)))
            .get(CoreApplicationModel::class.java)

        val binding = DataBindingUtil.setContentView<ProgressBarBinding>(this, R.layout.activity_core)
        binding.setViewModel(viewModel)

        // Compute the dark mode from the current UI mode.
        setDarkMode(null)

        val navigationState = navigationState
        // StateObserver gets both the navigation state and this activity, and it runs for as long
        // as this activity's lifecycle lasts.
        navigationState.stateLiveData.observe(/* owner =*/ this, /* observer =*/ StateObserver(navigationState, this))

        // Either hand the intent's URI to the resolver right away or keep the resolver for the next intent.

        navigationState.deepLinkLiveData.observe(this) { value: UriConsumer ->
            if (!handleDeepLink(intent, value)) {
                pendingResolver = value
            }
        }

        // Keep the latest handler for activity results.

        navigationState.activityResultLiveData.observe(this) { value: ActivityResultListener ->
            pendingActivityResultHandler = value
        }

        // Keep the latest handler for permission results.

        navigationState.permissionLiveData.observe(this) { value: PermissionResultListener ->
            pendingPermissionHandler = value
        }

        // This is applied again on every configuration change in onConfigurationChanged.
        PluginEngine.from(this).appLifecycle.applyConfiguration(/*activity=*/ this)

        PluginEngine.from(this).remoteConfigClient.configLiveData.observe(this) {
            updateSystemBarStyle()
        }

        // A new service instance is created to observe its token stream; null tokens are skipped.
        CoreFirebaseMessagingService().tokenLiveData.observe(this) { token ->
            token?.let { viewModel.updatePushToken(it) }
        }

        // These empty observers keep the LiveData sources active while the activity is started.
        // When analyticsUid is null, nothing is observed.
        viewModel.analyticsUid?.observe(this) { }

        viewModel.messagePosts.observe(this) { }

        viewModel.downloads.observe(this) { }

        viewModel.articlePosts.observe(this) { }

        // Finish start-up in a coroutine.

        lifecycleScope.launch {
            coroutineScope {
                // Show the loading state while the integrity check runs.
                viewModel.isLoading.value = true

                val isTampered = IntegrityCheck.isTampered(viewModel.appContext)

                if (isTampered) {
                    // Setting this flag makes onNewIntent and dark-mode changes ignore navigation
                    // from now on. Clearing the token drops the user's session.
                    viewModel.hasPendingRefresh = true
                    viewModel.sessionStore.userToken = null
                    Log.e("CoreAppModel", "System integrity check failed, app will be disabled")
                }

                viewModel.isLoading.value = false

                if (!isTampered) {
                    // On restore from saved state, the nav graph and the start counter are left
                    // alone, but startSession still runs.
                    if (savedInstanceState == null) {
                        // Fresh start: pick the first screen from the initial app state.

                        when (viewModel.initialAppState) {
                            InitialAppState.LOGIN -> navigateTo(this@CoreActivity, R.id.loginFragment)
                            else -> navigateTo(this@CoreActivity, R.id.contentFragment)
                        }

                        // Count app starts.

                        val preferences = PluginEngine.from(this@CoreActivity).preferences
                        // Stored preferences, or their defaults, are copied with the counter
                        // raised by one, so 4 becomes 5.
                        preferences.savePreferences(preferences.preferencesOrDefault.let {
                            it.copy(numberOfAppStarts = it.numberOfAppStarts + 1)
                        })
                    }

                    viewModel.startSession(intent)
                } else {
                    navigateTo(this@CoreActivity, R.id.appDisabledFragment)
                }
            }
        }

    }

    /**
     * Looks up the inner content nav host first and falls back to the outer one when the lookup
     * throws. Being on the wizard screen triggers finish.
     */
    override fun onDestroy() {
        // Make sure to end the login wizard if the user gets out of here.
        val navController = try {
            Navigation.findNavController(this, R.id.content_nav_host_fragment)
        } catch (e: Throwable) {
            null
        }
        val destination = (navController ?: Navigation.findNavController(this, R.id.nav_host_fragment))
            .currentDestination

        if ((destination != null) && (destination.id == R.id.wizardFragment)) {
            finish()
        }

        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // While a refresh is pending, every new intent is dropped.
        if (!viewModel.hasPendingRefresh) {
            // A waiting resolver gets the intent once; otherwise the view model receives it.
            val resolver = pendingResolver
            pendingResolver = null

            if (resolver == null) {
                setValueSafely(viewModel.pendingIntent, intent)
            } else {
                handleDeepLink(intent, resolver)
            }
        }
    }

    /**
     * The date comes from the last onResume. pauseSync runs in viewModelScope, so it is not tied
     * to this activity's lifecycle.
     */
    override fun onPause() {
        super.onPause()
        if (::viewModel.isInitialized) {
            val scheduledDate = viewModel.lastRefreshDate

            if (scheduledDate != null) {
                viewModel.viewModelScope.launch {
                    viewModel.pauseSync(scheduledDate)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()

        // Real metrics give the full display size, including the areas used by the system bars.
        @Suppress("DEPRECATION")
        val display = windowManager.defaultDisplay
        val metrics = DisplayMetrics()

        @Suppress("DEPRECATION")
        display.getRealMetrics(metrics)

        val widthPixels = metrics.widthPixels.toFloat()
        val heightPixels = metrics.heightPixels
        val currentDate = Date()

        viewModel.lastRefreshDate = currentDate

        // The window size is sent to the view model off the main thread on the IO dispatcher.
        viewModel.viewModelScope.launch(viewModel.viewModelScope.coroutineContext + Dispatchers.IO) {
            val width = widthPixels.toInt()
            viewModel.updateWindowSize(width, heightPixels)
        }
    }

    /**
     * Uses the same inner-then-outer nav controller lookup as onDestroy.
     */
    override fun onSupportNavigateUp(): Boolean {
        val navController = try {
            Navigation.findNavController(this, R.id.content_nav_host_fragment)
        } catch (e: Throwable) {
            null
        }
        val controller = navController ?: Navigation.findNavController(this, R.id.nav_host_fragment)
        return controller.navigateUp()
    }

    /**
     * A null value means the flag is derived from the current configuration's night bits.
     */
    fun setDarkMode(value: Boolean?) {
        viewModel.isDarkMode = value ?: (resources.configuration.uiMode and
                Configuration.UI_MODE_NIGHT_MASK == Configuration.UI_MODE_NIGHT_YES)
    }

    /**
     * These fields hold the latest handler from the navigation state. Each is cleared before it is
     * called, so a handler gets at most one result.
     */
    var pendingActivityResultHandler: ActivityResultListener? = null
    var pendingPermissionHandler: PermissionResultListener? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        val handler = pendingActivityResultHandler
        pendingActivityResultHandler = null

        if (handler != null) {
            handler.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        val handler = pendingPermissionHandler
        pendingPermissionHandler = null

        if (handler != null) {
            handler.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    /**
     * Returns true for a VIEW intent whose scheme is anything but https. For example, a custom
     * scheme returns true while https returns false and is logged. A missing scheme also counts as
     * private. A true result with null data calls no resolver, yet onCreate then does not keep it.
     */
    fun handleDeepLink(intent: Intent, resolver: UriConsumer): Boolean {
        // Only non-https VIEW intents count as private deep links.
        val handled = Intent.ACTION_VIEW == intent.action && "https" != intent.scheme
        val uri = intent.data
        if (handled) {
            if (uri != null) {
                resolver.accept(uri)
            }
        } else {
            Log.w(TAG, "Expected private deep link but got: $uri")
        }
        return handled
    }

    companion object {
        private const val TAG = "HardCore"

        /**
         * Re-inflates the whole graph with a new start destination and sets it on the outer
         * controller. This resets the back stack to that single screen.
         */
        fun navigateTo(activity: CoreActivity, destinationId: Int) {
            val navController = Navigation.findNavController(activity, R.id.nav_host_fragment)
            val inflater = navController.navInflater
            val graph = inflater.inflate(R.navigation.navigation)
            graph.setStartDestination(destinationId)
            navController.setGraph(graph, null)
        }
    }
}
