package jp.selrerex.common.data.passlogic;

/**
 * Calls on PassLogic Enterprise ("PassLogicEnterprise.do"), which also checks the auth key.
 */
public interface PassLogicEnterpriseApi {

    String ACTION_FILE = "PassLogicEnterprise.do";

    PassLogicResponse passLogicReqKey(PassLogicRequest request);
}
