package databinding

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import app.databinding.TextPairBinding
import com.ortec.ess7.R
import com.renmetix.androidcore.DataBinderMapperImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The app's mapper hands out the binding of a processed layout; unknown layouts and tags are refused. */
@RunWith(RobolectricTestRunner::class)
class DataBindingLayoutsTest {
    private val inflater: LayoutInflater
        get() = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    @Test
    fun inflatesAppDisabledLayoutIntoItsBinding() {
        val binding = DataBindingUtil.inflate<ViewDataBinding>(inflater, R.layout.fragment_app_disabled, null, false)
        assertTrue(binding is TextPairBinding)
        assertSame(binding, DataBindingUtil.getBinding<ViewDataBinding>(binding.root))
        assertNotNull(binding.root.findViewById<View>(R.id.textView1))
        binding.executePendingBindings()
        assertTrue(!binding.hasPendingBindings())
    }

    @Test
    fun mapperKnowsLayoutTagsAndRefusesOthers() {
        val mapper = DataBinderMapperImpl()
        assertEquals(R.layout.fragment_app_disabled, mapper.getLayoutId("layout/fragment_app_disabled_0"))
        assertEquals(0, mapper.getLayoutId("layout/unknown_0"))
        assertNull(mapper.getDataBinder(null, View(RuntimeEnvironment.getApplication()), android.R.layout.simple_list_item_1))
    }

    @Test(expected = IllegalArgumentException::class)
    fun mapperRejectsAWrongTag() {
        val view = View(RuntimeEnvironment.getApplication()).apply { tag = "layout/table_0" }
        DataBinderMapperImpl().getDataBinder(null, view, R.layout.fragment_app_disabled)
    }
}
