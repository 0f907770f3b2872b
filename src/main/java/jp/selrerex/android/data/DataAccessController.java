/*
 * Builds server clients by reflection from a table that binds each interface to the class that
 * implements it. A static default table is exposed through getMap, but each controller uses the
 * table handed to its constructor, so an app can copy the default and add bindings. The
 * constructor fixes the charset, context URI and request headers once. Every getInstance call then
 * creates a fresh XmlPullParser and HttpAccess from those values and passes them to the bound
 * class's public (XmlPullParser, HttpAccess) constructor.
 */
package jp.selrerex.android.data;

import android.app.Application;
import android.util.Xml;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import jp.selrerex.android.renew.mail.data.remote.MailClient;
import jp.selrerex.android.renew.mail.domain.remote.AttachFileApi;
import jp.selrerex.android.renew.mail.domain.remote.MailContentApi;
import jp.selrerex.android.renew.mail.remote.MailApi;
import jp.selrerex.common.ExtraHeaderConfig;
import jp.selrerex.common.data.HttpAccess;
import jp.selrerex.common.data.account.AccountApi;
import jp.selrerex.common.data.account.AccountClient;
import jp.selrerex.common.data.auth.AuthApi;
import jp.selrerex.common.data.address.AddressBook;
import jp.selrerex.common.data.address.AddressClient;
import jp.selrerex.common.data.auth.AuthClient;
import jp.selrerex.common.data.callhistory.CallHistoryClient;
import jp.selrerex.common.data.callhistory.CallHistoryDataAccess;
import jp.selrerex.common.data.mail.MailSender;
import jp.selrerex.common.data.mail.MailSenderClient;
import jp.selrerex.common.data.mss.MssClient;
import jp.selrerex.common.data.mss.MssDataAccess;
import jp.selrerex.common.data.passlogic.PassLogicApi;
import jp.selrerex.common.data.passlogic.PassLogicClient;
import jp.selrerex.common.data.passlogic.PassLogicEnterpriseApi;
import jp.selrerex.common.data.passlogic.PassLogicEnterpriseClient;
import jp.selrerex.common.data.businesschat.BusinessChatClient;
import jp.selrerex.common.data.businesschat.BusinessChatConnection;
import jp.selrerex.common.data.filemanager.FileManagerApi;
import jp.selrerex.common.data.filemanager.FileManagerClient;
import jp.selrerex.common.data.mail.ExchangeMail;
import jp.selrerex.common.data.mail.ImapMail;
import jp.selrerex.common.data.mail.NotesMail;
import jp.selrerex.common.data.reset.ResetNotificationApi;
import jp.selrerex.common.data.reset.ResetNotificationClient;
import jp.selrerex.common.data.schedule.ScheduleSettingClient;
import jp.selrerex.common.data.schedule.ScheduleXmlClient;
import jp.selrerex.common.data.schedule.ScheduleXmlSupport;
import jp.selrerex.common.data.securematrix.SecureMatrixApi;
import jp.selrerex.common.data.securematrix.SecureMatrixClient;
import jp.selrerex.common.data.service.ServiceApi;
import jp.selrerex.common.data.service.ServiceClient;
import jp.selrerex.common.license.LicenseClient;
import jp.selrerex.common.license.McopApi;

import org.xmlpull.v1.XmlPullParser;

/**
 * Hands out the server clients. Each interface is bound to the class that implements it; an
 * instance is built through its (XmlPullParser, HttpAccess) constructor, with an HttpAccess aimed
 * at this controller's context URI.
 */
public class DataAccessController {

    /**
     * Default bindings, wrapped unmodifiable, so a caller that wants more must copy the map first;
     * calling put on it throws UnsupportedOperationException.
     */
    private static final Map<Class<?>, Class<?>> sMap;

