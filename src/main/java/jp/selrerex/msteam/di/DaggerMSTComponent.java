/*
 * Assembles the object graph behind MSTComponent. initialize() wires providers bottom-up: from a
 * single DoubleCheck-memoized SpiceManager, through the two repository factories and the use-case
 * factories, to the presenter factories. It then registers one entry per activity, fragment and
 * dialog class. A screen is injected by looking up its class in injectorFactories, building that
 * entry's subcomponent and letting it run the screen's members injector over the shared providers.
 * Only the SpiceManager is memoized here; every other provider is passed on unwrapped.
 */
package jp.selrerex.msteam.di;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.DispatchingAndroidInjector_Factory;
import dagger.internal.DoubleCheck;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import javax.inject.Provider;

import androidx.fragment.app.Fragment;

import jp.selrerex.android.renew.core.base.ErrorDumper;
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
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog;
import jp.selrerex.msteam.presentation.ui.addmention.MSTSelectionMentionDialog_MembersInjector;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity;
import jp.selrerex.msteam.presentation.ui.chat.MSTChatActivity_MembersInjector;
import jp.selrerex.msteam.presentation.ui.chat_mode.MSTChatModeFragment;
import jp.selrerex.msteam.presentation.ui.chat_mode.MSTChatModeFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.MSTChatPrivateOrGroupFragment;
import jp.selrerex.msteam.presentation.ui.chat_mode.chat_private_group.MSTChatPrivateOrGroupFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment;
import jp.selrerex.msteam.presentation.ui.chatgeneral.MSTChatGeneralFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment;
import jp.selrerex.msteam.presentation.ui.chattimeline.MSTChatTimeLineFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.codesnippet.MSTCodeSnippetActivity;
import jp.selrerex.msteam.presentation.ui.codesnippet.MSTCodeSnippetActivity_MembersInjector;
import jp.selrerex.msteam.presentation.ui.codesnippet.MSTCodeSnippetPresenter;
import jp.selrerex.msteam.presentation.ui.codesnippet.MSTCodeSnippetPresenter_Factory;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity;
import jp.selrerex.msteam.presentation.ui.detail_chat_mode.MSTDetailChatModeActivity_MembersInjector;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment;
import jp.selrerex.msteam.presentation.ui.files.MSTFilesFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity;
import jp.selrerex.msteam.presentation.ui.main.MSTMainActivity_MembersInjector;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment;
import jp.selrerex.msteam.presentation.ui.more.MSTMoreFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment;
import jp.selrerex.msteam.presentation.ui.people.MSTPeopleFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.people.MSTPeoplePresenter;
import jp.selrerex.msteam.presentation.ui.people.MSTPeoplePresenter_Factory;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_all.MSTPeopleModeAllFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment;
import jp.selrerex.msteam.presentation.ui.people.people_mode_teams.MSTPeopleModeTeamsFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment;
import jp.selrerex.msteam.presentation.ui.teams.MSTTeamsFragment_MembersInjector;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatActivity;
import jp.selrerex.msteam.presentation.ui.threadreplychat.MSTThreadReplyChatActivity_MembersInjector;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity;
import jp.selrerex.msteam.presentation.ui.user_profile.MSTUserProfileActivity_MembersInjector;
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
 * fetcher on each request. Each screen's subcomponent (the di/*Module classes) injects the screen
 * through its members injector; dagger.android finds it in the one DispatchingAndroidInjector that
 * the app and every screen hand on.
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public final class DaggerMSTComponent implements MSTComponent {
  // Wrapped in DoubleCheck in initialize(), so the first get() creates the SpiceManager and every
  // later get(), from any repository, screen or accessor, returns that same object.
  private Provider<SpiceManager> spiceManagerProvider;
  // Unscoped: each get() runs TeamRepository_Factory.provideInstance and yields a new repository,
  // though all of them share the one SpiceManager.
  private Provider<TeamRepository> teamRepositoryProvider;
  // Unscoped like teamRepositoryProvider; it feeds only the three message use cases: updates,
  // thread and send.
  private Provider<ChatMessageRepository> chatMessageRepositoryProvider;
  // The seven use-case providers from this one through getFilesUseCaseProvider draw on
  // teamRepositoryProvider; the following three draw on chatMessageRepositoryProvider.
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
  // None of the presenter providers is wrapped in DoubleCheck, so the component caches no
  // presenter; whether a get() returns a new one is up to each presenter factory.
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
  // Backs three screen entries, MSTChatActivity, MSTDetailChatModeActivity and
  // MSTChatModeFragment, as well as the mstDetailChatModePresenter() accessor; changing it changes
  // all four.
  private Provider<MSTDetailChatModePresenter> mstDetailChatModePresenterProvider;
  private Provider<MSTMainPresenter> mstMainPresenterProvider;
  // Used only by the MSTPeopleFragment entry.
  private Provider<MSTPeoplePresenter> mstPeoplePresenterProvider;
  // Used only by the MSTCodeSnippetActivity entry.
  private Provider<MSTCodeSnippetPresenter> mstCodeSnippetPresenterProvider;
  // ErrorDumper::new makes a new ErrorDumper on each get(). Only the fragment and dialog entries
  // receive this provider; no activity entry does.
  private final Provider<ErrorDumper> errorDumperProvider = ErrorDumper::new;
  // Maps a screen class to a supplier of that screen's subcomponent builder. initializeScreens()
  // fills it, and initialize() then hands it to the dispatching injector as the class-keyed
  // bindings.
  private final Map<Class<?>, Provider<AndroidInjector.Factory<?>>> injectorFactories = new HashMap<>();
  // Assigned as the last step of initialize() and null before that, so during construction it may
  // only be reached through the deferred fragmentInjector lambda.
  private DispatchingAndroidInjector<Object> androidInjector;
  // Defers reading androidInjector until get(). Field initializers run before the constructor
  // body, so a direct reference here would capture null. The raw cast reuses the one Object-typed
  // injector as the fragment injector that every screen receives, activities included.
  @SuppressWarnings("unchecked")
  private final Provider<DispatchingAndroidInjector<Fragment>> fragmentInjector =
      () -> (DispatchingAndroidInjector) androidInjector;

  // Private, so create() is the only way in. The whole provider graph is wired eagerly here, but
  // DoubleCheck creates the SpiceManager itself only on first use.
  private DaggerMSTComponent() {
    initialize();
  }

  // Each call wires an independent graph, so two components would hold two separate SpiceManager
  // instances.
  public static MSTComponent create() {
    return new DaggerMSTComponent();
  }

  // Order matters: each factory receives provider fields that must already be assigned. For
  // example, teamRepositoryProvider needs spiceManagerProvider, the use cases need the
  // repositories, and the presenters need the use cases. A reordered line would pass null, which
  // the repository factories store in a final field and would only dereference at get().
  private void initialize() {
    // SpiceManager_Factory is the only factory here created without a provider argument;
    // DoubleCheck memoizes its output for the whole component.
    this.spiceManagerProvider = DoubleCheck.provider(SpiceManager_Factory.create());
    this.teamRepositoryProvider = TeamRepository_Factory.create(spiceManagerProvider);
    this.chatMessageRepositoryProvider = ChatMessageRepository_Factory.create(spiceManagerProvider);
    // The raw Provider cast passes the repository provider with no generic check, so the factory's
    // parameter type is not compared with TeamRepository at compile time. The class-level
    // unchecked and rawtypes suppression covers this and every following cast.
    this.getTeamsUseCaseProvider = GetTeamsUseCaseFactory.create((Provider) teamRepositoryProvider);
    this.getChannelOfTeamUseCaseProvider = GetChannelOfTeamUseCaseFactory.create((Provider) teamRepositoryProvider);
    this.getUserOfTeamUseCaseProvider = GetUserOfTeamUseCaseFactory.create((Provider) teamRepositoryProvider);
    this.getAllUserUseCaseProvider = GetAllUserUseCaseFactory.create((Provider) teamRepositoryProvider);
    this.getProfileUserUseCaseProvider = GetProfileUserUseCaseFactory.create((Provider) teamRepositoryProvider);
    this.getMoreApplicationUseCaseProvider = GetMoreApplicationUseCaseFactory.create((Provider) teamRepositoryProvider);
    this.getFilesUseCaseProvider = GetFilesUseCaseFactory.create((Provider) teamRepositoryProvider);
    // The message use cases take the chat message repository instead, with the same raw cast.
    this.getUpdateMessagesUseCaseProvider = GetUpdateMessagesUseCaseFactory.create((Provider) chatMessageRepositoryProvider);
    this.getThreadUseCaseProvider = GetThreadUseCaseFactory.create((Provider) chatMessageRepositoryProvider);
    this.sendMessageUseCaseProvider = SendMessageUseCaseFactory.create((Provider) chatMessageRepositoryProvider);
    // Argument order must match MSTTeamsPresenter_Factory.create. getTeamsUseCaseProvider is also
    // passed to the private-or-group and people-by-team presenters.
    this.mstTeamsPresenterProvider = MSTTeamsPresenter_Factory.create(getTeamsUseCaseProvider, getChannelOfTeamUseCaseProvider, Fetcher_Factory.create());
    this.mstChatPrivateOrGroupPresenterProvider = MSTChatPrivateOrGroupPresenter_Factory.create(getTeamsUseCaseProvider, Fetcher_Factory.create());
    this.mstSelectMentionPresenterProvider = MSTSelectMentionPresenter_Factory.create(getUserOfTeamUseCaseProvider, Fetcher_Factory.create());
    this.mstMorePresenterProvider = MSTMorePresenter_Factory.create(getMoreApplicationUseCaseProvider, Fetcher_Factory.create());
    this.mstFilesPresenterProvider = MSTFilesPresenter_Factory.create(getFilesUseCaseProvider, Fetcher_Factory.create());
    this.mstUserProfilePresenterProvider = MSTUserProfilePresenter_Factory.create(getProfileUserUseCaseProvider, Fetcher_Factory.create());
    // The timeline and general chat presenters take the same pair of message use cases; the
    // thread-reply presenter below adds getThreadUseCaseProvider as its third.
    this.mstChatTimeLinePresenterProvider = MSTChatTimeLinePresenter_Factory.create(getUpdateMessagesUseCaseProvider, sendMessageUseCaseProvider, Fetcher_Factory.create());
    this.mstChatGeneralPresenterProvider = MSTChatGeneralPresenter_Factory.create(getUpdateMessagesUseCaseProvider, sendMessageUseCaseProvider, Fetcher_Factory.create());
    this.mstThreadReplyChatPresenterProvider = MSTThreadReplyChatPresenter_Factory.create(getUpdateMessagesUseCaseProvider, sendMessageUseCaseProvider, getThreadUseCaseProvider, Fetcher_Factory.create());
    this.mstPeopleModeAllPresenterProvider = MSTPeopleModeAllPresenter_Factory.create(getAllUserUseCaseProvider, Fetcher_Factory.create());
    // Shares getUserOfTeamUseCaseProvider with the mention picker's presenter and
    // getTeamsUseCaseProvider with the teams and private-or-group presenters.
    this.mstPeopleModeTeamsPresenterProvider = MSTPeopleModeTeamsPresenterFactory.create(getTeamsUseCaseProvider, getUserOfTeamUseCaseProvider, Fetcher_Factory.create());
    // These four presenters take only a fetcher provider and no use case.
    this.mstDetailChatModePresenterProvider = MSTDetailChatModePresenter_Factory.create(Fetcher_Factory.create());
    this.mstMainPresenterProvider = MSTMainPresenterFactory.create(Fetcher_Factory.create());
    this.mstPeoplePresenterProvider = MSTPeoplePresenter_Factory.create(Fetcher_Factory.create());
    this.mstCodeSnippetPresenterProvider = MSTCodeSnippetPresenter_Factory.create(Fetcher_Factory.create());
    // The screen builders read the provider fields through this only when a screen is injected.
    // The map itself, however, must be complete before the next line passes it to the dispatching
    // injector.
    initializeScreens();
    // The String-keyed map is empty, so screens are matched by class alone; a screen class with no
    // entry in injectorFactories has no binding to dispatch to.
    this.androidInjector = DispatchingAndroidInjector_Factory.newInstance(injectorFactories,
        Collections.<String, Provider<AndroidInjector.Factory<?>>>emptyMap());
  }

  /** The subcomponent builder of each screen, keyed by the screen's class. */
  private void initializeScreens() {
    // Each entry supplies a new builder per lookup. seedInstance ignores the screen, and build()
    // returns a lambda subcomponent. On each inject, that lambda creates the screen's members
    // injector from the shared providers and injects at once. Activity entries pass the fragment
    // injector, the SpiceManager provider and the presenter provider, in that order.
    injectorFactories.put(MSTMainActivity.class, () -> new MainActivityModule.MainActivitySubcomponent.Builder() {
      @Override
      public void seedInstance(MSTMainActivity instance) {
      }

      @Override
      public MainActivityModule.MainActivitySubcomponent build() {
        // The lambda is the subcomponent's only method, so a new members injector object exists
        // per injection and none is kept.
        return instance -> MSTMainActivity_MembersInjector.create(fragmentInjector, spiceManagerProvider, mstMainPresenterProvider).injectMembers(instance);
      }
    });
    // The profile presenter's only use case reads through the team repository.
    injectorFactories.put(MSTUserProfileActivity.class, () -> new UserProfileActivityModule.UserProfileActivitySubcomponent.Builder() {
      @Override
      public void seedInstance(MSTUserProfileActivity instance) {
      }

      @Override
      public UserProfileActivityModule.UserProfileActivitySubcomponent build() {
        return instance -> MSTUserProfileActivity_MembersInjector.create(fragmentInjector, spiceManagerProvider, mstUserProfilePresenterProvider).injectMembers(instance);
      }
    });
    // Wired with the detail-chat-mode presenter provider rather than a chat-specific one; see that
    // field before changing it.
    injectorFactories.put(MSTChatActivity.class, () -> new ChatActivityModule.ChatActivitySubcomponent.Builder() {
      @Override
      public void seedInstance(MSTChatActivity instance) {
      }

      @Override
      public ChatActivityModule.ChatActivitySubcomponent build() {
        return instance -> MSTChatActivity_MembersInjector.create(fragmentInjector, spiceManagerProvider, mstDetailChatModePresenterProvider).injectMembers(instance);
      }
    });
    // Passes the same three providers as the MSTChatActivity entry; only the subcomponent and
    // members injector types differ.
    injectorFactories.put(MSTDetailChatModeActivity.class, () -> new DetailChatModeActivityModule.DetailChatModeActivitySubcomponent.Builder() {
      @Override
      public void seedInstance(MSTDetailChatModeActivity instance) {
      }

      @Override
      public DetailChatModeActivityModule.DetailChatModeActivitySubcomponent build() {
        return instance -> MSTDetailChatModeActivity_MembersInjector.create(fragmentInjector, spiceManagerProvider, mstDetailChatModePresenterProvider).injectMembers(instance);
      }
    });
    // Its presenter is the only one built with three use cases, all of them over the chat message
    // repository.
    injectorFactories.put(MSTThreadReplyChatActivity.class, () -> new ThreadReplyChatActivityModule.ThreadReplyChatActivitySubcomponent.Builder() {
      @Override
      public void seedInstance(MSTThreadReplyChatActivity instance) {
      }

      @Override
      public ThreadReplyChatActivityModule.ThreadReplyChatActivitySubcomponent build() {
        return instance -> MSTThreadReplyChatActivity_MembersInjector.create(fragmentInjector, spiceManagerProvider, mstThreadReplyChatPresenterProvider).injectMembers(instance);
      }
    });
    // Last activity entry; it and the five above all receive the one memoized SpiceManager through
    // spiceManagerProvider.
    injectorFactories.put(MSTCodeSnippetActivity.class, () -> new CodeSnippetActivityModule.CodeSnippetActivitySubcomponent.Builder() {
      @Override
      public void seedInstance(MSTCodeSnippetActivity instance) {
      }

      @Override
      public CodeSnippetActivityModule.CodeSnippetActivitySubcomponent build() {
        return instance -> MSTCodeSnippetActivity_MembersInjector.create(fragmentInjector, spiceManagerProvider, mstCodeSnippetPresenterProvider).injectMembers(instance);
      }
    });
    // Fragment and dialog entries put errorDumperProvider second. This one gets no SpiceManager
    // provider, as do the people, files and more entries.
    injectorFactories.put(MSTChatModeFragment.class, () -> new ChatModeFragmentModule.ChatModeFragmentSubcomponent.Builder() {
      @Override
      public void seedInstance(MSTChatModeFragment instance) {
      }

      @Override
      public ChatModeFragmentModule.ChatModeFragmentSubcomponent build() {
        return instance -> MSTChatModeFragment_MembersInjector.create(fragmentInjector, errorDumperProvider, mstDetailChatModePresenterProvider).injectMembers(instance);
      }
    });
    // Here the SpiceManager provider comes fourth, after the presenter. The order follows
    // MSTChatPrivateOrGroupFragment_MembersInjector.create and must match it.
    injectorFactories.put(MSTChatPrivateOrGroupFragment.class, () -> new ChatPrivateOrGroupFragmentModule.ChatPrivateOrGroupFragmentSubcomponent.Builder() {
      @Override
      public void seedInstance(MSTChatPrivateOrGroupFragment instance) {
      }

      @Override
      public ChatPrivateOrGroupFragmentModule.ChatPrivateOrGroupFragmentSubcomponent build() {
        return instance -> MSTChatPrivateOrGroupFragment_MembersInjector.create(fragmentInjector, errorDumperProvider, mstChatPrivateOrGroupPresenterProvider, spiceManagerProvider).injectMembers(instance);
      }
    });
    // MSTTeamsFragment takes the SpiceManager provider third and its presenter fourth, the reverse
    // of the private-or-group entry.
    injectorFactories.put(MSTTeamsFragment.class, () -> new TeamsFragmentModule.TeamsFragmentSubcomponent.Builder() {
      @Override
      public void seedInstance(MSTTeamsFragment instance) {
      }

      @Override
      public TeamsFragmentModule.TeamsFragmentSubcomponent build() {
        return instance -> MSTTeamsFragment_MembersInjector.create(fragmentInjector, errorDumperProvider, spiceManagerProvider, mstTeamsPresenterProvider).injectMembers(instance);
      }
    });
    // Gets the fetcher-only people presenter; the two per-mode fragments below get their own
    // presenters.
    injectorFactories.put(MSTPeopleFragment.class, () -> new PeopleFragmentModule.PeopleFragmentSubcomponent.Builder() {
      @Override
      public void seedInstance(MSTPeopleFragment instance) {
      }

      @Override
      public PeopleFragmentModule.PeopleFragmentSubcomponent build() {
        return instance -> MSTPeopleFragment_MembersInjector.create(fragmentInjector, errorDumperProvider, mstPeoplePresenterProvider).injectMembers(instance);
      }
    });
    // The all-people presenter uses getAllUserUseCase, which is backed by the team repository.
    injectorFactories.put(MSTPeopleModeAllFragment.class, () -> new PeopleModeAllFragmentModule.PeopleModeAllFragmentSubcomponent.Builder() {
      @Override
      public void seedInstance(MSTPeopleModeAllFragment instance) {
      }

      @Override
      public PeopleModeAllFragmentModule.PeopleModeAllFragmentSubcomponent build() {
        return instance -> MSTPeopleModeAllFragment_MembersInjector.create(fragmentInjector, errorDumperProvider, mstPeopleModeAllPresenterProvider).injectMembers(instance);
      }
    });
    // The people-by-team presenter pulls two team-repository use cases.
    injectorFactories.put(MSTPeopleModeTeamsFragment.class, () -> new PeopleModeTeamsFragmentModule.PeopleModeTeamsFragmentSubcomponent.Builder() {
      @Override
      public void seedInstance(MSTPeopleModeTeamsFragment instance) {
      }

      @Override
      public PeopleModeTeamsFragmentModule.PeopleModeTeamsFragmentSubcomponent build() {
        return instance -> MSTPeopleModeTeamsFragment_MembersInjector.create(fragmentInjector, errorDumperProvider, mstPeopleModeTeamsPresenterProvider).injectMembers(instance);
      }
    });
    // Presenter built on getFilesUseCase over the team repository.
    injectorFactories.put(MSTFilesFragment.class, () -> new FilesFragmentModule.FilesFragmentSubcomponent.Builder() {
      @Override
      public void seedInstance(MSTFilesFragment instance) {
      }

      @Override
      public FilesFragmentModule.FilesFragmentSubcomponent build() {
        return instance -> MSTFilesFragment_MembersInjector.create(fragmentInjector, errorDumperProvider, mstFilesPresenterProvider).injectMembers(instance);
      }
    });
    // Presenter built on getMoreApplicationUseCase over the team repository.
    injectorFactories.put(MSTMoreFragment.class, () -> new MoreFragmentModule.MoreFragmentSubcomponent.Builder() {
      @Override
      public void seedInstance(MSTMoreFragment instance) {
      }

      @Override
      public MoreFragmentModule.MoreFragmentSubcomponent build() {
        return instance -> MSTMoreFragment_MembersInjector.create(fragmentInjector, errorDumperProvider, mstMorePresenterProvider).injectMembers(instance);
      }
    });
    // SpiceManager provider last, after a presenter built from the update and send message use
    // cases.
    injectorFactories.put(MSTChatGeneralFragment.class, () -> new ChatGeneralFragmentModule.ChatGeneralFragmentSubcomponent.Builder() {
      @Override
      public void seedInstance(MSTChatGeneralFragment instance) {
      }

      @Override
      public ChatGeneralFragmentModule.ChatGeneralFragmentSubcomponent build() {
        return instance -> MSTChatGeneralFragment_MembersInjector.create(fragmentInjector, errorDumperProvider, mstChatGeneralPresenterProvider, spiceManagerProvider).injectMembers(instance);
      }
    });
    // Same argument layout as the general chat entry; the two presenters come from the same pair
    // of message use cases.
    injectorFactories.put(MSTChatTimeLineFragment.class, () -> new ChatTimeLineFragmentModule.ChatTimeLineFragmentSubcomponent.Builder() {
      @Override
      public void seedInstance(MSTChatTimeLineFragment instance) {
      }

      @Override
      public ChatTimeLineFragmentModule.ChatTimeLineFragmentSubcomponent build() {
        return instance -> MSTChatTimeLineFragment_MembersInjector.create(fragmentInjector, errorDumperProvider, mstChatTimeLinePresenterProvider, spiceManagerProvider).injectMembers(instance);
      }
    });
    // The mention dialog is wired like the fragments, with an ErrorDumper second. Its presenter
    // shares getUserOfTeamUseCaseProvider with the people-by-team presenter.
    injectorFactories.put(MSTSelectionMentionDialog.class, () -> new SelectionMentionDialogModule.SelectionMentionDialogSubcomponent.Builder() {
      @Override
      public void seedInstance(MSTSelectionMentionDialog instance) {
      }

      @Override
      public SelectionMentionDialogModule.SelectionMentionDialogSubcomponent build() {
        return instance -> MSTSelectionMentionDialog_MembersInjector.create(fragmentInjector, errorDumperProvider, mstSelectMentionPresenterProvider, spiceManagerProvider).injectMembers(instance);
      }
    });
  }

  // Returns the injector built at the end of initialize(), which is also the object
  // fragmentInjector hands to every screen.
  @Override
  public DispatchingAndroidInjector<Object> androidInjector() {
    return androidInjector;
  }

  // Goes through DoubleCheck, so every call returns the one SpiceManager the repositories also
  // received.
  @Override
  public SpiceManager spiceManager() {
    return spiceManagerProvider.get();
  }

  // Use-case accessors call their provider's get() on every call; unlike spiceManager(), the
  // component caches nothing here.
  @Override
  public GetTeamsUseCase getTeamsUseCase() {
    return getTeamsUseCaseProvider.get();
  }

  @Override
  public GetChannelOfTeamUseCase getChannelOfTeamUseCase() {
    return getChannelOfTeamUseCaseProvider.get();
  }

  // Same provider the mention picker and people-by-team presenters receive.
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

  // Provider shared by all three chat presenters.
  @Override
  public GetUpdateMessagesUseCase getUpdateMessagesUseCase() {
    return getUpdateMessagesUseCaseProvider.get();
  }

  @Override
  public GetThreadUseCase getThreadUseCase() {
    return getThreadUseCaseProvider.get();
  }

  // Shared by the same three chat presenters as the update use case.
  @Override
  public SendMessageUseCase sendMessageUseCase() {
    return sendMessageUseCaseProvider.get();
  }

  // Presenter accessors go to the presenter factory on each call, not to any instance a screen was
  // injected with.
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

  // Its presenter's use case reaches data through the team repository.
  @Override
  public MSTUserProfilePresenter mstUserProfilePresenter() {
    return mstUserProfilePresenterProvider.get();
  }

  // The MSTChatTimeLineFragment entry reads this same provider.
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

  // Same provider the MSTMainActivity entry is injected from.
  @Override
  public MSTMainPresenter mstMainPresenter() {
    return mstMainPresenterProvider.get();
  }
}
