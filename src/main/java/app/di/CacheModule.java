package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import bus.RxBus;

public abstract class CacheModule implements Factory {
  /**
   * Named provideCache but returns the RxBus instance from the app graph.
   */
  public static RxBus provideCache(AppGraph appGraph) {
    return (RxBus) Preconditions.checkNotNullFromProvides(appGraph.provideClock());
  }
}
