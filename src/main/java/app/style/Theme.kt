/*
 * Holds one named set of style values and answers style lookups from it. A lookup falls back along
 * a fixed chain from attribute to attribute, and finally to built-in defaults. A Theme is built
 * either as DEFAULT, with no values, or by fromRemoteConfig. That method picks typography values
 * from the remote config or a per-post-type preset, then stacks the size configs of its parent
 * chain onto them. resolve reads the instance's values through the companion's fallbackFor and
 * defaultValue, which share the fallbacks table, while spacing, fontSize and cornerRadius each
 * read one string entry lazily, once per instance.
 */
package app.style

import android.util.Log
import app.config2.AppConfig
import app.style.StyleAttribute.*
import json.getJsonValue
import json.mergeAllReversed
import social.posttype.PostType
import java.util.Locale

class Theme(name: String, val values: Map<String, Any?>?) {

    /**
     * Reads the "spacing" entry as a string and matches it case-sensitively against the enum
     * constant names. A missing entry, a null values map or a name with no match all give NORMAL.
     */
    val spacing by lazy {
        values?.getJsonValue("spacing")?.asType(String::class.java, true)?.let { spacing ->
            SpacingLevel.values().find { it.name == spacing }
        } ?: SpacingLevel.NORMAL
    }
    /**
     * Same rule with the "fontSize" entry, defaulting to TextSize.NORMAL.
     */
    val fontSize by lazy {
        values?.getJsonValue("fontSize")?.asType(String::class.java, true)?.let { textSize ->
            TextSize.values().find { it.name == textSize }
        } ?: TextSize.NORMAL
    }
    /**
     * Same rule with the "cornerRadius" entry, matched against ElevationLevel names and defaulting
     * to NONE.
     */
    val cornerRadius by lazy {
        values?.getJsonValue("cornerRadius")?.asType(String::class.java, true)?.let { elevationLevel ->
            ElevationLevel.values().find { it.name == elevationLevel }
        } ?: ElevationLevel.NONE
    }

    @JvmField val cache = mutableMapOf<StyleAttribute, Any?>()

    /**
     * Only non-null values count, so an entry stored as null is passed over just like a missing
     * key. A value the theme sets for any attribute further up the chain wins: ICON_COLOR with
     * only the THEME_COLOR key set returns that value, and with neither set returns THEME_COLOR's
     * default through defaultValue.
     */
    fun resolve(attr: StyleAttribute): Any? {
        values?.get(attr.key)?.let { return it }
        val fallback = fallbackFor(attr)
        // Resolution follows the fallback chain inside this theme's values first; only when the
        // chain runs out does it take the built-in default, starting from the attribute itself. E.g.
        // TOP_BAR_COLOR -> BAR_COLOR -> TEXT_BACKGROUND_COLOR, which has a default.
        var current = fallback
        while (current != null) {
            values?.get(current.key)?.let { return it }
            current = fallbackFor(current)
        }
        // defaultValue walks the same chain again, so an attribute without a default of its own
        // gets its nearest ancestor's default, or null when no link has one.
        return defaultValue(attr)
    }

