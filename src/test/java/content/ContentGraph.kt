/*
 * Test harness shared by the content tests. ContentGraph points the app's PluginEngine at a local
 * platform server, refreshes the remote config and builds the RootContext; view models are made
 * from it as fragments make them. Top-level functions start the server, sign in, start
 * CoreActivity and its tab shell, and find, tap or draw views. All waiting goes through waitFor
 * and await, which spin Robolectric's main looper with short sleeps, because app code on IO
 * threads posts back to the main thread. For the same reason runIo runs suspending code off the
 * main thread. Static singletons outlive each test's application, so forgetDatabase or endApp must
 * run between tests.
 */
package content

import agenda.ViewModelFactory
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.Navigation
import androidx.navigation.Navigator
import app.content.ContentNavigation
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.ortec.ess7.R
import org.robolectric.Robolectric
import androidx.fragment.app.Fragment
import android.view.ViewGroup
import android.view.Window
import android.widget.TextView
import androidx.core.view.descendants
import androidx.navigation.fragment.NavHostFragment
import androidx.appcompat.widget.Toolbar
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.SingleImageBinding
import androidx.recyclerview.widget.RecyclerView
import androidx.work.impl.WorkManagerImpl
import com.bumptech.glide.Glide
import com.renmetix.androidcore.CoreActivity
import com.renmetix.androidcore.content.ContentFragment
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.android.controller.ActivityController
import java.io.File
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.navigation.fragment.FragmentNavigator
import org.robolectric.RuntimeEnvironment
import app.config2.AppConfig
import app.context.RootContext
import app.context.ScreenContext
import app.core.CoreApplicationModel
import app.core.PluginEngine
import app.net.FeatureScope
import backend.PlatformServer
import com.renmetix.androidcore.android.NavDestinationVariables
import com.renmetix.androidcore.engine.database.CoreDatabase
import com.renmetix.androidcore.engine.preferences.MagazineConfiguration
import core.CoreViewModelFactory
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.async
import kotlinx.coroutines.runBlocking
import org.robolectric.shadows.ShadowLooper
import util.normalize

/**
 * The object graph as CoreApplication builds it, pointed at the stand-in server: the signed-in platform
 * configuration, the remote config, the channels (POST conf) and their articles (timeline), and the root
 * context a tab screen starts from. View models come from agenda.ViewModelFactory like the fragments get them.
 */
class ContentGraph(val server: PlatformServer, signedIn: Boolean = false) {
    /**
     * Taken from the current test's application, so each test gets a fresh engine.
     */
    val engine: PluginEngine = PluginEngine.from(RuntimeEnvironment.getApplication())
    val model: CoreApplicationModel
    val config: AppConfig
    val root: RootContext

    init {
        // Touch Build on the test thread before OkHttp's threads do, so that Robolectric loads it here first.
        Build.VERSION.SDK_INT
        val url = server.url()
        // All five endpoints point at the server's url, with the demo id and key.
        engine.preferences.setConfiguration(MagazineConfiguration("demo", "demo-key", url, url, url, url, url))
        // The config's resources are installed already (as after the first start), so refresh has no zip to install.
        @Suppress("UNCHECKED_CAST")
        val resourcesHash = (server.state["conf"] as Map<String, Any?>)["resourcesHash"]
        // The stored checksum is the config's hash with the same fixed suffix, normalised. Refresh
        // compares against it and so sees the resources as already installed.
        engine.preferences.savePreferences(engine.preferences.getPreferencesOrDefault().copy(resourcesChecksum = "${resourcesHash}1.0.4".normalize()))
        if (signedIn) {
            // nanoTime makes each graph's token unique, so several graphs in one class never share
            // one.
            val token = "tok-test-" + System.nanoTime()
            @Suppress("UNCHECKED_CAST")
            (server.list("users")[0].getOrPut("tokens") { ArrayList<Any>() } as MutableList<Any>).add(token)
            // The session's token matches the one just added for the first seeded user.
            engine.sessionStore.userToken = token
        }
        // Made through CoreViewModelFactory, as the app makes its application model.
        model = CoreViewModelFactory(engine).create(CoreApplicationModel::class.java)
        // Blocks until the remote config arrives; a null config fails the construction.
        config = runIo { engine.remoteConfigClient.refresh()!! }
        // The root context is built on a feature scope for that config.
        root = RootContext(FeatureScope.Factory(engine).create(config))
    }

    /** Channels and their first article pages, as the full refresh stores them. */
    fun syncContent() = runIo {
        // The config refresh stores the channels first. The timeline refresh then reads them back,
        // so this order is required.
        engine.configLoader.refresh()
        engine.timelineClient.refresh(engine.database.channelDao().getPlatformChannels())
    }

