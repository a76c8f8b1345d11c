/*
 * Immutable value holder for one inline plugin page load: URL, optional token, display container,
 * and flags for user agent, device id, focus refresh and forced reload. The constructor takes a
 * bit mask that resets chosen arguments to their defaults, while equals, hashCode and toString
 * cover all eight fields, so LiveData consumers can compare two instances by content.
 */
package plugin;


import com.renmetix.androidcore.engine.plugin.PluginDisplayMode;

import kotlin.jvm.internal.Intrinsics;

public final class InlinePluginParams {
    public final PluginDisplayMode container;
    public final String accessToken;
    public final String udid;
    public final String url;
    public final boolean forceReload;
    public final boolean refreshOnFocus;
    public final boolean sendUdid;
    public final boolean useCustomUserAgent;

    /**
     * url is required and always kept; mask bits 2, 4, 8, 16, 32, 64 and 128 replace accessToken,
     * useCustomUserAgent, container, sendUdid, udid, refreshOnFocus and forceReload with null or
     * false. Mask 142 (2+4+8+128) clears the token, the user-agent flag, the container and
     * forceReload, but keeps sendUdid, udid and refreshOnFocus.
     */
    public InlinePluginParams(String url, String accessToken, boolean useCustomUserAgent, PluginDisplayMode container, boolean sendUdid, String udid, boolean refreshOnFocus, boolean forceReload, int mask) {
        Intrinsics.checkNotNullParameter(url, "url");
        this.url = url;
        this.accessToken = (mask & 2) != 0 ? null : accessToken;
        this.useCustomUserAgent = (mask & 4) != 0 ? false : useCustomUserAgent;
        this.container = (mask & 8) != 0 ? null : container;
        this.sendUdid = (mask & 16) != 0 ? false : sendUdid;
        this.udid = (mask & 32) != 0 ? null : udid;
        this.refreshOnFocus = (mask & 64) != 0 ? false : refreshOnFocus;
        this.forceReload = (mask & 128) != 0 ? false : forceReload;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InlinePluginParams)) {
            return false;
        }
        InlinePluginParams inlinePluginParams = (InlinePluginParams) other;
        if (!Intrinsics.areEqual(this.url, inlinePluginParams.url)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.accessToken, inlinePluginParams.accessToken)) {
            return false;
        }
        // container is compared by reference, not with equals.
        if (this.useCustomUserAgent != inlinePluginParams.useCustomUserAgent || this.container != inlinePluginParams.container || this.sendUdid != inlinePluginParams.sendUdid) {
            return false;
        }
        return Intrinsics.areEqual(this.udid, inlinePluginParams.udid) && this.refreshOnFocus == inlinePluginParams.refreshOnFocus && this.forceReload == inlinePluginParams.forceReload;
    }

    @Override
    public int hashCode() {
        // A standard chain with multiplier 31 in field order, counting null as 0 and booleans as 1
        // or 0, over the same fields equals checks; int overflow simply wraps.
        int hashCode = this.url.hashCode() * 31;
        String accessToken = this.accessToken;
        int withToken = (hashCode + (accessToken == null ? 0 : accessToken.hashCode())) * 31;
        int withUserAgent = (withToken + (this.useCustomUserAgent ? 1 : 0)) * 31;
        PluginDisplayMode container = this.container;
        int withContainer = (withUserAgent + (container == null ? 0 : container.hashCode())) * 31;
        int withSendUdid = (withContainer + (this.sendUdid ? 1 : 0)) * 31;
        String udid = this.udid;
        int withUdid = (withSendUdid + (udid != null ? udid.hashCode() : 0)) * 31;
        int withRefresh = (withUdid + (this.refreshOnFocus ? 1 : 0)) * 31;
        return withRefresh + (this.forceReload ? 1 : 0);
    }

    @Override
    public String toString() {
        // Lists every field in constructor order, including accessToken and udid.
        return new StringBuilder("InlinePluginParams(url=").append(this.url).append(", accessToken=").append(this.accessToken).append(", useCustomUserAgent=").append(this.useCustomUserAgent)
                .append(", container=").append(this.container)
                .append(", sendUdid=").append(this.sendUdid)
                .append(", udid=").append(this.udid)
                .append(", refreshOnFocus=").append(this.refreshOnFocus)
                .append(", forceReload=").append(this.forceReload)
                .append(")").toString();
    }
}
