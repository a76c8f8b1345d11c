/*
 * Navigates from the given view's navigation controller to the bookmarks destination, passing the
 * caller's bundle through as arguments.
 */
package app.content

import android.os.Bundle
import android.view.View
import app.navigation.navigateTo
import androidx.navigation.findNavController
import com.ortec.ess7.R

private class OpenBookmarksCoroutine(
    private val view: View,
    private val bundle: Bundle,
) {
    suspend fun invokeSuspend() {
        view.findNavController().navigateTo(R.id.to_bookmarksFragment, bundle)
    }
}
