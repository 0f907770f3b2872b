/*
 * Assigns the spiceManager field of an existing TeamRepository. injectMembers pulls a manager from
 * the held provider when called, and injectSpiceManager does the same write for a given manager.
 */
package jp.selrerex.msteam.chat.remote;

import dagger.MembersInjector;
import javax.inject.Provider;
import jp.selrerex.businesschat.network.SpiceManager;

public final class TeamRepository_MembersInjector implements MembersInjector<TeamRepository> {
  private final Provider<SpiceManager> spiceManagerProvider;

  public TeamRepository_MembersInjector(Provider<SpiceManager> spiceManagerProvider) {
    this.spiceManagerProvider = spiceManagerProvider;
  }

  public static MembersInjector<TeamRepository> create(Provider<SpiceManager> spiceManagerProvider) {
    return new TeamRepository_MembersInjector(spiceManagerProvider);
  }

  @Override
  public void injectMembers(TeamRepository instance) {
    injectSpiceManager(instance, spiceManagerProvider.get());
  }

  public static void injectSpiceManager(TeamRepository instance, SpiceManager spiceManager) {
    // Direct write to the field, so the field must be visible from this package; an earlier value
    // is overwritten.
    instance.spiceManager = spiceManager;
  }
}
