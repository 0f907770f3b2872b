package jp.selrerex.android.ui.util;

import java.net.URI;
import java.net.URISyntaxException;

import jp.selrerex.common.util.convert.EnumConverter;
import jp.selrerex.common.util.function.ValueProvider;

public class UrlScheme {
	
	public enum SchemeType implements ValueProvider<String> {
		ACTIVE("active"),
		WEB("web"),
		NEW_MAIL("newmail"),
		TEL("tel"),
		UC("uc");

		final String typeStr;
		private SchemeType(String typeStr) {
			this.typeStr = typeStr.toLowerCase();
		}

		@Override
		public String get() {
			return typeStr;
		}
	}

	private static final EnumConverter<String, SchemeType> TYPE_CONVERTER = new EnumConverter<String, SchemeType>(SchemeType.class);

	/**
	 * The query is cut off before parsing, so characters that java.net.URI rejects in the query
	 * cannot make the host unreadable. A URI that still fails to parse yields null.
	 */
	private static String getTypeString(String uri) {
		if (uri == null) {
			return null;
		}
		String host = null;
		try {
			String root;
			int queryIndex = uri.indexOf("?");
			if (queryIndex != -1) {
				root = uri.substring(0, queryIndex);
			} else {
				root = uri;
			}
			URI parsed = new URI(root);
			host = parsed.getHost();
		} catch (URISyntaxException e) {
		}
		return host != null ? host.toLowerCase(): host;
	}

	public static boolean isSchemeUrl(String urlScheme, String uri) {
		return UrlScheme.toType(urlScheme, uri) != null;
	}
	
	/**
	 * Null for a null URI or one without the prefix; otherwise EnumConverter maps the host string
	 * to a type.
	 */
	public static SchemeType toType(String urlScheme, String uri) {
		boolean result;
		if (uri == null || !uri.startsWith(urlScheme)) {
			result = false; 
		} else {
			result = true;
		}
		return result ? TYPE_CONVERTER.toEnum(getTypeString(uri)) : null;
	} 
}
