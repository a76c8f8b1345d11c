/*
 * Builds a div holding a video element and adds a second class after construction. The rendered
 * HTML is compared only after every whitespace run is collapsed to one space and the ends are
 * trimmed. That way only structure, attribute order and values are checked, not indentation or
 * line breaks.
 */
package media

import app.html.HtmlElement
import app.html.HtmlTag
import org.junit.Assert.assertEquals
import org.junit.Test

/**
 * Article HTML is assembled from HtmlElements: attributes keep their order, a null value is a bare
 * attribute, and nested elements render inside their parent.
 */
class HtmlElementTest {

    @Test
    fun rendersAttributesAndNestedElements() {
        val video = HtmlElement(HtmlTag.VIDEO, mapOf("src" to "a.mp4", "controls" to null))
        val container = HtmlElement(HtmlTag.DIV, mapOf("class" to "mediaItem"))
        container.addElement(video)
        container.addClass("video")

        val html = container.render().replace(Regex("\\s+"), " ").trim()
        assertEquals(
            "<div class=\"mediaItem video\"> <video src=\"a.mp4\" controls> </video> </div>",
            html,
        )
    }
}
