package jp.selrerex.android.res;

/**
 * Resource ids grouped by the screens that use them.
 */
public final class AppResourceIds {

    /** Messages of the chat API's error codes. */
    public static final class MailEditStrings {
        public static final int businesschat_invalid_token = R.string.businesschat_invalid_token;
        public static final int businesschat_expired_token = R.string.businesschat_expired_token;
        public static final int businesschat_dir_not_writable_on_the_server = R.string.businesschat_dir_not_writable_on_the_server;
        public static final int businesschat_invalid_login = R.string.businesschat_invalid_login;
        public static final int businesschat_not_chat_member = R.string.businesschat_not_chat_member;
        public static final int businesschat_chat_inactive = R.string.businesschat_chat_inactive;
        public static final int businesschat_has_been_deleted = R.string.businesschat_has_been_deleted;
        public static final int businesschat_you_are_not_a_group_admin = R.string.businesschat_you_are_not_a_group_admin;
        public static final int businesschat_email_missing = R.string.businesschat_email_missing;
        public static final int businesschat_temp_password_is_not_valid = R.string.businesschat_temp_password_is_not_valid;
        public static final int businesschat_login_with_temp_password = R.string.businesschat_login_with_temp_password;
        public static final int businesschat_username_not_exist = R.string.businesschat_username_not_exist;
        public static final int businesschat_invalid_temp_password = R.string.businesschat_invalid_temp_password;
        public static final int businesschat_password_already_in_use = R.string.businesschat_password_already_in_use;
        public static final int businesschat_room_limit_exceeded = R.string.businesschat_room_limit_exceeded;
        public static final int businesschat_file_limit_exceeded = R.string.businesschat_file_limit_exceeded;
        public static final int businesschat_organization_suspended = R.string.businesschat_organization_suspended;
        public static final int businesschat_organization_deleted = R.string.businesschat_organization_deleted;
        public static final int businesschat_something_went_wrong = R.string.businesschat_something_went_wrong;
        public static final int Contact_Operation_Error_Message = R.string.Contact_Operation_Error_Message;
    }
}
