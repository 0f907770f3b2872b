/*
 * Maps parsed XML replies of the mail service onto model objects. toDraftMail and toFolderList
 * first copy the reply status with ResponseMapper, then fill the list object the caller passed in
 * and return that same object. toDraftMail uses toMail for each mail element, and both methods use
 * toFolderType for folder kinds. A missing numeric attribute falls back to the default given to
 * StringUtil.
 */
package jp.selrerex.common.data.mail;

import jp.selrerex.common.data.FolderType;
import jp.selrerex.common.data.ResponseMapper;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.util.StringUtil;

/**
 * Reads the mail replies: response/mailList with its mail elements, response/mail, and
 * response/folders with its folder elements.
 */
public class MailXmlMapper {

    /**
     * Reads the status and response/mailList (its paging attributes, mails and meeting answers)
     * into the list.
     */
    public static DraftMail toDraftMail(XmlElement root, DraftMail list) {
        ResponseMapper.xmlObject2Respose(root, list);
        XmlElement element = root.getElement("response").getElement("mailList");
        // Without a mailList element only the status is filled, and the paging values and lists
        // keep whatever the caller's object already held.
        if (element == null) {
            return list;
        }
        list.setNext(StringUtil.toInt(element.getAttribute("next"), 0));
        list.setPrev(StringUtil.toInt(element.getAttribute("prev"), 0));
        list.setPagingCount(StringUtil.toInt(element.getAttribute("pagingCount"), 0));
        list.setTotalCount(StringUtil.toInt(element.getAttribute("totalCount"), 0));
        list.setUnreadCount(StringUtil.toInt(element.getAttribute("unreadCount"), 0));
        list.setNewArrival(StringUtil.toInt(element.getAttribute("newArrival"), 0));
        list.setUrl(element.getAttribute("url"));
        list.setFolderId(element.getAttribute("folderID"));
        list.setMenuId(toFolderType(element.getAttribute("menuID")));
        // Unlike the other flags read here, canDelete falls back to true when the attribute is
        // missing.
        list.setCanDelete(StringUtil.toBoolean(element.getAttribute("canDelete"), true));
        // Mails are appended in document order to the list the object already holds, so items from
        // an earlier fill are kept.
        for (int i = 0; i < element.getElementCount("mail"); i++) {
            list.getMailItemList().add(toMail(element.getElement("mail", i)));
        }
        for (int i = 0; i < element.getElementCount("meetingResponseType"); i++) {
            XmlElement type = element.getElement("meetingResponseType", i);
            list.getMeetingResponseTypeList().add(new MeetingResponseType(
                    StringUtil.toInt(type.getAttribute("type"), 0), type.getAttribute("name")));
        }
        return list;
    }

    /**
     * Reads a mail element: its attributes, and the body, attachments and meeting when it holds
     * them.
     */
    public static Mail toMail(XmlElement element) {
        Mail mail = new Mail();
        mail.setMessageId(element.getAttribute("messageID"));
        mail.setSeqNo(StringUtil.toInt(element.getAttribute("seqNo"), 0));
        mail.setRead(StringUtil.toBoolean(element.getAttribute("read"), false));
        mail.setFlagged(StringUtil.toBoolean(element.getAttribute("flagged"), false));
        mail.setReadReceipt(StringUtil.toBoolean(element.getAttribute("readReceipt"), false));
        mail.setSubject(element.getAttribute("subject"));
        mail.setFrom(element.getAttribute("from"));
        mail.setDate(element.getAttribute("date"));
        mail.setMailType(element.getAttribute("mailType"));
        XmlElement body = element.getElement("body");
        // A body element with no text gives an empty body; with no body element at all, setBody is
        // not called and the mail keeps its default.
        if (body != null) {
            mail.setBody(body.getText() == null ? "" : body.getText());
        }
        // Each attachment element becomes one MailAttachment; its size falls back to 0 and both of
        // its flags fall back to false.
        for (int i = 0; i < element.getElementCount("attachment"); i++) {
            XmlElement file = element.getElement("attachment", i);
            MailAttachment attachment = new MailAttachment();
            attachment.setFileNo(file.getAttribute("fileNo"));
            attachment.setFilename(file.getAttribute("name"));
            attachment.setSize(StringUtil.toInt(file.getAttribute("size"), 0));
            attachment.setConvert(StringUtil.toBoolean(file.getAttribute("convert"), false));
            attachment.setZipExpand(StringUtil.toBoolean(file.getAttribute("zipExpand"), false));
            mail.getAttachments().add(attachment);
        }
        XmlElement meeting = element.getElement("meeting");
        // The meeting start and end are set only when a meeting element is present.
        if (meeting != null) {
            mail.setMeeting(meeting.getAttribute("start"), meeting.getAttribute("end"));
        }
        return mail;
    }

    /**
     * Reads the status and response/folders into the list.
     */
    public static MailFolderList toFolderList(XmlElement root, MailFolderList list) {
        ResponseMapper.xmlObject2Respose(root, list);
        XmlElement folders = root.getElement("response").getElement("folders");
        // The null check sits in the loop condition, so a reply without folders gives a list with
        // only its status.
        for (int i = 0; folders != null && i < folders.getElementCount("folder"); i++) {
            XmlElement folder = folders.getElement("folder", i);
            list.getMenus().add(new FolderItem(folder.getAttribute("folderID"), folder.getAttribute("name"),
                    toFolderType(folder.getAttribute("folderType")),
                    StringUtil.toInt(folder.getAttribute("parentCount"), 0),
                    StringUtil.toBoolean(folder.getAttribute("hasChild"), false)));
        }
        return list;
    }

    /**
     * Only the exact text DRAFT maps to FolderType.DRAFT; null, any other value, and a different
     * case such as draft all map to FolderType.MAIL.
     */
    private static FolderType toFolderType(String name) {
        return FolderType.DRAFT.name().equals(name) ? FolderType.DRAFT : FolderType.MAIL;
    }
}
