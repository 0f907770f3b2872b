package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the chat server behind the groupware server's chat proxy: ServiceProxy/Spika takes
 * the chat API's path in the X-SpikaReqUrlPath header and its parameters as the posted form, on
 * the groupware session, and answers in JSON ("code" 2000 for success). ServiceProxy/SpikaSocket
 * gives a WebSocket session. Users, groups, rooms, messages and stickers come from the settings'
 * "businessChat" section and change in memory; the pictures that it names are files in
 * stubs/server/images (made by its make.py). Chats, groups (the teams), rooms and the teams'
 * channels share one id space; a chat's members are users and whole groups or rooms. Message texts
 * and files are kept as the chat clients encrypt them (see seal); the settings' seed texts and
 * files are encrypted so at the start.
 */
public final class BusinessChat {

    public static final int OK = 2000;
    public static final int INVALID_LOGIN = 1003;
    public static final int NOT_CHAT_MEMBER = 1005;
    public static final int NOT_FOUND = 1008;
    public static final int USERNAME_NOT_EXIST = 1013;
    public static final int FAILED = 999;

    static final int TYPE_USER = 1;
    static final int TYPE_ROOM = 2;
    static final int TYPE_GROUP = 3;
    static final int TYPE_CHANNEL = 7;
    /** The /search/room types that list a chat's add-ons, the private chats and the group chats. */
    static final int SEARCH_ADDONS = 4;
    static final int SEARCH_PRIVATE = 5;
    static final int SEARCH_GROUP = 6;

    private static final String PATH_PREFIX = "/Server/wwwroot/v1";
    private static final int STICKERS_PER_PAGE = 16;

    private final StandInServer mServer;
    private int mPageSize;
    private final int mMessagePageSize;
    private final Map<Integer, JsonObject> mUsers = new LinkedHashMap<>();
    private final Map<Integer, JsonObject> mChats = new LinkedHashMap<>();
    private final List<JsonObject> mMessages = new ArrayList<>();
    private final JsonArray mDepartments;
    private final JsonArray mStickers;
    private final Map<String, String> mSocketSessions = new HashMap<>();
    private int mNextId = 1000;

    BusinessChat(StandInServer server) {
        mServer = server;
        JsonObject settings = server.settings().getAsJsonObject("businessChat");
        mPageSize = settings.get("pageSize").getAsInt();
        mMessagePageSize = settings.get("messagePageSize").getAsInt();
        for (JsonElement user : settings.getAsJsonArray("users")) {
            mUsers.put(user.getAsJsonObject().get("id").getAsInt(), user.getAsJsonObject());
        }
        for (JsonElement chat : settings.getAsJsonArray("chats")) {
            mChats.put(chat.getAsJsonObject().get("id").getAsInt(), chat.getAsJsonObject().deepCopy());
        }
        for (JsonElement message : settings.getAsJsonArray("messages")) {
            JsonObject copy = message.getAsJsonObject().deepCopy();
            copy.addProperty("text", Base64.getEncoder().encodeToString(seal(copy.get("text").getAsString()
                    .getBytes(StandardCharsets.UTF_8))));
            mMessages.add(copy);
        }
        mDepartments = settings.getAsJsonArray("departments");
        mStickers = settings.getAsJsonArray("stickers");
        server.register("ServiceProxy/Spika", this::proxy);
        server.register("ServiceProxy/SpikaSocket", this::socket);
    }

    // ---- what tests ask

    /** The chat user that signs in to the groupware as that user. */
    public JsonObject userOfLogin(String login) {
        for (JsonObject user : mUsers.values()) {
            if (user.get("login").getAsString().equals(login)) {
                return user;
            }
        }
        return null;
    }

    public JsonObject chat(int id) {
        return mChats.get(id);
    }

    /** The user and group ids that are members of the chat. */
    public List<Integer> members(int chatId) {
        List<Integer> ids = new ArrayList<>();
        mChats.get(chatId).getAsJsonArray("members").forEach(id -> ids.add(id.getAsInt()));
        return ids;
    }

    /** Pages of users, groups, rooms and members hold that many from now on. */
    public void pageSize(int size) {
        mPageSize = size;
    }

