/*
 * Reads single tab entries through the app's shared Moshi and checks the result: the type string
 * maps to a TabType, the parent comes from the nested params object, and an unknown type fails the
 * whole read.
 */
package content

import com.renmetix.androidcore.content.tabs.TabJson
import com.renmetix.androidcore.content.tabs.TabType
import com.squareup.moshi.JsonDataException
import json.JsonKt
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The bottom tabs come from the remote config's "layout.tabs": each entry is read with the app's
 * shared Moshi into a TabJson, whose type picks the tab's start screen.
 */
@RunWith(RobolectricTestRunner::class)
class TabJsonTest {
    private val adapter = JsonKt.moshi().adapter(TabJson::class.java)

    @Test
    fun readsTabWithTypeTitleAndParent() {
        val tab = adapter.fromJson("""{"title":"News","type":"masterDetail","icon":"home","params":{"parent":"news"}}""")!!
        assertEquals(TabType.MASTER_DETAIL, tab.type)
        assertEquals("News", tab.title)
        assertEquals("news", tab.parent)
    }

    @Test
    fun parentIsNullWhenNotAString() {
        // A parent given as a number, or no params object at all, both give a null parent and no
        // error.
        assertNull(adapter.fromJson("""{"type":"index","params":{"parent":3}}""")!!.parent)
        assertNull(adapter.fromJson("""{"type":"index"}""")!!.parent)
    }

    @Test(expected = JsonDataException::class)
    fun unknownTabTypeIsRejected() {
        // "weather" is not a TabType, so the adapter throws JsonDataException.
        adapter.fromJson("""{"title":"X","type":"weather"}""")
    }
}
