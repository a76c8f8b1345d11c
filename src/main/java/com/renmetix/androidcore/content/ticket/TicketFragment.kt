/*
 * Shows a ticket page in a full-screen dialog. The binding is inflated and returned at once, while
 * a coroutine reads the navigation arguments, gets a content tag from the plugin engine, and then
 * creates the view model and binds it. onStart stretches the dialog window to fill the screen at
 * full brightness.
 */
package com.renmetix.androidcore.content.ticket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import agenda.ViewModelFactory
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.databinding.ContentBinding4
import app.core.PluginEngine
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.launch
import ticket.section.TicketPageViewModel

class TicketFragment : DialogFragment() {

    /**
     * This is set only inside the coroutine in onCreateView, and only while the fragment is added,
     * so reading it before then throws.
     */
    lateinit var viewModel: TicketPageViewModel

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        val binding = ContentBinding4.inflate(inflater, container, false)
            .also { it.lifecycleOwner = viewLifecycleOwner }

        lifecycleScope.launch {

            // If the arguments or the navDestinationVariables entry are missing, the coroutine
            // fails with IllegalStateException.
            val navDestinationVariables = checkNotNull(
                arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
            )
            val rootContext =
                context?.applicationContext?.let {
                    PluginEngine.from(it)
                        .pluginDispatchQueue
                        .getContentTag()
                } ?: throw IllegalStateException(
                        "Could not get root context"
                    )

            // This skips creating the view model if the fragment was removed before the coroutine
            // reached this point.
            if (isAdded) {
                viewModel = ViewModelProvider(
                    viewModelStore,
                    ViewModelFactory(navDestinationVariables, rootContext, 27)
                ).get(
                    TicketPageViewModel::class.java
                )
                binding.setViewModel(viewModel)
            }
        }

        return binding.root
    }

    override fun onStart() {
        // Set the width and height to fill the screen.
        dialog?.window?.apply {
            // Remove any drop shadow
            setBackgroundDrawable(null)

            attributes = attributes.also {
                // Max out the brightness
                it.screenBrightness = 1f

                // Expand to full screen
                it.width = WindowManager.LayoutParams.MATCH_PARENT
                it.height = WindowManager.LayoutParams.MATCH_PARENT
            }
        }
        super.onStart()
    }
}
