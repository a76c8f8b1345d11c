/*
 * Process-wide holder of the latest reporter config map, exposed as LiveData.
 */
package app.feature

import androidx.lifecycle.MutableLiveData

/** The reporter section of the last `conf` answer; ConfClient publishes it after each refresh. */
object Reporter {
    val config = MutableLiveData<Map<*, *>>()
}
