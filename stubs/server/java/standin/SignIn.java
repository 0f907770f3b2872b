/*
 * Keeps the settings' user entries in one map and changes them in place as requests arrive, so a
 * later request sees the flags and passwords that earlier ones set. Auth.do, preAuth and the
 * terminal steps issue auth sessions. MobileConnect.do hands out 48-digit SecureRandom tables and
 * registers a pattern or password. Account.do loginUser checks the password the way the user's
 * authMethod requires, then consumes the auth session and maps a fresh UUID session to the user.
 * Other modules resolve that session through userOfSession.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import standin.Reply.Element;

/**
 * Part of the stand-in for the groupware server (see StandInServer), which cannot be had here.
 * Sign-in and the session: Auth.do, MobileConnect.do (before login, on an auth session),
 * MobileConnectAuth.do (after login, on the session), Account.do, Service.do and
 * ResetNotification.do. It checks what it is sent against the users of the settings.
 *
 * An MCOP password is the digits that a random-number table shows at the cells of the user's
 * pattern; a table has four rows of twelve digits.
 */
public final class SignIn {

    public static final int CODE_USER_NOT_FOUND = 218;
    public static final int CODE_PASSWORD_UNMATCH = 210;
    public static final int CODE_AUTHKEY_UNMATCH = 211;
    public static final int CODE_TERMINAL_UNKNOWN = 212;
    public static final int CODE_INPUT_INVALID = 213;
    public static final int CODE_SESSION_TIMEOUT = 202;

    private static final int TABLE_CELLS = 48;

    private final SecureRandom mRandom = new SecureRandom();
    private final Map<String, JsonObject> mUsers = new HashMap<>();
    /** The table each user's next MCOP password is read from. */
    private final Map<String, String> mTables = new HashMap<>();
    /** The two initial tables, and the pattern read from them, of a registration under way. */
    private final Map<String, String[]> mInitialTables = new HashMap<>();
    private final Map<String, int[]> mPendingPatterns = new HashMap<>();
    private final Map<String, Set<String>> mTerminals = new HashMap<>();
    private final Map<String, String> mAuthSessions = new HashMap<>();
    private final Map<String, String> mSessions = new HashMap<>();
    private final List<String[]> mNotices = new ArrayList<>();
    /** The code a web (OAuth) login page gave for each auth session. */
    private final Map<String, String> mWebCodes = new HashMap<>();
    private final StandInServer mServer;

    SignIn(StandInServer server) {
        mServer = server;
        for (JsonElement user : server.settings().getAsJsonArray("users")) {
            mUsers.put(user.getAsJsonObject().get("userId").getAsString(), user.getAsJsonObject());
        }
        String terms = server.settings().get("termsOfUse").getAsString();
        JsonArray services = server.settings().getAsJsonArray("services");
        server.register("Auth.do", form -> auth(form));
        server.register("MobileConnect.do", form -> mobileConnect(form, form.get("authSessionID")));
        server.register("MobileConnectAuth.do", form -> {
            String user = userOfSession(form.get("sessionID"));
            if (user == null || !user.equals(form.get("username"))) {
                return timeout();
            }
            return mobileConnect(form, null);
        });
        server.register("Account.do", form -> account(form, terms));
        server.register("Service.do", form -> service(form, services));
        server.register("ResetNotification.do", form -> resetNotification(form));
    }

    // ---- what tests and other modules ask

    /** The user of a signed-in session, or null when there is none. */
    public String userOfSession(String sessionId) {
        return sessionId == null ? null : mSessions.get(sessionId);
    }

    /** Ends every session, as a server does after the session time. */
    public void expireSessions() {
        mSessions.clear();
    }

    /** The table the user's next MCOP password is read from. */
    public String table(String userId) {
        return mTables.get(userId);
    }

    /** The initial tables of the user's registration under way. */
    public String[] initialTables(String userId) {
        return mInitialTables.get(userId);
    }

