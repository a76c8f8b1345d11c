/*
 * The qualifiers make Robolectric's activity 600 by 900 dp. applyConfiguration on that activity
 * publishes its WindowSize into the LiveData passed to AppLifecycle.
 */
package start

import android.app.Activity
import androidx.lifecycle.MutableLiveData
import app.core.AppLifecycle
import app.ui.WindowSize
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The window size that the "screen" visibility conditions compare is the activity's size in dp. */
@RunWith(RobolectricTestRunner::class)
class AppLifecycleTest {

    @Test
    @Config(qualifiers = "w600dp-h900dp")
    fun publishesTheWindowSizeInDp() {
        val topic = MutableLiveData<WindowSize>()
        AppLifecycle(topic).applyConfiguration(Robolectric.buildActivity(Activity::class.java).setup().get())
        // The published values equal the dp numbers of the qualifiers, not pixel counts, whatever
        // the screen density.
        assertEquals(WindowSize(600, 900), topic.value)
    }
}
