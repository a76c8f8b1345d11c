/*
 * Gives each icon kind a string name from which image file names are built: "icon_" plus the name
 * for the plain image, with "_selected" appended for the selected one. Loading goes through
 * LocalImageResource.loadDrawable. loadStateIcon combines both images into one drawable that
 * switches on the selected state, but only when a selected image exists.
 */
package app.style;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;

import kotlin.jvm.internal.Intrinsics;

public enum IconType {
    FILTER("filter"),
    INFO("info"),
    EDIT("edit"),
    LOGOUT("logout"),
    MENU("menu"),
    NOTIFICATIONS("notifications"),
    PREFERENCES("preferences"),
    SETTINGS("settings"),
    USER("user"),
    HOME("home"),
    PLUGIN("plugin"),
    WORLD("world"),
    REFRESH("refresh"),
    SEARCH("search"),
    SHARE("share"),
    ADD_TO_BOOKMARKS("addToBookmarks"),
    BOOKMARKS("bookmarks"),
    CLOSE("close"),
    CLOSE_CIRCLED("close_circled"),
    WIZARD("wizard"),
    ARROW_UP("arrowUp"),
    ARROW_DOWN("arrowDown"),
    ARROW_LEFT("arrowLeft"),
    ARROW_RIGHT("arrowRight"),
    ARROW_UP_FILLED("arrowUpFilled"),
    ARROW_DOWN_FILLED("arrowDownFilled"),
    ARROW_LEFT_FILLED("arrowLeftFilled"),
    ARROW_RIGHT_FILLED("arrowRightFilled"),
    PDF("pdf"),
    POWERPOINT("powerpoint"),
    WORD("word"),
    EXCEL("excel"),
    MORE("more"),
    ACCOUNTS("accounts"),
    NEW_FILE("newFile"),
    VIDEO("video"),
    LIKE("like"),
    COMMENTS("comments"),
    SEND("send"),
    UPDATE("update"),
    NEW_CONVERSATION("new_conversation"),
    MESSENGER("messenger"),
    ADD_IMAGE("add_image"),
    SAVE("save"),
    DROP_RIGHT_ARROW("dropRightArrow"),
    CLOCK("clock"),
    LOCATION("location"),
    CALENDAR("calendar"),
    SPEAKER("speaker"),
    MAGAZINE("magazine"),
    SOCIAL_WALL("socialWall"),
    OBVAVEX("obvaVex"),
    CALL("call"),
    SMS("sms"),
    MAIL("mail"),
    PLUS("plus"),
    MAP("map"),
    RATING_STAR_ON("rating_star_on"),
    RATING_STAR_OFF("rating_star_off"),
    TOWER("tower"),
    HOURGLASS("hourglass"),
    TRASH("trash"),
    GROUP_CHAT("groupchat"),
    CHECKMARK_SELECTED("checkmarkSelected"),
    CHECKMARK_DESELECTED("checkmarkDeselected"),
    CAMERA("camera"),
    IN_APP_MESSAGE_SEND("inAppMessageSend"),
    TOOLS("tools"),
    SQUARES("squares"),
    REPLY("reply"),
    NEW_POST("new_post"),
    PROFILE_PICTURE("profilePicture"),
    ADD_TO_CONTACTS("addToContacts"),
    PHONE("phone"),
    WHATSAPP("whatsapp"),
    BIRTHDAYS("birthdays"),
    PLAY("play"),
    PLAY_ROUND("play_round"),
    PAUSE("pause"),
    PAUSE_ROUND("pause_round"),
    STOP("stop"),
    BUG("bug"),
    REORDER("reorder"),
    FOOTBALL("football"),
    QUESTION("question"),
    CALENDAR_START("date_start"),
    CALENDAR_END("date_end"),
    WARNING("warning"),
    TORCH("torch");
    
    public final String name;

    IconType(String str) {
        this.name = str;
    }

    /**
     * Returns the plain icon when no selected image loads. Otherwise it returns a
     * StateListDrawable that shows the selected image while the view is selected and the plain
     * image in any other state.
     */
    public final Drawable loadStateIcon(Context context) {
        Drawable loadIcon = loadIcon(context);
        Drawable loadSelectedIcon = loadSelectedIcon(context);
        if (loadSelectedIcon != null) {
            StateListDrawable stateListDrawable = new StateListDrawable();
            // The selected entry goes in first because a StateListDrawable uses the first matching
            // state set, and the empty set added next matches every state.
            stateListDrawable.addState(new int[]{android.R.attr.state_selected}, loadSelectedIcon);
            stateListDrawable.addState(new int[0], loadIcon);
            loadIcon = stateListDrawable;
        }
        return loadIcon;
    }

    public final Drawable loadIcon(Context context) {
        Drawable loadDrawable = getImageResource().loadDrawable(context);
        // A missing plain icon is not tolerated: this check throws when loadDrawable finds
        // nothing, whereas the selected variant may be absent.
        Intrinsics.checkNotNull(loadDrawable);
        return loadDrawable;
    }

    public final Drawable loadSelectedIcon(Context context) {
        // Any failure while loading the selected image yields null, which loadStateIcon reads as
        // having no selected variant.
        try {
            return new LocalImageResource("icon_" + this.name + "_selected", null, 2).loadDrawable(context);
        } catch (Throwable unused) {
            return null;
        }
    }

    public final LocalImageResource getImageResource() {
        // For SEARCH this builds "icon_search", which loadDrawable later extends to
        // "icon_search.png". The fallback stays null here.
        return new LocalImageResource("icon_" + this.name, null, 2);
    }
}
