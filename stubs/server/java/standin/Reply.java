package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

/**
 * Part of the stand-in for the groupware server (see StandInServer), which cannot be had here.
 * A reply: the XML the app's clients read (a response element whose status carries the code and
 * the message), or another body.
 */
public final class Reply {

    public static final int OK = 200;

    final int httpStatus;
    final String contentType;
    final byte[] body;

    private Reply(int httpStatus, String contentType, byte[] body) {
        this.httpStatus = httpStatus;
        this.contentType = contentType;
        this.body = body;
    }

    public static Reply httpStatus(int status) {
        return new Reply(status, "text/plain", new byte[0]);
    }

    public static Reply json(String json) {
        return new Reply(200, "application/json; charset=UTF-8", json.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply html(String html) {
        return new Reply(200, "text/html; charset=UTF-8", html.getBytes(StandardCharsets.UTF_8));
    }

    public static Reply bytes(byte[] body) {
        return new Reply(200, "application/octet-stream", body);
    }

    /** A reply that is only a status. */
    public static Reply status(int code, String text, String... attributes) {
        return xml(new Element("status", attributes).text(text).code(code));
    }

    /** A response holding the status (with its code) and the given elements. */
    public static Reply xml(Element status, Element... elements) {
        Element response = new Element("response").add(status);
        for (Element element : elements) {
            response.add(element);
        }
        return new Reply(200, "text/xml; charset=UTF-8",
                ("<?xml version=\"1.0\" encoding=\"UTF-8\"?>" + response).getBytes(StandardCharsets.UTF_8));
    }

    /** One element: a name, attributes given as name-value pairs (null values left out), a text. */
    public static final class Element {
        private final String mName;
        private final StringBuilder mAttributes = new StringBuilder();
        private final List<Object> mContent = new ArrayList<>();

        public Element(String name, Object... attributes) {
            mName = name;
            for (int i = 0; i + 1 < attributes.length; i += 2) {
                attr(String.valueOf(attributes[i]), attributes[i + 1]);
            }
        }

        public Element attr(String name, Object value) {
            if (value != null) {
                mAttributes.append(' ').append(name).append("=\"").append(escape(String.valueOf(value))).append('"');
            }
            return this;
        }

        public Element code(int code) {
            return attr("code", code);
        }

        public Element text(String text) {
            if (text != null) {
                mContent.add(escape(text));
            }
            return this;
        }

        public Element add(Element child) {
            mContent.add(child);
            return this;
        }

        /** A child element holding only a text. */
        public Element add(String name, Object text) {
            return text == null ? this : add(new Element(name).text(String.valueOf(text)));
        }

        @Override
        public String toString() {
            StringBuilder xml = new StringBuilder("<").append(mName).append(mAttributes).append('>');
            for (Object content : mContent) {
                xml.append(content);
            }
            return xml.append("</").append(mName).append('>').toString();
        }

        private static String escape(String text) {
            return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
        }
    }
}
