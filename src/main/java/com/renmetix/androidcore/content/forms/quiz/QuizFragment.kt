/*
 * Builds a quiz screen that pages through ScanResult cells. onCreateView inflates the binding,
 * then in a lifecycle coroutine reads the arguments, gets a content tag from the plugin engine,
 * rebuilds a QuizForm and creates QuizViewModel. The view model's question list feeds the pager
 * adapter, and its current index drives the visible page. onPause and onResume use the view model
 * only once that coroutine has set it.
 */
package com.renmetix.androidcore.content.forms.quiz

import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import app.ui.bindingListAdapter
import androidx.databinding.ViewDataBinding
import androidx.databinding.DataBindingUtil
import com.ortec.ess7.R
import app.core.PluginEngine
import app.databinding.PagerBinding2
import app.insert.Insert
import app.insert.ParcelableInsert
import app.survey.ui.QuizForm
import app.scanner.result.ScanResult
import com.renmetix.androidcore.android.NavDestinationVariables
import navigation.viewmodel.NavViewModelFactory
import navigation.viewmodel.QuizViewModel
import kotlinx.coroutines.launch

class QuizFragment : Fragment() {
    /**
     * Set only when a QuizForm could be rebuilt and the fragment was still added, so the lifecycle
     * callbacks check isInitialized before using it.
     */
    internal lateinit var viewModel: QuizViewModel

    /**
     * Each row comes from a fresh QuizAdapterConfig bound to this fragment. The adapter is created
     * on first access.
     */
    val pagerAdapter by lazy {
        bindingListAdapter<ScanResult, ViewDataBinding> { QuizAdapterConfig(this@QuizFragment).invoke(it) }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = DataBindingUtil.inflate<PagerBinding2>(inflater, R.layout.fragment_quiz, container, false)
        binding.lifecycleOwner = viewLifecycleOwner

        lifecycleScope.launch {
            // checkNotNull throws IllegalStateException if an argument or the content tag is
            // missing, which stops the setup.
            val insert = checkNotNull(
                arguments?.getParcelable<NavDestinationVariables>("navDestinationVariables")
            )
            val rootContext = checkNotNull(
                context?.applicationContext?.let {
                    PluginEngine.from(it).pluginDispatchQueue
                }?.getContentTag()
            )
            val parcelable = checkNotNull(arguments?.getParcelable<Parcelable>("QUIZ_PARCELABLE"))
            // This is null if the parcelable is not a ParcelableInsert, or if it rebuilds to
            // something other than a QuizForm. In that case no view model is created and the
            // screen stays unbound.
            val quizForm = (parcelable as? ParcelableInsert)?.let {
                Insert.fromParcelable(it, rootContext)
            } as? QuizForm

            if (isAdded && quizForm != null) {
                // A view model already held in this fragment's store is reused, so the factory
                // arguments only apply the first time.
                val viewModelProvider = ViewModelProvider(
                    viewModelStore, NavViewModelFactory(
                        insert,
                        rootContext,
                        quizForm
                    )
                )
                viewModel = viewModelProvider.get(QuizViewModel::class.java)

                binding.setViewModel(viewModel)

                try {
                    binding.pager.apply {

                        adapter = pagerAdapter
                        // Swiping is off, so the page changes only through the observers below.
                        isUserInputEnabled = false

                        viewModel.questionsData.observe(viewLifecycleOwner) {
                            this@QuizFragment.pagerAdapter.submitList(it)
                        }
                        // Each new question list also sends the pager back to DEFAULT_PAGE, the
                        // first page.
                        viewModel.questionsData.observe(viewLifecycleOwner) {
                            binding.pager.currentItem = DEFAULT_PAGE
                        }
                        // The pager shows the cell that next (onNextClicked) stepped to.
                        viewModel.currentIndexData.observe(viewLifecycleOwner) {
                            binding.pager.currentItem = it
                        }
                    }

                } catch (ex: Throwable) {
                    // Failures while wiring the pager are only logged. becameVisible still runs
                    // afterwards.
                    Log.e(QuizFragment::class.java.simpleName, "onCreateView", ex)
                }
                viewModel.becameVisible()
            }
        }
        return binding.root
    }

    override fun onPause() {
        super.onPause()
        // The guard covers a pause that comes before the coroutine set the view model, or when
        // setup was skipped.
        if (::viewModel.isInitialized) {
            viewModel.trackingEnabled = false
        }
    }

    override fun onResume() {
        super.onResume()
        if (::viewModel.isInitialized) {
            viewModel.syncEnabled = false
            viewModel.becameVisible()
        }
    }

    companion object {
        const val DEFAULT_PAGE = 0
    }
}
