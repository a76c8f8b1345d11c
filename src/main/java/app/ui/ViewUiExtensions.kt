/*
 * View helpers that reach the hosting activity and its content navigation controller, and that
 * convert dp to pixels by multiplying by the display density and rounding through roundToInt. The
 * alias functions and @JvmName pairs all end in findNavController or View.dpToPx.
 */
@file:JvmName("ViewUiExtensionsKt")

package app.ui

import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.NavController
import androidx.navigation.Navigation
import com.ortec.ess7.R

// The Kotlin face of the app.ui view helpers (ViewExtensionsKt holds the same for Java).

/** The activity that hosts the view, found along its context wrapper chain. */
fun View.findComponentActivity(): AppCompatActivity =
    ContextChainIterator(true, context).asSequence().filterIsInstance<AppCompatActivity>().first()

/** The controller of the content navigation host of the view's activity. */
fun View.findNavController(): NavController =
    Navigation.findNavController(findComponentActivity(), R.id.content_nav_host_fragment)

@JvmName("findNavControllerOf")
fun findNavController(view: View): NavController = view.findNavController()

fun View.navController(): NavController = findNavController()

fun navControllerOf(view: View): NavController = view.findNavController()

fun getDensity(view: View): Float = view.resources.displayMetrics.density

/** Rounds to the nearest int, but never to zero for a non-zero value. */
fun roundToInt(value: Float): Int {
    val size = (0.5f + value).toInt()
    // 0.3 gives (0.8).toInt() = 0, so 1 is returned; -0.3 also gives 0 and returns -1; 2.6 gives
    // 3.
    return if (size != 0) size else if (value == 0f) 0 else if (value > 0f) 1 else -1
}

/**
 * At density 2, 0.2 dp yields 1 pixel, not 0.
 */
fun View.dpToPx(dp: Float): Int = roundToInt(getDensity(this) * dp)

fun View.dpToPx(dp: Int): Int = roundToInt(getDensity(this) * dp)

@JvmName("dpToPxOf")
fun dpToPx(view: View, dp: Float): Int = view.dpToPx(dp)

@JvmName("dpToPxOf")
fun dpToPx(view: View, dp: Int): Int = view.dpToPx(dp)

fun dpToPxInt(view: View, dp: Int): Int = view.dpToPx(dp)
