package jp.selrerex.common.data.xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayDeque;
import java.util.Deque;

import jp.selrerex.common.exception.MalformedResponseException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * Parses a reply into a tree of XmlElement.
 */
public class XmlDocument {

    /**
     * The document element of a reply that must hold a response element.
     */
    public static XmlElement getRoot(XmlPullParser parser, String xml) {
        return getRoot(parser, xml, true);
    }

    /**
     * The document element of a reply. A text that is not XML raises MalformedResponseException; so does a
     * document without a response element when requireResponse is set.
     */
    public static XmlElement getRoot(XmlPullParser parser, String xml, boolean requireResponse) {
        XmlElement document = new XmlElement("");
        try {
            parser.setInput(new StringReader(xml));
            Deque<XmlElement> open = new ArrayDeque<XmlElement>();
            open.push(document);
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event == XmlPullParser.START_TAG) {
                    XmlElement element = new XmlElement(parser.getName());
                    for (int i = 0; i < parser.getAttributeCount(); i++) {
                        element.setAttribute(parser.getAttributeName(i), parser.getAttributeValue(i));
                    }
                    open.peek().addChild(element);
                    open.push(element);
                } else if (event == XmlPullParser.END_TAG) {
                    open.pop();
                } else if (event == XmlPullParser.TEXT && open.size() > 1 && parser.getText().trim().length() > 0) {
                    open.peek().appendText(parser.getText());
                }
            }
        } catch (XmlPullParserException | IOException | RuntimeException e) {
            throw new MalformedResponseException("The reply is not XML", e);
        }
        if (requireResponse && document.getElement("response") == null) {
            throw new MalformedResponseException("The reply has no response element");
        }
        return document;
    }
}
