package jp.selrerex.common.data;

import jp.selrerex.common.data.xml.XmlElement;
import jp.selrerex.common.exception.ResponseException;
import jp.selrerex.common.util.StringUtil;

/**
 * Copies the common status of a reply into a NetResponse.
 */
public class ResponseMapper {

    /**
     * Reads response/status: its code, text, sessionID, migrationURL and providerNo attributes, and
     * keeps all its attributes.
     */
    public static void xmlObject2Respose(XmlElement root, NetResponse response) {
        XmlElement responseElement = root.getElement("response");
        XmlElement status = responseElement == null ? null : responseElement.getElement("status");
        if (status == null) {
            throw new ResponseException("response/status is missing");
        }
        response.setCode(StringUtil.toInt(status.getAttribute("code"), 0));
        response.setText(status.getText());
        response.setSessionId(status.getAttribute("sessionID"));
        response.setMigrationURL(status.getAttribute("migrationURL"));
        response.setProviderNo(StringUtil.toInt(status.getAttribute("providerNo"), -1));
        response.setStatusAttributes(status.getAttributes());
    }
}
