/*
 * Dagger factory for SpiceManager. create returns one shared factory, while get and
 * newSpiceManager each build a new SpiceManager that takes no arguments.
 */
package jp.selrerex.businesschat.network;

import dagger.internal.Factory;

public final class SpiceManager_Factory implements Factory<SpiceManager> {
  private static final SpiceManager_Factory INSTANCE = new SpiceManager_Factory();

  @Override
  public SpiceManager get() {
    return new SpiceManager();
  }

  public static SpiceManager_Factory create() {
    return INSTANCE;
  }

  public static SpiceManager newSpiceManager() {
    return new SpiceManager();
  }
}
