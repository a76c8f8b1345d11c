/*
 * Guards navigation by checking the id against the current destination's actions, the graph's
 * global actions and the graph's nodes, and logs a warning when none match; navigateTo and
 * safeNavigate are aliases of navigateSafely.
 */
@file:JvmName("NavigationExtensionsKt")

package app.navigation

import android.os.Bundle
import android.util.Log
import androidx.navigation.NavController

/**
 * Navigates by an action or destination id only when the current destination can reach it,
 * so a second tap after the screen already changed does nothing instead of throwing.
 */
fun NavController.navigateSafely(resId: Int, args: Bundle? = null) {
    // With no current destination the first check is false, so only the graph is searched.
    val reachable = currentDestination?.getAction(resId) != null || graph.getAction(resId) != null ||
        graph.findNode(resId) != null
    if (reachable) {
        navigate(resId, args)
    } else {
        Log.w("NavController", "No route to ${resId} from ${currentDestination?.id}")
    }
}

fun NavController.navigateTo(resId: Int, args: Bundle? = null) = navigateSafely(resId, args)

fun NavController.safeNavigate(resId: Int, args: Bundle? = null) = navigateSafely(resId, args)
