/*
 * Holds the outcome of one chat API call, which is either a text body parsed as JSON or the raw
 * bytes of a download or upload. initWithData reads the JSON code and retry-after value and stores
 * the text. validateJsonData then turns the JSON code into the NetResponse code: success codes
 * become CODE_OK, and any other code becomes 590 with the JSON message as text.
 * errorMessageWithDefault later maps the same JSON code to a string resource for display, falling
 * back to the given default.
 */
package jp.selrerex.common.data.businesschat;

import android.app.Activity;
import android.content.res.Resources;

import java.io.Serializable;

import jp.selrerex.android.res.AppResourceIds;
import jp.selrerex.common.data.NetResponse;
import jp.selrerex.common.data.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

public class BusinessChatResponse extends NetResponse implements Serializable{
	/**
	 * JSON success code; validateJsonData accepts it as CODE_OK together with
	 * STICKER_IMAGE_SUCCESS and E_PAGE_NOT_FOUND, and BusinessChatClient also checks byte bodies
	 * against it.
	 */
	public static final int API_SUCCESS = 2000;
	public static final int STICKER_IMAGE_SUCCESS = 0;
	/**
	 * JSON code from the last initWithData; it stays 0 until then, and 0 also counts as success.
	 */
	private int jsonCodeResult = 0;
	private String jsonResult = "";
	private Object businessChatConnectionResponseData;
	/**
	 * BusinessChatClient sets this directly for byte replies; getData returns it only when no text
	 * data is set.
	 */
	public byte[] businessChatConnectionResponseByteData = null;
	private String chatUUID = "";
	/**
	 * retry-after value from the JSON body, or 0 when it is absent or cannot be parsed.
	 */
	private int timeRetry = 0;
	private RequestListener mBusinessChatRequestListener;

	public int getJsonCodeResult() {
		return jsonCodeResult;
	}

	public int getTimeRetry() {
		return timeRetry;
	}

	public String getChatUUID() {
		return chatUUID;
	}
	public void setChatUUID(String chatUUID) {
		this.chatUUID = chatUUID;
	}

	public Object getData() {
		// Text data wins over bytes; the result is null only when neither is set.
		return businessChatConnectionResponseData != null?businessChatConnectionResponseData: businessChatConnectionResponseByteData;
	}

	public void setData(Object aData) {
		businessChatConnectionResponseData = aData;
	}

    /**
     * JSON error codes read by errorMessageWithDefault; 429 and 999 sit outside the 1000 range.
     */
    public static final int E_INVALID_TOKEN         = 1000;
    public static final int E_EXPIRED_TOKEN         = 1001;
    public static final int E_DIR_NOT_WRITABLE      = 1002;
    public static final int E_INVALID_LOGIN         = 1003;
    public static final int E_NO_CHILD_MSGS         = 1004;
    public static final int E_NOT_CHAT_MEMBER       = 1005;
    public static final int E_CHAT_INACTIVE         = 1006;
    public static final int E_CHAT_DELETED          = 1007;
    public static final int E_PAGE_NOT_FOUND        = 1008;
    public static final int E_NOT_GROUP_ADMIN       = 1009;
    public static final int E_EMAIL_MISSING         = 1010;
    public static final int E_TEMP_PASSWORD_NOT_VALID = 1011;
    public static final int E_LOGIN_WITH_TEMP_PASS  = 1012;
    public static final int E_USERNAME_NOT_EXIST    = 1013;
    public static final int E_INVALID_TEMP_PASSWORD = 1014;
    public static final int E_PASSWORD_EXIST        = 1015;
    public static final int E_ROOM_LIMIT_EXCEEDED   = 1016;
    public static final int E_FILE_LIMIT_EXCEEDED   = 1017;
    public static final int E_ORGANIZATION_SUSPENDED = 1018;
    public static final int E_ORGANIZATION_DELETED   = 1019;
	public static final int E_TOO_MANY_REQUEST   = 429;
	public static final int E_SOMETHING_WENT_WRONG = 1111;
	public static final int E_FAILED               = 999;


