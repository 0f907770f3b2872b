/*
 * Holds one schedule group: its id, its display name, whether it lists resources and rooms rather
 * than users, and its members. GroupUtils splits groups on resourceGroup and finds them by
 * comparing groupID with equals.
 */
package jp.selrerex.common.data.calendar;

import java.io.Serializable;
import java.util.List;

/**
 * A group of users, or of resources and rooms, that schedule members are picked from.
 */
public class GroupInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    private String groupID;
    private String name;
    private boolean resourceGroup;
    /**
     * Null until set. GroupUtils walks this list without a null check, so set it before any lookup
     * reaches this group.
     */
    private List<GroupMember> groupMember;

    public String getGroupID() {
        return groupID;
    }

    public void setGroupID(String groupID) {
        this.groupID = groupID;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isResourceGroup() {
        return resourceGroup;
    }

    public void setResourceGroup(boolean resourceGroup) {
        this.resourceGroup = resourceGroup;
    }

    public List<GroupMember> getGroupMember() {
        return groupMember;
    }

    public void setGroupMember(List<GroupMember> groupMember) {
        this.groupMember = groupMember;
    }
}