    /** Stores a message that the user of that login writes in the chat, as their client sends it. */
    public void post(int chatId, String login, String text) {
        JsonObject message = new JsonObject();
        message.addProperty("id", mNextId++);
        message.addProperty("chat_id", chatId);
        message.add("user_id", userOfLogin(login).get("id"));
        message.addProperty("type", 1);
        message.addProperty("created", System.currentTimeMillis() / 1000);
        message.addProperty("text", Base64.getEncoder().encodeToString(seal(text.getBytes(StandardCharsets.UTF_8))));
        message.add("seen_by", new JsonArray());
        mMessages.add(message);
    }

    // ---- the proxy

    private Reply proxy(Form form) {
        String login = mServer.signIn().userOfSession(form.get("sessionID"));
        JsonObject me = userOfLogin(String.valueOf(login));
        if (me == null) {
            // A groupware user without a chat user is refused by the chat server.
            return login == null ? SignIn.timeout() : error(USERNAME_NOT_EXIST, "No chat user " + login);
        }
        String path = form.header("X-SpikaReqUrlPath");
        if (path == null || !path.startsWith(PATH_PREFIX)) {
            return Reply.status(400, "No chat API path");
        }
        path = path.substring(PATH_PREFIX.length()).replaceFirst("\\?.*", "");
        int myId = me.get("id").getAsInt();
        switch (path) {
            case "/user/detail": {
                JsonObject reply = ok();
                reply.add("user", user(me));
                return json(reply);
            }
            case "/user/prelogin":
                return prelogin(form);
            case "/department/list": {
                JsonObject reply = ok();
                reply.add("departments", mDepartments);
                return json(reply);
            }
            case "/search/all":
                return searchAll(form, me);
            case "/chat/detail":
                return chatDetail(form, myId);
            case "/chat/member/list":
                return memberList(form, myId);
            case "/chat/member/add":
                return updateMembers(form, myId, true);
            case "/chat/member/remove":
                return updateMembers(form, myId, false);
            case "/message/seenby":
                return seenBy(form);
            case "/stickers/page":
                return stickers(Integer.parseInt(form.get("page")));
            case "/search/room":
                return searchRoom(form, myId);
            case "/user/list":
                return userList(form, me);
            case "/message/paging":
                return messagePaging(form, myId);
            case "/message/child/list":
                return childMessages(form, myId);
            case "/message/send":
                return sendMessage(form, myId);
            case "/file/list":
                return fileList(form, myId);
            case "/file/download":
                return fileDownload(form, myId);
            default:
                return error(FAILED, "Unknown chat API " + path);
        }
    }

    private Reply prelogin(Form form) {
        JsonObject user = userOfLogin(form.get("username"));
        if (user == null || !user.has("password") || !user.get("password").getAsString().equals(form.get("password"))) {
            return error(INVALID_LOGIN, "The user name or the password is wrong.");
        }
        return json(ok());
    }

    /** The organization's users, the groups and the rooms (see page). */
    private Reply searchAll(Form form, JsonObject me) {
        List<Integer> found = new ArrayList<>();
        for (JsonObject user : mUsers.values()) {
            if (user.get("organization_id").equals(me.get("organization_id"))) {
                found.add(user.get("id").getAsInt());
            }
        }
        for (JsonObject chat : mChats.values()) {
            int type = chat.get("type").getAsInt();
            if (type == TYPE_ROOM || type == TYPE_GROUP) {
                found.add(chat.get("id").getAsInt());
            }
        }
        return page(found, form);
    }

    private Reply memberList(Form form, int myId) {
        JsonObject chat = mChats.get(Integer.parseInt(form.get("chat_id")));
        if (chat == null) {
            return error(NOT_FOUND, "The chat does not exist.");
        }
        if (!isMember(chat, myId)) {
            return error(NOT_CHAT_MEMBER, "You are not a member of this chat.");
        }
        return page(members(chat.get("id").getAsInt()), form);
    }

    /**
     * Of those users, groups and rooms, the ones whose name or department holds the keyword: a page
     * from the index "start", and their count.
     */
    private Reply page(List<Integer> ids, Form form) {
        String keyword = form.get("keyword") == null ? "" : form.get("keyword").toLowerCase(Locale.ROOT);
        List<Integer> found = new ArrayList<>();
        for (int id : ids) {
            JsonObject user = mUsers.get(id);
            String text = user != null ? name(user) + "\n" + departmentName(user) : mChats.get(id).get("name").getAsString();
            if (text.toLowerCase(Locale.ROOT).contains(keyword)) {
                found.add(id);
            }
        }
        int start = Integer.parseInt(form.get("start"));
        JsonArray items = new JsonArray();
        for (int i = start; i < found.size() && i < start + mPageSize; i++) {
            items.add(item(found.get(i)));
        }
        JsonObject reply = ok();
        reply.addProperty("total_count", found.size());
        reply.add("search_result", items);
        return json(reply);
    }