    /** The digits the table shows at the cells of the pattern. */
    public static String read(String table, int[] pattern) {
        StringBuilder digits = new StringBuilder();
        for (int cell : pattern) {
            digits.append(table.charAt(cell));
        }
        return digits.toString();
    }

    /** The user's MCOP pattern. */
    public int[] pattern(String userId) {
        JsonArray cells = mUsers.get(userId).getAsJsonArray("mcopPattern");
        int[] pattern = new int[cells.size()];
        for (int i = 0; i < pattern.length; i++) {
            pattern[i] = cells.get(i).getAsInt();
        }
        return pattern;
    }

    /** The user's entry of the settings, as the calls have changed it; null for an unknown user. */
    public JsonObject user(String userId) {
        return mUsers.get(userId);
    }

    /** A new table for the user's next password read on a table (MCOP, PassLogic, SecureMatrix). */
    public String newTable(String userId) {
        String table = table();
        mTables.put(userId, table);
        return table;
    }

    /** Sets the user's pattern. */
    public void setPattern(String userId, int[] pattern) {
        JsonArray cells = new JsonArray();
        for (int cell : pattern) {
            cells.add(cell);
        }
        mUsers.get(userId).add("mcopPattern", cells);
    }

    /** An auth session for the user, as the steps before a login open one. */
    public String openAuthSession(String userId) {
        String authSession = UUID.randomUUID().toString();
        mAuthSessions.put(authSession, userId);
        return authSession;
    }

    /** The code of a web login on the auth session, which the login then sends as password. */
    public void webCode(String authSession, String code) {
        mWebCodes.put(authSession, code);
    }

    /** The user of an auth session, or null. */
    public String userOfAuthSession(String authSession) {
        return authSession == null ? null : mAuthSessions.get(authSession);
    }

    /** The notices sent: the user, the address and the temporary password. */
    public List<String[]> notices() {
        return mNotices;
    }

    // ---- Auth.do

    private Reply auth(Form form) {
        String userId = form.get("username");
        JsonObject user = mUsers.get(userId);
        if ("getAuthMethod".equals(form.action()) && user == null) {
            return Reply.status(CODE_USER_NOT_FOUND, "The user is not known.");
        }
        if (user == null || !string(user, "authKey").equals(form.get("authKey"))) {
            return Reply.status(CODE_AUTHKEY_UNMATCH, "The user ID or the auth key is wrong.");
        }
        switch (form.action()) {
            case "getAuthMethod":
                String webSession = "Web".equals(string(user, "authMethod")) ? openAuthSession(userId) : null;
                Element status = new Element("status").code(Reply.OK)
                        .attr("authMethod", string(user, "authMethod"))
                        .attr("authSessionID", webSession)
                        .attr("webLoginUrl", webSession == null ? null : mServer.url() + "/OAuthLogin.do?authSessionID="
                                + webSession + "&redirectUrl=" + Form.encode(form.get("redirectUrl")))
                        .attr("isSharedTerminal", bool(user, "sharedTerminal"))
                        .attr("requirePreAuth", bool(user, "requirePreAuth"))
                        .attr("needPasswdChange", bool(user, "needPasswdChange"))
                        .attr("displayInputPassword", bool(user, "displayInputPassword"))
                        .attr("terminalRegAuth", bool(user, "terminalRegAuth"));
                return user.has("pincode") ? Reply.xml(status, pincode(user)) : Reply.xml(status);
            case "preAuth":
                if (!form.get("password").equals(string(user, "password"))) {
                    return Reply.status(CODE_PASSWORD_UNMATCH, "The password does not match.");
                }
                // The user is known now; one who must set a password stays in pre-auth until then.
                if (!bool(user, "needPasswdChange")) {
                    user.addProperty("requirePreAuth", false);
                }
                return authSession(userId);
            case "regTermAuth":
                if (!form.get("termSessionId").equals(string(user, "termSessionId"))) {
                    return Reply.status(CODE_TERMINAL_UNKNOWN, "This device cannot be registered.");
                }
                mTerminals.computeIfAbsent(userId, k -> new HashSet<>()).add(form.get("mobileID"));
                return authSession(userId);
            case "termAuth":
                if (!mTerminals.getOrDefault(userId, new HashSet<>()).contains(form.get("mobileID"))) {
                    return Reply.status(CODE_TERMINAL_UNKNOWN, "This device is not registered.");
                }
                return authSession(userId);
            default:
                return Reply.status(400, "Unknown action " + form.action());
        }
    }

