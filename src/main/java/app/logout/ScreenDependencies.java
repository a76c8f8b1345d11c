/*
 * Bundles the objects a screen needs for login, logout, fragment handling, preferences and
 * navigation, taking them once through the constructor.
 */
package app.logout;

import androidx.fragment.app.p0_2;

import app.login.LoginFlow;
import storage.PreferencesManager;

public final class ScreenDependencies {
    public final LoginFlow.Factory loginFactory;
    public final LogoutManager manager;
    public final p0_2 fragmentManager;
    public final PreferencesManager analytics;
    public final Navigator navigator;
    /**
     * sessionId and authFlow are not set by the constructor, so both stay null until assigned.
     */
    public String sessionId;
    public EditGroupConversationPropertiesViewModel authFlow;

    public ScreenDependencies(LoginFlow.Factory factory, LogoutManager logoutManager, p0_2 fragmentManager, PreferencesManager preferencesManager, Navigator navigator) {
        this.loginFactory = factory;
        this.manager = logoutManager;
        this.fragmentManager = fragmentManager;
        this.analytics = preferencesManager;
        this.navigator = navigator;
    }
}
