package jp.selrerex.common.data.securematrix;

/**
 * Calls on SecureMatrix ("SecureMatrix.do").
 */
public interface SecureMatrixApi {

    String ACTION_FILE = "SecureMatrix.do";

    SecureMatrixResponse getMatrix(SecureMatrixRequest request);

    /** The new password, as read from the two matrices, in the SecureMatrix session. */
    SecureMatrixResponse changePassword(SecureMatrixRequest request);
}
