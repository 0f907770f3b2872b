package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import standin.Reply.Element;

/**
 * Part of the stand-in for the groupware server (see StandInServer), which cannot be had here.
 * The mail service: Imap.do (a mailbox's folders and mails), Draft.do (its drafts, named by
 * sequence number) and FileManager.do (where attachments are saved). The folders and mails of the
 * settings' "mail" section are kept in memory and changed by the calls: lists by page, by step or
 * after a mail, searches, bodies and contents, read states, deletes, moves, meeting answers, and
 * attachments viewed by page or saved. A read-only folder refuses to lose or take mails.
 */
public final class Mail {

    public static final int CODE_NOT_FOUND = 280;
    public static final int CODE_READ_ONLY = 209;

    /** The lines of an attachment that one viewed page shows. */
    private static final int PAGE_LINES = 2;

    private final StandInServer mServer;
    private final Map<String, JsonObject> mFolders = new LinkedHashMap<>();
    /** The mails, newest first. */
    private final List<JsonObject> mMails = new ArrayList<>();
    private final List<JsonObject> mAnswerTypes = new ArrayList<>();
    /** The files saved to the file manager, by folder path and name. */
    private final Map<String, Map<String, String>> mFiles = new LinkedHashMap<>();
    /** The message IDs whose bodies were asked for after a list, in order. */
    private final List<String> mBodyRequests = new ArrayList<>();

    Mail(StandInServer server) {
        mServer = server;
        JsonObject settings = server.settings().getAsJsonObject("mail");
        for (JsonElement folder : settings.getAsJsonArray("folders")) {
            mFolders.put(folder.getAsJsonObject().get("id").getAsString(), folder.getAsJsonObject());
        }
        int seqNo = 1;
        for (JsonElement mail : settings.getAsJsonArray("mails")) {
            JsonObject copy = mail.getAsJsonObject().deepCopy();
            copy.addProperty("seqNo", seqNo++);
            mMails.add(copy);
        }
        mMails.sort((a, b) -> string(b, "date").compareTo(string(a, "date")));
        for (JsonElement type : settings.getAsJsonArray("meetingResponseTypes")) {
            mAnswerTypes.add(type.getAsJsonObject());
        }
        server.register("Imap.do", form -> mail(form, "Imap.do"));
        server.register("Draft.do", form -> mail(form, "Draft.do"));
        server.register("FileManager.do", this::fileManager);
    }

    // ---- what tests ask

    /** The mail of that ID, or null. */
    public JsonObject mail(String messageId) {
        for (JsonObject mail : mMails) {
            if (string(mail, "id").equals(messageId)) {
                return mail;
            }
        }
        return null;
    }

    /** Takes the mail away, as another client of the mailbox would. */
    public void remove(String messageId) {
        mMails.remove(mail(messageId));
    }

    /** The IDs of the folder's mails, newest first. */
    public List<String> folder(String folderId) {
        List<String> ids = new ArrayList<>();
        for (JsonObject mail : mailsOf(folderId)) {
            ids.add(string(mail, "id"));
        }
        return ids;
    }

    /** The files saved to the file-manager folder, by name. */
    public Map<String, String> files(String folderPath) {
        return mFiles.getOrDefault(folderPath, Collections.emptyMap());
    }

    /** The message IDs whose bodies were asked for after a list, in order. */
    public List<String> bodyRequests() {
        return mBodyRequests;
    }

    // ---- Imap.do and Draft.do

    private Reply mail(Form form, String file) {
        if (mServer.signIn().userOfSession(form.get("sessionID")) == null) {
            return SignIn.timeout();
        }
        switch (form.action()) {
            case "getMenuTree":
                return folders(null, Boolean.parseBoolean(form.get("isRecursive")));
            case "getFolderList":
                return folders(form.get("searchRoot"), false);
            case "getMailList":
                return page(form, file, mailsOf(form.get("folderID")));
            case "searchMail":
                return page(form, file, search(form));
            case "getMailByStep":
                return ok(list(form, file, mailsOf(form.get("folderID")), integer(form, "offset"),
                        integer(form, "count"), 0));
            case "loadMore":
                return loadMore(form, file);
            case "getAsyncBody":
            case "getMailBody":
                return bodies(form);
            case "getMailContent":
                return content(form.get("messageID"));
            case "setReadStatus":
                return change(form, false, mail -> mail.addProperty("read", Boolean.parseBoolean(form.get("readFlag"))));
            case "deleteMail":
                return change(form, true, mMails::remove);
            case "moveMail":
                return move(form);
            case "respondMeeting":
                return respondMeeting(form);
            case "viewAttach":
                return viewAttach(form);
            default:
                return Reply.status(400, "Unknown action " + form.action());
        }
    }

