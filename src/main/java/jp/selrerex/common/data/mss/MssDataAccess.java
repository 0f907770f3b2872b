package jp.selrerex.common.data.mss;

/**
 * Calls on the shared address book service ("Mss.do").
 */
public interface MssDataAccess {

    String ACTION_FILE = "Mss.do";

    MssResponse getMss(MssRequest request);
}