    static {
        Map<Class<?>, Class<?>> map = new HashMap<Class<?>, Class<?>>();
        map.put(AuthApi.class, AuthClient.class);
        map.put(AccountApi.class, AccountClient.class);
        map.put(ServiceApi.class, ServiceClient.class);
        map.put(McopApi.class, LicenseClient.class);
        map.put(ResetNotificationApi.class, ResetNotificationClient.class);
        map.put(ScheduleXmlSupport.class, ScheduleXmlClient.class);
        // A concrete class bound to itself, so callers ask for the class directly; the three mail
        // classes below work the same way.
        map.put(ScheduleSettingClient.class, ScheduleSettingClient.class);
        map.put(PassLogicApi.class, PassLogicClient.class);
        map.put(PassLogicEnterpriseApi.class, PassLogicEnterpriseClient.class);
        map.put(SecureMatrixApi.class, SecureMatrixClient.class);
        map.put(CallHistoryDataAccess.class, CallHistoryClient.class);
        map.put(AddressBook.class, AddressClient.class);
        map.put(MssDataAccess.class, MssClient.class);
        map.put(MailSender.class, MailSenderClient.class);
        map.put(BusinessChatConnection.class, BusinessChatClient.class);
        // Three mail interfaces share MailClient, so each of their lookups builds a separate
        // MailClient.
        map.put(MailApi.class, MailClient.class);
        map.put(MailContentApi.class, MailClient.class);
        map.put(AttachFileApi.class, MailClient.class);
        map.put(ImapMail.class, ImapMail.class);
        map.put(ExchangeMail.class, ExchangeMail.class);
        map.put(NotesMail.class, NotesMail.class);
        map.put(FileManagerApi.class, FileManagerClient.class);
        sMap = Collections.unmodifiableMap(map);
    }

    private final String mCharset;
    private final String mContextUri;
    /**
     * Insertion order is kept, so headers go out as User-Agent, X-Server-Version when set,
     * X-Limit-Ad-Tracking, then X-Packet-Aggregation when enabled.
     */
    private final Map<String, String> mHeaders = new LinkedHashMap<String, String>();
    /**
     * The lookup table for getInstance, which never reads sMap directly.
     */
    private final Map<Class<?>, Class<?>> mMap;

    /**
     * The bindings of the base product; an app copies them and adds its own.
     */
    public static Map<Class<?>, Class<?>> getMap() {
        return sMap;
    }

    /**
     * @param limitAdTracking sent as the X-Limit-Ad-Tracking header
     */
    public DataAccessController(Application app, String charset, String appVersion, String contextUri,
                                String userAgent, boolean limitAdTracking, String serverVersion,
                                Map<Class<?>, Class<?>> map) {
        mCharset = charset;
        mContextUri = contextUri;
        mMap = map;
        // The app version follows the agent after one space: agent "App/1" with version "2.3"
        // gives "App/1 2.3".
        mHeaders.put("User-Agent", userAgent + " " + appVersion);
        if (serverVersion != null) {
            mHeaders.put("X-Server-Version", serverVersion);
        }
        // Written as "true" or "false" by String.valueOf.
        mHeaders.put("X-Limit-Ad-Tracking", String.valueOf(limitAdTracking));
        // The config is read once here, so a later change of that setting reaches only controllers
        // built afterwards.
        if (new ExtraHeaderConfig(app).isAppendExtraHeaderForPacketAggregation()) {
            mHeaders.put("X-Packet-Aggregation", "1");
        }
    }

    /**
     * A new client for the interface.
     */
    public <T> T getInstance(Class<T> type) {
        Class<?> implementation = mMap.get(type);
        // A missing binding fails here with the interface's name, rather than as a
        // NullPointerException in getConstructor.
        if (implementation == null) {
            throw new IllegalArgumentException("No client bound to " + type.getName());
        }
        try {
            // getConstructor finds only public constructors, so the bound class needs a public one
            // with exactly these two parameter types.
            Constructor<?> constructor = implementation.getConstructor(XmlPullParser.class, HttpAccess.class);
            // Each call makes a new parser and HttpAccess, so clients never share parser state;
            // type.cast throws ClassCastException when the bound class does not implement the
            // requested type.
            return type.cast(constructor.newInstance(Xml.newPullParser(),
                    new HttpAccess(mContextUri, mCharset, mHeaders)));
        } catch (NoSuchMethodException | InstantiationException | IllegalAccessException e) {
            throw new IllegalStateException(implementation.getName() + " cannot be built", e);
        } catch (InvocationTargetException e) {
            // The constructor's own exception is unwrapped, so the cause shows the real failure
            // instead of the reflection wrapper.
            throw new IllegalStateException(implementation.getName() + " cannot be built", e.getCause());
        }
    }
}
