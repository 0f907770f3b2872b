/*
 * Serves the phone requests from the "phone" section of the settings and keeps a per-user call
 * list, which is filled lazily by history with deep copies of the configured calls, so edits to
 * one user's list leave the settings and other users untouched. Each call-history or contact
 * request first resolves its session through the SignIn module and answers a timeout when that
 * fails. A search filters the list by type and returns one page of pageSize entries. The
 * caller-name handler checks two hex HMAC-SHA1 values against the matching account's properties,
 * answers HTTP 403 on any mismatch, and otherwise looks up the caller's number among the contacts.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import standin.Reply.Element;

/**
 * Part of the stand-in for the groupware server (see StandInServer), which cannot be had here.
 * The phone (UC) service: each user's call history (CallHistory.do), the contacts of the address
 * books (Address.do getAddress, Mss.do getMss) and the push server's caller-name lookup
 * (push/incomingcall/name), from the "phone" section of the settings. Each user starts with the
 * calls of the settings; deletes, saved calls and name updates change that user's copy.
 */
public final class Phone {

    private final StandInServer mServer;
    private final int mPageSize;
    private final JsonArray mCalls;
    private final JsonArray mContacts;
    private final Map<String, List<JsonObject>> mHistories = new HashMap<>();
    private int mNextId = 1000;

    Phone(StandInServer server) {
        mServer = server;
        JsonObject phone = server.settings().getAsJsonObject("phone");
        mPageSize = phone.get("pageSize").getAsInt();
        mCalls = phone.getAsJsonArray("calls");
        mContacts = phone.getAsJsonArray("contacts");
        server.register("CallHistory.do", this::callHistory);
        server.register("Address.do", form -> contact(form, "Address.do", "addresses"));
        server.register("Mss.do", form -> contact(form, "Mss.do", null));
        server.register("push/incomingcall/name", this::name);
    }

