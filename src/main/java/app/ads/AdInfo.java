/*
 * Holds one ad creative: an optional size, an optional action string and a required source, built
 * from a JSON map by fromMap. AdConfig uses it for its portrait and landscape creatives. Equality
 * and hashing cover all three fields.
 */
package app.ads;

import android.util.Size;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.Map;

import json.RawJsonKt;

public final class AdInfo {
    public final Size size;
    public final String action;
    public final String source;

    public AdInfo(Size size, String action, String source) {
        // source must be non-null; size and action may be null.
        Intrinsics.checkNotNullParameter(source, "source");
        this.size = size;
        this.action = action;
        this.source = source;
    }

    public static final AdInfo fromMap(Map<String, ? extends Object> map) {
        Size size;
        // Only a list of exactly two entries becomes a Size, for example [320, 50] gives 320x50.
        // Any other length leaves size null, and entries that are not numbers throw
        // ClassCastException.
        List list = RawJsonKt.getJsonValue(map, "size").asType(List.class, true);
        if (list == null) {
            size = null;
        } else {
            size = null;
            if ((!list.isEmpty()) && list.size() == 2) {
                size = new Size(((Number) list.get(0)).intValue(), ((Number) list.get(1)).intValue());
            }
        }
        String action = RawJsonKt.getJsonValue(map, "action").asType(String.class, true);
        String source = RawJsonKt.getJsonValue(map, "src").asType(String.class, true);
        // A creative without a non-empty src is rejected as a whole, even when size and action are
        // present.
        if (source == null || source.length() == 0) {
            return null;
        }
        return new AdInfo(size, action, source);
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof AdInfo)) {
            return false;
        }
        AdInfo adInfo = (AdInfo) obj;
        if (!Intrinsics.areEqual(this.size, adInfo.size)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.action, adInfo.action)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.source, adInfo.source)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        Size size = this.size;
        int i = 0;
        // Combines the fields as ((size*31)+action)*31+source, counting a null size or action as
        // 0; with both null, the result is just source.hashCode().
        int hashCode = (size == null ? 0 : size.hashCode()) * 31;
        String str = this.action;
        if (str != null) {
            i = str.hashCode();
        }
        return this.source.hashCode() + ((hashCode + i) * 31);
    }

    @Override
    public String toString() {
        return "AdInfo(size=" + this.size + ", action=" + this.action + ", source=" + this.source + ')';
    }
}
