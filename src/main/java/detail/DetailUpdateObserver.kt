/*
 * A shared no-op observer; attaching it keeps a LiveData active.
 */
package detail

import androidx.lifecycle.Observer

/**
 * Keeps the detail updates active while the view lives; the values are not used here.
 */
object DetailUpdateObserver : Observer<Any?> {
  override fun onChanged(value: Any?) {
  }
}
