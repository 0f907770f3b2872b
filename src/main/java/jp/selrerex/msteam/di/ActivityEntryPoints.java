/*
 * Names the app's six activity types as abstract methods of a Dagger module that
 * PresentationModule includes. The methods take no arguments and carry no binding annotations. The
 * per-activity subcomponent modules in this package hold the injector bindings for these same six
 * activities.
 */
package jp.selrerex.msteam.di;

import dagger.Module;

import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;
import jp.selrerex.msteam.presentation.ui.codesnippet.MSTCodeSnippetActivity;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatActivity;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;

@Module
public abstract class ActivityEntryPoints {

    abstract MSTMainActivity mstMainActivity();


    abstract MSTUserProfileActivity mstUserProfileActivity();

    abstract MSTChatActivity mstChatActivity();

    abstract MSTThreadReplyChatActivity mstThreadReplyChatActivity();

    abstract MSTCodeSnippetActivity mstCodeSnippetActivity();

    abstract MSTDetailChatModeActivity mstDetailChatModeActivity();

}
