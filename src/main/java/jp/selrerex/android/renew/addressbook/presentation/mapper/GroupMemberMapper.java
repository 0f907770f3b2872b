/*
 * Builds a GroupInfo whose members come from a list of address-book records, either EntryData or
 * ContactData. The type of the first element picks the branch that handles the whole list. Each
 * record becomes one GroupMember with its scheduling user id, a display label, editable set to
 * true and owner set to false. With isOne, the method stops after the first record, names the
 * group after that label and gives it an empty group id. A null, empty or unsupported list returns
 * null, and so does a ContactData list with no name format.
 */
package jp.selrerex.android.renew.addressbook.presentation.mapper;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import jp.selrerex.android.renew.addressbook.constant.ItemConstants;
import jp.selrerex.common.data.contact.ContactData;
import jp.selrerex.common.data.entry.EntryData;
import jp.selrerex.common.data.entry.EntryItem;
import jp.selrerex.common.data.calendar.GroupInfo;
import jp.selrerex.common.data.calendar.GroupMember;
import jp.selrerex.common.util.StringUtil;

/**
 * Group member mapper
 */
public class GroupMemberMapper {

    /**
     * Convert a list of address book records into group info
     *
     * @param isOne          Return after the first member, with the group named after it
     * @param dataNameFormat Format for first name and last name
     * @param dataUserNew    Records to convert
     * @return GroupInfo model, or null if the list is empty or of an unsupported type
     */
    public static <T> GroupInfo transform(boolean isOne, @Nullable String dataNameFormat, List<T> dataUserNew) {

        // Returning here keeps get(0) below from running on an empty list.
        if (dataUserNew == null || dataUserNew.isEmpty()) {
            return null;
        }

        // Only this element's type is checked; every later element is cast to the same type, so
        // the list must not mix record types.
        T baseObject = dataUserNew.get(0);
        GroupMember groupMember;
        String label;
        // Shared by both branches; with isOne, the returned group holds exactly one member.
        List<GroupMember> groupMembers = new ArrayList<>();

        GroupInfo groupInfo = new GroupInfo();

        if (baseObject instanceof EntryData) {
            // 表示名の為のラベルを設定から組み立て
            int len = dataUserNew.size();
            for (int i = 0; i < len; i++) {
                EntryData entry = (EntryData) dataUserNew.get(i);

                String userId = entry.getScheduleFederationId();

                String firstName = "";
                String lastName = "";

                // Stop once both first name and last name are filled
                for (EntryItem items : entry.getItems()) {
                    // A later item with the same id replaces the earlier value unless the loop has
                    // already stopped.
                    String itemId = items.getId();
                    if (ItemConstants.ItemKey.lastname.getId().equals(itemId)) {
                        lastName = items.getTextValue();
                        if (!firstName.isEmpty()) {
                            break;
                        }
                    } else if (ItemConstants.ItemKey.firstname.getId().equals(itemId)) {
                        firstName = items.getTextValue();
                        if (!lastName.isEmpty()) {
                            break;
                        }
                    }
                }

                // 標準のfirst nameとlast nameが同時に無い場合
                if (StringUtil.isEmpty(lastName) && StringUtil.isEmpty(firstName)) {
                    label = "";
                    // nameラベルを検索して、それを使用
                    for (EntryItem items : entry.getItems()) {
                        String itemId = items.getId();
                        // Any id containing "name" in any letter case matches, e.g. "nickName";
                        // the first match is used even if its text is empty, and then the check
                        // below falls back to the formatted value.
                        if (itemId != null && itemId.toLowerCase().contains("name")) {
                            label = items.getTextValue();
                            break;
                        }
                    }
                    if (StringUtil.isEmpty(label)) {
                        label = entry.getFormattedValue();
                    }
                } else {
                    // The format receives first name, then last name, e.g. "%2$s %1$s" with Taro
                    // and Yamada gives "Yamada Taro"; a name with no matching item is passed as an
                    // empty string.
                    label = String.format(dataNameFormat, firstName, lastName);
                }

                groupMember = new GroupMember();
                groupMember.setUserID(userId);
                groupMember.setUserName(label);
                groupMember.setEditable(true);
                groupMember.setOwner(false);
                groupMembers.add(groupMember);


                // Returns inside the loop, so later records are ignored and the group takes the
                // first record's label as its name.
                if (isOne) {
                    groupInfo.setGroupID("");
                    groupInfo.setName(label);
                    groupInfo.setGroupMember(groupMembers);
                    return groupInfo;
                }
            }

            // Without isOne, only the member list is set; the group id and name stay unset.
            groupInfo.setGroupMember(groupMembers);
            return groupInfo;
        }


        if (baseObject instanceof ContactData) {

            // This branch has no fallback label, so a missing format gives no group at all.
            if (StringUtil.isEmpty(dataNameFormat)) {
                return null;
            }

            for (T rawItem : dataUserNew) {
                ContactData bookData = (ContactData) rawItem;
                // Names are used as ContactData returns them, with no search of other fields when
                // they are empty.
                label = String.format(dataNameFormat, bookData.getFirstName(), bookData.getLastName());


                String userId = bookData.getUserIdForSchedule();

                groupMember = new GroupMember();
                groupMember.setUserID(userId);
                groupMember.setUserName(label);
                groupMember.setEditable(true);
                groupMember.setOwner(false);
                groupMembers.add(groupMember);

                if (isOne) {
                    groupInfo.setGroupID("");
                    groupInfo.setName(label);
                    groupInfo.setGroupMember(groupMembers);
                    return groupInfo;
                }
            }

            groupInfo.setGroupMember(groupMembers);
            return groupInfo;
        }

        // Reached only when the first element is neither EntryData nor ContactData.
        return null;
    }
}
