/*
 * Turns one configured bar button entry (type code, optional sub code, options map) into a
 * BarButton for a given screen context. createButton resolves the type code to a BarButtonType and
 * checks the optional visibility condition. It then switches on the type's ordinal to build the
 * matching button with its click handler. Several branches also require a particular context kind,
 * and they return null when it is missing. Icon-based branches share one rule for choosing an
 * IconType or a local image from the sub code.
 */
package app.navbar;

import android.util.Log;

import androidx.lifecycle.LiveData;

import app.context.ArticleContext;
import app.context.ChannelContext;
import app.context.ConversationContext;
import app.context.MessengerContext;
import app.context.NotificationsContext;
import app.context.ScreenContext;
import app.i18n.UiStringKey;
import app.style.IconType;
import app.style.LocalImageResource;
import app.ui.LiveDataUtilsKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;
import json.JsonValue;
import json.RawJsonKt;
import kotlin.collections.MapsKt;
import kotlin.text.StringsKt;
import ui.config.ThemeStyleConfig;

import java.util.LinkedHashMap;
import java.util.Map;

public final class BarButtonFactory {
    /**
     * Button kind code from configuration, matched against BarButtonType codes by exact,
     * case-sensitive string equality.
     */
    public final String type;
    /**
     * Optional sub code. For the article, channel, order-channels, channels-list and plugin
     * buttons it names an IconType, or a local image when no icon matches.
     */
    public final String subCode;
    /**
     * Options map for the button, possibly null. It supplies the visibility condition and is
     * passed to most click handlers.
     */
    public final Map<String,Object> options;

    // Keeps the type, sub code and options as given
    public BarButtonFactory(String type, String subCode, Map map, int flags) {
        this.type = type;
        this.subCode = subCode;
        this.options = (Map<String,Object>) map;
    }

