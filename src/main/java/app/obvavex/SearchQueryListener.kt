/*
 * Passes SearchView text into viewModel.queryInput. Typing is debounced by a restartable 250 ms
 * job kept in pendingJob, while submitting sets the query at once.
 */
package app.obvavex

import androidx.appcompat.widget.SearchView
import androidx.lifecycle.viewModelScope
import app.ui.setValueSafely
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class SearchQueryListener(val viewModel: ObvaVexViewModel) : SearchView.OnQueryTextListener {
    override fun onQueryTextChange(newText: String): Boolean {
        // Postpone search until no more text changes occurred
        viewModel.pendingJob?.cancel()
        viewModel.pendingJob = viewModel.viewModelScope.launch {
            // If "a" then "ab" are typed quickly, the job for "a" is cancelled and only "ab" is
            // posted.
            delay(250)
            setValueSafely(viewModel.queryInput, newText)
        }
        // Returning false leaves the default handling to SearchView.
        return false
    }

    override fun onQueryTextSubmit(query: String): Boolean {
        setValueSafely(viewModel.queryInput, query)
        return false
    }
}
