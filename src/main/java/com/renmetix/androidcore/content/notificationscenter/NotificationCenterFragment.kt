/*
 * Follows the same setup pattern as the conversation screen: a table layout is inflated and
 * returned, and a lifecycle-scope coroutine later resolves the navigation variables and content
 * tag, builds NotificationCenterViewModel, binds it and observes its notification list with
 * DetailUpdateObserver. Resume and pause forward to the view model only once it has been assigned.
 */
package com.renmetix.androidcore.content.notificationscenter

import agenda.ViewModelFactory
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.ess7.R
import app.core.PluginEngine
import detail.DetailUpdateObserver
import app.databinding.TableBindingBase
import kotlinx.coroutines.launch
import notifications.NotificationCenterViewModel

class NotificationCenterFragment : Fragment() {
	
	/**
	 * Set asynchronously in onCreateView; onResume and onPause check isInitialized because they
	 * may run before the assignment, or when it never happens.
	 */
	lateinit var viewModel: NotificationCenterViewModel
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
		val binding = TableBindingBase.inflate(inflater, container, false)
		binding.lifecycleOwner = viewLifecycleOwner
		
		lifecycleScope.launch {
			val variables = arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
				?: error("Required value was null.")
			val rootContext = context?.applicationContext?.let {
				PluginEngine.from(it).pluginDispatchQueue?.getContentTag()
			} ?: error("Required value was null.")
			// Skips all setup if the fragment was detached before the coroutine ran.
			if (isAdded) {
				viewModel = ViewModelProvider(
					viewModelStore, ViewModelFactory(variables, rootContext, 16)
				).get(NotificationCenterViewModel::class.java)
				binding.setViewModel(viewModel)
				
				try {
					// The observer is tied to the view lifecycle, so it stops receiving updates
					// when the view is destroyed; registration errors are logged, not rethrown.
					viewModel.listModel.notifications.observe(viewLifecycleOwner, DetailUpdateObserver)
				} catch(throwable: Throwable) {
					Log.e("NotificationsFragment", "Error onCreateView", throwable)
				}
			}
		}
		return binding.root
	}
	
	override
	fun onResume() {
		super.onResume()
		if (::viewModel.isInitialized) {
			viewModel.initToolbar()
		}
	}
	
	override
	fun onPause() {
		super.onPause()
		if (::viewModel.isInitialized) {
			// Pause only clears this flag, and onResume does not set it back; it calls initToolbar
			// instead.
			viewModel.trackingEnabled = false
		}
	}
}
