/*
 * Looks up a display name for an incoming phone number by asking each account's push server in
 * turn. get walks the accounts. resolveName runs resolveNameAccess on a one-thread executor and
 * waits for it. resolveNameAccess posts the JSON from getRequestJson and passes the body from
 * readString to getName. The request carries two HMAC-SHA1 signatures, each made by createHash
 * over a JSON string whose key order toKeyOrderJsonString fixes, and rendered as lowercase hex by
 * encodeHex.
 */
package jp.selrerex.android.ui.util;

import android.content.Context;
import android.util.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.URI;
import java.net.URISyntaxException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.util.Date;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import jp.selrerex.android.data.HttpClientFactory;
import jp.selrerex.android.data.PlainSocketFactory;
import jp.selrerex.android.data.SslSocketFactory;
import jp.selrerex.android.ui.SelrerexApplication;
import jp.selrerex.common.data.preference.PropertyItem;
import jp.selrerex.common.data.preference.ServiceAccount;
import jp.selrerex.common.net.config.ServerConfig;
import jp.selrerex.common.util.StringUtil;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONStringer;

public class ResolveName {
	
	private static final String TAG = "ResolveName";

	private static final char[] DIGITS_LOWER = {
		'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
		'a', 'b', 'c', 'd', 'e', 'f' };

	/**
	 * Computes HMAC-SHA1 over the UTF-8 message with the UTF-8 bytes of authKey as key, so the
	 * 20-byte MAC becomes a 40-character hex string. A null key yields null, and org.json's put
	 * with a null value removes the key rather than storing it.
	 */
	private static String createHash(String authKey, String orderedKeyJsonString)
	throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException
	{
		if (authKey == null) {
			return null;
		}
		
		Log.d(TAG, "message="+orderedKeyJsonString);
		Key key = new SecretKeySpec(authKey.getBytes("UTF-8"), "HmacSHA1");
		Mac mac = Mac.getInstance(key.getAlgorithm());
        mac.init(key);
        byte[] result = mac.doFinal(orderedKeyJsonString.getBytes("UTF-8"));
		return new String(encodeHex(result, DIGITS_LOWER));
	}
	
	/**
	 * Fills a source object with the caller number, userId, the checked "displayPush" choice as
	 * enablePush (false by default), anonymous false and the current time in milliseconds. It then
	 * signs those five fields with the userAuthKey property and copies everything into a fresh
	 * object. The date is read back from the source, so the sent date equals the signed one. A
	 * missing userId or userAuthKey leaves that key absent, and the getString below throws
	 * JSONException.
	 */
	private static JSONObject createPhoneMessage(ServiceAccount sa, String number)
	throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, JSONException
	{
		// 単体でkeyOrderJsonを作る
		JSONObject phoneMessageSource = new JSONObject();
		List<PropertyItem> plist = sa.getList();
		
		phoneMessageSource.put("callerNumber", number);
		phoneMessageSource.put("userId", getText("userId", plist));
		phoneMessageSource.put("enablePush",getTextBoolean("displayPush", plist, false));
		phoneMessageSource.put("anonymous", false);
		phoneMessageSource.put("date", new Date().getTime());
		// The signed text lists keys in exactly this order, e.g.
		// {"callerNumber":..,"userId":..,"enablePush":..,"anonymous":..,"date":..}; reordering
		// changes the hash.
		String[] ordered1 = { "callerNumber", "userId", "enablePush", "anonymous", "date" };
		phoneMessageSource.put("userAuthKey",
				createHash(getText("userAuthKey", plist), toKeyOrderJsonString(ordered1, phoneMessageSource)));
		
		JSONObject phoneMessage = new JSONObject();
		phoneMessage.put("callerNumber", phoneMessageSource.getString("callerNumber"));
		phoneMessage.put("userId", phoneMessageSource.getString("userId"));
		phoneMessage.put("userAuthKey", phoneMessageSource.getString("userAuthKey"));
		phoneMessage.put("enablePush", phoneMessageSource.getBoolean("enablePush"));
		phoneMessage.put("anonymous", false);
		phoneMessage.put("date", phoneMessageSource.getLong("date"));
		return phoneMessage;
	}
	