    /** The user's calls, newest first. */
    public synchronized List<JsonObject> history(String userId) {
        return mHistories.computeIfAbsent(userId, k -> {
            List<JsonObject> calls = new ArrayList<>();
            mCalls.forEach(call -> calls.add(call.getAsJsonObject().deepCopy()));
            return calls;
        });
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) && !object.get(name).isJsonNull() ? object.get(name).getAsString() : null;
    }

    /** The contact of that number in the address book of the provider (any provider: null). */
    private JsonObject contactOf(String number, Integer providerNo) {
        for (JsonElement item : mContacts) {
            JsonObject contact = item.getAsJsonObject();
            if (contact.get("phone").getAsString().equals(number)
                    && (providerNo == null || contact.get("providerNo").getAsInt() == providerNo)) {
                return contact;
            }
        }
        return null;
    }

    // ---- CallHistory.do

    private synchronized Reply callHistory(Form form) {
        String userId = mServer.signIn().userOfSession(form.get("sessionID"));
        if (userId == null) {
            return SignIn.timeout();
        }
        List<JsonObject> calls = history(userId);
        switch (form.action()) {
            case "searchCallHistory":
                return page(calls, form.get("type"), Math.max(1, Integer.parseInt(form.get("page"))));
            case "deleteCallHistory":
                calls.removeIf(call -> form.getAll("callhistoryId").contains(string(call, "id")));
                return Reply.status(Reply.OK, null);
            case "saveCallHistory": {
                String number = form.get("otherPhoneNum");
                JsonObject call = new JsonObject();
                call.addProperty("id", "c" + mNextId++);
                call.addProperty("number", number);
                call.addProperty("type", "CALLING");
                call.addProperty("date", new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.US).format(new Date()));
                JsonObject contact = contactOf(number, null);
                call.addProperty("name", contact != null ? string(contact, "name") : form.get("name"));
                linkContact(call, contact);
                calls.add(0, call);
                return Reply.status(Reply.OK, null);
            }
            case "callHistoryUpdateDisplayName": {
                String number = form.get("otherPhoneNum");
                JsonObject contact = contactOf(number, Integer.parseInt(form.get("contactProviderId")));
                if (contact == null) {
                    return Reply.status(404, "No contact of that address book has this number.");
                }
                for (JsonObject call : calls) {
                    if (number.equals(string(call, "number"))) {
                        call.addProperty("name", string(contact, "name"));
                        linkContact(call, contact);
                    }
                }
                return Reply.status(Reply.OK, null);
            }
            default:
                return Reply.status(400, "Unknown action " + form.action());
        }
    }

    /** The call names the contact; provider 0 is the shared address book (MSS). */
    private static void linkContact(JsonObject call, JsonObject contact) {
        if (contact != null) {
            call.addProperty("contactId", string(contact, "contactId"));
            call.addProperty("contactProviderId", "Mss.do".equals(string(contact, "book")) ? 0 : contact.get("providerNo").getAsInt());
        }
    }

    private Reply page(List<JsonObject> calls, String type, int page) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject call : calls) {
            if ("ALL".equals(type) || type.equals(string(call, "type"))) {
                found.add(call);
            }
        }
        Element list = new Element("calls", "pageDataCnt", mPageSize, "total", found.size());
        for (int i = (page - 1) * mPageSize; i < Math.min(found.size(), page * mPageSize); i++) {
            JsonObject call = found.get(i);
            boolean anonymous = call.has("anonymous") && call.get("anonymous").getAsBoolean();
            list.add(new Element("call", "id", string(call, "id"), "number", string(call, "number"),
                    "name", string(call, "name"), "type", string(call, "type"), "date", string(call, "date"),
                    "contactId", string(call, "contactId"), "contactProviderId", string(call, "contactProviderId"),
                    "anonymous", anonymous, "canNew", !anonymous && !call.has("contactId")));
        }
        return Reply.xml(new Element("status").code(Reply.OK), list);
    }

    // ---- Address.do and Mss.do

    private Reply contact(Form form, String book, String listName) {
        if (mServer.signIn().userOfSession(form.get("sessionID")) == null) {
            return SignIn.timeout();
        }
        String providerNo = form.get("providerNo");
        List<Element> found = new ArrayList<>();
        for (JsonElement item : mContacts) {
            JsonObject contact = item.getAsJsonObject();
            if (book.equals(string(contact, "book")) && contact.get("providerNo").getAsString().equals(providerNo)
                    && string(contact, "contactId").equals(form.get("contactId"))) {
                found.add(new Element("address", "contactId", string(contact, "contactId"), "name", string(contact, "name"),
                        "phone", string(contact, "phone"), "mail", string(contact, "mail")));
            }
        }
        Element status = new Element("status").code(Reply.OK).attr("providerNo", providerNo);
        if (listName == null) {
            return found.isEmpty() ? Reply.status(404, "No such contact.") : Reply.xml(status, found.get(0));
        }
        Element list = new Element(listName);
        found.forEach(list::add);
        return Reply.xml(status, list);
    }

    // ---- push/incomingcall/name

    /**
     * Checks the two signatures of the request (HMAC-SHA1 with the UC account's userAuthKey over
     * the caller data, and with its push_auth_key over the phone message) and answers the name of
     * the caller's contact.
     */
    private Reply name(Form form) {
        JsonObject request = JsonParser.parseString(new String(form.body(), StandardCharsets.UTF_8)).getAsJsonObject();
        JsonObject account = account(request.get("prividerNo").getAsInt());
        JsonObject message = request.getAsJsonObject("phoneMessage");
        JsonObject signed = new JsonObject();
        for (String key : new String[] { "callerNumber", "userId", "enablePush", "anonymous", "date" }) {
            signed.add(key, message.get(key));
        }
        if (account == null || !hmac(property(account, "userAuthKey"), signed.toString()).equals(string(message, "userAuthKey"))
                || !hmac(property(account, "push_auth_key"), message.toString()).equals(string(request, "accessKey"))) {
            return Reply.httpStatus(403);
        }
        JsonObject contact = contactOf(string(message, "callerNumber"), null);
        JsonObject answer = new JsonObject();
        if (contact != null) {
            answer.addProperty("name", string(contact, "name"));
        }
        JsonObject reply = new JsonObject();
        reply.add("phoneMessageRes", answer);
        return Reply.json(reply.toString());
    }

    private JsonObject account(int providerNo) {
        for (JsonElement item : mServer.settings().getAsJsonArray("accounts")) {
            if (item.getAsJsonObject().get("providerNo").getAsInt() == providerNo) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    private static String property(JsonObject account, String key) {
        for (JsonElement item : account.getAsJsonArray("properties")) {
            if (key.equals(string(item.getAsJsonObject(), "key"))) {
                return string(item.getAsJsonObject(), "text");
            }
        }
        return null;
    }

    private static String hmac(String key, String text) {
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
