/*
 * A delegation shell: the constructor builds one CoreGlideModule, and each override passes its
 * arguments straight to it. Glide's options, component registration and the manifest-parsing
 * choice therefore all come from that module. getExcludedModuleClasses returns an empty set, so no
 * module class is excluded.
 */
package com.bumptech.glide;

import android.content.Context;

import com.renmetix.androidcore.engine.media.CoreGlideModule;

import java.util.Collections;
import java.util.Set;

/**
 * What Glide's annotation processor generates for the app's @GlideModule (the build runs no annotation processor
 * over Kotlin): Glide looks this class up by name at start and hands every call to CoreGlideModule.
 */
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
    private final CoreGlideModule appGlideModule;

    /**
     * The context argument is not used; the module is created without it.
     */
    public GeneratedAppGlideModuleImpl(Context context) {
        appGlideModule = new CoreGlideModule();
    }

    @Override
    public void applyOptions(Context context, GlideBuilder builder) {
        appGlideModule.applyOptions(context, builder);
    }

    @Override
    public void registerComponents(Context context, Glide glide, Registry registry) {
        appGlideModule.registerComponents(context, glide, registry);
    }

    @Override
    public boolean isManifestParsingEnabled() {
        return appGlideModule.isManifestParsingEnabled();
    }

    @Override
    Set<Class<?>> getExcludedModuleClasses() {
        return Collections.emptySet();
    }
}
