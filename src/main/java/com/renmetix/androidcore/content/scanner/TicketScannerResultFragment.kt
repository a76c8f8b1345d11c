/*
 * Shows the outcome of a scanned ticket. After reading the navigation arguments and the root
 * context, it builds a TicketScannerResultViewModel (factory kind 24) scoped to this fragment. It
 * hands the model to the generic binding by variable id and copies the model's scanNextLabel onto
 * the action button.
 */
package com.renmetix.androidcore.content.scanner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import agenda.ViewModelFactory
import app.core.PluginEngine
import app.scanner.checkin.TicketScannerResultViewModel
import com.ortec.ess7.R
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.launch

/**
 * Check-in result of a scanned ticket (destination ticketScannerResultFragment, reached from the
 * scanner with {"qrCode": value} as params). The view model is made as ViewModelFactory kind 24
 * makes it, once the root context is loaded.
 */
class TicketScannerResultFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.fragment_ticket_scanner_result, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        lifecycleScope.launch {
            // checkNotNull throws IllegalStateException when the arguments or the parcelable are
            // missing, which ends the coroutine before anything is bound.
            val variables = checkNotNull(arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables"))
            val rootContext = checkNotNull(
                context?.applicationContext?.let { PluginEngine.from(it).pluginDispatchQueue.getContentTag() }
            ) { "Could not get root context" }
            if (isAdded) {
                // The model is kept only in a local value, and its scanNextLabel is read once
                // below. A later change to that label therefore never reaches the button.
                val viewModel = ViewModelProvider(this@TicketScannerResultFragment, ViewModelFactory(variables, rootContext, 24))
                    .get(TicketScannerResultViewModel::class.java)
                // 2 is the viewModel variable of the generated ProfileFragmentBinding
                binding.setVariable(2, viewModel)
                // The binding leaves the button's label to the screen.
                binding.root.findViewById<Button>(R.id.action_button).text = viewModel.scanNextLabel
            }
        }
        return binding.root
    }
}