    /**
     * The chat named by chat_id, by group_id, or by user_id (the chat with that user, made when
     * there is none), with its messages; they count as seen by the user from then on.
     */
    private Reply chatDetail(Form form, int myId) {
        JsonObject chat;
        String name;
        if (form.get("user_id") != null) {
            int other = Integer.parseInt(form.get("user_id"));
            if (!mUsers.containsKey(other)) {
                return error(NOT_FOUND, "The user does not exist.");
            }
            chat = privateChat(myId, other);
            name = name(mUsers.get(other));
        } else {
            chat = mChats.get(Integer.parseInt(form.get(form.get("chat_id") != null ? "chat_id" : "group_id")));
            if (chat == null) {
                return error(NOT_FOUND, "The chat does not exist.");
            }
            if (!isMember(chat, myId)) {
                return error(NOT_CHAT_MEMBER, "You are not a member of this chat.");
            }
            name = chat.get("name").getAsString();
        }
        JsonObject reply = ok();
        reply.addProperty("chat_id", chat.get("id").getAsInt());
        reply.addProperty("chat_name", name);
        reply.addProperty("type", chat.get("type").getAsInt());
        JsonArray messages = new JsonArray();
        for (JsonObject message : mMessages) {
            if (message.get("chat_id").getAsInt() == chat.get("id").getAsInt()) {
                if (message.get("user_id").getAsInt() != myId && !message.getAsJsonArray("seen_by").contains(new JsonPrimitive(myId))) {
                    message.getAsJsonArray("seen_by").add(myId);
                }
                messages.add(message(message));
            }
        }
        reply.add("messages", messages);
        return json(reply);
    }

    private JsonObject privateChat(int myId, int other) {
        for (JsonObject chat : mChats.values()) {
            if (chat.get("type").getAsInt() == TYPE_USER && members(chat.get("id").getAsInt()).contains(myId)
                    && members(chat.get("id").getAsInt()).contains(other)) {
                return chat;
            }
        }
        JsonObject chat = new JsonObject();
        chat.addProperty("id", mNextId++);
        chat.addProperty("type", TYPE_USER);
        chat.addProperty("name", "");
        JsonArray members = new JsonArray();
        members.add(myId);
        members.add(other);
        chat.add("members", members);
        mChats.put(chat.get("id").getAsInt(), chat);
        return chat;
    }

    /** Adds or removes the users and the whole groups and rooms that the form lists. */
    private Reply updateMembers(Form form, int myId, boolean add) {
        JsonObject chat = mChats.get(Integer.parseInt(form.get("chat_id")));
        if (chat == null) {
            return error(NOT_FOUND, "The chat does not exist.");
        }
        if (!isMember(chat, myId)) {
            return error(NOT_CHAT_MEMBER, "You are not a member of this chat.");
        }
        String[] fields = add ? new String[] {"users_to_add", "all_groups_to_add", "all_rooms_to_add"}
                : new String[] {"users_to_remove", "groups_to_remove", "rooms_to_remove"};
        JsonArray members = chat.getAsJsonArray("members");
        for (String field : fields) {
            for (String id : form.get(field) == null ? new String[0] : form.get(field).split(",")) {
                if (id.isEmpty()) {
                    continue;
                }
                JsonPrimitive member = new JsonPrimitive(Integer.parseInt(id.trim()));
                if (!mUsers.containsKey(member.getAsInt()) && !mChats.containsKey(member.getAsInt())) {
                    return error(NOT_FOUND, "No user, group or room " + id);
                }
                if (add && !members.contains(member)) {
                    members.add(member);
                } else if (!add) {
                    members.remove(member);
                }
            }
        }
        JsonObject reply = ok();
        reply.addProperty("chat_id", chat.get("id").getAsInt());
        reply.addProperty("chat_name", chat.get("name").getAsString());
        reply.addProperty("type", chat.get("type").getAsInt());
        return json(reply);
    }

