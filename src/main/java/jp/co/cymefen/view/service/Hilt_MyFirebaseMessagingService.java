/*
 * Base FirebaseMessagingService that injects MyFirebaseMessagingService via Hilt. A
 * ServiceComponentManager is created once on demand, guarded by double-checked locking, and its
 * component is cast to MyFirebaseMessagingService_GeneratedInjector to set fields. onCreate
 * injects before calling the Firebase superclass, and a boolean ensures it happens only once.
 */
package jp.co.cymefen.view.service;

import dagger.hilt.android.internal.managers.ServiceComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import com.google.firebase.messaging.FirebaseMessagingService;

public abstract class Hilt_MyFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManager {
  /**
   * Volatile makes the lazily created manager safely visible to threads that skip the lock.
   */
  private volatile ServiceComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Tracks completed injection; set before the injector runs.
   */
  private boolean injected = false;

  public GeneratedComponentManager componentManager() {
    return componentManager_2();
  }

  public final ServiceComponentManager componentManager_2() {
    // The outer null test skips locking after creation; the inner one stops concurrent callers
    // from each creating a manager.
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
   * Default manager is tied to this service; override to substitute another.
   */
  protected ServiceComponentManager createComponentManager() {
    return new ServiceComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager_2().generatedComponent();
  }

  protected void inject() {
    // Without this guard, calling inject twice would overwrite fields with newly provided objects.
    if (!injected) {
      injected = true;
      ((MyFirebaseMessagingService_GeneratedInjector) generatedComponent()).injectMyFirebaseMessagingService(UnsafeCasts.<MyFirebaseMessagingService>unsafeCast(this));
    }
  }

  @Override
  public void onCreate() {
    // Fields are populated before the FirebaseMessagingService onCreate, so message callbacks
    // afterwards see them set.
    inject();
    super.onCreate();
  }
}
