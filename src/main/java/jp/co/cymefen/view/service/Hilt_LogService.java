/*
 * Base service that wires LogService through Hilt before the lifecycle starts. A
 * ServiceComponentManager is created lazily under double-checked locking and yields the component,
 * which is cast to LogService_GeneratedInjector to fill LogService's fields. onCreate runs
 * injection before the superclass onCreate, and a flag keeps injection to one run.
 */
package jp.co.cymefen.view.service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import androidx.lifecycle.LifecycleService;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_LogService extends LifecycleService implements GeneratedComponentManager {
  /**
   * Volatile so a manager published inside the synchronized block is seen fully built by threads
   * reading it outside the lock.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Set before injecting so repeated inject calls do nothing.
   */
  private boolean injected = false;

  public GeneratedComponentManager componentManager() {
    return componentManager_2();
  }

  public final ServiceComponentManager componentManager_2() {
    // First unlocked check avoids locking once the manager exists; the second check inside the
    // lock stops two threads from both creating one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  /**
   * Overridable hook; the default binds a new ServiceComponentManager to this service.
   */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager_2().generatedComponent();
  }

  protected void inject() {
    // Guards against double injection if a subclass or onCreate calls inject again.
    if (!injected) {
      injected = true;
      ((LogService_GeneratedInjector) generatedComponent()).injectLogService(UnsafeCasts.<LogService>unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Injection comes first so fields are set by the time the superclass onCreate and any later
    // subclass code run.
    inject();
    super.onCreate();
  }
}
