package jp.selrerex.businesschat.network;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatLibrary;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * A chat API call: its method, path and parameters handed to the host, whose reply the
 * SpiceManager parses into the result type.
 */
public abstract class ChatApiRequest<T> extends BusinessChatSpiceRequest<T> {

    protected ChatApiRequest(Class<T> clazz) {
        super(clazz);
    }

    /**
     * Hands the call to the host; nameValues are parameter names and values in turn, a null value
     * left out.
     */
    protected T send(String httpMethod, String chatApiName, String... nameValues) {
        HashMap<String, Object> params = getDefaultParameter(httpMethod, chatApiName);
        List<NameValuePair> paramList = new ArrayList<NameValuePair>();
        for (int i = 0; i + 1 < nameValues.length; i += 2) {
            if (nameValues[i + 1] != null) {
                paramList.add(new BasicNameValuePair(nameValues[i], nameValues[i + 1]));
            }
        }
        params.put("params", paramList);
        BusinessChatLibrary.INSTANCE.getSelrerexActivityInterface()
                .delegateChatRequest(params, getBusinessChatRequestListener(), BusinessChatLibrary.INSTANCE.getUUID());
        return null;
    }
}
