/*
 * Shows the login screen. onCreateView inflates the layout, builds a LoginViewModel through a
 * factory given the activity-scoped CoreApplicationModel and the plugin dependencies, and binds
 * that model to the layout. Each resume sets the session store's user token LiveData to null and
 * marks the model as not paused. A pause while the fragment is being removed calls notifyDone.
 */
package com.renmetix.androidcore.welcome

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import agenda.ViewModelFactory
import app.core.CoreApplicationModel
import app.core.PluginEngine
import app.databinding.LinearBaseBinding
import app.login.LoginViewModel
import app.ui.findComponentActivity
import app.ui.LiveDataUtilsKt

class LoginFragment : Fragment() {
	
	override fun onCreateView(l: LayoutInflater, contentView: ViewGroup?, b: Bundle?): View? {

		// The container is dereferenced with !!, so this fragment must be inflated into a parent
		// view.
		val activity = contentView!!.findComponentActivity()
		val applicationModel = ViewModelProvider(activity).get(CoreApplicationModel::class.java)

		val binding = LinearBaseBinding.inflate(l, contentView, false)

		val dependencies = PluginEngine.from(binding.root.context)
		var ancestralComponentModelFactory = ViewModelFactory(applicationModel, dependencies)
		
		viewModel = ViewModelProvider(this, ancestralComponentModelFactory).get(LoginViewModel::class.java)

		binding.lifecycleOwner = viewLifecycleOwner

		binding.setData(viewModel)
		
		return binding.root
	}

	override fun onResume() {
		super.onResume()
		
		var context: Context? = getContext()

		if (context != null) {
			val authenticationService = PluginEngine.from(context).sessionStore

			if (authenticationService != null) {
				val identityLiveData = authenticationService.userTokenLiveData
				LiveDataUtilsKt.setValueSafely(identityLiveData, null)
			}
		}

		viewModel.paused = false
	}

	override fun onPause() {
		super.onPause()

		if (isRemoving) {
			viewModel.notifyDone()
		}
	}

	lateinit var viewModel: LoginViewModel
}
