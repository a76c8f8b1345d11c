/*
 * Navigates to an article detail screen when an article context is given, and otherwise to the
 * magazine screen for the channel. The chosen context has hidesTabBar set and is turned into a
 * parcelable. It goes with optional params into a bundle under "navDestinationVariables", which
 * navigateSafely receives with the destination id.
 */
package app.content

import android.os.Bundle
import androidx.navigation.NavController
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.ess7.R
import app.context.ArticleContext
import app.context.ChannelContext
import app.util.toNavParams
import app.navigation.navigateSafely

class ArticleOrMagazineNavigationCoroutine(
    private val article: ArticleContext?,
    private val navController: NavController,
    private val channel: ChannelContext,
    private val variables: Map<String, Any?>?
) {
    operator fun invoke() {
        val directions: Int
        val bundle = Bundle()

        // Variables are used only on the magazine branch: when an article is present, params is
        // null even if variables is non-empty.
        if (article != null) {
            article.hidesTabBar = true
            directions = R.id.to_articleDetailFragment
            bundle.putParcelable(
                "navDestinationVariables", NavDestinationVariables(
                    context = article.toParcelable(),
                    params = null
                )
            )
        } else {
            channel.hidesTabBar = true
            directions = R.id.to_magazineFragment
            bundle.putParcelable(
                "navDestinationVariables", NavDestinationVariables(
                    context = channel.toParcelable(),
                    params = variables?.toNavParams()
                )
            )
        }
        navController.navigateSafely(directions, bundle)
    }
}
