/*
 * Builds a new TeamRepository on every get(). It passes the provided SpiceManager to the
 * constructor, then again to the spiceManager field through TeamRepository_MembersInjector.
 */
package jp.selrerex.msteam.chat.remote;

import dagger.internal.Factory;
import javax.inject.Provider;
import jp.selrerex.businesschat.network.SpiceManager;

public final class TeamRepository_Factory implements Factory<TeamRepository> {
  private final Provider<SpiceManager> spiceManagerProvider;

  public TeamRepository_Factory(Provider<SpiceManager> spiceManagerProvider) {
    this.spiceManagerProvider = spiceManagerProvider;
  }

  @Override
  public TeamRepository get() {
    return provideInstance(spiceManagerProvider);
  }

  public static TeamRepository provideInstance(Provider<SpiceManager> spiceManagerProvider) {
    TeamRepository instance = new TeamRepository(spiceManagerProvider.get());
    // A second get() feeds the field. With the DoubleCheck-wrapped provider the component passes,
    // both calls give one shared manager, but a plain provider could hand over two.
    TeamRepository_MembersInjector.injectSpiceManager(instance, spiceManagerProvider.get());
    return instance;
  }

  public static TeamRepository_Factory create(Provider<SpiceManager> spiceManagerProvider) {
    return new TeamRepository_Factory(spiceManagerProvider);
  }

  public static TeamRepository newTeamRepository(SpiceManager spiceManager) {
    return new TeamRepository(spiceManager);
  }
}
