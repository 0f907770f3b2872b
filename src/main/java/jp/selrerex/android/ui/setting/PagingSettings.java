package jp.selrerex.android.ui.setting;

import jp.selrerex.android.data.helper.AccountRadioUtil;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.mail.MailRequest;
import jp.selrerex.common.util.StringUtil;

/**
 * How a mail account pages its lists, from the account's settings: "mailListGettingType" is
 * "stepby" (steps of "mailListAsyncGetSize" mails, bodies afterwards), "asyncbody" (pages, bodies
 * afterwards) or anything else (pages with their bodies).
 */
public class PagingSettings {

    private static final String TYPE_STEP_BY = "stepby";
    private static final String TYPE_ASYNC_BODY = "asyncbody";
    private static final int DEFAULT_PAGING = 10;
    private static final PagingSettings INSTANCE = new PagingSettings();

    public static PagingSettings getInstance() {
        return INSTANCE;
    }

    /** The account's number setting, of the application that runs. */
    public int getPaging(int providerNo, String key) {
        return getPaging(SelrerexApplication.getInstance(), providerNo, key);
    }

    /** The account's number setting; 10 when it is not set. */
    public static int getPaging(SelrerexApplication application, int providerNo, String key) {
        return StringUtil.toInt(getType(application, providerNo, key), DEFAULT_PAGING);
    }

    /** The account's setting, or null. */
    public static String getType(SelrerexApplication application, int providerNo, String key) {
        return AccountRadioUtil.getServiceAccountList(application) == null ? null
                : AccountRadioUtil.getRadio(AccountRadioUtil.getServiceAccountList(application), providerNo, key);
    }

    public static boolean isStepbyWithTypeName(String type) {
        return TYPE_STEP_BY.equals(type);
    }

    public static boolean isAsyncBodyWithTypeName(String type) {
        return TYPE_ASYNC_BODY.equals(type) || TYPE_STEP_BY.equals(type);
    }

    /** Marks the list call with the account's paging: the bodies left out, and the step size. */
    public static void setStepByOption(SelrerexApplication application, MailRequest request, int providerNo) {
        String type = getType(application, providerNo, "mailListGettingType");
        request.setAsyncBody(isAsyncBodyWithTypeName(type));
        if (isStepbyWithTypeName(type)) {
            request.setStepBy(getPaging(application, providerNo, "mailListAsyncGetSize"));
        }
    }
}
