package jp.selrerex.common.data.passlogic;

/**
 * Calls on PassLogic ("PassLogic.do").
 */
public interface PassLogicApi {

    String ACTION_FILE = "PassLogic.do";

    /** A matrix to sign in with. */
    PassLogicResponse passLogicReqKey(PassLogicRequest request);

    /** Two matrices to choose a new password on. */
    PassLogicResponse passLogicReqKeySpecial(PassLogicRequest request);

    /** The new password, as read from the two matrices. */
    PassLogicResponse changePassword(PassLogicRequest request);
}
