package com.renmetix.androidcore.content.reporter

import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.article.Source
import app.core.PluginEngine
import app.databinding.SectionsBaseBinding
import app.edit.EditPostViewModel
import app.feed.ViewModelFactory
import com.renmetix.androidcore.android.NavDestinationVariables
import com.ortec.ess7.R
import kotlinx.coroutines.launch

class EditPostFragment : Fragment() {
    private lateinit var viewModel: EditPostViewModel



    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The listener is registered in onCreate so a result posted with key "requestTags" while
        // this fragment was stopped is delivered once it starts again.
        parentFragmentManager.setFragmentResultListener(
            "requestTags",
            this
        ) { _, bundle ->
            val tags = bundle.getStringArray("tags")

            // A result without a "tags" array leaves the post unchanged; an empty array clears the
            // tags and shows an empty tag field.
            if (tags != null) {
                // viewModel is set asynchronously in onCreateView, so this assumes the view model
                // exists before any tags result arrives.
                val editPost = viewModel.state6
                val tagsList = tags.toList()
                editPost.tags = tagsList
                editPost.descriptionTextArea?.primaryText?.set(
                    if (tagsList.isNotEmpty()) tagsList.joinToString(", ") else ""
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View
    {
        val binding = DataBindingUtil.inflate<SectionsBaseBinding>(
            inflater,
            R.layout.fragment_edit_post,
            container,
            false
        )

        binding.lifecycleOwner = viewLifecycleOwner

        // The view model needs the root context, which is awaited here, so it is created after
        // onCreateView has already returned the view.
        lifecycleScope.launch {
            val navDestinationVariables = arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
                ?: throw IllegalStateException("Required value was null.")
            val repository = context?.applicationContext?.let { PluginEngine.from(it).pluginDispatchQueue?.getContentTag() }
                ?: throw IllegalStateException("Required value was null.")
            // The fragment may have been removed while the root context was loading; creating the
            // view model then would bind to a detached fragment.
            if (isAdded) {
                val viewModelFactory = ViewModelFactory(
                    this@EditPostFragment,
                    null,
                    navDestinationVariables,
                    repository,
                    2
                )

                // Get a reference to the ViewModel associated with this fragment
                viewModel = ViewModelProvider(this@EditPostFragment, viewModelFactory).get(EditPostViewModel::class.java)

                // To use the View Model with data binding, you have to explicitly
                // give the binding object a reference to it.

                binding.setModel(viewModel)
                // Made after the first onStart: its listeners and the publish button are set up here.
                viewModel.detachListeners()

                try {
                    // The observer does nothing; observing keeps canPublish active for as long as
                    // the view lives.
                    viewModel.canPublish.observe(
                        viewLifecycleOwner,
                        Observer {
                        })
                }
                catch (ex: Throwable) {

                    Log.e("EditPostGragment", "onCreateView", ex)
                }
            }
        }
        return binding.root
    }

    override fun onDestroy() {
        super.onDestroy()
        // onDestroy can run before the coroutine assigned viewModel, so release only happens if it
        // was created.
        if (this::viewModel.isInitialized)
            viewModel.release()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        // State can be saved before the coroutine assigned viewModel; there is nothing to keep then.
        if (!this::viewModel.isInitialized) return
        val editPost = viewModel.state6
        // The edit state is kept in the item's saved state handle rather than in outState
        val state = editPost.savedState
        editPost.titleTextArea?.let { titleTextArea ->
            state.set("titleText", titleTextArea.primaryText.get())
        }
        editPost.contentTextArea?.let { contentTextArea ->
            state.set("contentText", contentTextArea.primaryText.get())
        }
        editPost.imagePickerTableItem?.let { imagePicker ->
            val imageUri =
                imagePicker.mediaItem.uri.get() ?: imagePicker.mediaItem.imageUrl.get()
            // The image delete flag is stored only when some image URI exists.
            imageUri?.let { uri ->
                state.set("localImageUri", uri.toString())
                state.set("deleteImage", imagePicker.mediaItem.selected)
            }
        }
        editPost.introTextArea?.let { picker ->
            state.set("selectedSource", picker.selectedValue as? Source)
        }
        state.set("contentExists", editPost.contentExists.value)
    }

    override fun onStart() {
        super.onStart()

        // The view model may not exist yet on the first start (it sets itself up when made).
        if (this::viewModel.isInitialized)
            viewModel.detachListeners()
    }
}
