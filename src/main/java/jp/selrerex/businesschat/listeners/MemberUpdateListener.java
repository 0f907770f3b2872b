package jp.selrerex.businesschat.listeners;

/**
 * Loads the members of a chat or a group, a page from the start index.
 */
public interface MemberUpdateListener {

    /**
     * @param isRemove a new list rather than the next page
     * @param isIgnoreCurrentRoom leave out the chat itself
     */
    void getMembers(int start, String text, boolean isRemove, boolean isIgnoreCurrentRoom);
}
