package com.renmetix.androidcore.engine.plugin;

/**
 * How a plugin is hosted, matched against the config string in value.
 */
public enum PluginType {
    WEBVIEW("webView"),
    EMBEDDED("embedded"),
    EXTERNAL("external");

    public final String value;

    PluginType(String value) {
        this.value = value;
    }
}
