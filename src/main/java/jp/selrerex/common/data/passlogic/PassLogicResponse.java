package jp.selrerex.common.data.passlogic;

import jp.selrerex.common.data.NetResponse;

/**
 * PassLogic's answer to a key request: the number matrix the user reads the one-time password
 * from (a second one when the password is being changed), or an error with the server's comment.
 * Error type 3 means that the password must be changed first.
 */
public class PassLogicResponse extends NetResponse {

    private int mPasslogicReqKeyErrorType;
    private String mComment;
    private String mMatrix;
    private String mMatrix2;

    public int getPasslogicReqKeyErrorType() {
        return mPasslogicReqKeyErrorType;
    }

    public void setPasslogicReqKeyErrorType(int errorType) {
        mPasslogicReqKeyErrorType = errorType;
    }

    public boolean isPassLogicError() {
        return mPasslogicReqKeyErrorType != 0;
    }

    public String getComment() {
        return mComment;
    }

    public void setComment(String comment) {
        mComment = comment;
    }

    public String getMatrix() {
        return mMatrix;
    }

    public void setMatrix(String matrix) {
        mMatrix = matrix;
    }

    public String getMatrix2() {
        return mMatrix2;
    }

    public void setMatrix2(String matrix2) {
        mMatrix2 = matrix2;
    }
}
