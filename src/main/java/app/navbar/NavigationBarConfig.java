/*
 * Value object with final fields that holds everything a navigation bar needs: titles, logo,
 * buttons, style, visibility flags, an image style and a live string source. Two mask-driven entry
 * points build instances. copy takes a field from the original when its bit is set, while the
 * twelve-argument constructor replaces masked nullable fields with null and masked flags with
 * false. equals, hashCode and toString cover all eleven fields, and runButtons walks the button
 * list in order.
 */
package app.navbar;

import androidx.lifecycle.LiveData;

import java.util.Iterator;
import java.util.List;

import app.style.LocalImageResource;

public final class NavigationBarConfig {

    /**
     * This is the title the caller passes to TopBarModel.create; configuredTitle comes from the
     * TOP_BAR_TITLE attribute instead.
     */
    public final String defaultTitle;
    public final String configuredTitle;
    public final LocalImageResource logo;
    /**
     * TopBarModel.create fills this from isTitleVisible.
     */
    public final boolean hideTitle;
    public final List<BarButton> buttons;
    public final DefaultNavBarStyle style;
    /**
     * TopBarModel.create always passes null here.
     */
    public final BarButton customNavBar;
    /**
     * TopBarModel.create fills this with the screen context's title source.
     */
    public final LiveData<String> expandedImage;
    /**
     * Taken from TopBarModel's imageStyle, which getImage sets when it falls back to an image
     * item.
     */
    public final ContextualBarModel imageStyle;
    public final boolean hideBackButton;
    public final boolean hideBar;

    /**
     * Copies the config. Fields whose bit is set in the mask are taken from the original; otherwise the
     * given value is used.
     */
    public static NavigationBarConfig copy(NavigationBarConfig config, String defaultTitle, String configuredTitle, LocalImageResource logo, boolean hideTitle, List buttons, DefaultNavBarStyle style, boolean hideBar, ContextualBarModel imageStyle, LiveData expandedImage, BarButton customNavBar, boolean hideBackButton, int mask) {
        // Example: mask 5 (bits 1 and 4) keeps the original defaultTitle and logo and takes every
        // other field from the arguments, while mask 2047 sets all eleven bits and returns a copy
        // equal to the original.
        String newDefaultTitle = (mask & 1) != 0 ? config.defaultTitle : defaultTitle;
        String newConfiguredTitle = (mask & 2) != 0 ? config.configuredTitle : configuredTitle;
        LocalImageResource newLogo = (mask & 4) != 0 ? config.logo : logo;
        boolean newHideTitle = (mask & 8) != 0 ? config.hideTitle : hideTitle;
        List newButtons = (mask & 16) != 0 ? config.buttons : buttons;
        DefaultNavBarStyle newStyle = (mask & 32) != 0 ? config.style : style;
        boolean newHideBar = (mask & 64) != 0 ? config.hideBar : hideBar;
        ContextualBarModel newImageStyle = (mask & 128) != 0 ? config.imageStyle : imageStyle;
        LiveData newExpandedImage = (mask & 256) != 0 ? config.expandedImage : expandedImage;
        BarButton newCustomNavBar = (mask & 512) != 0 ? config.customNavBar : customNavBar;
        boolean newHideBackButton = (mask & 1024) != 0 ? config.hideBackButton : hideBackButton;
        return new NavigationBarConfig(newDefaultTitle, newConfiguredTitle, newLogo, newHideTitle, newButtons, newStyle, newHideBar, newImageStyle, newExpandedImage, newCustomNavBar, newHideBackButton);
    }

    public NavigationBarConfig(String defaultTitle, String configuredTitle, LocalImageResource logo, boolean hideTitle, List<? extends BarButton> buttons, DefaultNavBarStyle style, boolean hideBar, ContextualBarModel imageStyle, LiveData<String> liveData, BarButton customNavBar, boolean hideBackButton) {
        this.defaultTitle = defaultTitle;
        this.configuredTitle = configuredTitle;
        this.logo = logo;
        this.hideTitle = hideTitle;
        // The list is stored as given, so equals and hashCode follow any later change made to it.
        this.buttons = (List<BarButton>) buttons;
        this.style = style;
        this.hideBar = hideBar;
        this.imageStyle = imageStyle;
        this.expandedImage = liveData;
        this.customNavBar = customNavBar;
        this.hideBackButton = hideBackButton;
    }