    /** The users who saw the message, less the one given (its sender). */
    private Reply seenBy(Form form) {
        for (JsonObject message : mMessages) {
            if (message.get("id").getAsString().equals(form.get("message_id"))) {
                JsonArray members = new JsonArray();
                for (JsonElement id : message.getAsJsonArray("seen_by")) {
                    if (!id.getAsString().equals(form.get("user_id"))) {
                        members.add(item(id.getAsInt()));
                    }
                }
                JsonObject reply = ok();
                reply.add("members_result", members);
                return json(reply);
            }
        }
        return error(NOT_FOUND, "The message does not exist.");
    }

    /** A page of the stickers, newest first: sticker n (from 1) of the settings has id n. */
    private Reply stickers(int page) {
        JsonArray stickers = new JsonArray();
        for (int i = mStickers.size() - 1 - page * STICKERS_PER_PAGE; i >= 0 && stickers.size() < STICKERS_PER_PAGE; i--) {
            JsonObject sticker = new JsonObject();
            sticker.addProperty("id", i + 1);
            sticker.addProperty("filename", mStickers.get(i).getAsString());
            sticker.addProperty("is_deleted", 0);
            sticker.addProperty("created", 1700000000L + i);
            sticker.addProperty("url", mStickers.get(i).getAsString());
            sticker.addProperty("organization_id", 7);
            sticker.addProperty("used_times", 0);
            stickers.add(sticker);
        }
        JsonObject reply = ok();
        reply.addProperty("items_per_page", STICKERS_PER_PAGE);
        reply.add("stickers", stickers);
        return json(reply);
    }

    // ---- the Teams-like chat

    /**
     * Teams (type 3), a team's channels (3 with chat_id), a chat's users (1 with chat_id, maybe one
     * user_id), its add-ons (4), the private chats (5) and the group chats (6) of the user.
     */
    private Reply searchRoom(Form form, int myId) {
        int type = Integer.parseInt(form.get("type"));
        JsonArray found = new JsonArray();
        if (form.get("chat_id") == null) {
            int chatType = type == SEARCH_PRIVATE ? TYPE_USER : type == SEARCH_GROUP ? TYPE_ROOM : type == TYPE_GROUP ? TYPE_GROUP : -1;
            for (JsonObject chat : mChats.values()) {
                if (chat.get("type").getAsInt() == chatType && isMember(chat, myId)) {
                    found.add(summary(chat));
                }
            }
            return list(found);
        }
        JsonObject chat = mChats.get(Integer.parseInt(form.get("chat_id")));
        if (chat == null || !isMember(chat, myId)) {
            return error(NOT_CHAT_MEMBER, "You are not a member of this chat.");
        }
        if (type == TYPE_GROUP) {
            for (JsonObject channel : mChats.values()) {
                if (channel.has("team_id") && channel.get("team_id").equals(chat.get("id"))) {
                    JsonObject entry = new JsonObject();
                    entry.add("chat_id", channel.get("id"));
                    entry.addProperty("id", channel.get("id").getAsString());
                    entry.add("chat_name", channel.get("name"));
                    entry.addProperty("is_active", "1");
                    found.add(entry);
                }
            }
        } else if (type == TYPE_USER) {
            for (int id : users(chat)) {
                if (form.get("user_id") == null || form.get("user_id").equals(String.valueOf(id))) {
                    found.add(user(mUsers.get(id)));
                }
            }
        } else if (type == SEARCH_ADDONS && chat.has("addons")) {
            for (JsonElement addOn : chat.getAsJsonArray("addons")) {
                JsonObject tab = new JsonObject();
                tab.add("tab", addOn);
                tab.addProperty("type", 1);
                found.add(tab);
            }
        }
        return list(found);
    }

    /** A page (from 0) of the organization's users whose name holds the search text. */
    private Reply userList(Form form, JsonObject me) {
        String search = form.get("search") == null ? "" : form.get("search").toLowerCase(Locale.ROOT);
        List<Integer> excluded = form.get("exclude_chat_id") == null ? new ArrayList<>()
                : users(mChats.get(Integer.parseInt(form.get("exclude_chat_id"))));
        JsonArray found = new JsonArray();
        int skip = Integer.parseInt(form.get("page")) * mPageSize;
        for (JsonObject user : mUsers.values()) {
            int id = user.get("id").getAsInt();
            if (user.get("organization_id").equals(me.get("organization_id")) && !excluded.contains(id)
                    && (form.get("user_id") == null || form.get("user_id").equals(String.valueOf(id)))
                    && name(user).toLowerCase(Locale.ROOT).contains(search) && skip-- <= 0 && found.size() < mPageSize) {
                found.add(user(user));
            }
        }
        return list(found);
    }

