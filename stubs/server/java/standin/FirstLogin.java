package standin;

import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import standin.Reply.Element;

/**
 * Part of the stand-in for the groupware server (see StandInServer), which cannot be had here.
 * The sign-in methods of the base product's first login: PassLogic.do, PassLogicEnterprise.do,
 * SecureMatrix.do and the web (OAuth) login page OAuthLogin.do. PassLogic and SecureMatrix give a
 * table of digits, on which the user reads the password at the cells of their pattern; the login
 * itself goes to Account.do (SignIn). A user whose password must be changed first chooses a new
 * pattern on two tables.
 */
public final class FirstLogin {

    private final SignIn mSignIn;
    /** The two tables of a password change under way, by user. */
    private final Map<String, String[]> mChangeTables = new HashMap<>();
    /** The SecureMatrix session of each user. */
    private final Map<String, String> mSmxSessions = new HashMap<>();

    FirstLogin(StandInServer server) {
        mSignIn = server.signIn();
        server.register("PassLogic.do", form -> passLogic(form, "PassLogic"));
        server.register("PassLogicEnterprise.do", form -> passLogic(form, "PassLogicEnterprise"));
        server.register("SecureMatrix.do", this::secureMatrix);
        server.register("OAuthLogin.do", this::webLogin);
    }

    private JsonObject user(String userId, String method) {
        JsonObject user = userId == null ? null : mSignIn.user(userId);
        return user != null && method.equals(user.get("authMethod").getAsString()) ? user : null;
    }

    private static boolean bool(JsonObject user, String name) {
        return user.has(name) && user.get(name).getAsBoolean();
    }

    // ---- PassLogic.do and PassLogicEnterprise.do

    private Reply passLogic(Form form, String method) {
        String userId = form.get("username");
        JsonObject user = user(userId, method);
        if (user == null || method.equals("PassLogicEnterprise")
                && !user.get("authKey").getAsString().equals(form.get("authKey"))) {
            return passLogicError(1, "This user cannot sign in with " + method + ".");
        }
        switch (form.action()) {
            case "passLogicReqKey":
                if (bool(user, "needPasswdChange")) {
                    return passLogicError(3, "Your password has expired. Choose a new pattern.");
                }
                return Reply.xml(new Element("status").code(Reply.OK),
                        new Element("passlogic", "errorType", 0, "matrix", mSignIn.newTable(userId)));
            case "passLogicReqKeySpecial": {
                String[] tables = changeTables(userId);
                return Reply.xml(new Element("status").code(Reply.OK),
                        new Element("passlogic", "errorType", 0, "matrix", tables[0], "matrix2", tables[1]));
            }
            case "changePassword":
                return changePassword(userId, user, form);
            default:
                return Reply.status(400, "Unknown action " + form.action());
        }
    }

    private static Reply passLogicError(int type, String comment) {
        return Reply.xml(new Element("status").code(Reply.OK), new Element("passlogic", "errorType", type, "comment", comment));
    }

    private String[] changeTables(String userId) {
        String[] tables = { mSignIn.newTable(userId), mSignIn.newTable(userId) };
        mChangeTables.put(userId, tables);
        return tables;
    }

    /** The new pattern: the cells that show password on the first table and password2 on the second. */
    private Reply changePassword(String userId, JsonObject user, Form form) {
        String[] tables = mChangeTables.get(userId);
        int[] pattern = tables == null ? null : SignIn.findPattern(tables, form.get("password"), form.get("password2"));
        if (pattern == null) {
            return Reply.status(SignIn.CODE_INPUT_INVALID, "No pattern shows these numbers on the two tables.");
        }
        mChangeTables.remove(userId);
        mSignIn.setPattern(userId, pattern);
        user.addProperty("needPasswdChange", false);
        return Reply.status(Reply.OK, null);
    }

    // ---- SecureMatrix.do

    private Reply secureMatrix(Form form) {
        String userId = form.get("username");
        JsonObject user = user(userId, "SecureMatrix");
        if (user == null || !user.get("authKey").getAsString().equals(form.get("authKey"))) {
            return Reply.status(SignIn.CODE_AUTHKEY_UNMATCH, "The user ID or the auth key is wrong.");
        }
        switch (form.action()) {
            case "getMatrix": {
                String session = UUID.randomUUID().toString();
                mSmxSessions.put(userId, session);
                Element matrix = new Element("securematrix", "sessionCookie", session,
                        "confType", user.has("confType") ? user.get("confType").getAsString() : "1");
                if (bool(user, "needPasswdChange")) {
                    String[] tables = changeTables(userId);
                    matrix.attr("passwordChangeRequired", true).attr("matrix", tables[0]).attr("matrix2", tables[1]);
                } else {
                    matrix.attr("matrix", mSignIn.newTable(userId));
                }
                return Reply.xml(new Element("status").code(Reply.OK), matrix);
            }
            case "changePassword":
                if (!form.get("sessionCookie").equals(mSmxSessions.get(userId))) {
                    return Reply.status(SignIn.CODE_SESSION_TIMEOUT, "The SecureMatrix session has ended.");
                }
                return changePassword(userId, user, form);
            default:
                return Reply.status(400, "Unknown action " + form.action());
        }
    }

    // ---- OAuthLogin.do: the page the browser shows for a web login

    /**
     * Without credentials, the login form; with the right ones for the auth session's user, a
     * page that sends the browser to the app's redirect URI with a code for the login.
     */
    private Reply webLogin(Form form) {
        String authSession = form.get("authSessionID");
        String userId = mSignIn.userOfAuthSession(authSession);
        String redirect = form.get("redirectUrl");
        if (userId == null) {
            return Reply.httpStatus(403);
        }
        String password = form.get("password");
        if (userId.equals(form.get("userid")) && password != null
                && password.equals(mSignIn.user(userId).get("password").getAsString())) {
            String code = UUID.randomUUID().toString();
            mSignIn.webCode(authSession, code);
            String target = redirect + "?code=" + code;
            return Reply.html("<html><head><meta http-equiv=\"refresh\" content=\"0;url=" + target + "\"></head>"
                    + "<body><a href=\"" + target + "\">Continue</a></body></html>");
        }
        return Reply.html("<html><body><form method=\"post\"><input type=\"hidden\" name=\"authSessionID\" value=\""
                + authSession + "\"><input type=\"hidden\" name=\"redirectUrl\" value=\"" + redirect + "\">"
                + "<input name=\"userid\"><input name=\"password\" type=\"password\"><input type=\"submit\"></form>"
                + (form.get("userid") == null ? "" : "<p>The user ID or the password is wrong.</p>")
                + "</body></html>");
    }
}