    /** The user's PIN policy: a pincode element with the attributes of the settings. */
    private static Element pincode(JsonObject user) {
        Element pincode = new Element("pincode");
        user.getAsJsonObject("pincode").entrySet().forEach(e -> pincode.attr(e.getKey(), e.getValue().getAsString()));
        return pincode;
    }

    private Reply authSession(String userId) {
        String authSession = UUID.randomUUID().toString();
        mAuthSessions.put(authSession, userId);
        return Reply.xml(new Element("status").code(Reply.OK).attr("authSessionID", authSession));
    }

    // ---- MobileConnect.do and MobileConnectAuth.do

    private Reply mobileConnect(Form form, String authSession) {
        String userId = form.get("username");
        JsonObject user = mUsers.get(userId);
        boolean decoy = "d".equals(form.get("type"));
        if ("random".equals(form.action()) && (decoy || user != null)) {
            // An unknown user gets a table too, so the reply does not tell who exists.
            String table = table();
            if (user != null) {
                mTables.put(userId, table);
            }
            return Reply.xml(new Element("status").code(Reply.OK), new Element("mobileconnect", "randomNumber", table));
        }
        if ("getUser2".equals(form.action())) {
            return Reply.status(CODE_PASSWORD_UNMATCH, "The password does not match.");
        }
        if (user == null || !string(user, "authKey").equals(form.get("authKey"))) {
            return Reply.status(CODE_AUTHKEY_UNMATCH, "The user ID or the auth key is wrong.");
        }
        String password = form.get("password");
        String password2 = form.get("password2");
        switch (form.action()) {
            case "initialRandom": {
                String[] tables = { table(), table() };
                mInitialTables.put(userId, tables);
                return Reply.xml(new Element("status").code(Reply.OK), new Element("mobileconnect",
                        "initialRandomNumber1", tables[0], "initialRandomNumber2", tables[1]));
            }
            case "mcopConfirm": {
                String[] tables = mInitialTables.get(userId);
                int[] pattern = tables == null ? null : findPattern(tables, password, password2);
                if (pattern == null) {
                    return Reply.status(CODE_INPUT_INVALID, "No pattern shows these numbers on the two tables.");
                }
                mPendingPatterns.put(userId, pattern);
                String confirm = table();
                mTables.put(userId, confirm);
                return Reply.xml(new Element("status").code(Reply.OK), new Element("mobileconnect",
                        "mcopPatternConfirm", confirm,
                        "fixedPasswordConfirm", "Your pattern shows " + read(confirm, pattern) + " on this table."));
            }
            case "mcopRegister": {
                int[] pattern = mPendingPatterns.remove(userId);
                String[] tables = mInitialTables.remove(userId);
                if (pattern == null) {
                    return Reply.status(CODE_INPUT_INVALID, "Choose the pattern first.");
                }
                JsonArray cells = new JsonArray();
                for (int cell : pattern) {
                    cells.add(cell);
                }
                user.add("mcopPattern", cells);
                user.addProperty("needPasswdChange", false);
                // The login that follows sends the numbers of the first table.
                mTables.put(userId, tables[0]);
                return registered(userId, authSession);
            }
            case "basicRegister":
                if (password == null || password.isEmpty() || !password.equals(password2)) {
                    return Reply.status(CODE_INPUT_INVALID, "The two passwords differ.");
                }
                user.addProperty("password", password);
                user.addProperty("needPasswdChange", false);
                return registered(userId, authSession);
            default:
                return Reply.status(400, "Unknown action " + form.action());
        }
    }