    companion object {

        /**
         * Has no values, so every resolve call on it ends in defaultValue and the lazy properties
         * take their defaults.
         */
        val DEFAULT = Theme("main", null)

        /**
         * Looks the name up first in the themes supplied by MapSupplier and then in the post-type
         * presets; if neither has it, the typography values are null and the result rests on size
         * config alone.
         */
        fun fromRemoteConfig(name: String, remoteConfig: AppConfig): Theme {
            val typography = (app.config2.MapSupplier(remoteConfig).invoke() as Map<String, Theme>)[name] ?: presets[name]
            val typographyValues = typography?.values
            val sizes = remoteConfig.sizes
            // Without size config there is nothing to combine, so the typography values are used
            // as they are.
            if (sizes == null) {
                // Size remote config is optional
                return Theme(name, typographyValues)
            }
            // Ordered from the theme's own values toward "main". With parent "compact", whose size
            // entry has an empty parent, and a "main" entry present, the list becomes [typography,
            // compact, main].
            val combinable = mutableListOf(typographyValues)
            // An absent or empty parent counts as "main", so a theme without a parent still gets
            // the main size config when sizes has one.
            var parent: String = typographyValues?.getJsonValue("parent")?.asType(String::class.java, true)?.takeUnless { it.isEmpty() } ?: "main"
            // Walk up the parent chain of size configs until "main" or a missing entry
            while (true) {
                // A parent missing from sizes ends the walk early, so none of its ancestors,
                // "main" included, are added.
                val data = sizes[parent] as Map<String, Any?>? ?: break
                combinable.add(data)
                // Stopping here keeps the main entry from being followed further even if it names
                // a parent of its own.
                if (parent == "main") {
                    break
                }
                parent = (data["parent"] as? String)?.takeUnless { it.isEmpty() } ?: "main"
            }
            // Drops a null typography entry, which occurs when neither the supplied themes nor the
            // presets have this name; the remaining maps are handed to the merge in this list
            // order.
            val sanitized = combinable.mapNotNull { it }
            val values = sanitized.mergeAllReversed()
            return Theme(name, values)
        }

        /**
         * Colors are either a single string or a map with one "light" and one "dark" entry, fixed
         * per attribute.
         */
        fun defaultValue(attr: StyleAttribute): Any? = when (attr) {
            // Colors
            StyleAttribute.THEME_COLOR -> "#042f68"
            StyleAttribute.ACCENT_COLOR -> "#4269d1"

            StyleAttribute.STATUS_COLOR -> "#ff0000"
            StyleAttribute.THEME_MILDLY_TRANSPARENT_BACKGROUND_COLOR -> mapOf(
                    "light" to "#dddddd",
                    "dark" to "#333333"
            )

            StyleAttribute.FOREGROUND_COLOR -> mapOf(
                    "light" to "#bbbbbb",
                    "dark" to "#333333"
            )

            StyleAttribute.TEXT_BACKGROUND_COLOR -> mapOf(
                    "light" to "#ffffff",
                    "dark" to "#1C1C1E"
            )

            StyleAttribute.BACKGROUND_COLOR -> mapOf(
                    "light" to "#F2F2F7",
                    "dark" to "#000000"
            )

            StyleAttribute.SEPARATOR_COLOR -> mapOf(
                    "light" to "#D4D4D6",
                    "dark" to "#353538"
            )

            StyleAttribute.TEXT_COLOR -> mapOf(
                    "light" to "#222222",
                    "dark" to "#ffffff"
            )

            StyleAttribute.LIGHT_TEXT_COLOR -> "#ffffff"

            StyleAttribute.WARNING_TEXT_COLOR -> "#ff2600"

            StyleAttribute.POSITIVE_TEXT_COLOR -> "#00A505"
            StyleAttribute.PROXY_TEXT_COLOR -> "#E88B00"
            StyleAttribute.PROXY_BACKGROUND_COLOR -> mapOf(
                    "light" to "#fef4e4",
                    "dark" to "#180f00"
            )

            StyleAttribute.TITLE_TEXT_COLOR -> mapOf(
                    "light" to "#000000",
                    "dark" to "#ffffff"
            )

            StyleAttribute.META_TEXT_COLOR -> mapOf(
                    "light" to "#86868A",
                    "dark" to "#cdced5"
            )

            // Fonts
            StyleAttribute.FONT -> "Arial"
            StyleAttribute.TITLE_FONT -> {
                // Logs a warning each time the built-in title font is handed out, including for
                // SUBTITLE_FONT and TOP_BAR_FONT, whose defaults come through TITLE_FONT.
                Log.w("Theme", "for titleFont")
                "Arial-Bold"
            }

            else -> fallbackFor(attr)?.let { defaultValue(it) }
        }

        /**
         * A self-mapping counts as no fallback, which ends the loop in resolve and the recursion
         * in defaultValue for that attribute.
         */
        fun fallbackFor(attr: StyleAttribute) = fallbacks[attr]?.takeUnless { it == attr }

        /**
         * Each attribute has at most one fallback, so chains are linear, e.g. AUTHOR_FONT to
         * META_FONT to BODY_FONT.
         */
        private val fallbacks = mapOf(
                StyleAttribute.SELECTED_TEXT_COLOR to LIGHT_TEXT_COLOR,
                StyleAttribute.SELECTED_BACKGROUND_COLOR to THEME_COLOR,
                StyleAttribute.TEXT_SELECTED_BACKGROUND_COLOR to THEME_COLOR,
                StyleAttribute.ICON_COLOR to THEME_COLOR,
                StyleAttribute.SELECTED_ICON_COLOR to THEME_COLOR,
                StyleAttribute.UNSELECTED_ICON_COLOR to TEXT_COLOR,
                StyleAttribute.TEXT_FIELD_BAR_BACKGROUND_COLOR to BACKGROUND_COLOR,
                StyleAttribute.LINK_TEXT_COLOR to THEME_COLOR,
                StyleAttribute.MENTION_COLOR to THEME_COLOR,
                StyleAttribute.BORDER_COLOR to SEPARATOR_COLOR,
                StyleAttribute.DISABLED_COLOR to SEPARATOR_COLOR,
                StyleAttribute.SUBTITLE_FONT to TITLE_FONT,
                StyleAttribute.META_FONT to BODY_FONT,
                StyleAttribute.AUTHOR_FONT to META_FONT,
                StyleAttribute.DATE_FONT to META_FONT,
                StyleAttribute.SOURCE_FONT to META_FONT,
                StyleAttribute.AUTHOR_TEXT_COLOR to META_TEXT_COLOR,
                StyleAttribute.DATE_TEXT_COLOR to META_TEXT_COLOR,
                StyleAttribute.SOURCE_TEXT_COLOR to META_TEXT_COLOR,
                StyleAttribute.BAR_COLOR to TEXT_BACKGROUND_COLOR,
                StyleAttribute.TOP_BAR_COLOR to BAR_COLOR,
                StyleAttribute.TOP_BAR_ICON_COLOR to THEME_COLOR,
                StyleAttribute.TOP_BAR_TEXT_COLOR to TITLE_TEXT_COLOR,
                StyleAttribute.TOP_BAR_FONT to TITLE_FONT,
                StyleAttribute.TOOL_BAR_COLOR to THEME_COLOR,
                StyleAttribute.TOOL_BAR_ICON_COLOR to LIGHT_TEXT_COLOR,
                StyleAttribute.ACTIVE_DOT_COLOR to THEME_COLOR,
                StyleAttribute.TAB_BAR_COLOR to BAR_COLOR,
                StyleAttribute.TAB_BAR_ICON_COLOR to THEME_COLOR,
                StyleAttribute.TAB_BAR_INACTIVE_ICON_COLOR to TEXT_COLOR,
                StyleAttribute.COMMENT_BUBBLE_BACKGROUND_COLOR to TEXT_BACKGROUND_COLOR,
                StyleAttribute.MESSAGE_PRIMARY_BUBBLE_BACKGROUND_COLOR to THEME_COLOR,
                StyleAttribute.MESSAGE_PRIMARY_BUBBLE_TEXT_COLOR to LIGHT_TEXT_COLOR,
                StyleAttribute.MESSAGE_PRIMARY_BUBBLE_HIGHLIGHT_COLOR to TEXT_COLOR,
                StyleAttribute.MESSAGE_SECONDARY_BUBBLE_TEXT_COLOR to TEXT_COLOR,
                StyleAttribute.MESSAGE_SECONDARY_BUBBLE_HIGHLIGHT_COLOR to THEME_COLOR
        ).toMutableMap().apply {
            // Map every remaining attribute whose key contains textColor, font or dateFormat to the generic one
            val manualAttribs = listOf(
                    StyleAttribute.TEXT_COLOR,
                    StyleAttribute.LIGHT_TEXT_COLOR,
                    StyleAttribute.WARNING_TEXT_COLOR,
                    StyleAttribute.FONT,
                    StyleAttribute.DATE_FORMAT
            )
            // Explicit entries above are never overwritten. The generic targets, LIGHT_TEXT_COLOR
            // and WARNING_TEXT_COLOR are skipped, so a theme's TEXT_COLOR value never overrides
            // their own defaults. The checks run in order, so a key containing both textcolor and
            // font goes to TEXT_COLOR.
            StyleAttribute.values().forEach { attr ->
                if (!containsKey(attr) && !manualAttribs.contains(attr)) {
                    // Locale.US keeps the lowercasing independent of the device locale, and
                    // lowercasing makes "TextColor" and "textcolor" match alike.
                    val lcKey = attr.key.toLowerCase(Locale.US)
                    if (lcKey.contains("textcolor")) {
                        put(attr, StyleAttribute.TEXT_COLOR)
                    } else if (lcKey.contains("font")) {
                        put(attr, StyleAttribute.FONT)
                    } else if (lcKey.contains("dateformat")) {
                        put(attr, StyleAttribute.DATE_FORMAT)
                    }
                }
            }
        }.toMap()

        /**
         * Both lists select by key suffix, ignoring case, not by the fallback table, so a key that
         * only contains "font" in the middle is left out of fontKeys.
         */
        val colorKeys = StyleAttribute.values().filter { it.key.endsWith("color", ignoreCase = true) }
        val fontKeys = StyleAttribute.values().filter { it.key.endsWith("font", ignoreCase = true) }

        /**
         * Each preset is keyed and named by its post type's value and sets only THEME_COLOR.
         * Attributes whose chain reaches THEME_COLOR, such as ICON_COLOR or LINK_TEXT_COLOR, pick
         * up the preset color, and the rest use built-in defaults.
         */
        private val presets by lazy {
            mapOf(
                    PostType.TWEET to "#4dabe4",
                    PostType.YOUTUBE to "#DA322A",
                    PostType.FACEBOOK_POST to "#0071A1",
                    PostType.FACEBOOK_AD to "#0071A1",
                    PostType.LINKED_IN to "#395185",
                    PostType.INSTAGRAM to "#a139a1",
                    PostType.YAMMER_POST to "#265495"
            ).map { it.key.value to Theme(it.key.value, mapOf(StyleAttribute.THEME_COLOR.key to it.value)) }
                    .toMap()
        }
    }

}
