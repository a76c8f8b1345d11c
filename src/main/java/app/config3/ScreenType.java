/*
 * Lists screen kinds, each with a string label, and maps each kind to an icon type, or to null for
 * NORMAL.
 */
package app.config3;

import app.style.IconType;

public enum ScreenType {
    NORMAL("normal"),
    AGENDA("agenda"),
    REPORTER("reporter"),
    PEOPLE_FINDER("obvavex"),
    EVENT("event"),
    TICKET("ticket"),
    SCANNER("scanner");

    public final String label;

    ScreenType(String label) {
        this.label = label;
    }

    public final IconType getFeature() {
        IconType icon = null;
        // Switching on ordinal ties the mapping to declaration order: ordinals 1 (AGENDA) and 4
        // (EVENT) both give CALENDAR, and inserting or reordering constants shifts every case.
        switch (ordinal()) {
            case 0:
                break;
            case 1:
            case 4:
                icon = IconType.CALENDAR;
                break;
            case 2:
                icon = IconType.SOCIAL_WALL;
                break;
            case 3:
                icon = IconType.OBVAVEX;
                break;
            case 5:
                icon = IconType.MORE;
                break;
            case 6:
                icon = IconType.CAMERA;
                break;
            default:
                break;
        }
        return icon;
    }
}
