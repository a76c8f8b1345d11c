/*
 * Fills the detail pane when nothing is selected: it inflates an icon-and-text layout, then binds
 * a DetailViewGrid built from the plugin engine's content tag and a null second argument.
 */
package com.renmetix.androidcore.content.masterdetail

import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import app.databinding.IconTextBinding
import app.core.PluginEngine
import com.ortec.ess7.R
import app.emptygrid.DetailViewGrid

class MasterDetailNoSelectionFragment : Fragment() {
    override fun onCreateView(
        inflater: android.view.LayoutInflater,
        container: android.view.ViewGroup?,
        savedInstanceState: android.os.Bundle?
    ): android.view.View? {
        val binding: IconTextBinding =
          DataBindingUtil.inflate(inflater, R.layout.fragment_master_detail_no_selection, container, false)

        binding.lifecycleOwner = this@MasterDetailNoSelectionFragment.viewLifecycleOwner

        // launchWhenCreated suspends the block until the lifecycle is at least CREATED, and the
        // item is bound after the root view has been returned.
        lifecycleScope.launchWhenCreated {

            // Throws IllegalStateException if the context, the dispatch queue or the content tag
            // is missing.
            val rootContext
                = context
                ?.applicationContext
                ?.let { PluginEngine.from(it).pluginDispatchQueue?.getContentTag() }
                ?: error("Required value was null.")

            binding.setItem(DetailViewGrid( rootContext, null))
        }

        return binding.root
    }
}