    /**
     * Throws NoSuchElementException if no stored platform channel has that id.
     */
    fun channel(id: Long) = runIo { engine.database.channelDao().getPlatformChannels().first { it.id == id } }

    /**
     * A view in a tab's navigation graph (content_navigation_0) inside an activity laid out as CoreActivity's content
     * (the tagged content container, the bottom tabs) that runs the queued actions; the tab's NavController records
     * the screens opened from the view instead of creating them.
     */
    fun recordingScreens(): Pair<View, NavHostController> {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The app's theme is set after setup, before any app view is inflated.
        activity.setTheme(R.style.AppTheme)
        // The view stands in for the content navigation host, which the app's views find by its id.
        val view = View(activity).apply { id = R.id.content_nav_host_fragment }
        activity.setContentView(FrameLayout(activity).apply {
            id = R.id.content_container
            // App views look the ContentNavigation up under this tag on the container.
            setTag(R.id.content_container_navigation, ContentNavigation(root))
            addView(BottomNavigationView(activity).apply { id = R.id.bottom_navigation })
            addView(view)
        })
        val nav = NavHostController(activity).apply {
            // Both fragment and dialog destinations go to recorders, so no destination in the
            // graph creates a fragment.
            navigatorProvider.addNavigator("fragment", Recorder())
            navigatorProvider.addNavigator("dialog", Recorder())
            setGraph(R.navigation.content_navigation_0)
        }
        // Lets Navigation.findNavController(view) find the controller from the view.
        Navigation.setViewNavController(view, nav)
        // Queued navigation actions are delivered to this activity. The observer is never removed,
        // so it lasts as long as the application.
        engine.navigationState.stateLiveData.observeForever { it?.onFragmentAttached(activity) }
        return view to nav
    }

    /** Records navigation to a screen instead of creating its fragment. */
    class Recorder : Navigator<NavDestination>() {
        override fun createDestination() = NavDestination("fragment")
        /**
         * Returning the destination itself makes the controller push it onto its back stack.
         */
        override fun navigate(destination: NavDestination, args: Bundle?, navOptions: NavOptions?, navigatorExtras: Navigator.Extras?) = destination
        /**
         * Reports every pop as done, so back navigation on the recorder always succeeds.
         */
        override fun popBackStack() = true
    }

