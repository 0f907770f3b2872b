/*
 * Declares the root object graph of the Teams-like chat. The modules named in @Component supply
 * its bindings. Each no-argument method lets code that is not itself injected pull a ready object
 * out of the graph. @Singleton gives the component that scope, so a binding marked @Singleton is
 * built once per component instance and shared by every accessor and injection that asks for it.
 * Screens fill their own fields through the injector that androidInjector returns, not through
 * these accessors.
 */
package jp.selrerex.msteam.di;

import dagger.Component;
import dagger.android.DispatchingAndroidInjector;

import javax.inject.Singleton;

import jp.selrerex.businesschat.network.SpiceManager;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectMentionPresenter;
import jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.MSTChatPrivateOrGroupPresenter;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralPresenter;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLinePresenter;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModePresenter;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesPresenter;
import jp.selrerex.msteam.presentation.ui.main.MSTMainPresenter;
import jp.selrerex.msteam.presentation.ui.more.MSTMorePresenter;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllPresenter;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsPresenter;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsPresenter;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatPresenter;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfilePresenter;
import jp.selrerex.msteam.usecase.GetAllUserUseCase;
import jp.selrerex.msteam.usecase.GetChannelOfTeamUseCase;
import jp.selrerex.msteam.usecase.GetFilesUseCase;
import jp.selrerex.msteam.usecase.GetMoreApplicationUseCase;
import jp.selrerex.msteam.usecase.GetProfileUserUseCase;
import jp.selrerex.msteam.usecase.GetTeamsUseCase;
import jp.selrerex.msteam.usecase.GetThreadUseCase;
import jp.selrerex.msteam.usecase.GetUpdateMessagesUseCase;
import jp.selrerex.msteam.usecase.GetUserOfTeamUseCase;
import jp.selrerex.msteam.usecase.SendMessageUseCase;

/**
 * The Teams-like chat's graph: one manager of the chat requests, the data sources of DataModule,
 * the use cases on them and the presenters of the screens, each presenter with its own fetcher, and
 * the injectors of the screens. The app's Application creates it.
 */
@Singleton
@Component(modules = {PresentationModule.class, MainActivityModule.class, UserProfileActivityModule.class,
        ChatActivityModule.class, DetailChatModeActivityModule.class, ThreadReplyChatActivityModule.class,
        CodeSnippetActivityModule.class, ChatModeFragmentModule.class, ChatPrivateOrGroupFragmentModule.class,
        TeamsFragmentModule.class, PeopleFragmentModule.class, PeopleModeAllFragmentModule.class,
        PeopleModeTeamsFragmentModule.class, FilesFragmentModule.class, MoreFragmentModule.class,
        ChatGeneralFragmentModule.class, ChatTimeLineFragmentModule.class, SelectionMentionDialogModule.class})
public interface MSTComponent {

    // Exposes the graph's chat-request manager to code that is not injected.
    SpiceManager spiceManager();

    // Each use-case accessor returns the use case built from its binding's dependencies. Whether
    // two calls yield the same object depends on the scope that binding declares.
    GetTeamsUseCase getTeamsUseCase();

    GetChannelOfTeamUseCase getChannelOfTeamUseCase();

    GetUserOfTeamUseCase getUserOfTeamUseCase();

    GetAllUserUseCase getAllUserUseCase();

    GetProfileUserUseCase getProfileUserUseCase();

    GetMoreApplicationUseCase getMoreApplicationUseCase();

    GetFilesUseCase getFilesUseCase();

    GetUpdateMessagesUseCase getUpdateMessagesUseCase();

    GetThreadUseCase getThreadUseCase();

    SendMessageUseCase sendMessageUseCase();

    // There is one presenter accessor per screen presenter. An injected screen such as
    // MSTChatActivity gets its presenter through its members injector instead.
    MSTTeamsPresenter mstTeamsPresenter();

    MSTChatPrivateOrGroupPresenter mstChatPrivateOrGroupPresenter();

    MSTSelectMentionPresenter mstSelectMentionPresenter();

    MSTMorePresenter mstMorePresenter();

    MSTFilesPresenter mstFilesPresenter();

    MSTUserProfilePresenter mstUserProfilePresenter();

    MSTChatTimeLinePresenter mstChatTimeLinePresenter();

    MSTChatGeneralPresenter mstChatGeneralPresenter();

    MSTThreadReplyChatPresenter mstThreadReplyChatPresenter();

    MSTPeopleModeAllPresenter mstPeopleModeAllPresenter();

    MSTPeopleModeTeamsPresenter mstPeopleModeTeamsPresenter();

    MSTDetailChatModePresenter mstDetailChatModePresenter();

    MSTMainPresenter mstMainPresenter();

    /** Injects the screens: the app and every screen hand it on to their fragments. */
    DispatchingAndroidInjector<Object> androidInjector();
}