    /** The children of the root (the top folders when it is null), or every folder when recursive. */
    private Reply folders(String root, boolean recursive) {
        Element list = new Element("folders");
        for (JsonObject folder : mFolders.values()) {
            String parent = folder.has("parent") ? string(folder, "parent") : null;
            if (!recursive && (root == null ? parent != null : !root.equals(parent))) {
                continue;
            }
            boolean hasChild = false;
            for (JsonObject other : mFolders.values()) {
                hasChild |= string(folder, "id").equals(other.has("parent") ? string(other, "parent") : null);
            }
            list.add(new Element("folder", "folderID", string(folder, "id"), "name", string(folder, "name"),
                    "folderType", string(folder, "type"), "parentCount", parent == null ? 0 : 1, "hasChild", hasChild));
        }
        return ok(list);
    }

    /** A page (1 on) of "count" mails. */
    private Reply page(Form form, String file, List<JsonObject> mails) {
        int page = Math.max(1, integer(form, "page"));
        int count = integer(form, "count") > 0 ? integer(form, "count") : 20;
        int next = page * count < mails.size() ? page + 1 : 0;
        return ok(list(form, file, mails, (page - 1) * count, count, next).attr("prev", page - 1));
    }

    /** The mails after (or from, with "includeafter") the given one. */
    private Reply loadMore(Form form, String file) {
        List<JsonObject> mails = mailsOf(form.get("folderID"));
        int at = mails.indexOf(mail(form.get("messageID")));
        if (at < 0) {
            return Reply.status(CODE_NOT_FOUND, "The mail is no longer in the folder.");
        }
        int from = "includeafter".equals(form.get("direction")) ? at : at + 1;
        return ok(list(form, file, mails, from, integer(form, "count"), 0));
    }

    /** The "count" mails from "from" on, with the folder's paging state. */
    private Element list(Form form, String file, List<JsonObject> mails, int from, int count, int next) {
        String folderId = form.get("folderID");
        JsonObject folder = folderId == null ? null : mFolders.get(folderId);
        Element list = new Element("mailList", "next", next, "totalCount", mails.size(), "offset", from,
                "url", file, "folderID", folderId, "menuID", folder == null ? null : string(folder, "type"),
                "unreadCount", mails.stream().filter(mail -> !mail.get("read").getAsBoolean()).count());
        boolean withBody = !Boolean.parseBoolean(form.get("asyncBody"));
        for (int i = Math.max(0, from); i < Math.min(mails.size(), from + count); i++) {
            list.add(mailElement(mails.get(i), withBody));
        }
        for (JsonObject type : mAnswerTypes) {
            list.add(new Element("meetingResponseType", "type", type.get("type").getAsInt(), "name", string(type, "name")));
        }
        return list;
    }

    private static Reply ok(Element element) {
        return Reply.xml(new Element("status").code(Reply.OK), element);
    }

    /** The mails asked for, with their bodies. */
    private Reply bodies(Form form) {
        Element list = new Element("mailList");
        for (String messageId : form.getAll("messageID")) {
            JsonObject mail = mail(messageId);
            if (mail == null) {
                return Reply.status(CODE_NOT_FOUND, "The mail is no longer in the folder.");
            }
            if ("getAsyncBody".equals(form.action())) {
                mBodyRequests.add(messageId);
            }
            list.add(mailElement(mail, true));
        }
        return ok(list);
    }

    private Reply content(String messageId) {
        JsonObject mail = mail(messageId);
        if (mail == null) {
            return Reply.status(CODE_NOT_FOUND, "The mail is no longer in the folder.");
        }
        Element element = mailElement(mail, true);
        int fileNo = 1;
        for (JsonElement file : mail.has("attachments") ? mail.getAsJsonArray("attachments") : new JsonArray()) {
            String content = string(file.getAsJsonObject(), "content");
            element.add(new Element("attachment", "fileNo", fileNo++, "name", string(file.getAsJsonObject(), "name"),
                    "size", content.length(), "convert", true));
        }
        if (mail.has("meeting")) {
            JsonObject meeting = mail.getAsJsonObject("meeting");
            element.add(new Element("meeting", "start", string(meeting, "start"), "end", string(meeting, "end")));
        }
        return ok(element);
    }

    private interface Change {
        void apply(JsonObject mail);
    }

    /**
     * Applies the change to each mail named (drafts by sequence number); a mail that is gone, or
     * one of a read-only folder when the change takes it away, refuses the whole call.
     */
    private Reply change(Form form, boolean takesAway, Change change) {
        List<JsonObject> mails = new ArrayList<>();
        for (String messageId : form.getAll("messageID")) {
            mails.add(mail(messageId));
        }
        for (String seqNo : form.getAll("seqNo")) {
            mails.add(mMails.stream().filter(mail -> seqNo.equals(string(mail, "seqNo"))).findFirst().orElse(null));
        }
        for (JsonObject mail : mails) {
            if (mail == null) {
                return Reply.status(CODE_NOT_FOUND, "The mail is no longer in the folder.");
            }
            JsonObject folder = mFolders.get(string(mail, "folder"));
            if (takesAway && folder.has("readOnly") && folder.get("readOnly").getAsBoolean()) {
                return Reply.status(CODE_READ_ONLY, string(folder, "name") + " is read-only.");
            }
        }
        for (JsonObject mail : mails) {
            change.apply(mail);
        }
        return Reply.status(Reply.OK, null);
    }

