/*
 * Hosts the wizard screen. It reads the wizard from a WizardHostViewModel scoped to this fragment
 * and goes back up if none is set; otherwise it inflates an AppBarBinding bound to that view
 * model. While the fragment is resumed, the activity's back press is routed to the wizard's
 * navigateBack. onPause clears that routing, so the handler lives only from onResume to onPause.
 */
package com.renmetix.androidcore.engine.wizard

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.NavHostFragment
import app.databinding.AppBarBinding
import app.ui.ViewExtensionsKt.requireCoreActivity
import app.wizard2.WizardHostViewModel

class WizardFragment: Fragment() {
    /**
     * Unsynchronized lazy is enough because it is first read from lifecycle callbacks, which run
     * on the main thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(WizardHostViewModel::class.java) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val wizard = viewModel.args
        if (wizard == null) {
            Log.w("WizardFragment", "Wizard is null, NavController will navigate back")
            NavHostFragment.findNavController(this).navigateUp()
            // Returning null leaves the fragment without a view while navigateUp pops it.
            return null
        }
        return AppBarBinding.inflate(
            inflater,
            container,
            false
        ).apply {
            // Uses the view lifecycle so bound observers stop when the view is destroyed, even if
            // the fragment instance survives.
            lifecycleOwner = viewLifecycleOwner
            setViewModel(this@WizardFragment.viewModel)
        }.root
    }

    override fun onResume() {
        super.onResume()
        val wizard = viewModel.args ?: return
        // Installed again on every resume; if the view is already gone when back is pressed, the
        // press is swallowed.
        requireCoreActivity(this).backPressHandler = {
            view?.let { wizard.navigateBack(it) }
        }
    }

    override fun onPause() {
        super.onPause()
        requireCoreActivity(this).backPressHandler = null
    }
}
