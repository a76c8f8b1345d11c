/*
 * Opens an article's detail screen, packing the article context into a navDestinationVariables
 * bundle and choosing the destination from where the article sits. Every branch uses the view's
 * navigation controller, and only the destination id differs between the magazine and the plain
 * detail screen.
 */
package app.content

import android.os.Bundle
import android.view.View
import androidx.navigation.NavController
import app.context.ArticleContext
import app.context.ChannelContext
import app.navigation.navigateTo
import androidx.navigation.findNavController
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.ess7.R

class SelectOnArticleCoroutine(
    private val context: ArticleContext,
    private val view: View,
) {
    suspend operator fun invoke() {
        val bundle = Bundle()
        bundle.putParcelable("navDestinationVariables", NavDestinationVariables(context.toParcelable(), null))
        val controller: NavController
        val destinationId: Int
        val article = context.article
        // Example: a sorted article whose channelId equals the parent ChannelContext's channel id
        // goes to the magazine, while an unsorted article, or one under a parent that is not a
        // channel, goes to the plain detail fragment.
        if (article.sort != null) {
            if (context.parent is ChannelContext) {
                val contextOwner: ChannelContext? = context.parent as? ChannelContext
                // Sorted articles of the parent channel open in the magazine view
                if (article.channelId == contextOwner?.channel?.id) {
                    controller = view.findNavController()
                    destinationId = R.id.to_articleDetailMagazine
                } else {
                    controller = view.findNavController()
                    destinationId = R.id.to_articleDetailFragment
                }
            } else {
                controller = view.findNavController()
                destinationId = R.id.to_articleDetailFragment
            }
        } else {
            controller = view.findNavController()
            destinationId = R.id.to_articleDetailFragment
        }
        controller.navigateTo(destinationId, bundle)
    }
}