    private Reply move(Form form) {
        JsonObject destination = mFolders.get(form.get("destinationFolderID"));
        if (destination == null) {
            return Reply.status(CODE_NOT_FOUND, "The folder does not exist.");
        }
        if (destination.has("readOnly") && destination.get("readOnly").getAsBoolean()) {
            return Reply.status(CODE_READ_ONLY, string(destination, "name") + " is read-only.");
        }
        return change(form, true, mail -> mail.addProperty("folder", string(destination, "id")));
    }

    private Reply respondMeeting(Form form) {
        JsonObject mail = mail(form.get("messageID"));
        if (mail == null || !mail.has("meeting")) {
            return Reply.status(CODE_NOT_FOUND, "The invitation is no longer there.");
        }
        for (JsonObject type : mAnswerTypes) {
            if (string(type, "type").equals(form.get("responseType"))) {
                mail.getAsJsonObject("meeting").addProperty("answer", string(type, "name"));
                return Reply.status(Reply.OK, string(type, "name"));
            }
        }
        return Reply.status(400, "Unknown answer " + form.get("responseType"));
    }

    /** A page of PAGE_LINES lines of the attachment's text, which stands for its conversion. */
    private Reply viewAttach(Form form) {
        JsonObject file = attachment(form.get("messageID"), form.get("attachID"));
        if (file == null) {
            return Reply.status(CODE_NOT_FOUND, "The attachment is no longer there.");
        }
        String[] lines = string(file, "content").split("\n");
        int pages = (lines.length + PAGE_LINES - 1) / PAGE_LINES;
        int page = Math.min(Math.max(1, integer(form, "pageNo")), pages);
        String text = String.join("\n", Arrays.asList(lines)
                .subList((page - 1) * PAGE_LINES, Math.min(lines.length, page * PAGE_LINES)));
        return ok(new Element("attachView", "fileName", string(file, "name"), "pageNo", page, "pageCount", pages)
                .text(text));
    }

    // ---- FileManager.do

    private Reply fileManager(Form form) {
        if (mServer.signIn().userOfSession(form.get("sessionID")) == null) {
            return SignIn.timeout();
        }
        if (!"mailAttachmentUpload".equals(form.action())) {
            return Reply.status(400, "Unknown action " + form.action());
        }
        List<String> fileNos = form.getAll("fileNo");
        List<String> names = form.getAll("uploadFileName");
        Map<String, String> folder = mFiles.computeIfAbsent(form.get("folderPath"), path -> new LinkedHashMap<>());
        for (int i = 0; i < fileNos.size(); i++) {
            JsonObject file = attachment(form.get("messageID"), fileNos.get(i));
            if (file == null) {
                return Reply.status(CODE_NOT_FOUND, "The attachment is no longer there.");
            }
            folder.put(names.get(i), string(file, "content"));
        }
        return Reply.status(Reply.OK, "Saved " + String.join(", ", names) + " to " + form.get("folderPath") + ".");
    }

    // ---- helpers

    private List<JsonObject> mailsOf(String folderId) {
        List<JsonObject> mails = new ArrayList<>();
        for (JsonObject mail : mMails) {
            if (string(mail, "folder").equals(folderId)) {
                mails.add(mail);
            }
        }
        return mails;
    }

    /** The folder's mails that hold each text given (in any case) and lie within the dates. */
    private List<JsonObject> search(Form form) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject mail : mailsOf(form.get("folderID"))) {
            String day = string(mail, "date").substring(0, 10);
            if (holds(mail, "from", form.get("fromAddr")) && holds(mail, "to", form.get("toAddr"))
                    && holds(mail, "subject", form.get("subject")) && holds(mail, "body", form.get("body"))
                    && (form.get("fromDate") == null || day.compareTo(form.get("fromDate")) >= 0)
                    && (form.get("toDate") == null || day.compareTo(form.get("toDate")) <= 0)) {
                found.add(mail);
            }
        }
        return found;
    }

    private static boolean holds(JsonObject mail, String name, String text) {
        return text == null || string(mail, name).toLowerCase(Locale.ROOT).contains(text.toLowerCase(Locale.ROOT));
    }

    private JsonObject attachment(String messageId, String fileNo) {
        JsonObject mail = mail(messageId);
        int index = fileNo == null ? -1 : Integer.parseInt(fileNo) - 1;
        if (mail == null || !mail.has("attachments") || index < 0 || index >= mail.getAsJsonArray("attachments").size()) {
            return null;
        }
        return mail.getAsJsonArray("attachments").get(index).getAsJsonObject();
    }

    private static Element mailElement(JsonObject mail, boolean withBody) {
        Element element = new Element("mail", "messageID", string(mail, "id"), "seqNo", string(mail, "seqNo"),
                "read", mail.get("read").getAsBoolean(), "subject", string(mail, "subject"),
                "from", string(mail, "from"), "to", string(mail, "to"), "date", string(mail, "date"),
                "mailType", mail.has("meeting") ? "meeting" : "mail");
        return withBody ? element.add("body", string(mail, "body")) : element;
    }

    private static int integer(Form form, String name) {
        try {
            return Integer.parseInt(form.get(name));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsString() : "";
    }
}