	////////////////////////////Validate data
	public String parseJsonData(String inData)
	{
		// Returns the message field, or an empty string when the text is not a JSON object or has
		// no message.
		String jsonMessage = "";
		try
		{
			JSONObject jsonResponse = new JSONObject(inData); 
			jsonMessage = jsonResponse.getString("message");
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return jsonMessage;
	}

	public int getJsonCode(String inData)
	{
		// Returns 0 when the text is not JSON or its code is missing or not an integer, and
		// validateJsonData treats 0 as success. Example: plain text or {"message":"x"} both end as
		// CODE_OK.
		int codeResponse = 0;
		try
		{
			JSONObject jsonResponse = new JSONObject(inData);
			if(jsonResponse.has("code"))
			{
				codeResponse = jsonResponse.getInt("code");
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return codeResponse;
	}
	
	public int getTimeRetry(String inData)
	{
		int timeRetry = 0;
		try
		{
			JSONObject jsonResponse = new JSONObject(inData);
			if(jsonResponse.has("retry-after"))
			{
				timeRetry = jsonResponse.getInt("retry-after");
			}
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return timeRetry;
	}
	/**
	 * Order matters. The code and retry value are read first, then the data is stored so that
	 * validateJsonData sees it, and the code is reset to 0 before validation sets CODE_OK or 590.
	 * Returns this for chaining.
	 */
	public BusinessChatResponse initWithData(String businessChatConnectionResponseData)
	{
		jsonCodeResult = getJsonCode(businessChatConnectionResponseData);
		timeRetry      = getTimeRetry(businessChatConnectionResponseData);
		setData(businessChatConnectionResponseData);
		setCode(0);
		validateJsonData();
		return this;
	}
	/**
	 * Reads the act's resources for known codes. Codes without a case, such as 1004, 1008 or 2000,
	 * keep inMessageDefault, and 999 and 1111 share one message.
	 */
	public String errorMessageWithDefault(String inMessageDefault, Activity act)
	{
		String message = inMessageDefault;
		switch (jsonCodeResult)
		{
			case E_INVALID_TOKEN:
				message = act.getResources().getString(AppResourceIds.MailEditStrings.businesschat_invalid_token);
				break;
			case E_EXPIRED_TOKEN:
				message = act.getResources().getString(AppResourceIds.MailEditStrings.businesschat_expired_token);
				break;
			case E_CHAT_INACTIVE:
				message = act.getResources().getString(AppResourceIds.MailEditStrings.businesschat_chat_inactive);
				break;
			case E_NOT_CHAT_MEMBER:
				message = act.getResources().getString(AppResourceIds.MailEditStrings.businesschat_not_chat_member);
				break;
			case E_EMAIL_MISSING:
				message = act.getResources().getString(AppResourceIds.MailEditStrings.businesschat_email_missing);
				break;
			case E_USERNAME_NOT_EXIST:
				message = act.getResources().getString(AppResourceIds.MailEditStrings.businesschat_username_not_exist);
				break;
			case E_FAILED:
			case E_SOMETHING_WENT_WRONG:
				message = act.getResources().getString(AppResourceIds.MailEditStrings.businesschat_something_went_wrong);
				break;
			case E_CHAT_DELETED:
				message = act.getResources().getString(AppResourceIds.MailEditStrings.businesschat_has_been_deleted);
				break;
			case E_NOT_GROUP_ADMIN:
				message = act.getResources().getString(AppResourceIds.MailEditStrings.businesschat_you_are_not_a_group_admin);
				break;
			case E_TEMP_PASSWORD_NOT_VALID:
				message = act.getResources().getString(AppResourceIds.MailEditStrings.businesschat_temp_password_is_not_valid);
				break;
			case E_LOGIN_WITH_TEMP_PASS:
				message = act.getResources().getString(AppResourceIds.MailEditStrings.businesschat_login_with_temp_password);
				break;
			case E_INVALID_LOGIN:
				message = act.getResources().getString(AppResourceIds.MailEditStrings.businesschat_invalid_login);
				break;
			case E_INVALID_TEMP_PASSWORD:
				message = act.getResources().getString(AppResourceIds.MailEditStrings.businesschat_invalid_temp_password);
				break;
			case E_DIR_NOT_WRITABLE:
				message = act.getResources().getString(AppResourceIds.MailEditStrings.businesschat_dir_not_writable_on_the_server);
				break;
			case E_FILE_LIMIT_EXCEEDED:
				message = act.getResources().getString(AppResourceIds.MailEditStrings.businesschat_file_limit_exceeded);
				break;
			case E_ROOM_LIMIT_EXCEEDED:
				message = act.getResources().getString(AppResourceIds.MailEditStrings.businesschat_room_limit_exceeded);
				break;
			case E_ORGANIZATION_DELETED:
				message = act.getResources().getString(AppResourceIds.MailEditStrings.businesschat_organization_deleted);
				break;
			case E_ORGANIZATION_SUSPENDED:
				message = act.getResources().getString(AppResourceIds.MailEditStrings.businesschat_organization_suspended);
				break;
			case E_PASSWORD_EXIST:
				message = act.getResources().getString(AppResourceIds.MailEditStrings.businesschat_password_already_in_use);
				break;
			case E_TOO_MANY_REQUEST:
				message = act.getResources().getString(AppResourceIds.MailEditStrings.Contact_Operation_Error_Message);
				break;
		}
		return message;
	}
	public void validateJsonData()
	{
		// With no text data, the code is left as it is.
		if(businessChatConnectionResponseData == null) return;
		if (jsonCodeResult == API_SUCCESS || jsonCodeResult == STICKER_IMAGE_SUCCESS || jsonCodeResult == E_PAGE_NOT_FOUND)
			setCode(CODE_OK);
		else
		{
			jsonResult = parseJsonData((String) businessChatConnectionResponseData);
			// Example: {"code":1003,"message":"bad"} gives jsonCodeResult 1003, code 590 and text
			// "bad".
			setCode(590);
			setText(jsonResult);
		}
	}

	public void setBusinessChatRequestListener(RequestListener listener){
		mBusinessChatRequestListener = listener;
	}
	public RequestListener getBusinessChatRequestListener(){
		return mBusinessChatRequestListener;
	}

	/** The reply's body. */
	@Override
	public String toString() {
		// Returns "null" when neither text data nor bytes are set.
		return String.valueOf(getData());
	}
}