    /**
     * The chat with the messages beside last_msg_id: the posts outside threads, or, when it names
     * a reply, the other replies of its thread. Those after it when "new" is 1, else the last page
     * of those before it (of the latest posts when it is empty), newest first.
     */
    private Reply messagePaging(Form form, int myId) {
        JsonObject chat = mChats.get(Integer.parseInt(form.get("chat_id")));
        if (chat == null || !isMember(chat, myId)) {
            return error(NOT_CHAT_MEMBER, "You are not a member of this chat.");
        }
        long last = form.get("last_msg_id").isEmpty() ? Long.MAX_VALUE : Long.parseLong(form.get("last_msg_id"));
        JsonObject anchor = message(form.get("last_msg_id"));
        return page(chat, anchor == null ? null : anchor.get("root_id"), last, "1".equals(form.get("new")));
    }

    /**
     * The replies of the thread that root_id starts, or, when it names a reply, those of its
     * thread before it: their last page, newest first.
     */
    private Reply childMessages(Form form, int myId) {
        JsonObject asked = message(form.get("root_id"));
        JsonObject chat = asked == null ? null : mChats.get(asked.get("chat_id").getAsInt());
        if (chat == null || !isMember(chat, myId)) {
            return error(NOT_FOUND, "The message does not exist.");
        }
        boolean reply = asked.has("root_id");
        return page(chat, reply ? asked.get("root_id") : asked.get("id"), reply ? asked.get("id").getAsLong() : Long.MAX_VALUE, false);
    }

