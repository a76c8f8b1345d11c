/*
 * Creates a new TrackerConfig over the whole AppConfig on each invoke; nothing is cached here.
 */
package app.config2;

import app.feature.TrackerConfig;

import kotlin.jvm.internal.Lambda;

import kotlin.jvm.functions.Function0;

public final class TrackerProvider extends Lambda implements Function0 {
    public final AppConfig config;

    public TrackerProvider(AppConfig config){
        super(0);
        this.config = config;
    }

    @Override
    public final TrackerConfig invoke() {
        return new TrackerConfig(config);
    }
}
