package jp.selrerex.android.ui.businesschat;

import jp.selrerex.android.renew.core.SelrerexRenewApplicationCore;

/**
 * The application of an app that carries the business chat.
 */
public class BusinessChatApplication extends SelrerexRenewApplicationCore {
}
