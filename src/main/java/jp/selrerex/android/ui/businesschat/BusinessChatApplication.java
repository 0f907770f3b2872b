package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.ui.SelrerexApplication;

/**
 * The application of an app that carries the business chat.
 */
public class BusinessChatApplication extends SelrerexApplication {
}