    /**
     * Mask bits match the positions used by copy, but only some fields react. Bits 1, 2, 4, 128,
     * 256 and 512 turn their value into null, bits 64 and 1024 force false, and hideTitle, buttons
     * and style always pass through unchanged. TopBarModel.create passes 64, so hideBar ends up
     * false.
     */
    public NavigationBarConfig(String defaultTitle, String configuredTitle, LocalImageResource logo, boolean hideTitle, List buttons, DefaultNavBarStyle defaultNavBarStyle, boolean hideBar, ContextualBarModel imageStyle, LiveData expandedImage, BarButton nav, boolean hideBackButton, int mask) {
        this(
                (mask & 1) != 0 ? null : defaultTitle,
                (mask & 2) != 0 ? null : configuredTitle,
                (mask & 4) != 0 ? null : logo,
                hideTitle,
                buttons,
                defaultNavBarStyle,
                (mask & 64) != 0 ? false : hideBar,
                (mask & 128) != 0 ? null : imageStyle,
                (mask & 256) != 0 ? null : expandedImage,
                (mask & 512) != 0 ? null : nav,
                (mask & 1024) != 0 ? false : hideBackButton
        );
    }

    /**
     * Calls clear on each button in list order; an empty list does nothing.
     */
    public final void runButtons() {
        Iterator<BarButton> it = this.buttons.iterator();
        while (it.hasNext()) {
            it.next().clear();
        }
    }

    /**
     * Compares all eleven fields, using null-tolerant areEqual for references and == for the
     * flags.
     */
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NavigationBarConfig)) {
            return false;
        }
        NavigationBarConfig that = (NavigationBarConfig) other;
        return kotlin.jvm.internal.Intrinsics.areEqual(this.defaultTitle, that.defaultTitle) &&
                kotlin.jvm.internal.Intrinsics.areEqual(this.configuredTitle, that.configuredTitle) &&
                kotlin.jvm.internal.Intrinsics.areEqual(this.logo, that.logo) &&
                this.hideTitle == that.hideTitle &&
                kotlin.jvm.internal.Intrinsics.areEqual(this.buttons, that.buttons) &&
                kotlin.jvm.internal.Intrinsics.areEqual(this.style, that.style) &&
                this.hideBar == that.hideBar &&
                kotlin.jvm.internal.Intrinsics.areEqual(this.imageStyle, that.imageStyle) &&
                kotlin.jvm.internal.Intrinsics.areEqual(this.expandedImage, that.expandedImage) &&
                kotlin.jvm.internal.Intrinsics.areEqual(this.customNavBar, that.customNavBar) &&
                this.hideBackButton == that.hideBackButton;
    }

    public final int hashCode() {
        // Uses the 31-multiplier pattern, with 0 for null and 1 or 0 for flags. buttons and style
        // are hashed without null checks, so both must be non-null here.
        int result = (this.defaultTitle == null ? 0 : this.defaultTitle.hashCode()) * 31;
        result = (result + (this.configuredTitle == null ? 0 : this.configuredTitle.hashCode())) * 31;
        result = (result + (this.logo == null ? 0 : this.logo.hashCode())) * 31;
        result = (result + (this.hideTitle ? 1 : 0)) * 31;
        result = (this.buttons.hashCode() + result) * 31;
        result = (this.style.hashCode() + result) * 31;
        result = (result + (this.hideBar ? 1 : 0)) * 31;
        result = (result + (this.imageStyle == null ? 0 : this.imageStyle.hashCode())) * 31;
        result = (result + (this.expandedImage == null ? 0 : this.expandedImage.hashCode())) * 31;
        result = (result + (this.customNavBar == null ? 0 : this.customNavBar.hashCode())) * 31;
        return result + (this.hideBackButton ? 1 : 0);
    }

    /**
     * Output looks like NavigationBarConfig(defaultTitle=Home, configuredTitle=null, ...), with
     * null printed for absent values.
     */
    public final String toString() {
        StringBuilder sb = new StringBuilder("NavigationBarConfig(defaultTitle=");
        sb.append(this.defaultTitle);
        sb.append(", configuredTitle=");
        sb.append(this.configuredTitle);
        sb.append(", logo=");
        sb.append(this.logo);
        sb.append(", hideTitle=");
        sb.append(this.hideTitle);
        sb.append(", buttons=");
        sb.append(this.buttons);
        sb.append(", style=");
        sb.append(this.style);
        sb.append(", hideBar=");
        sb.append(this.hideBar);
        sb.append(", imageStyle=");
        sb.append(this.imageStyle);
        sb.append(", expandedImage=");
        sb.append(this.expandedImage);
        sb.append(", customNavBar=");
        sb.append(this.customNavBar);
        sb.append(", hideBackButton=");
        sb.append(this.hideBackButton);
        sb.append(")");
        return sb.toString();
    }
}
