/*
 * Bundles a plugin engine, a remote configuration and the visibility rules built from them. The
 * nested Factory keeps the engine and, for each configuration passed to create, builds a
 * VisibilityRules from the engine's auth repository, user profile repository and window-size
 * topic, then wraps all three in a new FeatureScope. Login state reaches the rules through
 * IsLoggedInFunction, a function reference that asks the auth repository each time it is invoked.
 */
package app.net;

import app.config2.AppConfig;
import app.core.PluginEngine;
import authorization.AuthRepository;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.jvm.internal.Intrinsics;

public final class FeatureScope {

  public final PluginEngine app;
  public final AppConfig remoteConfig;
  public final VisibilityRules visibilityRules;


  public static final class Factory {

    public final PluginEngine app;


    public final FeatureScope create(AppConfig remoteConfig) {
      Intrinsics.checkNotNullParameter(remoteConfig, "remoteConfig");
      PluginEngine components = app;

      // The login check is passed as a function bound to the auth repository rather than as a
      // Boolean, so each rule evaluation sees the login state at that moment.
      VisibilityRules visibilityRules = new VisibilityRules(remoteConfig, new Factory.IsLoggedInFunction(
              components.authRepository), components.userProfileRepository, components.windowSizeTopic);

      return new FeatureScope(components, remoteConfig, visibilityRules);
    }

    public Factory(PluginEngine pluginEngine) {
      Intrinsics.checkNotNullParameter(pluginEngine, "appComponents");
      this.app = pluginEngine;
    }

    /**
     * A zero-argument function reference bound to an AuthRepository; invoke casts the stored
     * receiver back and returns its isLoggedIn result boxed.
     */
    public static final class IsLoggedInFunction extends FunctionReferenceImpl implements Function0 {

      public IsLoggedInFunction(Object obj) {
        super(0, obj, AuthRepository.class, "isLoggedIn", "isLoggedIn()Z", 0);
      }

      @Override
      public Object invoke() {
        AuthRepository authRepository = (AuthRepository) this.receiver;
        return authRepository.isLoggedIn();
      }
    }

  }

  public FeatureScope(PluginEngine pluginEngine, AppConfig remoteConfig, VisibilityRules visibilityRules) {
    Intrinsics.checkNotNullParameter(pluginEngine, "app");
    this.app = pluginEngine;
    this.remoteConfig = remoteConfig;
    this.visibilityRules = visibilityRules;
  }
}
