package ui

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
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
import java.lang.reflect.Modifier

/**
 * Every layout that the app's DataBinderMapperImpl maps inflates through DataBindingUtil into its binding class, whose
 * constructor finds and casts each bound view, on a phone and on a tablet (layout-sw600dp variants); each view that the
 * binding class itself declares is found in the phone or the tablet variant.
 * activity_core, fragment_wizard and fragment_master_detail (tablet) hold a nav host, which needs an activity: StartTest
 * inflates activity_core, screens.ScreensTest the master-detail screen on a tablet, screens.ScreenLayoutTest the wizard.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class LayoutBindingTest {

    @Test
    fun everyMappedLayoutInflatesIntoItsBinding() {
        val faults = mutableListOf<String>()
        val phone = inflateAll(faults)
        RuntimeEnvironment.setQualifiers("+sw600dp")
        val tablet = inflateAll(faults)
        for ((name, missing) in phone) {
            val neither = missing.intersect(tablet[name].orEmpty())
            if (neither.isNotEmpty()) faults += "$name: views not found $neither"
        }
        assertTrue("${faults.size} faults:\n" + faults.joinToString("\n"), faults.isEmpty())
    }

    /** Inflates every mapped layout; returns, per layout, the views its binding declares and did not find. */
    private fun inflateAll(faults: MutableList<String>): Map<String, Set<String>> {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val codes = DataBinderMapperImpl.layoutIdToCode
        val missing = mutableMapOf<String, Set<String>>()
        for (i in 0 until codes.size()) {
            val name = context.resources.getResourceEntryName(codes.keyAt(i))
            if (name == "activity_core" || name == "fragment_wizard" || name == "fragment_master_detail") continue
            val result = runCatching { DataBindingUtil.inflate<ViewDataBinding>(inflater, codes.keyAt(i), FrameLayout(context), false) }
            val binding = result.getOrNull()
            if (binding == null) {
                faults += "$name: " + (result.exceptionOrNull()?.let { "${it.javaClass.simpleName}: ${it.message}" } ?: "no binding")
                continue
            }
            missing[name] = binding.javaClass.declaredFields
                .filter { View::class.java.isAssignableFrom(it.type) && Modifier.isPublic(it.modifiers) && !Modifier.isStatic(it.modifiers) }
                .filter { it.get(binding) == null }
                .map { it.name }.toSet()
        }
        return missing
    }
}
