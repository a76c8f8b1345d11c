package com.renmetix.androidcore.content.scanner

import agenda.ViewModelFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.core.PluginEngine
import app.databinding.CardBinding
import app.scanner.checkin.TicketScannerResultViewModel
import com.renmetix.androidcore.android.NavDestinationVariables
import kotlinx.coroutines.launch

/**
 * Check-in result after a scan (fragment_ticket_scanner_result); the view model is kind 24 of
 * agenda.ViewModelFactory and posts the scanned code itself.
 */
class TicketScannerResultFragment : Fragment() {
    lateinit var viewModel: TicketScannerResultViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = CardBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        lifecycleScope.launch {
            val variables = arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
                ?: error("Required value was null.")
            val rootContext = context?.applicationContext?.let {
                PluginEngine.from(it).pluginDispatchQueue.getContentTag()
            } ?: error("Required value was null.")
            if (isAdded) {
                viewModel = ViewModelProvider(
                    viewModelStore, ViewModelFactory(variables, rootContext, 24)
                ).get(TicketScannerResultViewModel::class.java)
                binding.setViewModel(viewModel)
            }
        }
        return binding.root
    }
}