    /**
     * Returns null when the type code is unknown, when the options' condition is not visible, or
     * when the button needs a context kind it was not given (platform channel, conversation,
     * article).
     */
    public final BarButton createButton(ScreenContext context) {
        Intrinsics.checkNotNullParameter(context, "context");
        final String code = this.type;
        Intrinsics.checkNotNullParameter(code, "code");
        BarButtonType barButtonType = null;
        // Linear scan of the enum; the first constant whose code equals the type wins. Example:
        // "orderChannels" picks ORDER_CHANNELS, while "OrderChannels" matches nothing and falls
        // through to the warning.
        for (BarButtonType barButtonType2 : BarButtonType.values()) {
            if (Intrinsics.areEqual(barButtonType2.code, code)) {
                barButtonType = barButtonType2;
                break;
            }
        }
        // Unknown codes are logged under the Parser tag and yield null instead of throwing.
        if (barButtonType == null) {
            Log.w("Parser", "Unable to create bar button for type '" + this.type + "'");
            return null;
        }
        final String subCodeLocal = this.subCode;
        Map<String,Object> options = this.options;
        IconType settingsIcon = IconType.SETTINGS;
        Intrinsics.checkNotNullParameter(barButtonType, "type");
        Intrinsics.checkNotNullParameter(context, "context");
        // The "condition" entry is optional. With no options or no condition the button is shown;
        // otherwise the screen's visibility rules decide, and a hidden button makes the method
        // return null.
        JsonValue condition = options == null ? null : RawJsonKt.getJsonValue(options, "condition");
        if (condition == null || context.getVisibilityRules().isVisible(condition)) {
            new NotImplementedClickHandler(barButtonType);
            // Each case number is the constant's position in BarButtonType: 0 is SETTINGS, 5
            // NOTIFICATIONS, 12 ARTICLE, 18 PLUGIN. Reordering or inserting enum constants would
            // attach the wrong builder to every later type.
            switch (barButtonType.ordinal()) {
                case 0:
                    HamburgerClickHandler hamburgerClickHandler = new HamburgerClickHandler(context, options);
                    // Settings is the only case here that fills the second handler argument,
                    // giving ActionTrueHandler alongside the hamburger click handler. Both
                    // handlers are built from the same context and options.
                    return new BarButton.IconButton(settingsIcon, null, "settings", hamburgerClickHandler, new ActionTrueHandler(context, options), true, null, false);
                case 1:
                    return new BarButton.IconButton(IconType.OBVAVEX, null, "obvaVex", new ActionWithMapHandler(context, options), null, true, null, false);
                case 2:
                    return new BarButton.IconButton(IconType.SEARCH, null, "search", new NullActionHandler(context), null, true, null, false);
                case 3:
                    return new BarButton.IconButton(IconType.BOOKMARKS, null, "bookmarks", new SimpleViewActionHandler(context), null, true, null, false);
                case 4:
                    return new BarButton.WelcomeButton(context);
                case 5:
                    IconType icon9 = IconType.NOTIFICATIONS;
                    NotificationsContext notificationsContext2 = new NotificationsContext(context);
                    // Notifications carries a NotificationsContext built from the screen context.
                    // Like messenger and channel, it passes true as the final flag.
                    return new BarButton.IconButton(icon9, null, "notifications", new ViewLaunchHandler(context), null, true, notificationsContext2, true);
                case 6:
                    return new BarButton.IconButton(IconType.NEW_POST, null, "createArticleTitle", new ActionWithArgsHandler(context, options), null, true, null, false);
                case 7:
                    IconType messenger = IconType.MESSENGER;
                    MessengerContext messengerContext = new MessengerContext(context);
                    return new BarButton.IconButton(messenger, null, "messenger", new MessengerClickHandler(context), null, true, messengerContext, true);
                case 8:
                    // Only channel screens are filtered: a channel whose category is not
                    // "platform_channel" gets no filter button, while any non-channel context
                    // still gets one.
                    if (context instanceof ChannelContext) {
                        if (!Intrinsics.areEqual(((ChannelContext) context).channel.getCategory(), "platform_channel")) {
                            return null;
                        }
                    }
                    return new BarButton.IconButton(IconType.FILTER, null, "source-filter", new SourceFilterClickHandler(context), null, true, null, false);
                case 9:
                    return new BarButton.IconButton(IconType.ADD_TO_CONTACTS, null, "Export Contact", new ContactAddPromptHandler(context), null, true, null, false);
                case 10: {
                    // Group settings need a conversation context for the edit handler; any other
                    // context yields null.
                    ConversationContext cc2 = null;
                    if (context instanceof ConversationContext) {
                        cc2 = (ConversationContext) context;
                    }
                    if (cc2 == null) {
                        return null;
                    }
                    return new BarButton.IconButton(settingsIcon, null, "conversation settings", new EditGroupPropertiesClickHandler(cc2), null, true, null, false);
                }
                case 11:
                    // The conversation bar likewise exists only on conversation screens.
                    if (!(context instanceof ConversationContext)) {
                        return null;
                    }
                    return new BarButton.ConversationBar((ConversationContext) context);
                case 12: {
                    // Icon whose code matches the sub code, if any
                    IconType icon = null;
                    if (subCodeLocal != null) {
                        Intrinsics.checkNotNullParameter(subCodeLocal, "code");
                        for (IconType candidate : IconType.values()) {
                            if (Intrinsics.areEqual(candidate.name, subCodeLocal)) {
                                icon = candidate;
                                break;
                            }
                        }
                    }
                    // A non-blank sub code without a matching icon names a local image
                    LocalImageResource image;
                    // Example: a null or "  " sub code gives neither icon nor image. A sub code
                    // equal to an icon's name gives that icon. A non-blank sub code such as
                    // "banner" with no matching icon is resolved as a local image from the app
                    // config.
                    if ((subCodeLocal == null || StringsKt.isBlank(subCodeLocal)) || icon != null) {
                        image = null;
                    } else {
                        image = app.config2.AppConfigImagesKt.resolveImage(context.getAppConfig(), subCodeLocal, null);
                    }
                    // With no sub code, both icon and image stay null here. The click handler
                    // takes its article code from the options.
                    return new BarButton.IconButton(icon, image, "article", new ArticleClickHandler(options, context), null, true, null, false);
                }
                case 13: {
                    IconType icon = null;
                    if (subCodeLocal != null) {
                        Intrinsics.checkNotNullParameter(subCodeLocal, "code");
                        for (IconType candidate : IconType.values()) {
                            if (Intrinsics.areEqual(candidate.name, subCodeLocal)) {
                                icon = candidate;
                                break;
                            }
                        }
                    }
                    LocalImageResource image;
                    if ((subCodeLocal == null || StringsKt.isBlank(subCodeLocal)) || icon != null) {
                        image = null;
                    } else {
                        image = app.config2.AppConfigImagesKt.resolveImage(context.getAppConfig(), subCodeLocal, null);
                    }
                    // Same icon and image lookup as the article case. The channel button passes
                    // true as the last flag, and its handler reads the "channel" option.
                    return new BarButton.IconButton(icon, image, "channel", new ChannelClickHandler(options, context), null, true, null, true);
                }
                case 14:
                    // The like button is built only for article contexts; elsewhere it logs an
                    // error and returns null.
                    if (context instanceof ArticleContext) {
                        return new BarButton.ArticleButton((ArticleContext) context);
                    }
                    Log.e("BarButton", "Like button requires an article context to function");
                    return null;
                case 15: {
                    IconType icon = null;
                    if (subCodeLocal != null) {
                        Intrinsics.checkNotNullParameter(subCodeLocal, "code");
                        for (IconType candidate : IconType.values()) {
                            if (Intrinsics.areEqual(candidate.name, subCodeLocal)) {
                                icon = candidate;
                                break;
                            }
                        }
                    }
                    LocalImageResource image;
                    if ((subCodeLocal == null || StringsKt.isBlank(subCodeLocal)) || icon != null) {
                        image = null;
                    } else {
                        image = app.config2.AppConfigImagesKt.resolveImage(context.getAppConfig(), subCodeLocal, null);
                    }
                    // The options are copied with toMutableMap before the edit-mode flags are
                    // added, so the caller's map is left unchanged. With no options, a fresh
                    // LinkedHashMap is used.
                    Map map = options == null ? null : MapsKt.toMutableMap(options);
                    if (map == null) {
                        map = new LinkedHashMap<>();
                    }
                    map.put("editModeEnabled", Boolean.TRUE);
                    map.put("forceEditMode", Boolean.TRUE);
                    // Icon choice: the matched icon if any, else REORDER when no image was
                    // resolved, else null.
                    return new BarButton.IconButton(icon == null ? image == null ? IconType.REORDER : null : icon, null, "reorder channels", new MapClickHandler(context, map), null, true, null, false);
                }
                case 16: {
                    IconType icon = null;
                    if (subCodeLocal != null) {
                        Intrinsics.checkNotNullParameter(subCodeLocal, "code");
                        for (IconType candidate : IconType.values()) {
                            if (Intrinsics.areEqual(candidate.name, subCodeLocal)) {
                                icon = candidate;
                                break;
                            }
                        }
                    }
                    LocalImageResource image;
                    if ((subCodeLocal == null || StringsKt.isBlank(subCodeLocal)) || icon != null) {
                        image = null;
                    } else {
                        image = app.config2.AppConfigImagesKt.resolveImage(context.getAppConfig(), subCodeLocal, null);
                    }
                    // Channels list uses the same rule with MENU as the fallback icon. It keeps
                    // the options unmodified and hands them to ButtonClickHandler.
                    return new BarButton.IconButton(icon == null ? image == null ? IconType.MENU : null : icon, null, "reorder channels", new ButtonClickHandler(context, options), null, true, null, false);
                }
                case 17: {
                    // The ACCOUNTS icon is used only when options exist and "style.showIcon" reads
                    // as Boolean.TRUE; a missing, null or false value leaves the icon null.
                    IconType icon8 = (options == null ? false : Intrinsics.areEqual(RawJsonKt.getJsonValue(options, "style.showIcon").asBoolean(), Boolean.TRUE)) ? IconType.ACCOUNTS : null;
                    String c = context.getStrings().translate(UiStringKey.LOGIN_DEFAULT_LOGIN_BUTTON_TEXT);
                    ThemeStyleConfig themeStyleConfig = new ThemeStyleConfig(context, options, 1);
                    // The login item gets the user-token live data mapped through NullStringCheck,
                    // the translated default login text and a ThemeStyleConfig over the options.
                    LiveData data = LiveDataUtilsKt.mapLiveData(context.getFragmentManager().getUserTokenLiveData(), NullStringCheck.INSTANCE);
                    return new BarButton.ButtonMenuItem(icon8, null, c, new BackClickHandler(context), null, data, context, themeStyleConfig);
                }
                case 18: {
                    IconType icon = null;
                    if (subCodeLocal != null) {
                        Intrinsics.checkNotNullParameter(subCodeLocal, "code");
                        for (IconType candidate : IconType.values()) {
                            if (Intrinsics.areEqual(candidate.name, subCodeLocal)) {
                                icon = candidate;
                                break;
                            }
                        }
                    }
                    LocalImageResource image;
                    if ((subCodeLocal == null || StringsKt.isBlank(subCodeLocal)) || icon != null) {
                        image = null;
                    } else {
                        image = app.config2.AppConfigImagesKt.resolveImage(context.getAppConfig(), subCodeLocal, null);
                    }
                    // Plugin buttons fall back to the PLUGIN icon only when no icon matched and no
                    // image resolved; the resolved image is also passed to the button.
                    return new BarButton.IconButton(icon == null ? image == null ? IconType.PLUGIN : null : icon, image, "plugin", new LinkClickHandler(options, context), null, true, null, false);
                }
                default:
                    // A constant added to BarButtonType without a matching case would reach here
                    // and throw NoWhenBranchMatchedException.
                    throw new NoWhenBranchMatchedException();
            }
        }
        // Reached only when the condition hides the button.
        return null;
    }

    /**
     * Three-argument constructor; stores the same three fields as the four-argument one.
     */
    public BarButtonFactory(String type, String subCode, Map<String, ? extends Object> map) {
        this.type = type;
        this.subCode = subCode;
        this.options = (Map<String,Object>) map;
    }
}
