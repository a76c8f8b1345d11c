/*
 * Immutable settings for a wizard navigation bar: flags for hiding the up icon and the title,
 * LiveData that drives whether forward navigation shows and whether it is final, forward and
 * backward callbacks, two optional titles and a style. Instances come from the main constructor,
 * from the masked constructor that substitutes defaults for chosen arguments, or from
 * copy$default, which takes each field from an existing config or from an argument. equals,
 * hashCode and toString cover all nine fields. LiveData does not override equals, so two configs
 * match only when they share the same LiveData instances.
 */
package app.navbar;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class WizardNavBarConfig {

    /**
     * Defaults to false in the masked constructor.
     */
    public final boolean hideUpNavigationIcon;

    /**
     * The masked constructor creates a new MutableLiveData holding TRUE, so each default config
     * gets its own instance and such configs are never equal to one another.
     */
    public final LiveData<Boolean> showForwardNavigation;

    /**
     * The default is a new MutableLiveData holding FALSE.
     */
    public final LiveData<Boolean> forwardNavigationIsFinal;

    /**
     * The default is the shared DefaultForwardCallback.INSTANCE, so configs built with default
     * callbacks compare equal on this field.
     */
    public final Function1<View, Unit> forwardNavigationCallback;

    /**
     * The default is the shared DefaultBackwardCallback.INSTANCE.
     */
    public final Function1<View, Unit> backwardNavigationCallback;

    /**
     * Nullable; the default is null.
     */
    public final String defaultTitle;

    /**
     * Defaults to true, unlike hideUpNavigationIcon, whose default is false.
     */
    public final boolean hideTitle;

    /**
     * Nullable; the default is null.
     */
    public final String configuredTitle;

    /**
     * Has no mask bit, so even the masked constructor needs a non-null style.
     */
    public final DefaultNavBarStyle style;

    /**
     * Rejects null for both LiveData values, both callbacks and style; the booleans and the two
     * titles go in unchecked.
     */
    public WizardNavBarConfig(boolean hideUpNavigationIcon, LiveData<Boolean> showForwardNavigation,
                              LiveData<Boolean> forwardNavigationIsFinal,
                              Function1<? super View, Unit> forwardNavigationCallback,
                              Function1<? super View, Unit> backwardNavigationCallback,
                              String defaultTitle, boolean hideTitle, String configuredTitle,
                              DefaultNavBarStyle style) {
        Intrinsics.checkNotNullParameter(showForwardNavigation, "showForwardNavigation");
        Intrinsics.checkNotNullParameter(forwardNavigationIsFinal, "forwardNavigationIsFinal");
        Intrinsics.checkNotNullParameter(forwardNavigationCallback, "forwardNavigationCallback");
        Intrinsics.checkNotNullParameter(backwardNavigationCallback, "backwardNavigationCallback");
        Intrinsics.checkNotNullParameter(style, "style");
        this.hideUpNavigationIcon = hideUpNavigationIcon;
        this.showForwardNavigation = showForwardNavigation;
        this.forwardNavigationIsFinal = forwardNavigationIsFinal;
        // The cast only narrows the parameter type: a function that accepts any supertype of View
        // also accepts a View.
        this.forwardNavigationCallback =
                (Function1<View, Unit>) forwardNavigationCallback;
        this.backwardNavigationCallback =
                (Function1<View, Unit>) backwardNavigationCallback;
        this.defaultTitle = defaultTitle;
        this.hideTitle = hideTitle;
        this.configuredTitle = configuredTitle;
        this.style = style;
    }

    // Each set bit in mask replaces the matching argument with its default value.
    public WizardNavBarConfig(boolean hideUpNavigationIcon,
                              LiveData showForwardNavigation,
                              LiveData forwardNavigationIsFinal,
                              Function1 forwardNavigationCallback,
                              Function1 backwardNavigationCallback,
                              String defaultTitle,
                              boolean hideTitle,
                              String configuredTitle,
                              DefaultNavBarStyle style,
                              int mask) {
        // Example: mask 3 sets hideUpNavigationIcon to false and showForwardNavigation to a new
        // MutableLiveData(TRUE) while the other arguments pass through. Mask 0 keeps every
        // argument, so null LiveData or callbacks then fail the main constructor's checks.
        this((mask & 1) != 0 ? false : hideUpNavigationIcon, (mask & 2) != 0 ? new MutableLiveData<>(Boolean.TRUE) : showForwardNavigation, (mask & 4) != 0 ? new MutableLiveData<>(Boolean.FALSE) : forwardNavigationIsFinal, (mask & 8) != 0 ? DefaultForwardCallback.INSTANCE : forwardNavigationCallback, (mask & 16) != 0 ? DefaultBackwardCallback.INSTANCE : backwardNavigationCallback, (mask & 32) != 0 ? null : defaultTitle, (mask & 64) != 0 ? true : hideTitle, (mask & 128) != 0 ? null : configuredTitle, style);
    }

    // Each set bit in mask keeps the value of config for that field; a clear bit uses the
    // supplied argument.
    public static WizardNavBarConfig copy$default(WizardNavBarConfig config, boolean hideUpNavigationIcon, LiveData showForwardNavigation, LiveData forwardNavigationIsFinal, Function1 forwardNavigationCallback, Function1 backwardNavigationCallback, String defaultTitle, boolean hideTitle, String configuredTitle, DefaultNavBarStyle style, int mask) {
        // Example: mask 0x1FF keeps every field of config. Any mask missing bit 256 uses the
        // supplied style, which the main constructor requires to be non-null.
        return new WizardNavBarConfig((mask & 1) != 0 ? config.hideUpNavigationIcon : hideUpNavigationIcon, (mask & 2) != 0 ? config.showForwardNavigation : showForwardNavigation, (mask & 4) != 0 ? config.forwardNavigationIsFinal : forwardNavigationIsFinal, (mask & 8) != 0 ? config.forwardNavigationCallback : forwardNavigationCallback, (mask & 16) != 0 ? config.backwardNavigationCallback : backwardNavigationCallback, (mask & 32) != 0 ? config.defaultTitle : defaultTitle, (mask & 64) != 0 ? config.hideTitle : hideTitle, (mask & 128) != 0 ? config.configuredTitle : configuredTitle, (mask & 256) != 0 ? config.style : style);
    }

    /**
     * Identical references return true at once; otherwise fields are compared in declaration order
     * and the first difference returns false. Intrinsics.areEqual treats two nulls as equal, which
     * matters for the nullable titles.
     */
    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof WizardNavBarConfig)) {
                return false;
            }
            WizardNavBarConfig wizardNavBarConfig = (WizardNavBarConfig) obj;
            if (this.hideUpNavigationIcon != wizardNavBarConfig.hideUpNavigationIcon) {
                return false;
            }
            if (!Intrinsics.areEqual(this.showForwardNavigation, wizardNavBarConfig.showForwardNavigation)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.forwardNavigationIsFinal, wizardNavBarConfig.forwardNavigationIsFinal)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.forwardNavigationCallback, wizardNavBarConfig.forwardNavigationCallback)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.backwardNavigationCallback, wizardNavBarConfig.backwardNavigationCallback)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.defaultTitle, wizardNavBarConfig.defaultTitle)) {
                return false;
            }
            if (this.hideTitle != wizardNavBarConfig.hideTitle) {
                return false;
            }
            if (!Intrinsics.areEqual(this.configuredTitle, wizardNavBarConfig.configuredTitle)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.style, wizardNavBarConfig.style)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A fold over the fields in declaration order: each step is (previous + field hash) * 31,
        // booleans count as 1 or 0, null titles as 0, and int overflow wraps. For example,
        // hideUpNavigationIcon true starts the fold at 31.
        int hideUpHash = (this.hideUpNavigationIcon ? 1 : 0) * 31;
        int showForwardHash = (hideUpHash + this.showForwardNavigation.hashCode()) * 31;
        int isFinalHash = (showForwardHash + this.forwardNavigationIsFinal.hashCode()) * 31;
        int forwardCallbackHash = (isFinalHash + this.forwardNavigationCallback.hashCode()) * 31;
        int backwardCallbackHash = (forwardCallbackHash + this.backwardNavigationCallback.hashCode()) * 31;
        String defaultTitle = this.defaultTitle;
        // Null-safe only for the titles; the other object fields cannot be null because the
        // constructor rejects null for them.
        int defaultTitleHash = (backwardCallbackHash + (defaultTitle != null ? defaultTitle.hashCode() : 0)) * 31;
        int hideTitleHash = (defaultTitleHash + (this.hideTitle ? 1 : 0)) * 31;
        String configuredTitle = this.configuredTitle;
        int configuredTitleHash = (hideTitleHash + (configuredTitle != null ? configuredTitle.hashCode() : 0)) * 31;
        // The last field is added without a further multiply.
        return configuredTitleHash + this.style.hashCode();
    }

    @Override
    public String toString() {
        // The LiveData fields print as the LiveData objects themselves, not the Boolean values
        // they hold.
        return "WizardNavBarConfig(hideUpNavigationIcon=" + this.hideUpNavigationIcon + ", showForwardNavigation=" + this.showForwardNavigation + ", forwardNavigationIsFinal=" + this.forwardNavigationIsFinal + ", forwardNavigationCallback=" + this.forwardNavigationCallback + ", backwardNavigationCallback=" + this.backwardNavigationCallback + ", defaultTitle=" + this.defaultTitle + ", hideTitle=" + this.hideTitle + ", configuredTitle=" + this.configuredTitle + ", style=" + this.style + ")";
    }
}
