package jp.selrerex.common.data.xml;

import org.xmlpull.v1.XmlPullParser;

/**
 * A reply parsed with the given parser.
 */
public class XmlParserWrapper {

    private final XmlElement mRoot;

    public XmlParserWrapper(XmlPullParser parser, String xml) {
        mRoot = XmlDocument.getRoot(parser, xml);
    }

    public XmlElement getXmlObject() {
        return mRoot;
    }
}
