/*
 * Creates ChatMessageRepository instances from a SpiceManager provider. get() builds a new,
 * unscoped repository on every call: it constructs the repository with one manager, then sets the
 * repository's manager field through the members injector.
 */
package jp.selrerex.msteam.chat.remote;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.businesschat.network.SpiceManager;

public final class ChatMessageRepository_Factory implements Factory<ChatMessageRepository> {
  private final Provider<SpiceManager> managerProvider;

  public ChatMessageRepository_Factory(Provider<SpiceManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  @Override
  public ChatMessageRepository get() {
    return provideInstance(managerProvider);
  }

  public static ChatMessageRepository provideInstance(Provider<SpiceManager> managerProvider) {
    ChatMessageRepository instance = new ChatMessageRepository(managerProvider.get());
    // The field is filled from a second get() after construction. With the DoubleCheck provider
    // the component passes, both calls return the same manager.
    ChatMessageRepository_MembersInjector.injectManager(instance, managerProvider.get());
    return instance;
  }

  public static ChatMessageRepository_Factory create(Provider<SpiceManager> managerProvider) {
    return new ChatMessageRepository_Factory(managerProvider);
  }

  public static ChatMessageRepository newChatMessageRepository(SpiceManager manager) {
    return new ChatMessageRepository(manager);
  }
}
