package ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.MutableLiveData
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import app.ui.setAspectRatio
import app.ui.setClickListener
import app.ui.setTextWithCase
import app.ui.setVisible
import app.ui.setValueSafely
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The setters the binding classes call on every screen, and the LiveData helper the models use. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class DataBindingPropertiesTest {

    private val context = RuntimeEnvironment.getApplication()

    @Test
    fun clicksAreDebouncedFor200ms() {
        val view = View(context)
        Robolectric.buildActivity(android.app.Activity::class.java).setup().get().setContentView(view)
        var clicks = 0
        setClickListener(view) { clicks++ }
        view.performClick()
        view.performClick()
        assertEquals(1, clicks)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250))
        view.performClick()
        assertEquals(2, clicks)
    }

    @Test
    fun textCaseAndVisibility() {
        val view = TextView(context)
        setTextWithCase(view, "Hello", true, false)
        assertEquals("HELLO", view.text.toString())
        setTextWithCase(view, "Hello", false, true)
        assertEquals("hello", view.text.toString())
        setVisible(view, false)
        assertEquals(View.GONE, view.visibility)
        setVisible(view, true)
        assertEquals(View.VISIBLE, view.visibility)
    }

    @Test
    fun setValueSafelyPostsFromOtherThreads() {
        val data = MutableLiveData(0)
        data.setValueSafely(1)
        assertEquals(1, data.value)
        val worker = Thread { data.setValueSafely(2) }
        worker.start()
        worker.join()
        assertEquals(1, data.value)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(2, data.value)
    }

    @Test
    fun aspectRatioRecycledWithoutARatioKeepsTheHeight() {
        val view = View(context)
        view.layoutParams = ViewGroup.LayoutParams(200, 30)
        setAspectRatio(view, 2f)
        setAspectRatio(view, 0f)
        view.layout(0, 0, 200, 30)
        assertEquals(30, view.layoutParams.height)
    }
}
