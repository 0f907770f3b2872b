package jp.selrerex.android.data.instance;

import java.util.HashMap;

/**
 * The state of a screen's parts, each under the part's ID, kept by the application while the
 * screen is rebuilt.
 */
public class InstanceStateMap extends HashMap<String, Object> {
}
