/*
 * Copies this app's generated resource IDs into constants under the names the base product's
 * screens look up, grouped in nested classes for layouts, view IDs, drawables and strings. Each
 * field takes its value from this package's R, or from the platform's android.R for three view
 * IDs. A resource that is renamed or removed therefore breaks the build here rather than at run
 * time. Code reaches a resource as, for example, AppResourceIds.Layout.login, and a resource the
 * screens need must get a field with the same name as in R.
 */
package jp.selrerex.android.res;

/**
 * The resource IDs under the names the base product's screens use; each is the ID of R.
 */
public final class AppResourceIds {

    /** Layouts. */
    public static final class Layout {
        /**
         * Each value is an R.layout ID, the kind setContentView and LayoutInflater.inflate take.
         * The field name repeats the layout's file name, which is how Android names R.layout
         * entries.
         */
        public static final int call_history = R.layout.call_history;
        public static final int login = R.layout.login;
        public static final int pincodetouchid_alert_dialog = R.layout.pincodetouchid_alert_dialog;
        public static final int pincodetouchid_select_dialog = R.layout.pincodetouchid_select_dialog;
        public static final int prev_next_button = R.layout.prev_next_button;
        public static final int uccall = R.layout.uccall;
    }

    /** Views of the layouts. */
    public static final class Id {
        /**
         * View IDs in R share one namespace across all layouts. findViewById with one of these
         * finds a view only in a layout that declares it and returns null elsewhere. Prefixes such
         * as Login_ or PincodeTouchID_ are part of the resource names and must be kept exactly.
         */
        public static final int Login_AlertImage = R.id.Login_AlertImage;
        public static final int Login_AlertMessage = R.id.Login_AlertMessage;
        public static final int Login_AppLogo = R.id.Login_AppLogo;
        public static final int Login_AuthKey = R.id.Login_AuthKey;
        public static final int Login_EditUriBtn = R.id.Login_EditUriBtn;
        public static final int Login_Id = R.id.Login_Id;
        public static final int Login_LoginBtn = R.id.Login_LoginBtn;
        public static final int Login_Password = R.id.Login_Password;
        public static final int Login_PasswordLabel = R.id.Login_PasswordLabel;
        /**
         * Written Passlogic here, while the strings below use PassLogic. Java names are
         * case-sensitive, so each field keeps the exact case of its own resource.
         */
        public static final int PasslogicAuthPasswordInput_Navigation = R.id.PasslogicAuthPasswordInput_Navigation;
        public static final int PincodeTouchID_Alert_Btn = R.id.PincodeTouchID_Alert_Btn;
        public static final int PincodeTouchID_Alert_MainMessage = R.id.PincodeTouchID_Alert_MainMessage;
        public static final int PincodeTouchID_Select_1stBtn = R.id.PincodeTouchID_Select_1stBtn;
        public static final int PincodeTouchID_Select_2ndBtn = R.id.PincodeTouchID_Select_2ndBtn;
        public static final int PincodeTouchID_Select_MainMessage = R.id.PincodeTouchID_Select_MainMessage;
        public static final int PrevNext_Btn = R.id.PrevNext_Btn;
        public static final int allButton = R.id.allButton;
        public static final int calledButton = R.id.calledButton;
        public static final int displayName = R.id.displayName;
        /**
         * Id.icon here and Drawable.icon below share a name but hold different values, R.id.icon
         * and R.drawable.icon. The nested classes keep them apart, so the class part of a
         * reference must match the kind of resource wanted.
         */
        public static final int icon = R.id.icon;
        public static final int listView_ch = R.id.listView_ch;
        public static final int phoneNumber = R.id.phoneNumber;
        public static final int reciveButton = R.id.reciveButton;
        public static final int title = R.id.title;
        public static final int viewingSegmentGroup = R.id.viewingSegmentGroup;
        /** The platform's items of a text selection's menu. */
        public static final int copy = android.R.id.copy;
        public static final int cut = android.R.id.cut;
        public static final int paste = android.R.id.paste;
    }

    /** Images. */
    public static final class Drawable {
        /**
         * An R.drawable ID, for setImageResource and similar calls; it is not the same value as
         * Id.icon above.
         */
        public static final int icon = R.drawable.icon;
        public static final int icon_notification = R.drawable.icon_notification;
        public static final int toolbar_exec_delete = R.drawable.toolbar_exec_delete;
        public static final int toolbar_ic_bulkaction = R.drawable.toolbar_ic_bulkaction;
        public static final int toolbar_ic_cancel = R.drawable.toolbar_ic_cancel;
    }

