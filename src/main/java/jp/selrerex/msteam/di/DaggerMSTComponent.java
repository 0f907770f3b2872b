package jp.selrerex.msteam.di;

import dagger.internal.DoubleCheck;

import javax.inject.Provider;

import jp.selrerex.android.renew.core.data.fetch.Fetcher_Factory;
import jp.selrerex.businesschat.network.SpiceManager;
import jp.selrerex.businesschat.network.SpiceManager_Factory;
import jp.selrerex.msteam.chat.remote.ChatMessageRepository;
import jp.selrerex.msteam.chat.remote.ChatMessageRepository_Factory;
import jp.selrerex.msteam.chat.remote.TeamRepository;
import jp.selrerex.msteam.chat.remote.TeamRepository_Factory;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectMentionPresenter;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectMentionPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.MSTChatPrivateOrGroupPresenter;
import jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.MSTChatPrivateOrGroupPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralPresenter;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLinePresenter;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLinePresenter_Factory;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModePresenter;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModePresenter_Factory;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesPresenter;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.main.MSTMainPresenter;
import jp.selrerex.msteam.presentation.ui.main.MSTMainPresenterFactory;
import jp.selrerex.msteam.presentation.ui.more.MSTMorePresenter;
import jp.selrerex.msteam.presentation.ui.more.MSTMorePresenter_Factory;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllPresenter;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsPresenter;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsPresenterFactory;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsPresenter;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatPresenter;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfilePresenter;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfilePresenter_Factory;
import jp.selrerex.msteam.usecase.GetAllUserUseCase;
import jp.selrerex.msteam.usecase.GetAllUserUseCaseFactory;
import jp.selrerex.msteam.usecase.GetChannelOfTeamUseCase;
import jp.selrerex.msteam.usecase.GetChannelOfTeamUseCaseFactory;
import jp.selrerex.msteam.usecase.GetFilesUseCase;
import jp.selrerex.msteam.usecase.GetFilesUseCaseFactory;
import jp.selrerex.msteam.usecase.GetMoreApplicationUseCase;
import jp.selrerex.msteam.usecase.GetMoreApplicationUseCaseFactory;
import jp.selrerex.msteam.usecase.GetProfileUserUseCase;
import jp.selrerex.msteam.usecase.GetProfileUserUseCaseFactory;
import jp.selrerex.msteam.usecase.GetTeamsUseCase;
import jp.selrerex.msteam.usecase.GetTeamsUseCaseFactory;
import jp.selrerex.msteam.usecase.GetThreadUseCase;
import jp.selrerex.msteam.usecase.GetThreadUseCaseFactory;
import jp.selrerex.msteam.usecase.GetUpdateMessagesUseCase;
import jp.selrerex.msteam.usecase.GetUpdateMessagesUseCaseFactory;
import jp.selrerex.msteam.usecase.GetUserOfTeamUseCase;
import jp.selrerex.msteam.usecase.GetUserOfTeamUseCaseFactory;
import jp.selrerex.msteam.usecase.SendMessageUseCase;
import jp.selrerex.msteam.usecase.SendMessageUseCaseFactory;

