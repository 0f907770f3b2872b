/*
 * Groups the chat API calls as static request classes, each extending BusinessChatSpiceRequest
 * with its own response type. Each loadDataFromNetwork builds a map with
 * getDefaultParameter(method, path), adds a name-value list under "params" and hands the map, the
 * request listener and the library UUID to the host activity interface, then returns null; the
 * result arrives through that listener. The classes that override getBusinessChatCallBackType also
 * supply recievedData, which turns the raw reply into the typed result. No state is shared between
 * instances; each request carries only its constructor arguments.
 */
package jp.selrerex.msteam.repository;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.selrerex.android.ui.businesschat.BusinessChatLibrary;
import jp.selrerex.businesschat.crypto.EncryptUtils;
import jp.selrerex.businesschat.services.robospice.BusinessChatSpiceRequest;
import jp.selrerex.businesschat.utils.ErrorUtils;
import jp.selrerex.common.data.businesschat.BusinessChatResponse;
import jp.selrerex.msteam.repository.addon.AddOnResponse;
import jp.selrerex.msteam.repository.channel.ChannelListResponse;
import jp.selrerex.msteam.repository.file.FileSearchResponse;
import jp.selrerex.msteam.repository.ChatListResponse;
import jp.selrerex.msteam.repository.UserListResponse;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ChatRepository {

	/**
	 * Posts a message to /message/send. The constructors fill different subsets of fields, and the
	 * fields they leave null are omitted because every optional parameter is guarded by an empty
	 * check.
	 */
	public static class MessageSendRequest extends BusinessChatSpiceRequest<MSTSendMessageResponse> {

		private String chatId;
		private String text;
		private String fileId;
		private String thumbId;
		private String longitude;
		private String latitude;
		private String rootId;
		private String parentId;
		private String attributes = null;
		private int type;
		private String call_incomming_userid;
		private String call_calling_userid;
		private String call_status;
		private String call_time_text;

		/**
		 * Used for call records: only type, chat id and call fields are set, so text, file and
		 * location are not sent.
		 */
		public MessageSendRequest(int messageType, String chatId, String call_incomming_userid,
				              String call_calling_userid, String call_status, String call_time_text){

			super(MSTSendMessageResponse.class);
			this.type = messageType;
			this.chatId = chatId;
			this.call_incomming_userid = call_incomming_userid;
			this.call_calling_userid = call_calling_userid;
			this.call_status = call_status;
			this.call_time_text = call_time_text;
		}

		/**
		 * attributes keeps its null default here, so no attributes parameter is sent.
		 */
		public MessageSendRequest(int messageType, String chatId, String text, String fileId, String thumbId,
				String longitude, String latitude, String rootId, String parentId) {
			super(MSTSendMessageResponse.class);
			this.type = messageType;
			this.chatId = chatId;
			this.text = text;
			this.fileId = fileId;
			this.thumbId = thumbId;
			this.longitude = longitude;
			this.latitude = latitude;
			this.rootId = rootId;
			this.parentId = parentId;
		}

		public MessageSendRequest(String attributes, int messageType, String chatId, String text, String fileId, String thumbId,
								  String longitude, String latitude, String rootId, String parentId){
			super(MSTSendMessageResponse.class);
			this.type = messageType;
			this.chatId = chatId;
			this.text = text;
			this.fileId = fileId;
			this.thumbId = thumbId;
			this.longitude = longitude;
			this.latitude = latitude;
			this.rootId = rootId;
			this.parentId = parentId;
			this.attributes = attributes;
   }
   
		private String mention_ids;
		private String mention_types;
		private String mention_displaynames;

		/**
		 * Mention ids, types and display names are sent as given, without the encryption applied
		 * to text and location.
		 */
		public MessageSendRequest(String attribute, int messageType, String chatId, String text, String fileId, String thumbId,
								  String longitude, String latitude, String rootId, String parentId,
								  String mention_ids, String mention_types, String mention_displaynames) {
			super(MSTSendMessageResponse.class);
			this.type = messageType;
			this.chatId = chatId;
			this.text = text;
			this.fileId = fileId;
			this.thumbId = thumbId;
			this.longitude = longitude;
			this.latitude = latitude;
			this.rootId = rootId;
			this.parentId = parentId;
			this.attributes=attribute;
			this.mention_ids = mention_ids;
			this.mention_types = mention_types;
			this.mention_displaynames = mention_displaynames;
		}

		@Override
		public MSTSendMessageResponse loadDataFromNetwork() {

			// create param
			HashMap<String, Object> params = getDefaultParameter("POST", "/message/send");
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			// chat_id and type are always added, with no empty check, unlike every field that
			// follows.
			paramList.add(new BasicNameValuePair("chat_id", chatId));
			paramList.add(new BasicNameValuePair("type", String.valueOf(type)));
			if (!TextUtils.isEmpty(text)) {
				// Text is encrypted with EncryptUtils.encryptJN before sending; file, thumb, root
				// and parent ids go in plain form.
				paramList.add(new BasicNameValuePair("text", EncryptUtils.encryptJN(text)));
			}
			if (!TextUtils.isEmpty(fileId)) {
				paramList.add(new BasicNameValuePair("file_id", fileId));
			}
			if (!TextUtils.isEmpty(thumbId)) {
				paramList.add(new BasicNameValuePair("thumb_id", thumbId));
			}
			// Location is sent only when both values are non-empty; a longitude without a latitude
			// sends neither.
			if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
				paramList.add(new BasicNameValuePair("longitude", EncryptUtils.encryptJN(longitude)));
				paramList.add(new BasicNameValuePair("latitude", EncryptUtils.encryptJN(latitude)));
			}

			if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
				paramList.add(new BasicNameValuePair("longitude", EncryptUtils.encryptJN(longitude)));
				paramList.add(new BasicNameValuePair("latitude", EncryptUtils.encryptJN(latitude)));
			}

			if (!TextUtils.isEmpty(rootId)) {
				paramList.add(new BasicNameValuePair("root_id", rootId));
			}
			if (!TextUtils.isEmpty(parentId)) {
				paramList.add(new BasicNameValuePair("parent_id", parentId));
			}

			if(!TextUtils.isEmpty(attributes)){
				paramList.add(new BasicNameValuePair("attributes", attributes));
			}

			if(!TextUtils.isEmpty(mention_ids)){
				paramList.add(new BasicNameValuePair("mention_ids", mention_ids));
			}
			if(!TextUtils.isEmpty(mention_types)){
				paramList.add(new BasicNameValuePair("mention_types", mention_types));
			}
			if(!TextUtils.isEmpty(mention_displaynames)){
				paramList.add(new BasicNameValuePair("mention_displaynames", mention_displaynames));
			}

			// Call fields are added only when type is 10, and the first three are added even when
			// null or empty; call_time_text needs a non-empty value.
			if(type==10) {
				paramList.add(new BasicNameValuePair("call_incomming_userid", call_incomming_userid));
				paramList.add(new BasicNameValuePair("call_calling_userid", call_calling_userid));
				paramList.add(new BasicNameValuePair("call_status", call_status));
				if(!TextUtils.isEmpty(call_time_text)){
					paramList.add(new BasicNameValuePair("call_time_text", call_time_text));
				}
				
			}
			params.put("params", paramList);
			
			// The host interface performs the HTTP call; the listener from the base class receives
			// the response, so the return value below carries no data.
			BusinessChatLibrary.INSTANCE
					.getSelrerexActivityInterface()
					.delegateChatRequest(params, getBusinessChatRequestListener(),
							BusinessChatLibrary.INSTANCE.getUUID());

			return null;
		}
	}

	/**
	 * Fetches one page of messages for a chat from /message/paging, with an optional search term
	 * and chat mode.
	 */
	public static class MessagePagingRequest extends BusinessChatSpiceRequest<MSTChat> {

		private String chatId;
		/**
		 * These defaults are sent when a constructor does not supply last_msg_id or new; the one-
		 * and two-argument constructors always use them.
		 */
		private String lastMessage = "99999999999";
		private String newValue = "0";
		private String search;
		private String  chatMode;

		public MessagePagingRequest(String chatId) {
			super(MSTChat.class);
			this.chatId = chatId;
		}

		public MessagePagingRequest(String chatId, String search) {
			super(MSTChat.class);
			this.chatId = chatId;
			this.search = search;
		}

		public MessagePagingRequest(String chatId, String search, String lastMessage) {
			super(MSTChat.class);
			this.chatId = chatId;
			this.search = search;
			this.lastMessage = lastMessage;
		}

		public MessagePagingRequest(String chatId, String search, String lastMessage, String newValue) {
			super(MSTChat.class);
			this.chatId = chatId;
			this.search = search;
			this.lastMessage = lastMessage;
			this.newValue = newValue;
		}

		public MessagePagingRequest(String chatId, String search, String lastMessage, String newValue, String chatMode) {
			super(MSTChat.class);
			this.chatId = chatId;
			this.search = search;
			this.lastMessage = lastMessage;
			this.newValue = newValue;
			this.chatMode = chatMode;
		}

		@Override
		public MSTChat loadDataFromNetwork() {
			// create param
			HashMap<String, Object> params = getDefaultParameter("GET", "/message/paging");
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("chat_id", chatId));
			paramList.add(new BasicNameValuePair("last_msg_id", lastMessage));
			paramList.add(new BasicNameValuePair("new", newValue));

			// newValue must be non-null, because equals is called on it. A value of "1" adds
			// direction=1 and turns off the error dialog for this call.
			if (newValue.equals("1")) {
				paramList.add(new BasicNameValuePair("direction", "1"));

				params.put("need_show_dialog", false);
			}

			if (!TextUtils.isEmpty(search)) {
				try {
					// The field itself is overwritten with its encoded form, e.g. "a b" becomes
					// "a+b", so a second call on the same instance encodes it again and gives
					// "a%2Bb". If encoding fails, the raw text is kept.
					search = URLEncoder.encode(search, "UTF-8");
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				paramList.add(new BasicNameValuePair("search", search));
			}
			if(!TextUtils.isEmpty(chatMode)){
				paramList.add(new BasicNameValuePair("chat_mode", chatMode));
			}
			params.put("params", paramList);

			params.put("need_show_dialog_too_many", false);

			BusinessChatLibrary.INSTANCE
					.getSelrerexActivityInterface()
					.delegateChatRequest(params, getBusinessChatRequestListener(),
							BusinessChatLibrary.INSTANCE.getUUID());

			return null;
		}
	}

	/**
	 * Lists the replies under one message, sent as root_id to /message/child/list.
	 */
	public static class ChildMessageListRequest extends BusinessChatSpiceRequest<MSTChat> {

		private String messageId;

		public ChildMessageListRequest(String messageId) {
			super(MSTChat.class);
			this.messageId = messageId;
		}

		@Override
		public MSTChat loadDataFromNetwork() {
			// create param
			HashMap<String, Object> params = getDefaultParameter("GET", "/message/child/list");
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("root_id", messageId));
			params.put("params", paramList);

			params.put("need_show_dialog_too_many", false);

			BusinessChatLibrary.INSTANCE
					.getSelrerexActivityInterface()
					.delegateChatRequest(params, getBusinessChatRequestListener(),
							BusinessChatLibrary.INSTANCE.getUUID());

			return null;
		}
	}

	/**
	 * Lists files in a chat page by page; chanelId is sent as chat_id. The no-argument constructor
	 * leaves both ints at 0, so it sends chat_id=0 and page=0.
	 */
	public static class FileListRequest extends BusinessChatSpiceRequest<FileSearchResponse> {

		private int chanelId;
		private int page;
		private String folderId;
		public FileListRequest() {
			super(FileSearchResponse.class);
		}
		public FileListRequest(int page,int chanelId){
			super(FileSearchResponse.class);
			this.chanelId = chanelId;
			this.page = page;
		}
		public FileListRequest(int page,int chanelId,String folderId) {
			super(FileSearchResponse.class);
			this.chanelId = chanelId;
			this.page = page;
			this.folderId = folderId;
		}

		@Override
		public FileSearchResponse loadDataFromNetwork() {
			HashMap<String, Object> params = getDefaultParameter("GET", "/file/list");
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("chat_id", String.valueOf(chanelId)));
			paramList.add(new BasicNameValuePair("page", String.valueOf(page)));
			if(!TextUtils.isEmpty(folderId)){
				// folder_id is added only when non-empty, which limits the listing to that folder.
				paramList.add(new BasicNameValuePair("folder_id", String.valueOf(folderId)));

			}
			params.put("params", paramList);

			BusinessChatLibrary.INSTANCE
					.getSelrerexActivityInterface()
					.delegateChatRequest(params, getBusinessChatRequestListener(),
							BusinessChatLibrary.INSTANCE.getUUID());

			return null;
		}

		/**
		 * Reports the DO_CALLBACK type to the base request; this class pairs it with its own
		 * recievedData override.
		 */
		@Override
		public int getBusinessChatCallBackType() {
			return CallbackType.DO_CALLBACK.getCallbackType();
		}

		@Override
		public FileSearchResponse recievedData(Object jsonObject) {
			String jString = jsonObject.toString();
			FileSearchResponse response = null;
			try {
				JSONObject rootJsonObj = new JSONObject(jString);
				int code = -1;
				code = rootJsonObj.getInt("code");
				if (code == BusinessChatResponse.API_SUCCESS) {
					response = new Gson().fromJson(jString, FileSearchResponse.class);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}
	}

	/**
	 * Calls /search/room with only a type and maps a successful reply to ChatListResponse. Four
	 * classes here use this path; they differ in the parameters they send and the class the reply
	 * is mapped to.
	 */
	public static class RoomTypeSearchRequest extends BusinessChatSpiceRequest<ChatListResponse> {
		private int type;

		public RoomTypeSearchRequest(int type) {
			super(ChatListResponse.class);
			this.type = type;
		}

		@Override
		public ChatListResponse loadDataFromNetwork() {
			// create param
			HashMap<String, Object> params = getDefaultParameter("GET", "/search/room");
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("type", String.valueOf(type)));
			params.put("params", paramList);

			BusinessChatLibrary.INSTANCE
					.getSelrerexActivityInterface()
					.delegateChatRequest(params, getBusinessChatRequestListener(),
							BusinessChatLibrary.INSTANCE.getUUID());

			return null;
		}

		@Override
		public int getBusinessChatCallBackType() {
			return CallbackType.DO_CALLBACK.getCallbackType();
		}

		@Override
		public ChatListResponse recievedData(Object jsonObject) {
			String jString = jsonObject.toString();
			ChatListResponse response = null;
			try {
				JSONObject rootJsonObj = new JSONObject(jString);
				int code = -1;
				code = rootJsonObj.getInt("code");
				if (code == BusinessChatResponse.API_SUCCESS) {
					response = new Gson().fromJson(jString, ChatListResponse.class);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}
	}

	/**
	 * Same /search/room path, with teamId sent as chat_id and an optional user_id; a successful
	 * reply becomes UserListResponse.
	 */
	public static class UserRoomSearchRequest extends BusinessChatSpiceRequest<UserListResponse> {
		private int type;
		private int teamId;
		private  String userId;

		public UserRoomSearchRequest(int type, int teamId) {
			super(UserListResponse.class);
			this.type = type;
			this.teamId = teamId;
		}
		public UserRoomSearchRequest(int type, int teamId,String userId) {
			super(UserListResponse.class);
			this.type = type;
			this.teamId = teamId;
			this.userId = userId;
		}
		@Override
		public UserListResponse loadDataFromNetwork() {
			// create param
			HashMap<String, Object> params = getDefaultParameter("GET", "/search/room");
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("type", String.valueOf(type)));
			paramList.add(new BasicNameValuePair("chat_id", String.valueOf(teamId)));
			// The two-argument constructor leaves userId null, so user_id is omitted.
			if(!TextUtils.isEmpty(userId)) {
				paramList.add(new BasicNameValuePair("user_id", String.valueOf(userId)));
			}
			params.put("params", paramList);

			BusinessChatLibrary.INSTANCE
					.getSelrerexActivityInterface()
					.delegateChatRequest(params, getBusinessChatRequestListener(),
							BusinessChatLibrary.INSTANCE.getUUID());

			return null;
		}

		@Override
		public int getBusinessChatCallBackType() {
			return CallbackType.DO_CALLBACK.getCallbackType();
		}

		/**
		 * Parsing follows the same code check as the other search requests: null unless code is
		 * API_SUCCESS.
		 */
		@Override
		public UserListResponse recievedData(Object jsonObject) {
			String jString = jsonObject.toString();
			UserListResponse response = null;
			try {
				JSONObject rootJsonObj = new JSONObject(jString);
				int code = -1;
				code = rootJsonObj.getInt("code");
				if (code == BusinessChatResponse.API_SUCCESS) {
					response = new Gson().fromJson(jString, UserListResponse.class);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}
	}

	/**
	 * Sends type and teamId as chat_id to /search/room and maps a successful reply to
	 * ChannelListResponse.
	 */
	public static class RoomSearchRequest extends BusinessChatSpiceRequest<ChannelListResponse> {
		private int type;
		private int teamId;

		public RoomSearchRequest(int type, int teamId) {
			super(ChannelListResponse.class);
			this.type = type;
			this.teamId = teamId;
		}

		@Override
		public ChannelListResponse loadDataFromNetwork() {
			// create param
			HashMap<String, Object> params = getDefaultParameter("GET", "/search/room");
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("type", String.valueOf(type)));
			paramList.add(new BasicNameValuePair("chat_id", String.valueOf(teamId)));
			params.put("params", paramList);

			BusinessChatLibrary.INSTANCE
					.getSelrerexActivityInterface()
					.delegateChatRequest(params, getBusinessChatRequestListener(),
							BusinessChatLibrary.INSTANCE.getUUID());

			return null;
		}

		@Override
		public int getBusinessChatCallBackType() {
			return CallbackType.DO_CALLBACK.getCallbackType();
		}

		@Override
		public ChannelListResponse recievedData(Object jsonObject) {
			String jString = jsonObject.toString();
			ChannelListResponse response = null;
			try {
				JSONObject rootJsonObj = new JSONObject(jString);
				int code = -1;
				code = rootJsonObj.getInt("code");
				if (code == BusinessChatResponse.API_SUCCESS) {
					response = new Gson().fromJson(jString, ChannelListResponse.class);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}
	}

	/**
	 * Downloads one file and stores it in the app's files folder under its file id, returning the
	 * local absolute path or null.
	 */
	public static class FileDownloadRequest extends BusinessChatSpiceRequest<String> {
		private String fileId;
		private Context context;
		/**
		 * Read when loadDataFromNetwork runs, so setShowErrorDialog must be called before the
		 * request executes to take effect.
		 */
		private boolean isShowErrorDialog = true;

		public FileDownloadRequest(String fileId, Context context) {
			super(String.class);
			this.context = context;
			this.fileId = fileId;
		}

		@Override
		public String loadDataFromNetwork() {
			HashMap<String, Object> params = getDefaultParameter("GET", "/file/download");
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("file_id", fileId));
			// download_file_type is always "0" in this request.
			paramList.add(new BasicNameValuePair("download_file_type", "0"));
			params.put("params", paramList);
			params.put("need_show_dialog", isShowErrorDialog);

			BusinessChatLibrary.INSTANCE
					.getSelrerexActivityInterface()
					.delegateChatRequest(params, getBusinessChatRequestListener(),
							BusinessChatLibrary.INSTANCE.getUUID());

			return null;
		}

		@Override
		public int getBusinessChatCallBackType() {
			return CallbackType.DO_CALLBACK.getCallbackType();
		}

		@Override
		public String recievedData(Object jsonObject) {
			// The reply is cast to byte[] below; any other type throws a ClassCastException, which
			// the catch turns into a null result.
			File encFile = new File(ErrorUtils.getFilesFolder(context), fileId);
			try {
				File baseDir = new File(ErrorUtils.getFilesFolder(context), ".");
				// Rejects a fileId that would resolve outside the files folder, e.g. "../x",
				// before anything is created or written.
				if (!isInside(baseDir, encFile)) {
					return null;
				}
				// A missing file is created first; an existing one is written over by the stream
				// or the decrypt step that follows.
				if (!encFile.exists()) {
					encFile.createNewFile();
				}
				// An id starting with "http" has its bytes written unchanged; any other id is
				// decrypted into the file by EncryptUtils.decryptIsForLoader.
				if (fileId.startsWith("http")) {
					FileOutputStream fos = new FileOutputStream(encFile);
					try {
						fos.write((byte[]) jsonObject);
						fos.flush();
					} finally {
						fos.close();
					}
				} else
					EncryptUtils.decryptIsForLoader(new ByteArrayInputStream((byte[]) jsonObject), encFile, context);
			} catch (Exception e) {
				// Any I/O, cast or decrypt failure gives null in place of a path.
				return null;
			}
			return encFile.getAbsolutePath();
		}

		public void setShowErrorDialog(boolean isShow) {
			this.isShowErrorDialog = isShow;
		}

		/**
		 * Canonical paths resolve ".." and symbolic links before the prefix test. A separator is
		 * appended so that a sibling folder does not match: with base /data/files, the target
		 * /data/files2/x fails against "/data/files/".
		 */
		private static boolean isInside(File base, File target) throws IOException {
			String basePath = base.getCanonicalPath();
			if (!basePath.endsWith(File.separator)) {
				basePath += File.separator;
			}
			return target.getCanonicalPath().startsWith(basePath);
		}
	}

	/**
	 * Sends the same type and chat_id parameters as RoomSearchRequest, but maps a successful reply
	 * to AddOnResponse.
	 */
	public static class RoomSearchByChatIdRequest extends BusinessChatSpiceRequest<AddOnResponse> {
		private int type;
		private int chatId;

		public RoomSearchByChatIdRequest(int type, int chatId) {
			super(AddOnResponse.class);
			this.type = type;
			this.chatId = chatId;
		}

		@Override
		public AddOnResponse loadDataFromNetwork() {
			// create param
			HashMap<String, Object> params = getDefaultParameter("GET", "/search/room");
			List<NameValuePair> paramList = new ArrayList<NameValuePair>();
			paramList.add(new BasicNameValuePair("type", String.valueOf(type)));
			paramList.add(new BasicNameValuePair("chat_id", String.valueOf(chatId)));
			params.put("params", paramList);

			BusinessChatLibrary.INSTANCE
					.getSelrerexActivityInterface()
					.delegateChatRequest(params, getBusinessChatRequestListener(),
							BusinessChatLibrary.INSTANCE.getUUID());

			return null;
		}

		@Override
		public int getBusinessChatCallBackType() {
			return CallbackType.DO_CALLBACK.getCallbackType();
		}

		/**
		 * As with the other search requests, a code other than API_SUCCESS, or a reply that cannot
		 * be parsed, gives null.
		 */
		@Override
		public AddOnResponse recievedData(Object jsonObject) {
			String jString = jsonObject.toString();
			AddOnResponse response = null;
			try {
				JSONObject rootJsonObj = new JSONObject(jString);
				int code = -1;
				code = rootJsonObj.getInt("code");
				if (code == BusinessChatResponse.API_SUCCESS) {
					response = new Gson().fromJson(jString, AddOnResponse.class);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			return response;
		}
	}

}
