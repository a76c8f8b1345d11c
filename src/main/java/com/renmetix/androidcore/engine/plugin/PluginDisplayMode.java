package com.renmetix.androidcore.engine.plugin;

/**
 * Where a plugin is shown, selected by its string value.
 */
public enum PluginDisplayMode {
    TAB("tab"),
    INLINE("inline"),
    POPUP("popup");

    public final String value;

    PluginDisplayMode(String value) {
        this.value = value;
    }
}