    private Reply registered(String userId, String authSession) {
        JsonObject user = mUsers.get(userId);
        user.addProperty("requirePreAuth", false);
        user.addProperty("pwdExpired", false);
        if (authSession != null) {
            return authSession(userId);
        }
        return Reply.status(Reply.OK, null);
    }

    /** The cells that show the first password on the first table and the second on the second. */
    static int[] findPattern(String[] tables, String password, String password2) {
        if (password == null || password2 == null || password.length() != password2.length() || password.isEmpty()) {
            return null;
        }
        int[] pattern = new int[password.length()];
        for (int k = 0; k < pattern.length; k++) {
            pattern[k] = -1;
            for (int cell = 0; cell < TABLE_CELLS && pattern[k] < 0; cell++) {
                if (tables[0].charAt(cell) == password.charAt(k) && tables[1].charAt(cell) == password2.charAt(k)) {
                    pattern[k] = cell;
                }
            }
            if (pattern[k] < 0) {
                return null;
            }
        }
        return pattern;
    }

    private String table() {
        StringBuilder table = new StringBuilder();
        for (int i = 0; i < TABLE_CELLS; i++) {
            table.append((char) ('0' + mRandom.nextInt(10)));
        }
        return table.toString();
    }

    // ---- Account.do

    private Reply account(Form form, String terms) {
        switch (form.action()) {
            case "getStaticLicense":
                return Reply.status(Reply.OK, terms);
            case "getLicense":
                return userOfSession(form.get("sessionID")) == null ? timeout() : Reply.status(Reply.OK, terms);
            case "loginUser":
                return login(form);
            default:
                return Reply.status(400, "Unknown action " + form.action());
        }
    }

    private Reply login(Form form) {
        String userId = form.get("username");
        JsonObject user = mUsers.get(userId);
        if (user == null || !string(user, "authKey").equals(form.get("authKey"))) {
            return Reply.status(CODE_AUTHKEY_UNMATCH, "The user ID or the auth key is wrong.");
        }
        String method = string(user, "authMethod");
        String authSession = form.get("authSessionID");
        boolean authSessionOk = authSession != null && userId.equals(mAuthSessions.get(authSession));
        if (method.endsWith("Term") || method.equals("MobileConnectTermAuth") || bool(user, "requirePreAuth")) {
            if (!authSessionOk) {
                return Reply.status(CODE_TERMINAL_UNKNOWN, "Sign in from the start again.");
            }
        }
        boolean passwordOk;
        if (method.startsWith("MobileConnectMCOP") || method.startsWith("PassLogic") || method.equals("SecureMatrix")) {
            String table = mTables.get(userId);
            passwordOk = table != null && user.has("mcopPattern")
                    && read(table, pattern(userId)).equals(form.get("password"));
            // The table stays for another try until the user signs in on it or asks for a new one.
            if (passwordOk) {
                mTables.remove(userId);
            }
        } else if (method.equals("MobileConnectTermAuth")) {
            passwordOk = authSessionOk;
        } else if (method.equals("Web")) {
            passwordOk = authSessionOk && form.get("password") != null && form.get("password").equals(mWebCodes.remove(authSession));
        } else {
            passwordOk = string(user, "password").equals(form.get("password"));
        }
        if (!passwordOk) {
            return Reply.xml(new Element("status").code(CODE_PASSWORD_UNMATCH).attr("passwordUnMatch", true)
                    .text("The password does not match."));
        }
        if (authSession != null) {
            mAuthSessions.remove(authSession);
        }
        String session = UUID.randomUUID().toString();
        mSessions.put(session, userId);
        return Reply.xml(new Element("status").code(Reply.OK).attr("sessionID", session)
                .attr("displayFormat", user.get("userInterfaceType").getAsInt())
                .attr("storageLevel", 2)
                .attr("isSharedTerminal", bool(user, "sharedTerminal"))
                .attr("pwdExpired", bool(user, "pwdExpired")));
    }

