package app.di;

import bus.RxBus;

public abstract class CacheModule implements ca.d_2 {
  /**
   * Named provideCache but returns the RxBus instance from the app graph.
   */
  public static RxBus provideCache(AppGraph appGraph) {
    return (RxBus) ca.c_2.c(appGraph.provideClock());
  }
}
