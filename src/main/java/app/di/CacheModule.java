/*
 * Supplies the EventBus binding from AppGraph.provideClock and rejects null with a
 * NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import bus.EventBus;

public abstract class CacheModule implements Factory {
  public static EventBus provideCache(AppGraph appGraph) {
    return Preconditions.checkNotNullFromProvides(appGraph.provideClock());
  }
}
