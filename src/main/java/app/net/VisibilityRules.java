/*
 * Decides whether an element is visible from a JSON rule. A rule is null (visible), an inline map,
 * or a string naming a map in the remote config's features, and an unknown name is also visible.
 * The map's optional user section is checked against login state and the current user's profile
 * through has, hasNot and any, and its optional screen section bounds the current window width.
 * isVisible returns false at the first failing check and true if none fails.
 */
package app.net;

import androidx.lifecycle.LiveData;

import app.config2.AppConfig;
import app.ui.WindowSize;
import engine.user.User;
import engine.user.UserProfileRepository;
import json.JsonValue;
import json.RawJsonKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Evaluates visibility rules against the current user and the window size.
 */
public final class VisibilityRules {

  public final AppConfig remoteConfig;
  /**
   * Invoked on every evaluation through isLoggedIn, so the answer reflects the current login
   * state.
   */
  public final Function0<Boolean> loggedInProvider;
  public final UserProfileRepository user;
  public final LiveData<WindowSize> windowSize;

  public boolean isVisible(JsonValue rule) {
    Map<String, Object> value;
    if (rule.isNull()) {
      return true;
    }
    // An inline rule is a map; anything else is tried as a feature name.
    value = rule.asType(Map.class, false);
    if (value == null) {
      // A plain string names a feature rule in the remote config.
      String featureName = rule.asType(String.class, true);
      if (featureName == null) {
        value = null;
      } else {
        Map<String, ? extends Map> features = remoteConfig.getFeatures();
        // A missing features map or an unknown name leaves value null, and the rule then counts as
        // visible.
        value = (features == null) ? null : features.get(featureName);
      }

      if (value == null) {
        return true;
      }
    }

    // Each condition block below is optional; when its key is absent, the lookup yields null and
    // the block is skipped.
    Map<String, ? extends Object> conditions = RawJsonKt.getJsonValue(value, "user")
            .asType(Map.class, true);
    if (conditions != null) {
      Boolean checkForLoggedIn = RawJsonKt.getJsonValue(conditions, "loggedIn")
              .asType(Boolean.class, true);
      // loggedIn is checked only when present. Example: loggedIn true with a logged-out user fails
      // the rule.
      if (checkForLoggedIn != null && !Intrinsics.areEqual(checkForLoggedIn, Boolean.valueOf(isLoggedIn()))) {
        return false;
      }

      Map<String, ? extends List<String>> has = RawJsonKt.getJsonValue(conditions, "has")
              .asType(Map.class, true);
      if (has != null) {
        // The same entry is tried first as a list of values, then as a Boolean, and failing that
        // as a string; each check applies only when the entry has that shape.
        for (String key : has.keySet()) {
          Object asList = RawJsonKt.getJsonValue(has, key).asType(List.class, true);
          List<String> property = (List) (((asList instanceof List) ? ((List) asList) : null));
          // An empty list is treated like no list and imposes nothing.
          if ((property == null || property.isEmpty() ? 1 : 0) != 0) {
            property = null;
          }
          // The user must have every listed value.
          if (property != null) {
            boolean is;
            if (property.isEmpty()) {
              is = false;
            } else {
              Iterator iterator = property.iterator();
              do {
                if (!iterator.hasNext()) {
                  is = false;
                  break;
                } else {
                  String required = (String) iterator.next();
                  // The current user must exist here; checkNotNull throws when nobody is loaded.
                  User currentUser = user.getCurrentUser();

                  Intrinsics.checkNotNull(currentUser);
                  User profile = currentUser;

                  // The first listed value the user lacks fails the rule. Example: has {"roles":
                  // ["a","b"]} with a user holding only "a" fails on "b".
                  if ((!(profile.has(required, key) | false | false))) {

                    is = true;
                    break;
                  }
                }
              } while (true);
            }

            if (is) {
              return false;
            }
          }

          // A boolean entry must equal the user's profile value under this key.
          Boolean rawConfig = ((Boolean) RawJsonKt.getJsonValue(has, key).asBoolean());
          // A string entry requires the user to have that single value under the key.
          if (rawConfig == null) {
            String configJson = RawJsonKt.getJsonValue(has, key).asType(String.class, false);
            if (configJson != null) {
              User parse = user.getCurrentUser();

              Intrinsics.checkNotNull(parse);
              User profile = parse;

              if (!profile.has(configJson, key)) {
                return false;
              }
            }
          } else {
            Boolean expectedValue = ((Boolean) rawConfig);
            Object cache;
            User activity = user.getCurrentUser();
            if (activity == null) {
              cache = null;
            } else {

              // With no user, or a profile value that is not a Boolean, the comparison value is
              // null. Null never equals the expected Boolean, so the rule fails.
              cache = activity.getProfileValue(key);
            }

            Object collision_resolver;
            Boolean successState;
            if ((collision_resolver = cache) instanceof Boolean) {
              successState = (Boolean) collision_resolver;
            } else {

              successState = null;
            }
            Boolean userType = successState;
            if (!Intrinsics.areEqual(userType, expectedValue)) {
              return false;
            }
          }
        }
      }


      Map<String, ? extends List<String>> hasNot = RawJsonKt.getJsonValue(conditions, "hasNot")
              .asType(Map.class, true);
      if (hasNot != null) {
        for (String key : hasNot.keySet()) {
          // Mirrors has: list entries must all be absent from the profile, and a string entry must
          // be absent too.
          Object asList = RawJsonKt.getJsonValue(hasNot, key).asType(List.class, true);
          List<String> property = ((List) ((((asList instanceof List) ? asList : null))));
          if (property == null || property.isEmpty()) {
            property = null;
          }

          // The user must have none of the listed values.
          if (property != null) {
            boolean is;
            if (property.isEmpty()) {
              is = false;
            } else {
              Iterator iterator = property.iterator();
              do {
                if (!iterator.hasNext()) {
                  is = false;
                  break;
                } else {
                  String excluded = (String) iterator.next();
                  User currentUser = user.getCurrentUser();

                  Intrinsics.checkNotNull(currentUser);
                  User profile = currentUser;

                  // The first listed value the user does have fails the rule.
                  if (((profile.has(excluded, key) | false | false))) {

                    is = true;

                    break;
                  }
                }
              } while (true);
            }
            if (is) {
              return false;
            }
          }

          Object rawConfig = RawJsonKt.getJsonValue(hasNot, key).asBoolean();
          if (rawConfig == null) {
            String configJson = RawJsonKt.getJsonValue(hasNot, key).asType(String.class, false);
            if (configJson != null) {
              User cache = user.getCurrentUser();

              Intrinsics.checkNotNull(cache);
              User profile = cache;

              if (profile.has(configJson, key)) {
                return false;
              }
            }
          } else {
            Boolean successState = ((Boolean) rawConfig);
            User activity = user.getCurrentUser();
            // With no user, or a profile value that is not a Boolean, the value is null, which
            // never equals the configured Boolean, so this check passes.
            Object userObject = activity == null ? null : activity.getProfileValue(key);
            Object collision_resolver;
            Boolean dateState;
            if ((collision_resolver = userObject) instanceof Boolean) {
              dateState = (Boolean) collision_resolver;
            } else {

              dateState = null;
            }
            Boolean userState = dateState;
            // This check passes only when the profile Boolean differs from the configured one.
            if (Intrinsics.areEqual(userState, new Boolean(successState))) {
              return false;
            }
          }
        }
      }

      Map<String, ? extends List<String>> any = RawJsonKt.getJsonValue(conditions, "any")
              .asType(Map.class, true);
      if (any != null) {
        for (String key : any.keySet()) {

          Object listValue = RawJsonKt.getJsonValue(any, key).asType(List.class, true);
          List<String> property = ((List) ((((listValue instanceof List) ? listValue : null))));
          if (property == null || property.isEmpty()) {
            property = null;
          }

          // The user's value must match at least one listed value.
          if (property != null) {
            // Unlike the Boolean checks, this branch needs a current user and throws when none is
            // loaded.
            User cache = user.getCurrentUser();

            Intrinsics.checkNotNull(cache);
            User profile = cache;

            Object userValue = profile.getProfileValue(key);
            // The outcome depends on the type of the profile value. A missing value fails, a
            // string must appear in the list, and a list must share at least one element with it.
            // Other types pass unchecked. Example: list ["x","y"] against profile value ["y","z"]
            // passes through the shared "y".
            if (userValue == null) {
              return false;
            }
            if (userValue instanceof String) {
              String userString = (String) userValue;
              if (!property.contains(userString)) return false;
            }
            else if (userValue instanceof List) {
              List<?> userList = (List<?>) userValue;
              if (kotlin.collections.CollectionsKt.intersect(property, userList).isEmpty()) return false;
            }
          }
        }
      }
    }


    // The screen section is evaluated even when the rule has no user section.
    Map<String, ? extends Object> screen = RawJsonKt.getJsonValue(value, "screen")
            .asType(Map.class, true);
    if (screen != null) {
      // The window-size LiveData must already hold a value; checkNotNull throws if it has none
      // yet.
      Object state = windowSize.getValue();
      Intrinsics.checkNotNull(state);
      WindowSize size = (WindowSize) state;
      // Both bounds are inclusive. Example: minimumSize 600 fails a width of 599 but passes a
      // width of 600.
      Object is = RawJsonKt.getJsonValue(screen, "minimumSize").asInt();
      if (is != null && size.width < ((Number) is).intValue()) {
        return false;
      }
      Integer has = RawJsonKt.getJsonValue(screen, "maximumSize").asInt();
      if (has != null && size.width > has.intValue()) {
        return false;
      }
    }

    return true;
  }

  public VisibilityRules(AppConfig appConfig, Function0<Boolean> isLoggedIn,
      UserProfileRepository userProfileRepository, LiveData<WindowSize> windowSize) {
    Intrinsics.checkNotNullParameter(appConfig, "remoteConfig");
    Intrinsics.checkNotNullParameter(userProfileRepository, "user");
    Intrinsics.checkNotNullParameter(windowSize, "windowSizeTopic");
    this.remoteConfig = appConfig;
    this.loggedInProvider = isLoggedIn;
    this.user = userProfileRepository;
    this.windowSize = windowSize;
  }

  public final boolean isLoggedIn() {
    // Unboxes the injected function's result on each call, so the login state is never cached
    // here.
    return loggedInProvider.invoke().booleanValue();
  }
}
