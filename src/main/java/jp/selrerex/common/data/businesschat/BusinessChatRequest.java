/*
 * Carries the settings of one chat call. These are the parameter map that BusinessChatClient reads
 * to build the proxied request, a UUID and a listener copied to the reply, a provider number, and
 * flags deciding whether an error dialog is shown.
 */
package jp.selrerex.common.data.businesschat;

import java.io.Serializable;
import java.util.HashMap;

import jp.selrerex.common.data.NetRequest;
import jp.selrerex.common.data.RequestListener;

public class BusinessChatRequest extends NetRequest implements Serializable
{

	/**
	 * Defaults to empty; BusinessChatClient copies it into replies built from non-XML bodies.
	 */
	private String businessChatConnectionIdentifiedUUID = "";
	/**
	 * Starts null and must be set before the request is sent, since BusinessChatClient reads the
	 * API name from it.
	 */
	private HashMap<String, Object> businessChatConnectionParam;
	private String dialogMessage = "";
	/**
	 * Both dialog flags default to true.
	 */
	private boolean needShowDialog = true;
	private boolean needShowDialogTooMany = true;
	private RequestListener mChatResponseReceiver;
	private int mProviderNo;
	public BusinessChatRequest(String inActionName)
	{
		super(inActionName);
	}

	public String getBusinessChatConnectionIdentifiedUUID()
	{
		return businessChatConnectionIdentifiedUUID;
	}

	public HashMap<String, Object> getBusinessChatConnectionParameter()
	{
		return businessChatConnectionParam;
	}

	public String getDialogMessage()
	{
		return dialogMessage;
	}

	public boolean isNeedShowDialog()
	{
		return needShowDialog;
	}

	public boolean isNeedShowDialogTooMany()
	{
		return needShowDialogTooMany;
	}

	/**
	 * For code 429 both flags must be true, and any other code uses needShowDialog alone. Example:
	 * with needShowDialog true and needShowDialogTooMany false, this gives false for 429 and true
	 * for 1003.
	 */
	public boolean isNeedShowDialog(int reCode)
	{
		if(reCode == BusinessChatResponse.E_TOO_MANY_REQUEST){
			return this.needShowDialog && this.needShowDialogTooMany;
		}

		return needShowDialog;
	}
	/**
	 * BusinessChatClient sets this listener as the response context and attaches it to the reply.
	 */
	public RequestListener getResponseReceiver(){
		return mChatResponseReceiver;
	}
	public int getProviderNo(){
		return mProviderNo;
	}
	public void setBusinessChatConnectionIdentifiedUUID(String businessChatConnectionIdentifiedUUID)
	{
		this.businessChatConnectionIdentifiedUUID = businessChatConnectionIdentifiedUUID;
	}

	public void setBusinessChatConnectionParameter(HashMap<String, Object> businessChatConnectionParam)
	{
		this.businessChatConnectionParam = businessChatConnectionParam;
	}

	public void setDialogMessage(String dialogMessage)
	{
		this.dialogMessage = dialogMessage;
	}

	public void setNeedShowDialog(boolean needShowDialog)
	{
		this.needShowDialog = needShowDialog;
	}

	public void setNeedShowDialogTooMany(boolean needShowDialogTooMany)
	{
		this.needShowDialogTooMany = needShowDialogTooMany;
	}
	public void setResponseReceiver(RequestListener listener){
		mChatResponseReceiver = listener;
	}
	public void setProviderNo(int no){
		mProviderNo = no;
	}
}
