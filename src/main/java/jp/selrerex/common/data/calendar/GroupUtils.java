package jp.selrerex.common.data.calendar;

import java.util.ArrayList;
import java.util.List;

/**
 * Looks up the schedule groups and their members.
 */
public class GroupUtils {

    public static List<GroupInfo> getUserGroupList(List<GroupInfo> groups) {
        return filter(groups, false);
    }

    public static List<GroupInfo> getResourceGroupList(List<GroupInfo> groups) {
        return filter(groups, true);
    }

    private static List<GroupInfo> filter(List<GroupInfo> groups, boolean resource) {
        List<GroupInfo> found = new ArrayList<>();
        for (GroupInfo group : groups) {
            if (group.isResourceGroup() == resource) {
                found.add(group);
            }
        }
        return found;
    }

    /** The group of that id, or null. */
    public static GroupInfo getScheduleGroupFromId(List<GroupInfo> groups, String groupId) {
        for (GroupInfo group : groups) {
            if (group.getGroupID().equals(groupId)) {
                return group;
            }
        }
        return null;
    }

    /** The members of the group of that id, only the editable ones if asked; null without the group. */
    public static List<GroupMember> getScheduleGroupMemberList(List<GroupInfo> groups, String groupId,
            boolean editableOnly) {
        GroupInfo group = getScheduleGroupFromId(groups, groupId);
        if (group == null) {
            return null;
        }
        List<GroupMember> members = new ArrayList<>();
        for (GroupMember member : group.getGroupMember()) {
            if (!editableOnly || member.isEditable()) {
                members.add(member);
            }
        }
        return members;
    }

    /** The people among a schedule's participants, as members; null without participants. */
    public static List<GroupMember> getPersonMemberList(List<Participant> participants) {
        if (participants == null) {
            return null;
        }
        List<GroupMember> members = new ArrayList<>();
        for (Participant participant : participants) {
            if (AttendeeType.PERSON.toString().equals(participant.getAttendeeType())) {
                GroupMember member = new GroupMember();
                member.setUserID(participant.getUserID());
                member.setUserName(participant.getUserName());
                member.setEditable(true);
                members.add(member);
            }
        }
        return members;
    }

    /** The member of that id in the group of that id, or null. */
    public static GroupMember getGroupMember(List<GroupInfo> groups, String groupId, String memberId) {
        GroupInfo group = getScheduleGroupFromId(groups, groupId);
        if (group != null) {
            for (GroupMember member : group.getGroupMember()) {
                if (member.getUserID().equals(memberId)) {
                    return member;
                }
            }
        }
        return null;
    }

    /** The id of the first owner among the groups' members, or null. */
    public static String getOwnerUserId(List<GroupInfo> groups) {
        for (GroupInfo group : groups) {
            for (GroupMember member : group.getGroupMember()) {
                if (member.ismOwner()) {
                    return member.getUserID();
                }
            }
        }
        return null;
    }
}
