/*
 * Hosts a plugin web page. onCreateView returns the inflated layout, and a coroutine builds the
 * view model from the fragment arguments and the engine's content tag, then binds it and restores
 * web view history. Web view state is saved two ways: onSaveInstanceState writes it into the
 * system bundle, and onPause copies it into the view model's savedState. A later onCreateView uses
 * savedState when no saved bundle arrives. While the fragment is resumed, and unless the top bar
 * style turns the back button off, the activity's back handler steps back through the web view's
 * history first.
 */
package com.renmetix.androidcore.content.plugin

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
import com.renmetix.androidcore.engine.plugin.PluginWebView
import app.core.PluginEngine
import app.databinding.WebPageBinding
import kotlinx.coroutines.launch
import app.plugin.PluginViewModel
import app.style.StyleAttribute
import app.ui.ViewExtensionsKt.requireCoreActivity
import java.lang.ref.WeakReference

class PluginFragment : Fragment() {

    private var viewModel: PluginViewModel? = null
    /**
     * A weak reference does not keep the web view alive after its view is destroyed, so every use
     * goes through get() and may see null.
     */
    private var webViewRef: WeakReference<PluginWebView>? = null

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        val binding = WebPageBinding.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner
        // viewModel stays null until this block assigns it, and onResume and onPause skip their
        // view model work while it is null.
        lifecycleScope.launch {
            // Missing arguments, or a missing dispatch queue or content tag, throw
            // IllegalStateException inside this coroutine.
            val navDestinationVariables = arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
                ?: throw IllegalStateException("Required value was null.")
            val rootContext = context?.applicationContext?.let {
                PluginEngine.from(it).pluginDispatchQueue?.getContentTag()
            } ?: throw IllegalStateException("Required value was null.")
            // The view model is created only while the fragment is still attached.
            if (isAdded) {
                viewModel = ViewModelProvider(
                    this@PluginFragment,
                    ViewModelFactory(navDestinationVariables, rootContext, 20)
                )[PluginViewModel::class.java].also { vm ->
                    binding.setViewModel(vm)
                    try {
                        webViewRef = WeakReference(binding.webView)
                        // A system bundle takes precedence. Otherwise the state stored by onPause
                        // is used, which covers a new view in a fragment whose view model
                        // survived.
                        if (savedInstanceState != null) {
                            webViewRef?.get()?.restoreState(savedInstanceState)
                        } else {
                            vm.savedState?.let { webViewRef?.get()?.restoreState(it) }
                        }
                    } catch (t: Throwable) {
                        Log.e("Plugin", "onCreateView", t)
                    }
                }
            }
        }
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        viewModel?.becameVisible()
        viewModel?.let {
            // A null result counts as true, so the handler is installed unless the style sets
            // SHOW_BACK_BUTTON to false. onPause uses the same test to remove it.
            if (it.topBarModel.resolveBoolean(StyleAttribute.SHOW_BACK_BUTTON) != false) {
                // Back navigates through the web view's history before leaving the screen
                requireCoreActivity(this@PluginFragment).backPressHandler = {
                    when {
                        // With no view, no branch of the when matches and the back press does
                        // nothing.
                        view != null -> webViewRef.let {
                            val w = it?.get()
                            if (w?.canGoBack() == true) {
                                w.goBack()
                            } else {
                                // The web view has no more history, so the handler is removed
                                // first and then the activity's normal back press runs.
                                requireCoreActivity(this@PluginFragment).let { a ->
                                    a.backPressHandler = null
                                    a.onBackPressed()
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        webViewRef?.get()?.let { wv ->
            viewModel?.let { vm ->
                Bundle().also {
                    // The bundle is stored before it is filled. Because it is the same object, the
                    // writes made by saveState end up in savedState.
                    vm.savedState = it
                    wv.saveState(it)
                }
            }
        }
        viewModel?.let {
            it.trackingEnabled = false
            if (it.topBarModel.resolveBoolean(StyleAttribute.SHOW_BACK_BUTTON) != false) {
                requireCoreActivity(this@PluginFragment).backPressHandler = null
            }
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        webViewRef?.get()?.saveState(outState)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        webViewRef?.clear()
    }
}