	/**
	 * Only "https" gets the SSL factory built from serverConf; any other scheme, or none, gets a
	 * plain one.
	 */
	public static PlainSocketFactory createSocketFactory(URI uri, ServerConfig serverConf)
	{
		PlainSocketFactory result;
		String scheme = uri.getScheme();
		if ("https".equals(scheme)) {
			result = new SslSocketFactory(serverConf);
		} else {
			result = new PlainSocketFactory();
		}
		return result;
	}

	/**
	 * Writes each byte as two characters, high nibble first, so the output is twice the input
	 * length. Masking before the unsigned shift keeps negative bytes in range: (byte)0xA7 is -89,
	 * 0xF0 & -89 is 0xA0, and shifted that gives 10 ('a'); 0x0F & -89 gives 7, so the pair is
	 * "a7".
	 */
	protected static char[] encodeHex(byte[] data, char[] toDigits) {
        int l = data.length;
        char[] out = new char[l << 1];
        // two characters form the hex value.
        for (int i = 0, j = 0; i < l; i++) {
            out[j++] = toDigits[(0xF0 & data[i]) >>> 4];
            out[j++] = toDigits[0x0F & data[i]];
        }
        return out;
    }
	
	/**
	 * Tries the accounts in list order and returns the first non-empty name. An exception for one
	 * account is logged and the next one is tried. Returns null when there is no account list or
	 * no server gives a name. The caller blocks for each request in turn.
	 */
	public static String get(Context context, final String number) {

		SelrerexApplication app = (SelrerexApplication)context.getApplicationContext();
        List<ServiceAccount> accounts = app.getUCServiceAccunt();
        if (accounts != null) {
	        for (ServiceAccount sa : accounts) {
				String result;
				try {
					result = resolveName(sa, number);
					if (!StringUtil.isEmpty(result)) {
						return result;
					}
				} catch (Exception e) {
					Log.e(TAG, "get", e);
				}
	        }
        }
		return null;
	}
	
	/**
	 * A null or empty body yields null. Otherwise getJSONObject throws JSONException unless a
	 * "phoneMessageRes" object is present, and a missing "name" inside it yields null.
	 */
	private static String getName(String jsonString) throws JSONException
	{
		String name;
		if (StringUtil.isEmpty(jsonString)) {
			return null;
		}
		JSONObject json = new JSONObject(jsonString);
		JSONObject nameJson = json.getJSONObject("phoneMessageRes");
		if (nameJson != null && nameJson.has("name")) {
			name = nameJson.getString("name");
		} else {
			name = null;
		}
		return name;
	}
	
	
	/**
	 * Wraps phoneMessage with contractId and the provider number, then adds accessKey: an HMAC
	 * keyed by "push_auth_key" over the six phoneMessage fields in the listed order. Because
	 * phoneMessage already holds userAuthKey, this outer signature also covers the inner one.
	 */
	private static String getRequestJson(final ServiceAccount sa, final String number)
	throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, JSONException
	{

		JSONObject jsonObj = new JSONObject();
		List<PropertyItem> plist = sa.getList();
		jsonObj.put("contractId", getText("contractId", plist));
		jsonObj.put("prividerNo", sa.getProviderNo());
		JSONObject phoneMessage = createPhoneMessage(sa, number);
		jsonObj.put("phoneMessage",phoneMessage);
		String[] ordered = { "callerNumber", "userId", "userAuthKey", "enablePush", "anonymous", "date" };
		jsonObj.put("accessKey",
				createHash(getText("push_auth_key", plist), toKeyOrderJsonString(ordered, phoneMessage)));
		String jsonString = jsonObj.toString();
		Log.i(TAG, "req json="+jsonString);
		return jsonString;
	}

	private static String getText(String key, List<PropertyItem> plist)
	{
		for (PropertyItem item : plist) {
			if (key.equals(item.getKey())) {
				return item.getText();
			}
		}
		return null;
	}

