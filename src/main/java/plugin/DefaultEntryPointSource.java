/*
 * Zero-argument factory that builds a Moshi adapter for RawJsonKt.mapType; PluginEntryStore wraps
 * it in lazy, so the adapter is created on the first load.
 */
package plugin;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Lambda;

import json.JsonKt;

import json.RawJsonKt;

public final class DefaultEntryPointSource extends Lambda implements Function0 {
    public static final DefaultEntryPointSource INSTANCE = new DefaultEntryPointSource();

    public DefaultEntryPointSource() {
        super(0);
    }

    @Override
    public Object invoke() {
        return JsonKt.moshi().adapter(RawJsonKt.mapType);
    }
}
