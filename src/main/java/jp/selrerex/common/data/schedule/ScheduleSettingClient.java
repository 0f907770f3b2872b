/*
 * Fetches one provider's schedule form settings with a single POST and turns the XML reply into a
 * ScheduleSettingResult. The public method sets up the injected HttpAccess, runs it, and maps the
 * reply status. Only when the code is OK does it fill the result from the four kinds of child
 * element, in a fixed order. The private helper turns the indexed element lookups into lists.
 * Every call sets up the same HttpAccess again, so overlapping calls on one instance would
 * overwrite each other's request.
 */
package jp.selrerex.common.data.schedule;

import com.google.inject.Inject;

import java.util.ArrayList;
import java.util.List;

import jp.selrerex.common.data.HttpAccess;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.ResponseMapper;
import jp.selrerex.common.data.calendar.CalendarRegistrationType;
import jp.selrerex.common.data.calendar.GroupInfo;
import jp.selrerex.common.data.calendar.GroupMember;
import jp.selrerex.common.data.calendar.ScheduleEditItem;
import jp.selrerex.common.data.calendar.ScheduleEditOption;
import jp.selrerex.common.data.contact.ContactData;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.exception.MissingElementException;

import org.xmlpull.v1.XmlPullParser;

/**
 * Reads what the user's schedule form offers ("Calendar.do", getScheduleSettings): the reply's
 * response/scheduleSettings holds registrationType, editItem (with option), group (with contact)
 * and resourceGroup (with resource) elements.
 */
public class ScheduleSettingClient {

    private final XmlPullParser mParser;
    private final HttpAccess mAccess;

    @Inject
    public ScheduleSettingClient(XmlPullParser parser, HttpAccess access) {
        mParser = parser;
        mAccess = access;
    }

    /** The settings of the provider named by the request's providerNo parameter. */
    public ScheduleSettingResult getScheduleSettings(NetRequest request) {
        mAccess.setMethod("POST");
        mAccess.setActionFile("Calendar.do");
        mAccess.setAction("getScheduleSettings");
        // Drops any parameters left on the shared HttpAccess by an earlier call, so only the
        // session ID and providerNo are sent.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(NetRequest.SESSIONID_KEY, request.getSessionId());
        mAccess.setRequestParameter("providerNo", request.getParameter("providerNo"));
        String xml = mAccess.doExecute();
        // A null body is reported as an HttpException that carries the status code, as in "Http
        // Error : [500]".
        if (xml == null) {
            throw new HttpException(String.format("Http Error : [%d]", mAccess.getStatusCode()));
        }
        XmlElement root = XmlDocument.getRoot(mParser, xml);
        ScheduleSettingResult result = new ScheduleSettingResult();
        ResponseMapper.xmlObject2Respose(root, result);
        // On a non-OK code only the status is filled: the lists stay empty and nameFormat stays
        // null.
        if (result.getCode() != NetResponse.CODE_OK) {
            return result;
        }
        // The response element is used without a null check. A missing scheduleSettings under an
        // OK code throws MissingElementException.
        XmlElement settings = root.getElement("response").getElement("scheduleSettings");
        if (settings == null) {
            throw new MissingElementException("cannot find scheduleSettings element.");
        }
        result.setNameFormat(settings.getAttribute("nameFormat"));
        // registrationTypes is a LinkedHashMap, so the types keep their XML order. A type that
        // repeats keeps its first position but takes the last label.
        for (XmlElement type : children(settings, "registrationType")) {
            result.getRegistrationTypes().put(
                    CalendarRegistrationType.getRegistrationType(type.getAttribute("value")), type.getText());
        }
        for (XmlElement element : children(settings, "editItem")) {
            ScheduleEditItem item = new ScheduleEditItem();
            item.setName(element.getAttribute("name"));
            item.setDisplayName(element.getAttribute("displayName"));
            item.setDisplayPosition(element.getAttribute("displayPosition"));
            item.setType(element.getAttribute("type"));
            for (XmlElement option : children(element, "option")) {
                // Options are added in document order, each pairing its value attribute with its
                // text.
                item.getOptionScheduleEditItems().add(new ScheduleEditOption(option.getAttribute("value"),
                        option.getText()));
            }
            result.getEditItems().add(item);
        }
        for (XmlElement element : children(settings, "group")) {
            ScheduleSettingResult.ContactGroup group = new ScheduleSettingResult.ContactGroup(
                    element.getAttribute("groupID"), element.getAttribute("name"));
            for (XmlElement contact : children(element, "contact")) {
                group.contacts.add(new ContactData(contact.getAttribute("firstName"),
                        contact.getAttribute("lastName"), contact.getAttribute("userID")));
            }
            result.getContactGroups().add(group);
        }
        for (XmlElement element : children(settings, "resourceGroup")) {
            GroupInfo group = new GroupInfo();
            group.setGroupID(element.getAttribute("groupID"));
            group.setName(element.getAttribute("name"));
            // Every resource group is flagged as a resource group, whatever the XML holds.
            group.setResourceGroup(true);
            List<GroupMember> members = new ArrayList<>();
            for (XmlElement resource : children(element, "resource")) {
                GroupMember member = new GroupMember();
                member.setUserID(resource.getAttribute("userID"));
                // The member's name comes from the element's text, not from an attribute.
                member.setUserName(resource.getText());
                member.setAttendeeType(resource.getAttribute("attendeeType"));
                // Every resource member is marked editable, whatever the XML holds.
                member.setEditable(true);
                members.add(member);
            }
            group.setGroupMember(members);
            result.getResourceGroups().add(group);
        }
        return result;
    }

    /**
     * Collects what getElement(name, i) returns for i from 0 up to getElementCount(name) - 1, so a
     * name with no matches gives an empty list.
     */
    private static List<XmlElement> children(XmlElement parent, String name) {
        List<XmlElement> children = new ArrayList<>();
        for (int i = 0; i < parent.getElementCount(name); i++) {
            children.add(parent.getElement(name, i));
        }
        return children;
    }
}
