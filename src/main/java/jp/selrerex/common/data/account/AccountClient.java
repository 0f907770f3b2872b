/*
 * Runs each account call by posting an action to ACTION_FILE through one shared HttpAccess, then
 * turning the XML reply into accounts. execute resets the access's method, file, action and
 * parameters before every call, so two calls must not run on one instance at the same time. single
 * reads one account from response/status. bulk reads one account from each
 * response/accounts/account element. cancel ends whichever exchange is running.
 */
package jp.selrerex.common.data.account;

import com.google.inject.Inject;

import jp.selrerex.common.data.Cancellable;
import jp.selrerex.common.data.HttpAccess;
import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.ResponseMapper;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * AccountApi over one shared HttpAccess: each call posts its action to "Account.do" with the
 * parameters the request carries, and reads the account from response/status.
 */
public class AccountClient implements AccountApi, Cancellable {

    /** The parameters a request may carry; each one set is sent. */
    private static final String[] KEYS = {
            AccountParams.AUTHKEY_KEY, AccountParams.USERNAME_KEY, AccountParams.PASSWORD_KEY,
            AccountParams.AUTH_METHOD_KEY, AccountParams.ACCESS_TOKEN, AccountParams.ISBULK2_KEY,
            AccountParams.ISBULK_KEY, AccountParams.SNS_DEVICE_TOKEN, AccountParams.WEBSOCKET_DEVICE_TOKEN,
            AccountParams.AUTH_SESSION_ID, AccountParams.MACADDRESS_KEY, AccountParams.MOBILEID_KEY,
            AccountParams.MAKER_KEY, AccountParams.MODEL_NAME_KEY, AccountParams.MODEL_KEY,
            AccountParams.CARRIER_KEY, AccountParams.VERSION_KEY, AccountParams.ANDROID_ID_KEY,
            AccountParams.OS_VERSION_KEY };

    private final XmlPullParser mParser;
    /**
     * execute resets only the method, file, action and parameters. Headers or an entity that some
     * other code set on this shared access stay in place for every account call.
     */
    private final HttpAccess mAccess;

    @Inject
    public AccountClient(XmlPullParser parser, HttpAccess access) {
        mParser = parser;
        mAccess = access;
    }

    /**
     * Sends the session ID first, then each KEYS entry the params hold, in array order. HttpAccess
     * drops a null value, so keys the params lack are simply not sent. A status other than 200
     * becomes an HttpException with the code, so 500 gives "Http Error : [500]".
     */
    private XmlElement execute(String action, AccountParams params) {
        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction(action);
        // Without this, the previous call's parameters would be sent again, because the access
        // keeps them.
        mAccess.clearRequestParameter();
        mAccess.setRequestParameter(NetRequest.SESSIONID_KEY, params.getSessionId());
        for (String key : KEYS) {
            mAccess.setRequestParameter(key, params.getParameter(key));
        }
        String xml = mAccess.doExecute();
        if (xml == null) {
            throw new HttpException(String.format("Http Error : [%d]", mAccess.getStatusCode()));
        }
        return XmlDocument.getRoot(mParser, xml);
    }

    /**
     * The common status and the account's attributes of response/status (or of one
     * response/accounts/account of a bulk reply).
     */
    private static UserAccount convertTo(XmlElement root, XmlElement info) {
        UserAccount account = new UserAccount();
        // The common status is always read from the root. In a bulk reply, every account therefore
        // carries the whole reply's code, text and session.
        ResponseMapper.xmlObject2Respose(root, account);
        account.setStatus(info.getAttribute("status"));
        account.setVersion(info.getAttribute("version"));
        account.setServerVersion(info.getAttribute("server_version"));
        account.setLicenseVersion(info.getAttribute("license_version"));
        account.setAuthSessionId(info.getAttribute("authSessionID"));
        account.setAccessToken(info.getAttribute("accessToken"));
        // Each numeric or boolean attribute is read with an explicit default, 0 or false.
        account.setStorageLevel(StringUtil.toInt(info.getAttribute("storageLevel"), 0));
        account.setDisplayFormat(StringUtil.toInt(info.getAttribute("displayFormat"), 0));
        account.setSharedTerminal(StringUtil.toBoolean(info.getAttribute("isSharedTerminal"), false));
        account.setAutoEnd(StringUtil.toBoolean(info.getAttribute("autoend"), false));
        account.setAutoEndTime(StringUtil.toInt(info.getAttribute("autoendtime"), 0));
        account.setPwdExpired(StringUtil.toBoolean(info.getAttribute("pwdExpired"), false));
        account.setmPasswordUnMatch(StringUtil.toBoolean(info.getAttribute("passwordUnMatch"), false));
        account.setChangeApn(StringUtil.toBoolean(info.getAttribute("changeapn"), false));
        account.setmTimeZoneType(StringUtil.toInt(info.getAttribute("timeZoneType"), 0));
        return account;
    }

    private UserAccount single(String action, AccountParams params) {
        XmlElement root = execute(action, params);
        UserAccount account = convertTo(root, root.getElement("response").getElement("status"));
        // The status text is the message of a failed call, or the licence text of getLicense.
        account.setText(root.getElement("response").getElement("status").getText());
        return account;
    }

    private BulkAccountResponse bulk(String action, AccountParams params) {
        XmlElement root = execute(action, params);
        BulkAccountResponse response = new BulkAccountResponse();
        ResponseMapper.xmlObject2Respose(root, response);
        XmlElement accounts = root.getElement("response").getElement("accounts");
        // When there is no accounts element, the null check ends the loop at once and the list
        // stays empty.
        for (int i = 0; accounts != null && i < accounts.getElementCount("account"); i++) {
            response.getAccounts().add(convertTo(root, accounts.getElement("account", i)));
        }
        return response;
    }

    @Override
    public UserAccount getLicense(AccountParams params) {
        return single("getLicense", params);
    }

    @Override
    public UserAccount getStaticLicense(AccountParams params) {
        return single("getStaticLicense", params);
    }

    @Override
    public UserAccount getUser(AccountParams params) {
        return single("getUser", params);
    }

    @Override
    public UserAccount loginUser(AccountParams params) {
        return single("loginUser", params);
    }

    @Override
    public BulkAccountResponse loginUserBulk(AccountParams params) {
        return bulk("loginUserBulk", params);
    }

    @Override
    public UserAccount validUser(AccountParams params) {
        return single("validUser", params);
    }

    @Override
    public BulkAccountResponse validUserBulk(AccountParams params) {
        return bulk("validUserBulk", params);
    }

    @Override
    public void cancel() {
        // Disconnects the shared access's current connection. This ends an exchange that is
        // blocked on another thread.
        mAccess.cancel();
    }
}
