package com.renmetix.androidcore.content.index.channellist

import agenda.ViewModelFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.ItemTouchHelper
import app.channellist.ChannelListViewModel
import app.channellist.ChannelObserver
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.ess7.R
import app.core.PluginEngine
import app.databinding.GridScreenBinding2
import kotlinx.coroutines.launch

class ChannelListFragment : Fragment() {
    /**
     * Set only after the root context loads and the fragment is still added; read it only after
     * checking isInitialized.
     */
    lateinit var viewModel: ChannelListViewModel
    val adapter by lazy { ItemTouchHelper(ChannelListReorderCallback(this, 51)) }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = GridScreenBinding2.inflate(inflater, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        // The coroutine runs on the view's lifecycle scope, so it is cancelled when this view is
        // destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            val args = arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
                ?: throw IllegalStateException("Required value was null.")
            val root = context?.applicationContext?.let {
                PluginEngine.from(it).pluginDispatchQueue.getContentTag()
            } ?: throw IllegalStateException("Could not get root context")
            // The fragment may have been detached while the root context was loading
            if (this@ChannelListFragment.isAdded) {
                val viewModelFactory = ViewModelFactory(args, root, 7)
                // Keyed on this fragment's view model store, so the same instance comes back while
                // the fragment lives.
                viewModel = ViewModelProvider(viewModelStore, viewModelFactory).get(ChannelListViewModel::class.java)
                binding.setViewModel(viewModel)
                viewModel.editMode.observe(viewLifecycleOwner, ChannelObserver(this@ChannelListFragment, binding))
                viewModel.viewSignal.observe(viewLifecycleOwner, ChannelObserver(binding, this@ChannelListFragment))
            }
        }
        // The root is returned before the view model exists, so bindings start with no view model
        // and fill in once the coroutine finishes.
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // The view model is assigned only inside the coroutine, so it may not be set yet or never
        // be set if the fragment was no longer added.
        if (::viewModel.isInitialized) {
            viewModel.showSortSheet()
        }
    }
}
