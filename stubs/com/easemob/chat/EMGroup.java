// Stand-in for the Easemob chat SDK 2.x: EMGroup, a chat group's id and name.
package com.easemob.chat;

public class EMGroup {
    private final String groupId;
    private final String groupName;

    EMGroup(String groupId, String groupName) {
        this.groupId = groupId;
        this.groupName = groupName;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    /** The group's display name. */
    public String getNick() {
        return groupName;
    }
}
