package standin;

import com.sun.net.httpserver.HttpExchange;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the groupware server (see StandInServer), which cannot be had here.
 * The parameters of one posted form, a name possibly given several times, and the request's
 * headers.
 */
public final class Form {

    private final Map<String, List<String>> mValues = new LinkedHashMap<>();
    private final HttpExchange mExchange;
    private final byte[] mBody;

    private Form(HttpExchange exchange, byte[] body) {
        mExchange = exchange;
        mBody = body;
    }

    static Form read(HttpExchange exchange, byte[] body) {
        Form form = new Form(exchange, body);
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        String text = new String(body, java.nio.charset.StandardCharsets.UTF_8);
        if (exchange.getRequestURI().getRawQuery() != null) {
            form.parse(exchange.getRequestURI().getRawQuery());
        }
        if (contentType == null || contentType.startsWith("application/x-www-form-urlencoded")) {
            form.parse(text);
        }
        return form;
    }

    private void parse(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = decode(eq < 0 ? pair : pair.substring(0, eq));
            String value = eq < 0 ? "" : decode(pair.substring(eq + 1));
            mValues.computeIfAbsent(name, k -> new ArrayList<>()).add(value);
        }
    }

    static String encode(String text) {
        try {
            return text == null ? "" : java.net.URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The first value of the parameter, or null. */
    public String get(String name) {
        List<String> values = mValues.get(name);
        return values == null ? null : values.get(0);
    }

    public List<String> getAll(String name) {
        List<String> values = mValues.get(name);
        return values == null ? Collections.emptyList() : values;
    }

    /** The action the app posted. */
    public String action() {
        return get("action");
    }

    public String header(String name) {
        return mExchange.getRequestHeaders().getFirst(name);
    }

    public byte[] body() {
        return mBody;
    }
}
