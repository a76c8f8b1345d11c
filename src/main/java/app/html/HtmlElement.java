/*
 * Builds an in-memory tree of HTML elements and renders it as markup text. Each element holds a
 * tag, an insertion-ordered attribute map and a child list of strings or nested elements. The
 * mutators change these in place, and render walks the tree depth first: it writes the opening
 * tag, then the rendered children one per line, then the closing tag.
 */
package app.html;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

public final class HtmlElement {
    public final Map<String, Object> attributes;
    public final List<Object> children;
    public final HtmlTag tag;

    public HtmlElement(HtmlTag tag, String content) {
        this(tag, null, CollectionsKt.mutableListOf(new Object[]{content}), 2);
    }

    public HtmlElement(HtmlTag tag) {
        this(tag, new LinkedHashMap<>(), new ArrayList<>());
    }

    public HtmlElement(HtmlTag tag, Map<String, ?> attributes) {
        // The attributes are copied into a new LinkedHashMap, so later puts and removals here do
        // not touch the caller's map.
        this(tag, new LinkedHashMap<String, Object>(attributes), new ArrayList<>());
    }

    public HtmlElement(HtmlTag tag, Map<String, Object> attributes, String content) {
        // The given map is stored as is, so later setAttribute and addClass calls write into the
        // caller's map.
        this(tag, attributes, CollectionsKt.mutableListOf(new Object[]{content}));
    }

    public HtmlElement(HtmlTag tag, Map<String, Object> attributes, List<Object> elements) {
        this.tag = tag;
        this.attributes = attributes;
        this.children = elements;
    }

    // Mask bits 2 and 4 replace the attributes and the elements with new empty collections.
    public HtmlElement(HtmlTag tag, Map map, List list, int mask) {
        this(tag, (mask & 2) != 0 ? new LinkedHashMap() : map, (mask & 4) != 0 ? new ArrayList() : list);
    }

    public final void addElement(HtmlElement element) {
        this.children.add(element);
    }

    public final void addClass(String str) {
        Object obj = this.attributes.get("class");
        // A String class gets the new name appended after a space, so "card" plus "wide" gives
        // "card wide"; a missing or non-String value is replaced outright.
        setAttribute("class", (!(obj instanceof String) || obj == null) ? str : ((String) obj) + " " + str);
    }

    public final void setAttribute(String str, Object value) {
        this.attributes.put(str, value);
    }

    public final String render() {
        List arrayList = new ArrayList(this.attributes.size());
        for (Map.Entry entry : this.attributes.entrySet()) {
            String str = (String) entry.getKey();
            Object value = entry.getValue();
            // A null value renders the key alone, as a bare attribute name.
            if (value != null) {
                str = str + "=\"" + value + "\"";
            }
            arrayList.add(str);
        }
        String joinToString$default = CollectionsKt.joinToString(arrayList, " ", "", "", -1, "...", null);
        List arrayList2 = new ArrayList();
        // Nested elements render recursively, strings pass through, and any other child type is
        // dropped.
        for (Object next : this.children) {
            if (next instanceof HtmlElement) {
                next = ((HtmlElement) next).render();
            } else if (!(next instanceof String)) {
                next = null;
            }
            if (next != null) {
                arrayList2.add(next);
            }
        }
        // trimIndent removes the blank first and last lines and the shared indent. A DIV with
        // class "a" and the child "hi" gives <div class="a">, then "  hi", then </div>. With no
        // attributes the opening tag keeps its space, as "<div >".
        return StringsKt.trimIndent("\n      <" + this.tag.tagName + " " + joinToString$default + ">\n        " + CollectionsKt.joinToString(arrayList2, "\n        ", "", "", -1, "...", null) + "\n      </" + this.tag.tagName + ">\n    ");
    }
}
