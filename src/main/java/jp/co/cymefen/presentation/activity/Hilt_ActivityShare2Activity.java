/*
 * Base for ActivityShare2Activity that lazily builds a component manager and injects the
 * activity's fields once its context is available. The constructor registers a listener that calls
 * inject(), which casts generatedComponent(), taken from the shared manager, to the injector
 * interface and passes the activity to it.
 */
package jp.co.cymefen.presentation.activity;

import android.content.Context;

import androidx.lifecycle.r0_2;

import ya.b_2;

public abstract class Hilt_ActivityShare2Activity extends CymefenBaseAppCompatActivity implements b_2 {
  private volatile dagger.hilt.android.internal.managers.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_ActivityShare2Activity() {
    _initHiltInternal();
  }

  @Override
  public b_2 componentManager() {
    return componentManager_2();
  }

  protected void inject() {
    // The flag makes later calls do nothing, so fields are filled once.
    if (!injected) {
      injected = true;
      ((ActivityShare2Activity_GeneratedInjector) generatedComponent()).injectActivityShare2Activity(ya.d_2.a(this));
    }
  }

  public final dagger.hilt.android.internal.managers.a_2 componentManager_2() {
    // The volatile field lets this unlocked read skip the lock once set, and the check inside the
    // lock stops two threads from both creating a manager.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if(componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new c.b_2() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
    return new dagger.hilt.android.internal.managers.a_2(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager_2().generatedComponent();
  }

  @Override
  public r0_2.b_2 getDefaultViewModelProviderFactory() {
    return va.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
