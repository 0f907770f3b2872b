/*
 * Sets the manager field of a ChatMessageRepository that already exists. injectMembers pulls a
 * manager from the held provider at call time, and the static injectManager is what the factory
 * calls.
 */
package jp.selrerex.msteam.chat.remote;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.businesschat.network.SpiceManager;

public final class ChatMessageRepository_MembersInjector implements MembersInjector<ChatMessageRepository> {
  private final Provider<SpiceManager> managerProvider;

  public ChatMessageRepository_MembersInjector(Provider<SpiceManager> managerProvider) {
    this.managerProvider = managerProvider;
  }

  public static MembersInjector<ChatMessageRepository> create(Provider<SpiceManager> managerProvider) {
    return new ChatMessageRepository_MembersInjector(managerProvider);
  }

  @Override
  public void injectMembers(ChatMessageRepository instance) {
    injectManager(instance, managerProvider.get());
  }

  public static void injectManager(ChatMessageRepository instance, SpiceManager manager) {
    // Writes the field directly, so the field must be visible from this package. Any value the
    // constructor left there is overwritten.
    instance.manager = manager;
  }
}
