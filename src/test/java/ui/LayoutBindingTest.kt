package ui

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.ortec.ess7.R
import com.renmetix.androidcore.DataBinderMapperImpl
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Every layout that the app's DataBinderMapperImpl maps inflates through DataBindingUtil into its binding class, whose
 * constructor finds and casts each bound view, on a phone and (layout-sw600dp variants) on a tablet.
 * activity_core and fragment_wizard hold a nav host, which needs an activity: StartTest inflates activity_core.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LayoutBindingTest {

    @Test
    fun everyMappedLayoutInflatesIntoItsBinding() = inflateAll()

    @Test
    @Config(qualifiers = "sw600dp")
    fun everyMappedLayoutInflatesIntoItsBindingOnATablet() = inflateAll()

    private fun inflateAll() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val codes = DataBinderMapperImpl.layoutIdToCode
        val faults = mutableListOf<String>()
        for (i in 0 until codes.size()) {
            val name = context.resources.getResourceEntryName(codes.keyAt(i))
            if (name == "activity_core" || name == "fragment_wizard") continue
            val result = runCatching { DataBindingUtil.inflate<ViewDataBinding>(inflater, codes.keyAt(i), FrameLayout(context), false) }
            if (result.getOrNull() == null) {
                faults += "$name: " + (result.exceptionOrNull()?.let { "${it.javaClass.simpleName}: ${it.message}" } ?: "no binding")
            }
        }
        assertTrue("${faults.size} of ${codes.size()} layouts:\n" + faults.joinToString("\n"), faults.isEmpty())
    }
}