	/**
	 * Among items with the matching key, the first checked value decides: "1" gives true and any
	 * other value gives false. If no matching item has a checked value, defaultValue is returned.
	 */
	public static Boolean getTextBoolean(String key, List<PropertyItem> plist, Boolean defaultValue)
	{
		for (PropertyItem item : plist) {
			if (key.equals(item.getKey())) {
				if (item.getValueList() != null && !item.getValueList().isEmpty()) {
					for (PropertyItem.PropertyValueItem pv : item.getValueList()) {
						if (pv.isChecked()) {
							return "1".equals(pv.getValue());
						}
					}
				}
			}
		}
		return defaultValue;
	}

	/**
	 * Only a 2xx response has its body read, with its lines joined and no separator. Any other
	 * status yields "", which getName turns into null. The reader is closed even if reading
	 * throws.
	 */
	private static String readString(HttpResponse res)
	throws IOException
	{
		Log.i(TAG, "RES:" + res.getStatusLine());
		String result;
		if (res.getStatusLine().getStatusCode() >= 200
				&& res.getStatusLine().getStatusCode() < 300) {
			BufferedReader in = new BufferedReader(new InputStreamReader(res
					.getEntity().getContent(), "UTF-8"));
			String read;
			StringBuilder sb = new StringBuilder();
			try {
				while ((read = in.readLine()) != null) {
					sb.append(read);
				}
			} finally {
				in.close();
			}
			read = sb.toString();
			Log.i(TAG, "json=" + read);
			result = read;
		} else {
			result = "";
		}
		return result;
	}

	/**
	 * Returns null without a request when the account has no "pushserverUrl". shutdown right after
	 * submit lets the queued task finish and then ends the thread, while future.get blocks until
	 * it does. Exceptions inside the task are logged and become null, so they do not surface as
	 * ExecutionException.
	 */
	private static String resolveName(final ServiceAccount sa, final String number)
	throws InterruptedException, ExecutionException
	{
		final String pushServerUrl = getText("pushserverUrl", sa.getList());
		if (StringUtil.isEmpty(pushServerUrl)) {
			Log.i(TAG, "pushServerUrl is empty.");
			return null;
		} 

		ExecutorService exec = Executors.newSingleThreadExecutor();
		Callable<String> callable = new Callable<String>(){
			@Override
			public String call() {
				try {
					return resolveNameAccess(pushServerUrl, sa, number);
				} catch (Exception e) {
					Log.e(TAG, "resolveName", e);
					return null;
				}
			}
		};
		Future<String> future = exec.submit(callable);
		exec.shutdown();

		String result = future.get();
		Log.i(TAG, "return name="+result);
		return result;
	}

	private static String resolveNameAccess(final String pushServerUrl,
			final ServiceAccount sa, final String number) 
	throws IOException, URISyntaxException, InvalidKeyException, NoSuchAlgorithmException, JSONException
	{
		String name;
		Log.i(TAG, "pushServerUrl :" + pushServerUrl);
		{
			{
				ServerConfig serverConf = new ServerConfig("1");
				DefaultHttpClient client = HttpClientFactory
						.getDefaultHttpClient(pushServerUrl, createSocketFactory(new URI(pushServerUrl),serverConf));
				HttpPost post = new HttpPost(pushServerUrl
						+ (pushServerUrl.endsWith("/") ? "" : "/") + "push/incomingcall/name");
				post.setEntity(new StringEntity(getRequestJson(sa, number)));
				post.setHeader("Accept", "application/json");
				post.setHeader("Content-Type", "application/json");

				HttpResponse res = client.execute(post);
				// The connection manager is shut down once the body is read and parsed, even when
				// either step throws.
				try {
					String json = readString(res);
					name = getName(json);
				} finally {
					client.getConnectionManager().shutdown();
				}
			}
		}
		return name;
	}

	/**
	 * JSONStringer emits keys in array order, which JSONObject.toString does not promise, so the
	 * array alone fixes the signed text. json.get throws JSONException for an absent key.
	 */
	private static String toKeyOrderJsonString(String[] ordered, JSONObject json) throws JSONException
	{
		JSONStringer jsonStr = new JSONStringer();
		jsonStr.object();
		for (String key : ordered) {
			jsonStr.key(key).value(json.get(key));
		}
		jsonStr.endObject();
		return jsonStr.toString();
	}
}