    /** The chat's messages of the thread (none: the posts) after or before the id, newest first. */
    private Reply page(JsonObject chat, JsonElement root, long id, boolean after) {
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject message : mMessages) {
            long other = message.get("id").getAsLong();
            boolean inThread = root == null ? !message.has("root_id")
                    : message.has("root_id") && message.get("root_id").getAsString().equals(root.getAsString());
            if (message.get("chat_id").equals(chat.get("id")) && inThread && (after ? other > id : other < id)) {
                found.add(message);
            }
        }
        List<JsonObject> page = new ArrayList<>(after ? found
                : found.subList(Math.max(0, found.size() - mMessagePageSize), found.size()));
        java.util.Collections.reverse(page);
        return chatReply(chat, page);
    }

    private Reply chatReply(JsonObject chat, List<JsonObject> messages) {
        JsonObject reply = summary(chat);
        reply.addProperty("code", OK);
        reply.addProperty("total_count", messages.size());
        JsonArray list = new JsonArray();
        messages.forEach(message -> list.add(message(message)));
        reply.add("messages", list);
        return json(reply);
    }

    /**
     * Stores the message as sent (its text and position as the client encrypted them); a reply to
     * parent_id goes in the thread that the parent starts or is in.
     */
    private Reply sendMessage(Form form, int myId) {
        JsonObject chat = mChats.get(Integer.parseInt(form.get("chat_id")));
        if (chat == null || !isMember(chat, myId)) {
            return error(NOT_CHAT_MEMBER, "You are not a member of this chat.");
        }
        JsonObject parent = form.get("root_id") == null ? message(form.get("parent_id")) : null;
        JsonObject message = new JsonObject();
        message.addProperty("id", mNextId++);
        message.add("chat_id", chat.get("id"));
        message.addProperty("user_id", myId);
        message.addProperty("type", Integer.parseInt(form.get("type")));
        message.addProperty("created", System.currentTimeMillis() / 1000);
        for (String field : new String[] {"text", "file_id", "thumb_id", "longitude", "latitude", "root_id", "parent_id",
                "attributes", "mention_ids", "mention_types", "mention_displaynames"}) {
            if (form.get(field) != null) {
                message.addProperty(field, form.get(field));
            }
        }
        if (parent != null) {
            message.addProperty("root_id", parent.has("root_id") ? parent.get("root_id").getAsString() : parent.get("id").getAsString());
        }
        message.add("seen_by", new JsonArray());
        mMessages.add(message);
        JsonObject reply = ok();
        reply.add("message_model", message(message));
        return json(reply);
    }

    /** The files and folders of a folder of the chat (its root folder when none is named). */
    private Reply fileList(Form form, int myId) {
        JsonObject chat = mChats.get(Integer.parseInt(form.get("chat_id")));
        if (chat == null || !isMember(chat, myId)) {
            return error(NOT_CHAT_MEMBER, "You are not a member of this chat.");
        }
        String folderId = form.get("folder_id") == null ? "root" : form.get("folder_id");
        JsonArray results = new JsonArray();
        for (JsonElement folder : chat.has("folders") ? chat.getAsJsonArray("folders") : new JsonArray()) {
            if (folder.getAsJsonObject().get("folder_id").getAsString().equals(folderId)) {
                JsonObject listed = folder.getAsJsonObject().deepCopy();
                listed.getAsJsonArray("files").forEach(file -> file.getAsJsonObject().remove("content"));
                JsonObject result = new JsonObject();
                result.addProperty("type", "folder");
                result.add("searchResultFolder", listed);
                results.add(result);
            }
        }
        JsonObject reply = ok();
        reply.addProperty("page", Integer.parseInt(form.get("page")));
        reply.addProperty("total_count", results.size() == 0 ? 0 : results.get(0).getAsJsonObject()
                .getAsJsonObject("searchResultFolder").getAsJsonArray("files").size());
        reply.add("search_result", results);
        return json(reply);
    }

    /**
     * A file's content, encrypted as the client that stored it did, or a picture that the settings
     * name (a user's, a team's, an add-on's or a sticker's): its file in stubs/server/images.
     */
    private Reply fileDownload(Form form, int myId) {
        for (JsonObject chat : mChats.values()) {
            for (JsonElement folder : chat.has("folders") ? chat.getAsJsonArray("folders") : new JsonArray()) {
                for (JsonElement file : folder.getAsJsonObject().getAsJsonArray("files")) {
                    if (file.getAsJsonObject().get("file_id").getAsString().equals(form.get("file_id"))
                            && file.getAsJsonObject().has("content")) {
                        if (!isMember(chat, myId)) {
                            return error(NOT_CHAT_MEMBER, "You are not a member of this chat.");
                        }
                        return Reply.bytes(seal(file.getAsJsonObject().get("content").getAsString().getBytes(StandardCharsets.UTF_8)));
                    }
                }
            }
        }
        Path picture = Paths.get("stubs/server/images", form.get("file_id"));
        if (form.get("file_id").matches("[a-z-]+\\.png") && Files.isRegularFile(picture)) {
            try {
                return Reply.bytes(Files.readAllBytes(picture));
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return error(NOT_FOUND, "The file does not exist.");
    }

    /** A chat as the lists show it: its names, type and users. */
    private JsonObject summary(JsonObject chat) {
        JsonObject entry = new JsonObject();
        entry.add("id", chat.get("id"));
        entry.add("chat_id", chat.get("id"));
        entry.add("chat_name", chat.get("name"));
        entry.add("type", chat.get("type"));
        if (chat.has("image_thumb")) {
            entry.add("image_thumb", chat.get("image_thumb"));
        }
        JsonArray members = new JsonArray();
        users(chat).forEach(id -> members.add(user(mUsers.get(id))));
        entry.add("members", members);
        for (JsonObject message : mMessages) {
            if (message.get("chat_id").equals(chat.get("id")) && !message.has("root_id")) {
                entry.add("last_message", message(message));
            }
        }
        return entry;
    }

    /** The users of a chat, those of its groups and rooms included. */
    private List<Integer> users(JsonObject chat) {
        List<Integer> users = new ArrayList<>();
        for (int member : members(chat.get("id").getAsInt())) {
            for (int user : mUsers.containsKey(member) ? java.util.Collections.singletonList(member) : users(mChats.get(member))) {
                if (!users.contains(user)) {
                    users.add(user);
                }
            }
        }
        return users;
    }

    /** The stored message of that id, or null. */
    public JsonObject message(String id) {
        for (JsonObject message : mMessages) {
            if (message.get("id").getAsString().equals(id)) {
                return message;
            }
        }
        return null;
    }

    private Reply list(JsonArray found) {
        JsonObject reply = ok();
        reply.add("search_result", found);
        return json(reply);
    }

    /**
     * The chat clients' payload encryption: AES-128/CBC with their shared key, a random IV before
     * the cipher text.
     */
    static byte[] seal(byte[] plain) {
        try {
            byte[] iv = new byte[16];
            new SecureRandom().nextBytes(iv);
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("selrerex-chat-k1".getBytes(StandardCharsets.US_ASCII), "AES"),
                    new IvParameterSpec(iv));
            byte[] sealed = cipher.doFinal(plain);
            byte[] all = Arrays.copyOf(iv, 16 + sealed.length);
            System.arraycopy(sealed, 0, all, 16, sealed.length);
            return all;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- the WebSocket session

    /** A socket.io handshake: "session:heartbeat:timeout:transports", one session per sign-in. */
    private Reply socket(Form form) {
        String session = form.get("sessionID");
        if (mServer.signIn().userOfSession(session) == null) {
            return Reply.httpStatus(401);
        }
        String socketSession = mSocketSessions.computeIfAbsent(session, s -> UUID.randomUUID().toString().replace("-", ""));
        return Reply.bytes((socketSession + ":60:60:websocket").getBytes(StandardCharsets.UTF_8));
    }

    // ---- the data

    private boolean isMember(JsonObject chat, int userId) {
        for (int member : members(chat.get("id").getAsInt())) {
            if (member == userId || mChats.containsKey(member) && isMember(mChats.get(member), userId)) {
                return true;
            }
        }
        return false;
    }

    /** The row of a list for a user, or for a group or a room (its name as the first name). */
    private JsonObject item(int id) {
        JsonObject item = new JsonObject();
        if (mUsers.containsKey(id)) {
            item.addProperty("type", TYPE_USER);
            item.add("user", user(mUsers.get(id)));
        } else {
            JsonObject chat = mChats.get(id);
            JsonObject group = new JsonObject();
            group.addProperty("id", id);
            group.addProperty("firstname", chat.get("name").getAsString());
            group.addProperty("lastname", "");
            item.addProperty("type", chat.get("type").getAsInt());
            item.add("group", group);
        }
        return item;
    }

    private JsonObject user(JsonObject user) {
        JsonObject copy = new JsonObject();
        copy.add("user_id", user.get("id"));
        for (String field : new String[] {"id", "firstname", "lastname", "organization_id", "email", "phone", "job", "image"}) {
            if (user.has(field)) {
                copy.add(field, user.get(field));
            }
        }
        return copy;
    }

    private JsonObject message(JsonObject message) {
        JsonObject copy = message.deepCopy();
        copy.remove("seen_by");
        if (!copy.has("modified")) {
            copy.add("modified", copy.get("created"));
        }
        JsonObject sender = mUsers.get(message.get("user_id").getAsInt());
        copy.add("firstname", sender.get("firstname"));
        copy.add("lastname", sender.get("lastname"));
        copy.add("user", user(sender));
        // Its thread: its id and its replies' ids, and the latest reply.
        JsonArray thread = new JsonArray();
        thread.add(message.get("id").getAsString());
        for (JsonObject reply : mMessages) {
            if (reply.has("root_id") && reply.get("root_id").getAsString().equals(message.get("id").getAsString())) {
                thread.add(reply.get("id").getAsString());
                copy.add("child_message_latest", message(reply));
            }
        }
        copy.add("child_list", thread);
        // The users, channels or teams that the sender named, in the order of the text's tags.
        if (message.has("mention_ids")) {
            String[] ids = message.get("mention_ids").getAsString().split(",");
            String[] types = message.get("mention_types").getAsString().split(",");
            String[] names = message.get("mention_displaynames").getAsString().split(",");
            JsonArray mentions = new JsonArray();
            for (int i = 0; i < ids.length; i++) {
                JsonObject mention = new JsonObject();
                mention.addProperty("mentionId", ids[i]);
                mention.addProperty("mentionType", types[i]);
                mention.addProperty("mentionDisplayName", names[i]);
                mentions.add(mention);
            }
            copy.add("mentions", mentions);
        }
        return copy;
    }

    private static String name(JsonObject user) {
        return user.get("firstname").getAsString() + " " + user.get("lastname").getAsString();
    }

    private String departmentName(JsonObject user) {
        for (JsonElement department : mDepartments) {
            if (department.getAsJsonObject().get("id").equals(user.get("department"))) {
                return department.getAsJsonObject().get("name").getAsString();
            }
        }
        return "";
    }

    private static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", OK);
        return reply;
    }

    private static Reply error(int code, String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("code", code);
        reply.addProperty("message", message);
        return json(reply);
    }

    private static Reply json(JsonObject reply) {
        return Reply.json(reply.toString());
    }
}
