package jp.selrerex.businesschat.extendables;

import jp.selrerex.android.ui.businesschat.BusinessChatLibrary;

/**
 * The state of the chat app that its screens ask for.
 */
public final class SpikaEnterpriseApp {

    private static final ColorPreferences COLOR_PREFERENCES = new ColorPreferences();

    /** Whether no screen of the app is in front, so that nothing needs refreshing. */
    public static boolean isSuspended() {
        return !BusinessChatLibrary.INSTANCE.isInForeground();
    }

    public static ColorPreferences getColorPreferences() {
        return COLOR_PREFERENCES;
    }

    /** The colours that the user chose for the chat; none is chosen, so the screens keep theirs. */
    public static final class ColorPreferences {

        /** The text colour as "#RRGGBB", or null for none. */
        public String getDefaultColor() {
            return null;
        }
    }
}
