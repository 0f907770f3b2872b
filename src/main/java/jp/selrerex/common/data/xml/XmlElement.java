package jp.selrerex.common.data.xml;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One element of a parsed reply: its attributes, its text and its child elements. The document
 * itself is an element without a name whose child is the top element.
 */
public class XmlElement {

    private final String mName;
    private final Map<String, String> mAttributes = new LinkedHashMap<String, String>();
    private final List<XmlElement> mChildren = new ArrayList<XmlElement>();
    private StringBuilder mText;

    XmlElement(String name) {
        mName = name;
    }

    public String getName() {
        return mName;
    }

    /**
     * The attribute's value, or null when the element has no such attribute.
     */
    public String getAttribute(String name) {
        return mAttributes.get(name);
    }

    /**
     * The element's attributes by name.
     */
    public Map<String, String> getAttributes() {
        return Collections.unmodifiableMap(mAttributes);
    }

    /**
     * The text directly inside the element, or null when it has none.
     */
    public String getText() {
        return mText == null ? null : mText.toString();
    }

    /**
     * The first child of that name, or null.
     */
    public XmlElement getElement(String name) {
        return getElement(name, 0);
    }

    /**
     * The index-th child of that name, or null when there are fewer.
     */
    public XmlElement getElement(String name, int index) {
        int found = 0;
        for (XmlElement child : mChildren) {
            if (child.mName.equals(name) && found++ == index) {
                return child;
            }
        }
        return null;
    }

    public int getElementCount(String name) {
        int count = 0;
        for (XmlElement child : mChildren) {
            if (child.mName.equals(name)) {
                count++;
            }
        }
        return count;
    }

    void setAttribute(String name, String value) {
        mAttributes.put(name, value);
    }

    void addChild(XmlElement child) {
        mChildren.add(child);
    }

    void appendText(String text) {
        if (mText == null) {
            mText = new StringBuilder();
        }
        mText.append(text);
    }
}
