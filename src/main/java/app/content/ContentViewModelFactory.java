/*
 * Builds ContentViewModel instances for the saved-state view model machinery, giving each a
 * FeatureScope.Factory over the same PluginEngine, the engine itself and its SavedStateHandle.
 */
package app.content;

import android.os.Bundle;

import androidx.lifecycle.AbstractSavedStateViewModelFactory;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;
import androidx.savedstate.SavedStateRegistryOwner;

import app.core.PluginEngine;
import app.net.FeatureScope;

public final class ContentViewModelFactory
extends AbstractSavedStateViewModelFactory {
    public final PluginEngine app;

    public ContentViewModelFactory(SavedStateRegistryOwner owner, Bundle bundle, PluginEngine app) {
        super(owner, null);
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(app, "app");
        this.app = app;
    }

    @Override
    public <T extends ViewModel> T create(String key, Class<T> modelClass, SavedStateHandle handle) {
        // key is only null-checked and modelClass is never compared, so every request yields a
        // ContentViewModel cast to T; only ContentViewModel requests get a matching instance.
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(key, "key");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(modelClass, "modelClass");
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(handle, "handle");
        return (T) new ContentViewModel(new FeatureScope.Factory(this.app), this.app, handle);
    }
}
