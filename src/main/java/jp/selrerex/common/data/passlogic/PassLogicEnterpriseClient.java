/*
 * Reuses PassLogicClient unchanged except for the key request's action file. passLogicReqKey
 * therefore posts to PassLogicEnterprise.do, while the inherited special key and password calls
 * still post to PassLogic.do.
 */
package jp.selrerex.common.data.passlogic;

import com.google.inject.Inject;

import jp.selrerex.common.data.HttpAccess;

import org.xmlpull.v1.XmlPullParser;

/**
 * PassLogicEnterpriseApi over HttpAccess: PassLogic's key request, sent to PassLogic Enterprise.
 */
public class PassLogicEnterpriseClient extends PassLogicClient implements PassLogicEnterpriseApi {

    @Inject
    public PassLogicEnterpriseClient(XmlPullParser parser, HttpAccess access) {
        super(parser, access);
    }

    @Override
    protected String getKeyActionFile() {
        return PassLogicEnterpriseApi.ACTION_FILE;
    }
}