    // ---- Service.do

    private Reply service(Form form, JsonArray services) {
        if (userOfSession(form.get("sessionID")) == null) {
            return timeout();
        }
        switch (form.action()) {
            case "getServiceList": {
                Element list = new Element("services");
                for (JsonElement item : services) {
                    JsonObject service = item.getAsJsonObject();
                    Element params = new Element("params");
                    for (Map.Entry<String, JsonElement> param : service.has("params")
                            ? service.getAsJsonObject("params").entrySet() : new JsonObject().entrySet()) {
                        params.add(new Element("param").add("key", param.getKey())
                                .add("value", param.getValue().getAsString()));
                    }
                    list.add(new Element("service", "name", string(service, "name"), "url", string(service, "url"),
                            "providerNo", service.get("providerNo").getAsInt(),
                            "serviceID", service.get("serviceID").getAsInt(),
                            "enableImportBizCardImage", service.has("enableImportBizCardImage")
                                    ? service.get("enableImportBizCardImage").getAsString() : null,
                            "enablePrivateGroup", service.has("enablePrivateGroup")
                                    ? service.get("enablePrivateGroup").getAsString() : null).add(params));
                }
                Element accounts = new Element("accounts");
                JsonArray settings = mServer.settings().getAsJsonArray("accounts");
                for (int i = 0; settings != null && i < settings.size(); i++) {
                    accounts.add(account(settings.get(i).getAsJsonObject()));
                }
                return Reply.xml(new Element("status").code(Reply.OK), list, accounts);
            }
            case "logoutUser":
                mSessions.remove(form.get("sessionID"));
                return Reply.status(Reply.OK, null);
            default:
                return Reply.status(400, "Unknown action " + form.action());
        }
    }

    /** An account of the settings: its properties, a text or checked values ("{server}": this server). */
    private Element account(JsonObject settings) {
        Element account = new Element("account", "providerNo", settings.get("providerNo").getAsInt());
        for (JsonElement item : settings.getAsJsonArray("properties")) {
            JsonObject property = item.getAsJsonObject();
            Element element = new Element("property", "key", string(property, "key"));
            if (property.has("text")) {
                element.text(string(property, "text").replace("{server}", mServer.url()));
            }
            if (property.has("checked")) {
                for (JsonElement value : property.getAsJsonArray("values")) {
                    element.add(new Element("value", "checked", value.getAsString().equals(string(property, "checked")))
                            .text(value.getAsString()));
                }
            }
            account.add(element);
        }
        return account;
    }

    // ---- ResetNotification.do

    private Reply resetNotification(Form form) {
        String userId = form.get("username");
        JsonObject user = mUsers.get(userId);
        String address = form.get("sendAddress");
        if (address == null || address.isEmpty()) {
            return Reply.status(CODE_INPUT_INVALID, "Enter the address.");
        }
        // An unknown user gets the same answer, so the reply does not tell who exists.
        if (user != null && string(user, "authKey").equals(form.get("authKey"))) {
            String temporary = String.valueOf(100000 + mRandom.nextInt(900000));
            user.addProperty("password", temporary);
            user.addProperty("requirePreAuth", true);
            user.addProperty("needPasswdChange", true);
            mNotices.add(new String[] { userId, address, temporary });
        }
        return Reply.status(Reply.OK, null);
    }

    static Reply timeout() {
        return Reply.status(CODE_SESSION_TIMEOUT, "The session has expired.");
    }

    private static String string(JsonObject object, String name) {
        return object.has(name) ? object.get(name).getAsString() : "";
    }

    private static boolean bool(JsonObject object, String name) {
        return object.has(name) && object.get(name).getAsBoolean();
    }
}
