/*
 * Shows one wizard step by inflating the layout that the step's view model names and binding the
 * step into it. Each resume asks the view model to show the step.
 */
package com.renmetix.androidcore.engine.wizard

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.wizard2.WizardStepViewModel

/**
 * Fragment that displays a single step of a [Wizard] workflow.
 */
class WizardStepFragment : Fragment() {
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) { ViewModelProvider(this).get(WizardStepViewModel::class.java) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // The layout is chosen at runtime, so only the generic ViewDataBinding type is known here.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, viewModel.step.layoutId, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // 5 is the generated binding id of the step variable
        binding.setVariable(5, viewModel.step)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including a return from the background, not just the first
        // display.
        viewModel.showStep()
    }
}
