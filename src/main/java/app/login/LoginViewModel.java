/*
 * Holds the login screen's collaborators, a loading flag and lazily built configuration.
 * configLazy reads the bundled config assets once, and endpointsLazy and keysLazy take its core
 * and project i18n maps. settingsLazy prefers the remote client's last config and falls back to a
 * Translator built from those two maps. notifyDone reports cancellation to the callback at most
 * once.
 */
package app.login;

import android.content.res.AssetManager;

import androidx.databinding.ObservableBoolean;

import app.config2.AppConfig;
import app.config2.BuildConfigAssetsLoader;
import app.config2.ConfigAssets;
import app.config2.RemoteConfigClient;

import app.i18n.Translator;

import app.ui.AnalyticsViewModel;

import authorization.LoginLauncher;
import authorization.LoginSource;
import login.LoginCallback;

import kotlin.LazyKt;

import kotlin.jvm.functions.Function0;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import java.util.Map;

import kotlin.Lazy;

/**
 * The view model needed on the Login screen
 *
 */
public final class LoginViewModel extends AnalyticsViewModel {
    public final AssetManager assetManager;
    /**
     * Shared by endpointsLazy and keysLazy, so the bundled assets are read at most once.
     */
    public final Lazy configLazy;
    public final LoginLauncher chromeTabsAuthorizationGrant;
    public final LoginCallback callback;
    public final LoginSource loginClient;
    public final ObservableBoolean loading;
    public final Lazy endpointsLazy;
    public final Lazy keysLazy;
    public final Lazy settingsLazy;
    /**
     * Stays true after the first notifyDone, so any later call returns without calling back.
     */
    public boolean callbackInvoked;
    public final RemoteConfigClient remoteConfigClient;
    /** Set by LoginFragment when the login screen resumes. */
    public boolean paused;

    /**
     * Calls the callback on the first call only.
     */
    public void notifyDone() {
        if (!callbackInvoked) {
            callbackInvoked = true;
            callback.onLoginCancelled();
        }
    }

    public final Translator getSettings() {
        // The first call builds the Translator; later calls return that same instance.
        return (Translator) this.settingsLazy.getValue();
    }

    public LoginViewModel(LoginLauncher chromeTabsAuthorizationGrant,
                          LoginSource loginClient,
                          LoginCallback callback,
                          RemoteConfigClient remoteConfigClient,
                          AssetManager assetManager) {
        super();
        Intrinsics.checkNotNullParameter(chromeTabsAuthorizationGrant, "chromeTabsAuthorizationGrant");
        Intrinsics.checkNotNullParameter(loginClient, "loginClient");
        Intrinsics.checkNotNullParameter(callback, "callback");
        Intrinsics.checkNotNullParameter(remoteConfigClient, "remoteConfigClient");
        this.chromeTabsAuthorizationGrant = chromeTabsAuthorizationGrant;
        this.loginClient = loginClient;
        this.callback = callback;
        this.remoteConfigClient = remoteConfigClient;
        this.assetManager = assetManager;

        // Creating the lazies reads nothing; assets and remote config are first touched on
        // getValue, and Kotlin's default lazy is synchronized, so each loads once across threads.
        this.configLazy = LazyKt.lazy(new LoadConfigLazy());
        this.endpointsLazy = LazyKt.lazy(new LoadEndpointsLazy());
        this.keysLazy = LazyKt.lazy(new LoadKeysLazy());
        this.settingsLazy = LazyKt.lazy(new LoadSettingsLazy());
        this.loading = new ObservableBoolean(false);
    }

    class LoadConfigLazy extends Lambda implements Function0 {
        @Override
        public ConfigAssets invoke() {
            // A new loader is made per call, but configLazy invokes this at most once.
            return (new BuildConfigAssetsLoader(assetManager)).loadConfig();
        }

        LoadConfigLazy() {
            super(0);
        }
    }

    class LoadEndpointsLazy extends Lambda implements Function0 {
        @Override
        public Map invoke() {
            // Forces configLazy, so the asset load runs here if nothing has read it yet.
            return ((ConfigAssets) configLazy.getValue()).getCoreI18n();
        }

        LoadEndpointsLazy() {
            super(0);
        }
    }

    class LoadKeysLazy extends Lambda implements Function0 {
        @Override
        public Map invoke() {
            return ((ConfigAssets) configLazy.getValue()).getProjectI18n();
        }

        LoadKeysLazy() {
            super(0);
        }
    }

    /**
     * Uses the remote config when one is loaded, else builds one from the bundled values.
     */
    class LoadSettingsLazy extends Lambda implements Function0 {
        @Override
        public Translator invoke() {
            // Checked only on first access; a remote config that arrives later does not replace
            // the cached Translator.
            final AppConfig config = remoteConfigClient.getLastConfig();
            Translator settings = config != null ? config.createFormatter() : null;
            // Covers both a missing remote config and a null formatter; only in this case are the
            // bundled assets loaded at all.
            if (null == settings) {
                Map endpoints = (Map) endpointsLazy.getValue();
                Map keys = (Map) keysLazy.getValue();
                settings = new Translator(null, endpoints, keys, null);
            }

            return settings;
        }

        LoadSettingsLazy() {
            super(0);
        }
    }
}