/**
 * Built the way Dagger generates a component, on the committed factories: one SpiceManager for the
 * graph, a data source bound to each repository (DataModule), and a new use case, presenter and
 * fetcher on each request.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerMSTComponent implements MSTComponent {
  private Provider<SpiceManager> spiceManagerProvider;
  private Provider<TeamRepository> teamRepositoryProvider;
  private Provider<ChatMessageRepository> chatMessageRepositoryProvider;
  private Provider<GetTeamsUseCase> getTeamsUseCaseProvider;
  private Provider<GetChannelOfTeamUseCase> getChannelOfTeamUseCaseProvider;
  private Provider<GetUserOfTeamUseCase> getUserOfTeamUseCaseProvider;
  private Provider<GetAllUserUseCase> getAllUserUseCaseProvider;
  private Provider<GetProfileUserUseCase> getProfileUserUseCaseProvider;
  private Provider<GetMoreApplicationUseCase> getMoreApplicationUseCaseProvider;
  private Provider<GetFilesUseCase> getFilesUseCaseProvider;
  private Provider<GetUpdateMessagesUseCase> getUpdateMessagesUseCaseProvider;
  private Provider<GetThreadUseCase> getThreadUseCaseProvider;
  private Provider<SendMessageUseCase> sendMessageUseCaseProvider;
  private Provider<MSTTeamsPresenter> mstTeamsPresenterProvider;
  private Provider<MSTChatPrivateOrGroupPresenter> mstChatPrivateOrGroupPresenterProvider;
  private Provider<MSTSelectMentionPresenter> mstSelectMentionPresenterProvider;
  private Provider<MSTMorePresenter> mstMorePresenterProvider;
  private Provider<MSTFilesPresenter> mstFilesPresenterProvider;
  private Provider<MSTUserProfilePresenter> mstUserProfilePresenterProvider;
  private Provider<MSTChatTimeLinePresenter> mstChatTimeLinePresenterProvider;
  private Provider<MSTChatGeneralPresenter> mstChatGeneralPresenterProvider;
  private Provider<MSTThreadReplyChatPresenter> mstThreadReplyChatPresenterProvider;
  private Provider<MSTPeopleModeAllPresenter> mstPeopleModeAllPresenterProvider;
  private Provider<MSTPeopleModeTeamsPresenter> mstPeopleModeTeamsPresenterProvider;
  private Provider<MSTDetailChatModePresenter> mstDetailChatModePresenterProvider;
  private Provider<MSTMainPresenter> mstMainPresenterProvider;

  private DaggerMSTComponent() {
    initialize();
  }

  public static MSTComponent create() {
    return new DaggerMSTComponent();
  }

  private void initialize() {
    this.spiceManagerProvider = DoubleCheck.provider(SpiceManager_Factory.create());
    this.teamRepositoryProvider = TeamRepository_Factory.create(spiceManagerProvider);
    this.chatMessageRepositoryProvider = ChatMessageRepository_Factory.create(spiceManagerProvider);
    this.getTeamsUseCaseProvider = GetTeamsUseCaseFactory.create((Provider) teamRepositoryProvider);
    this.getChannelOfTeamUseCaseProvider = GetChannelOfTeamUseCaseFactory.create((Provider) teamRepositoryProvider);
    this.getUserOfTeamUseCaseProvider = GetUserOfTeamUseCaseFactory.create((Provider) teamRepositoryProvider);
    this.getAllUserUseCaseProvider = GetAllUserUseCaseFactory.create((Provider) teamRepositoryProvider);
    this.getProfileUserUseCaseProvider = GetProfileUserUseCaseFactory.create((Provider) teamRepositoryProvider);
    this.getMoreApplicationUseCaseProvider = GetMoreApplicationUseCaseFactory.create((Provider) teamRepositoryProvider);
    this.getFilesUseCaseProvider = GetFilesUseCaseFactory.create((Provider) teamRepositoryProvider);
    this.getUpdateMessagesUseCaseProvider = GetUpdateMessagesUseCaseFactory.create((Provider) chatMessageRepositoryProvider);
    this.getThreadUseCaseProvider = GetThreadUseCaseFactory.create((Provider) chatMessageRepositoryProvider);
    this.sendMessageUseCaseProvider = SendMessageUseCaseFactory.create((Provider) chatMessageRepositoryProvider);
    this.mstTeamsPresenterProvider = MSTTeamsPresenter_Factory.create(getTeamsUseCaseProvider, getChannelOfTeamUseCaseProvider, Fetcher_Factory.create());
    this.mstChatPrivateOrGroupPresenterProvider = MSTChatPrivateOrGroupPresenter_Factory.create(getTeamsUseCaseProvider, Fetcher_Factory.create());
    this.mstSelectMentionPresenterProvider = MSTSelectMentionPresenter_Factory.create(getUserOfTeamUseCaseProvider, Fetcher_Factory.create());
    this.mstMorePresenterProvider = MSTMorePresenter_Factory.create(getMoreApplicationUseCaseProvider, Fetcher_Factory.create());
    this.mstFilesPresenterProvider = MSTFilesPresenter_Factory.create(getFilesUseCaseProvider, Fetcher_Factory.create());
    this.mstUserProfilePresenterProvider = MSTUserProfilePresenter_Factory.create(getProfileUserUseCaseProvider, Fetcher_Factory.create());
    this.mstChatTimeLinePresenterProvider = MSTChatTimeLinePresenter_Factory.create(getUpdateMessagesUseCaseProvider, sendMessageUseCaseProvider, Fetcher_Factory.create());
    this.mstChatGeneralPresenterProvider = MSTChatGeneralPresenter_Factory.create(getUpdateMessagesUseCaseProvider, sendMessageUseCaseProvider, Fetcher_Factory.create());
    this.mstThreadReplyChatPresenterProvider = MSTThreadReplyChatPresenter_Factory.create(getUpdateMessagesUseCaseProvider, sendMessageUseCaseProvider, getThreadUseCaseProvider, Fetcher_Factory.create());
    this.mstPeopleModeAllPresenterProvider = MSTPeopleModeAllPresenter_Factory.create(getAllUserUseCaseProvider, Fetcher_Factory.create());
    this.mstPeopleModeTeamsPresenterProvider = MSTPeopleModeTeamsPresenterFactory.create(getTeamsUseCaseProvider, getUserOfTeamUseCaseProvider, Fetcher_Factory.create());
    this.mstDetailChatModePresenterProvider = MSTDetailChatModePresenter_Factory.create(Fetcher_Factory.create());
    this.mstMainPresenterProvider = MSTMainPresenterFactory.create(Fetcher_Factory.create());
  }

  @Override
  public SpiceManager spiceManager() {
    return spiceManagerProvider.get();
  }

  @Override
  public GetTeamsUseCase getTeamsUseCase() {
    return getTeamsUseCaseProvider.get();
  }

  @Override
  public GetChannelOfTeamUseCase getChannelOfTeamUseCase() {
    return getChannelOfTeamUseCaseProvider.get();
  }

  @Override
  public GetUserOfTeamUseCase getUserOfTeamUseCase() {
    return getUserOfTeamUseCaseProvider.get();
  }

  @Override
  public GetAllUserUseCase getAllUserUseCase() {
    return getAllUserUseCaseProvider.get();
  }

  @Override
  public GetProfileUserUseCase getProfileUserUseCase() {
    return getProfileUserUseCaseProvider.get();
  }

  @Override
  public GetMoreApplicationUseCase getMoreApplicationUseCase() {
    return getMoreApplicationUseCaseProvider.get();
  }

  @Override
  public GetFilesUseCase getFilesUseCase() {
    return getFilesUseCaseProvider.get();
  }

  @Override
  public GetUpdateMessagesUseCase getUpdateMessagesUseCase() {
    return getUpdateMessagesUseCaseProvider.get();
  }

  @Override
  public GetThreadUseCase getThreadUseCase() {
    return getThreadUseCaseProvider.get();
  }

  @Override
  public SendMessageUseCase sendMessageUseCase() {
    return sendMessageUseCaseProvider.get();
  }

  @Override
  public MSTTeamsPresenter mstTeamsPresenter() {
    return mstTeamsPresenterProvider.get();
  }

  @Override
  public MSTChatPrivateOrGroupPresenter mstChatPrivateOrGroupPresenter() {
    return mstChatPrivateOrGroupPresenterProvider.get();
  }

  @Override
  public MSTSelectMentionPresenter mstSelectMentionPresenter() {
    return mstSelectMentionPresenterProvider.get();
  }

  @Override
  public MSTMorePresenter mstMorePresenter() {
    return mstMorePresenterProvider.get();
  }

  @Override
  public MSTFilesPresenter mstFilesPresenter() {
    return mstFilesPresenterProvider.get();
  }

  @Override
  public MSTUserProfilePresenter mstUserProfilePresenter() {
    return mstUserProfilePresenterProvider.get();
  }

  @Override
  public MSTChatTimeLinePresenter mstChatTimeLinePresenter() {
    return mstChatTimeLinePresenterProvider.get();
  }

  @Override
  public MSTChatGeneralPresenter mstChatGeneralPresenter() {
    return mstChatGeneralPresenterProvider.get();
  }

  @Override
  public MSTThreadReplyChatPresenter mstThreadReplyChatPresenter() {
    return mstThreadReplyChatPresenterProvider.get();
  }

  @Override
  public MSTPeopleModeAllPresenter mstPeopleModeAllPresenter() {
    return mstPeopleModeAllPresenterProvider.get();
  }

  @Override
  public MSTPeopleModeTeamsPresenter mstPeopleModeTeamsPresenter() {
    return mstPeopleModeTeamsPresenterProvider.get();
  }

  @Override
  public MSTDetailChatModePresenter mstDetailChatModePresenter() {
    return mstDetailChatModePresenterProvider.get();
  }

  @Override
  public MSTMainPresenter mstMainPresenter() {
    return mstMainPresenterProvider.get();
  }
}
