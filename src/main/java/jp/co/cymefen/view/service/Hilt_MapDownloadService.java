/*
 * Base service that performs Hilt injection for MapDownloadService. It lazily creates one
 * ServiceComponentManager per service using double-checked locking, then casts its component to
 * MapDownloadService_GeneratedInjector to set the service's fields. Injection happens once, in
 * onCreate, before the LifecycleService onCreate runs.
 */
package jp.co.cymefen.view.service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import androidx.lifecycle.LifecycleService;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MapDownloadService extends LifecycleService implements GeneratedComponentManager {
  /**
   * Volatile is needed for the unlocked first read in componentManager_2 to see a fully
   * constructed manager.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Marks whether fields were already set; flipped before the injector call.
   */
  private boolean injected = false;

  public GeneratedComponentManager componentManager() {
    return componentManager_2();
  }

  public final ServiceComponentManager componentManager_2() {
    // Double-checked: the lock is taken only while the manager is still null, and the inner check
    // prevents creating a second one.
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
   * Subclasses may override to supply a different manager; the default wraps this service.
   */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager_2().generatedComponent();
  }

  protected void inject() {
    // Makes inject idempotent, so a second call leaves fields untouched.
    if (!injected) {
      injected = true;
      ((MapDownloadService_GeneratedInjector) generatedComponent()).injectMapDownloadService(UnsafeCasts.<MapDownloadService>unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Runs before super.onCreate so the injected use cases exist when service startup proceeds.
    inject();
    super.onCreate();
  }
}
