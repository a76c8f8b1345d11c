/*
 * Field keys for group data; each constant exposes its string through getKey, so it can be used
 * wherever a Keyed is expected.
 */
package group;

import app.table.Keyed;

public enum GroupField implements Keyed {
    GROUP_IMAGE("groupImage"),
    GROUP_NAME("groupName"),
    MEMBERS("groupMemebers"),
    LEAVE_GROUP("leaveGroup");
    
    public final String key;

    GroupField(String str) {
        this.key = str;
    }

    @Override
    public String getKey() {
        return this.key;
    }
}