    /**
     * The context is parcelled as a fragment argument would be, and kind picks the view model
     * class. The unchecked cast fails at the call site if kind and T disagree.
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : ViewModel> viewModel(kind: Int, context: ScreenContext, params: String? = null): T =
        ViewModelFactory(NavDestinationVariables(context.toParcelable(), params), root, kind).create(ViewModel::class.java) as T
}

/**
 * The content area as ContentFragment lays it out, in a plain activity whose queued actions the app hands it: the tab's
 * navigation host (graph content_navigation_0) inside the tagged container.
 */
fun contentNavHost(engine: PluginEngine, root: RootContext): NavHostFragment {
    val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
    activity.setTheme(R.style.AppTheme)
    activity.setContentView(FrameLayout(activity).apply {
        id = R.id.content_container
        setTag(R.id.content_container_navigation, ContentNavigation(root))
        addView(FrameLayout(activity).apply { id = R.id.content_nav_host_fragment })
    })
    engine.navigationState.stateLiveData.observeForever { it?.onFragmentAttached(activity) }
    val host = NavHostFragment()
    // commitNow creates the host at once, so its navController exists before the graph is set.
    activity.supportFragmentManager.beginTransaction().add(R.id.content_nav_host_fragment, host).commitNow()
    val nav = host.navController
    // A blank page stands in for the tab's start page (DestinationStartFragment needs the content shell).
    nav.graph = nav.navInflater.inflate(R.navigation.content_navigation_0).apply {
        // Id 1 is a plain Fragment made the start destination, so the host shows a blank page
        // until navigated.
        addDestination(FragmentNavigator.Destination(nav.navigatorProvider).setClassName(Fragment::class.java.name).apply { id = 1 })
        setStartDestination(1)
    }
    return host
}

/**
 * CoreDatabase keeps its instance in a static field, which outlives Robolectric's per-test application (and its files
 * and main thread): each test starts with none, so the application it gets builds a fresh database, as on a new install.
 */
fun forgetDatabase() {
    // Reflection opens the private static "instance" field.
    val field = CoreDatabase::class.java.getDeclaredField("instance").apply { isAccessible = true }
    (field.get(null) as CoreDatabase?)?.close()
    // With the field cleared, the next use builds a new database.
    field.set(null, null)
}

/** Starts the platform stand-in for a test class (@BeforeClass) on a fresh database, with [seed] applied to its state,
 *  and points the app at it. */
fun startPlatform(seed: PlatformServer.() -> Unit = {}): PlatformServer {
    // Forgetting first gives each test class a fresh database.
    forgetDatabase()
    // Port 0 lets the system pick a free port.
    val server = PlatformServer.start(0)
    // Seeds under the server's lock, as tests do when they change its state.
    synchronized(server) { server.seed() }
    // The app reads its backend url from this system property.
    System.setProperty("renmetix.backend.url", server.url())
    return server
}

/** The seed's signed-in user (u1) has been through the config's onboarding wizard, so a signed-in start stays on the tabs. */
@Suppress("UNCHECKED_CAST")
fun PlatformServer.wizardDone() {
    (list("profiles").single { it["uid"] == "u1" }["preferences"] as MutableMap<String, Any?>)["completedWizards"] = mutableListOf("onboarding")
}

/** Observes the LiveData and runs the main looper until [done] holds for its value (10 s at most). */
fun <T> LiveData<T>.await(done: (T?) -> Boolean = { it != null }): T? {
    // A no-op observer keeps the LiveData active, which LiveData derived by transformations needs
    // before it computes a value. finally always removes it.
    val observer = Observer<T> { }
    observeForever(observer)
    try {
        val deadline = System.currentTimeMillis() + 10_000
        // On timeout the current value is returned even if done is false, so callers assert on
        // what they get.
        while (!done(value) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper()
            Thread.sleep(10)
        }
        return value
    } finally {
        removeObserver(observer)
    }
}

/**
 * Runs suspending app code off the main thread while the main looper keeps running (the app's code posts to the
 * main thread, so blocking it would deadlock), and returns its result.
 */
fun <T> runIo(block: suspend CoroutineScope.() -> T): T {
    // Runs on the IO dispatcher in GlobalScope while the loop below spins the main looper.
    val job = GlobalScope.async(Dispatchers.IO, block = block)
    // Fails with "timed out" after 30 s.
    check(waitFor(30_000) { job.isCompleted }) { "timed out" }
    // The job has finished by now, so this only takes its result or rethrows its exception.
    return runBlocking { job.await() }
}

/** Runs the main looper until [done] holds (10 s at most). */
fun waitFor(done: () -> Boolean): Boolean = waitFor(10_000, done)

fun waitFor(millis: Long, done: () -> Boolean): Boolean {
    val deadline = System.currentTimeMillis() + millis
    while (!done() && System.currentTimeMillis() < deadline) {
        ShadowLooper.idleMainLooper()
        Thread.sleep(10)
    }
    // done is checked once more, so a condition met by the last looper run still counts.
    return done()
}

/** The test user's one-time code from the stand-in's sign-in page (the browser login), read off its redirect. */
fun signInCode(server: PlatformServer): String {
    // Redirects are not followed, so the redirect's Location header can be read.
    val location = OkHttpClient.Builder().followRedirects(false).build()
        .newCall(Request.Builder().url(server.url() + "login?redirectUrl=exampleapp://deep.link").build())
        .execute().use { it.header("Location")!! }
    // The code runs up to the next ampersand.
    return Regex("code=([^&]+)").find(location)!!.groupValues[1]
}

/** Signs in as the app does after the browser login: the sign-in page's code exchanged for the token (AuthRepository). */
fun signIn(server: PlatformServer) {
    // Touch Build on the test thread before OkHttp's threads do.
    Build.VERSION.SDK_INT
    val engine = PluginEngine.from(RuntimeEnvironment.getApplication())
    // The code is paired with "demo" and exchanged for the token.
    runIo { engine.authRepository.loginWithCode(signInCode(server) to "demo") }
    // Fails here, rather than in a later screen, if no token was stored.
    check(engine.authRepository.isLoggedIn) { "signed in" }
}

/** Signs in ([signIn]) and starts CoreActivity up to its content shell ([startShell]). */
fun startSignedIn(server: PlatformServer): ContentFragment {
    signIn(server)
    return startShell(server)
}

/** Starts CoreActivity of a signed-in app and returns its content shell (the tabs) once it has its first refresh. */
fun startShell(server: PlatformServer): ContentFragment {
    // The shell draws its icons: where a test's config names an archive of its own (an empty one), the app is to install
    // the one it ships, as with the seed's config (no archive named).
    @Suppress("UNCHECKED_CAST")
    synchronized(server) {
        (server.state["conf"] as MutableMap<String, Any?>).apply { if (remove("resourcesUrl") != null) put("resourcesHash", "shell-" + System.nanoTime()) }
    }
    // setup runs the activity through create, start and resume.
    val activity = startCoreActivity().get()
    // Waits up to 20 s until the shell's view model holds a full refresh result.
    check(waitFor(20_000) { activity.content()?.viewModel?.lastFullRefreshResult != null }) { "content screen" }
    return activity.content()!!
}

/** The content shell as now shown (a new refresh result can make it anew). */
fun CoreActivity.content(): ContentFragment? = supportFragmentManager.findFragmentById(R.id.nav_host_fragment)?.childFragmentManager?.fragments
    ?.filterIsInstance<ContentFragment>()?.singleOrNull { it.isAdded && it.view != null }

/** Starts CoreActivity, which sets its first screen when its integrity check returns. */
fun startCoreActivity(): ActivityController<CoreActivity> = Robolectric.buildActivity(CoreActivity::class.java).setup()

/** The navigation host of the shell's tab [n]. */
fun ContentFragment.tab(n: Int): NavHostFragment = childFragmentManager.findFragmentByTag("bottomNavigation#$n") as NavHostFragment

/** Selects the shell's tab [n] as a tap on the tab bar does, and returns the tab's navigation host once it shows its screen. */
fun ContentFragment.select(n: Int): NavHostFragment {
    // The bar may not yet have all its items while the start sets the tabs up.
    val bar = requireView().findViewById<BottomNavigationView>(R.id.bottom_navigation)
    // Each round selects tab n again if it is not selected. The wait ends once the tab's host
    // shows a fragment with a view other than DestinationStartFragment.
    check(waitFor(20_000) {
        // Selected again while the start still sets the tabs up.
        if (bar.menu.size() > n && bar.selectedItemId != bar.menu.getItem(n).itemId) bar.selectedItemId = bar.menu.getItem(n).itemId
        (childFragmentManager.findFragmentByTag("bottomNavigation#$n") as NavHostFragment?)?.childFragmentManager?.primaryNavigationFragment
            ?.takeIf { it.javaClass.simpleName != "DestinationStartFragment" }?.view != null
    }) { "tab $n" }
    // tab(n) fails with a ClassCastException if the tag finds no host.
    return tab(n)
}

/**
 * Taps the button of the Home tab's top bar (the index screen's toolbar) whose bar button reads [text] (the seed's:
 * notifications, messenger, reorder channels, settings), and returns the Home tab's navigation host once it shows [screen].
 */
fun ContentFragment.openFromHomeBar(text: String, screen: Int): NavHostFragment {
    // Selects Home and pops back to the index, so its toolbar is the one searched.
    val home = select(0)
    home.navController.popBackStack(R.id.indexFragment, false)
    var button: View? = null
    // Each round searches the index screen's toolbar for the shown button whose binding reads
    // text.
    check(waitFor(20_000) {
        val toolbar = home.screen.view?.takeIf { home.shows(R.id.indexFragment) }?.findViewById<Toolbar>(R.id.toolbar)
        button = toolbar?.descendants?.firstOrNull { (DataBindingUtil.getBinding<ViewDataBinding>(it) as? SingleImageBinding)?.selectedItem?.text == text }
        button?.isShown == true
    }) { "top bar button $text" }
    button!!.performClick()
    // Waits up to 20 s for the screen the button opens.
    check(waitFor(20_000) { home.shows(screen) }) { "screen of $text" }
    return home
}

/** Whether the host shows the screen of [destination] (once the fragment transaction has run and it is resumed). */
fun NavHostFragment.shows(destination: Int): Boolean {
    val shown = navController.currentDestination
    val fragment = childFragmentManager.primaryNavigationFragment
    // All three must hold: the destination id matches, the primary fragment is resumed, and its
    // class is the destination's class.
    return shown?.id == destination && fragment?.isResumed == true && fragment.javaClass.name == (shown as? FragmentNavigator.Destination)?.className
}

/** The shown screen of a tab's navigation host. */
val NavHostFragment.screen: Fragment get() = childFragmentManager.primaryNavigationFragment!!

/** The rows that the first list on [view] shows, once it shows some. */
fun rows(view: View): List<View> {
    // Collects every RecyclerView under the view afresh on each call.
    val lists = { (view as? ViewGroup)?.descendants.orEmpty().filterIsInstance<RecyclerView>().toList() }
    check(waitFor { lists().any { it.childCount > 0 } }) { "rows" }
    // Only the rows currently laid out as children are returned, not every adapter item.
    return lists().first { it.childCount > 0 }.let { list -> (0 until list.childCount).map { list.getChildAt(it) } }
}

/** What outlives a test's application (the database, WorkManager, Glide, the polling socket): the next test starts with none. */
fun endApp() {
    // A failing disconnect is ignored, so the rest of the teardown still runs.
    runCatching { PluginEngine.from(RuntimeEnvironment.getApplication()).applicationModel.alertsModel.notificationsSocket.disconnect() }
    Glide.tearDown()
    // Clearing WorkManager's two static instances lets the next application initialise a new one.
    listOf("sDefaultInstance", "sDelegatedInstance").forEach {
        WorkManagerImpl::class.java.getDeclaredField(it).apply { isAccessible = true }.set(null, null)
    }
    forgetDatabase()
}

/** Lays the window out at the screen's size, as a frame would. */
fun Window.layOut(): View = decorView.apply {
    val metrics = resources.displayMetrics
    // Measures exactly at the display's size, so the root gets a non-zero size even without a
    // frame.
    measure(View.MeasureSpec.makeMeasureSpec(metrics.widthPixels, View.MeasureSpec.EXACTLY),
        View.MeasureSpec.makeMeasureSpec(metrics.heightPixels, View.MeasureSpec.EXACTLY))
    layout(0, 0, measuredWidth, measuredHeight)
}

fun Activity.layOut(): View = window.layOut()

/** Saves what the window shows as target/[name].png (drawn by a test class with @GraphicsMode(NATIVE)). */
fun Window.save(name: String) {
    val root = layOut()
    // The bitmap has the laid out root's size; createBitmap throws on a zero width or height.
    val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
    root.draw(Canvas(bitmap))
    // The path is relative to the working directory. PNG is lossless, so the quality of 100 has no
    // effect.
    File("target/$name.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
}

fun Activity.saveWindow(name: String) = window.save(name)

/** Runs [look] over the laid out window, and again with each list under [root] scrolled to each of its rows, until it gives a value. */
fun <T> Activity.scan(root: View, look: () -> T?): T? {
    // The first look runs on the laid out window, before any scrolling.
    layOut()
    look()?.let { return it }
    for (list in (root as? ViewGroup)?.descendants?.filterIsInstance<RecyclerView>()?.toList().orEmpty()) {
        // Each row is scrolled into view and the window laid out again, so rows off screen get
        // bound.
        for (row in 0 until (list.adapter?.itemCount ?: 0)) {
            list.scrollToPosition(row)
            layOut()
            look()?.let { return it }
        }
    }
    // Null when no position of any list gives a value.
    return null
}

/** The shown text view under [root] that reads [text]. */
fun Activity.findText(root: View, text: String): TextView? =
    scan(root) { (root as? ViewGroup)?.descendants?.filterIsInstance<TextView>()?.firstOrNull { it.isShown && it.text?.toString() == text } }

/** Taps the row (the nearest clickable view) that shows [text] under [root]. */
fun Activity.tapRow(root: View, text: String) {
    var view: View? = null
    // Retries for up to 10 s. On failure the message lists every text view's text and whether it
    // is shown.
    check(waitFor { findText(root, text).also { view = it } != null }) {
        "no row $text: " + (root as ViewGroup).descendants.filterIsInstance<TextView>().map { "${it.text}/${it.isShown}" }.toList()
    }
    // Walks up from the text view to the first ancestor with a click listener, the text view
    // itself included, and clicks it.
    generateSequence(view) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
}

/**
 * A finger's tap at the middle of the view (down and up dispatched to its window, to what lies there: a disabled view
 * takes no click and no focus), then [type] typed into the field that the tap focused.
 */
fun View.touch(type: String? = null) {
    // The view's position in its window gives the tap's centre.
    val at = IntArray(2).also { getLocationInWindow(it) }
    val time = SystemClock.uptimeMillis()
    for ((action, t) in listOf(MotionEvent.ACTION_DOWN to time, MotionEvent.ACTION_UP to time + 50)) {
        // Down and up go through the root view, 50 ms apart, so whatever lies under that point
        // gets the tap.
        rootView.dispatchTouchEvent(MotionEvent.obtain(time, t, action, at[0] + width / 2f, at[1] + height / 2f, 0))
    }
    // Runs the posted click and focus changes before the typing.
    ShadowLooper.idleMainLooper()
    // Throws if the tap left no focused view, and fails with a ClassCastException if the focused
    // view is no TextView.
    if (type != null) (checkNotNull(findFocus()) { "no field took the tap" } as TextView).text = type
}
