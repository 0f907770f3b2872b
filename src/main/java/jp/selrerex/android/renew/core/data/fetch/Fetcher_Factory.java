package jp.selrerex.android.renew.core.data.fetch;

import dagger.internal.Factory;

/**
 * Builds a new Fetcher on every get(), so each presenter has its own.
 */
public final class Fetcher_Factory implements Factory<Fetcher> {
  private static final Fetcher_Factory INSTANCE = new Fetcher_Factory();

  @Override
  public Fetcher get() {
    return new Fetcher();
  }

  public static Fetcher_Factory create() {
    return INSTANCE;
  }

  public static Fetcher newFetcher() {
    return new Fetcher();
  }
}
