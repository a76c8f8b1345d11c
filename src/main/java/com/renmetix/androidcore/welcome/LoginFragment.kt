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
import components.AppComponent
import databinding.FragmentLoginBinding
import app.login.LoginViewModel
import ui.findComponentActivity
import ui.setValueSafely

class LoginFragment : Fragment() {
	
	override fun onCreateView(l: LayoutInflater, contentView: ViewGroup?, b: Bundle?): View? {

		// contentView must be non-null here; the fragment needs a container from which its
		// activity can be found.
		val activity = contentView!!.findComponentActivity()
		val applicationModel = ViewModelProvider(activity).get(CoreApplicationModel::class.java)

		val binding = FragmentLoginBinding.inflate(l, contentView, false)

		val dependencies = AppComponent.from(binding.root.context)
		// The factory gives the view model both the activity-scoped application model and the app
		// dependencies.
		var ancestralComponentModelFactory = ViewModelFactory(applicationModel, dependencies)
		
		viewModel = ViewModelProvider(this, ancestralComponentModelFactory).get(LoginViewModel::class.java)

		binding.F(B())

		binding.data = viewModel
		
		return binding.root
	}

	override fun U() {
		super.U()
		
		var context: Context? = i()

		if (context != null) {
			val authenticationService = AppComponent.from(context).authenticationService

			if (authenticationService != null) {
				val identityLiveData = authenticationService.a
				// The identity value is cleared whenever this lifecycle step runs, and only when a
				// context and an authentication service are both available.
				setValueSafely(identityLiveData, null)
			}
		}

		viewModel.paused = true
	}

	override fun V() {
		super.V()

		// notifyDone is called only when r is true.
		if (r) {
			viewModel.notifyDone()
		}
	}

	lateinit var viewModel: LoginViewModel
}
