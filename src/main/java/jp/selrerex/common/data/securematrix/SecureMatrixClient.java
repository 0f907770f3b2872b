/*
 * Runs the two SecureMatrix actions through one private helper. The helper POSTs to the shared
 * action file, copies five fixed parameters from the request and maps the XML reply. The status is
 * mapped on every reply. The matrix fields are filled only when response/securematrix is present;
 * otherwise the strings stay null and the change flag stays false.
 */
package jp.selrerex.common.data.securematrix;

import com.google.inject.Inject;

import jp.selrerex.common.data.HttpAccess;
import jp.selrerex.common.data.ResponseMapper;
import jp.selrerex.common.data.xml.XmlDocument;
import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.HttpException;
import jp.selrerex.common.util.StringUtil;

import org.xmlpull.v1.XmlPullParser;

/**
 * SecureMatrixApi over HttpAccess. The reply's response/securematrix element holds @matrix,
 * @matrix2, @sessionCookie, @confType and @passwordChangeRequired.
 */
public class SecureMatrixClient implements SecureMatrixApi {

    private final XmlPullParser mParser;
    private final HttpAccess mAccess;

    @Inject
    public SecureMatrixClient(XmlPullParser parser, HttpAccess access) {
        mParser = parser;
        mAccess = access;
    }

    private SecureMatrixResponse execute(String action, SecureMatrixRequest request) {
        mAccess.setMethod("POST");
        mAccess.setActionFile(ACTION_FILE);
        mAccess.setAction(action);
        mAccess.clearRequestParameter();
        // All five keys are sent on every call, whatever the action, each taken from the request
        // as getParameter returns it.
        for (String key : new String[] { "username", "authKey", "sessionCookie", "password", "password2" }) {
            mAccess.setRequestParameter(key, request.getParameter(key));
        }
        String xml = mAccess.doExecute();
        // A null body becomes an HttpException with the status code, as in "Http Error : [500]".
        if (xml == null) {
            throw new HttpException(String.format("Http Error : [%d]", mAccess.getStatusCode()));
        }
        XmlElement root = XmlDocument.getRoot(mParser, xml);
        SecureMatrixResponse response = new SecureMatrixResponse();
        ResponseMapper.xmlObject2Respose(root, response);
        // The response element is used without a null check; only the securematrix child is
        // checked.
        XmlElement matrix = root.getElement("response").getElement("securematrix");
        if (matrix != null) {
            response.setMatrix(matrix.getAttribute("matrix"));
            response.setMatrix2(matrix.getAttribute("matrix2"));
            response.setSecureMatrixSessionCookie(matrix.getAttribute("sessionCookie"));
            response.setConfType(matrix.getAttribute("confType"));
            response.setPasswordChangeRequired(StringUtil.toBoolean(matrix.getAttribute("passwordChangeRequired"), false));
        }
        return response;
    }

    @Override
    public SecureMatrixResponse getMatrix(SecureMatrixRequest request) {
        return execute("getMatrix", request);
    }

    @Override
    public SecureMatrixResponse changePassword(SecureMatrixRequest request) {
        return execute("changePassword", request);
    }
}