    /** Texts, and the names of preferences. */
    public static final class MailEditStrings {
        /**
         * Whatever the class is called, every field is simply an R.string ID. getString turns one
         * into text in the device's language, and showAlert(int, int) in BaseActivity takes a
         * title and a message as two such IDs.
         */
        public static final int Address_History_AddPhone = R.string.Address_History_AddPhone;
        public static final int Address_History_Detail = R.string.Address_History_Detail;
        public static final int Alert_AddressUISettingWarning = R.string.Alert_AddressUISettingWarning;
        public static final int Alert_InputErrorTitle = R.string.Alert_InputErrorTitle;
        public static final int Alert_SecureMatrixRandamTable_DlgMessage_ChangePasswordRequired = R.string.Alert_SecureMatrixRandamTable_DlgMessage_ChangePasswordRequired;
        public static final int Alert_SecureMatrixRandamTable_DlgTitle_ChangePasswordRequired = R.string.Alert_SecureMatrixRandamTable_DlgTitle_ChangePasswordRequired;
        /**
         * The AppSharedPref_ strings hold preference keys: code calls getString on the ID and uses
         * the text as the key, as BaseActivity.migrate does with AppSharedPref_ContextUri.
         * Changing such a text in the resources changes the key, and values saved under the old
         * text are no longer found.
         */
        public static final int AppSharedPref_AuthMethod = R.string.AppSharedPref_AuthMethod;
        public static final int AppSharedPref_StorageLevelKey = R.string.AppSharedPref_StorageLevelKey;
        public static final int AppSharedPref_StoreAuthKey = R.string.AppSharedPref_StoreAuthKey;
        public static final int AppSharedPref_StoreUserId = R.string.AppSharedPref_StoreUserId;
        public static final int AppSharedPref_UriSettingUpdateFlag = R.string.AppSharedPref_UriSettingUpdateFlag;
        public static final int CallHistory_DeleteConfirm = R.string.CallHistory_DeleteConfirm;
        public static final int CallHistory_DeleteConfirmTitle = R.string.CallHistory_DeleteConfirmTitle;
        public static final int CallHistory_Next = R.string.CallHistory_Next;
        public static final int CallHistory_UnselectedCall = R.string.CallHistory_UnselectedCall;
        public static final int CallerID_Non_Notification_Message = R.string.CallerID_Non_Notification_Message;
        public static final int ChangeApn_SelectDialogErrorMessage = R.string.ChangeApn_SelectDialogErrorMessage;
        public static final int Fingerprint_Alert_Confirm_title = R.string.Fingerprint_Alert_Confirm_title;
        public static final int Fingerprint_enrolled_description = R.string.Fingerprint_enrolled_description;
        public static final int Fingerprint_enrolled_description_YesNo = R.string.Fingerprint_enrolled_description_YesNo;
        public static final int FirstLogin_OkBtnLabel = R.string.FirstLogin_OkBtnLabel;
        public static final int Login_AutoLogoutMessage = R.string.Login_AutoLogoutMessage;
        public static final int Login_NullAlertMessage = R.string.Login_NullAlertMessage;
        public static final int Login_NullAuthKey = R.string.Login_NullAuthKey;
        public static final int Login_NullUserId = R.string.Login_NullUserId;
        /**
         * Like every entry, the NetDialog_ IDs are ints, not text. showNetDialog and
         * updateNetDialogMessage in BaseActivity take a String, so callers must pass
         * getString(id); passing the ID itself does not compile.
         */
        public static final int NetDialog_CallHistory_UpdateDisplayName = R.string.NetDialog_CallHistory_UpdateDisplayName;
        public static final int NetDialog_GetAddress = R.string.NetDialog_GetAddress;
        public static final int NetDialog_GetAuthMethod = R.string.NetDialog_GetAuthMethod;
        public static final int PassLogicAuthPasswordInput_DlgTitle_ChangePasswordConfirm = R.string.PassLogicAuthPasswordInput_DlgTitle_ChangePasswordConfirm;
        public static final int PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKey = R.string.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKey;
        public static final int PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKeySpecial = R.string.PassLogicAuthPasswordInput_NetDlgMsg_PassLogicReqKeySpecial;
        public static final int SecureMatrixRandamTable_DlgMessage_ChangePasswordConfirm = R.string.SecureMatrixRandamTable_DlgMessage_ChangePasswordConfirm;
        public static final int SecureMatrixRandamTable_DlgTitle_ChangePasswordConfirm = R.string.SecureMatrixRandamTable_DlgTitle_ChangePasswordConfirm;
        public static final int SecureMatrixRandamTable_NetDlgMsg_GetMatrix = R.string.SecureMatrixRandamTable_NetDlgMsg_GetMatrix;
        public static final int UCCall_Call_Blocked = R.string.UCCall_Call_Blocked;
        public static final int UCCall_Title = R.string.UCCall_Title;
        public static final int UCCall_resolveName = R.string.UCCall_resolveName;
        public static final int empty = R.string.empty;
        public static final int notice_permission_is_required_title = R.string.notice_permission_is_required_title;
        /**
         * The businesschat_ entries are plain message texts. Each is reached by its field name, so
         * the order of fields in this class has no effect.
         */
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

    /** Texts that the mail code names in lower case. */
    public static final class string {
        /**
         * The lower-case class name matches R.string, so a reference reads as
         * AppResourceIds.string.MailEdit_CompressOrg. These three IDs are not in MailEditStrings
         * and can be reached only through this class.
         */
        public static final int MailEdit_CompressOrg = R.string.MailEdit_CompressOrg;
        public static final int MailEdit_CompressSmall = R.string.MailEdit_CompressSmall;
        public static final int MailEdit_CompressMiddle = R.string.MailEdit_CompressMiddle;
    }
}
