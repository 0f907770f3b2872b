package jp.selrerex.common.data.businesschat;

/**
 * Runs one chat API call through the server's chat proxy.
 */
public interface BusinessChatConnection {

    /**
     * @param baseUri the server's context URI
     * @param session the signed-in session
     */
    BusinessChatResponse getBusinessChatResponse(BusinessChatRequest request, String baseUri, String session);
}
