/*
 * Base class for ThreeDimensionMapActivity that injects its fields when the activity first gets a
 * context. The listener added in the constructor calls inject(). inject() takes the component from
 * the ActivityComponentManager, which is created on first use, casts it to
 * ThreeDimensionMapActivity_GeneratedInjector and injects this activity. The injected flag limits
 * this to one run.
 */
package jp.co.cymefen.presentation.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import ya.b_2;

public abstract class Hilt_ThreeDimensionMapActivity extends CymefenBaseAppCompatActivity implements b_2 {
  /**
   * Volatile so that threads skipping the lock in componentManager() never see a partly built
   * manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_ThreeDimensionMapActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final dagger.hilt.android.internal.managers.ActivityComponentManager componentManager() {
    // The null check runs both outside and inside the lock, so creation happens at most once and
    // later reads need no lock.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected dagger.hilt.android.internal.managers.ActivityComponentManager createComponentManager() {
    return new dagger.hilt.android.internal.managers.ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  protected void inject() {
    if (!injected) {
      // The flag is raised first, so a repeat callback or a direct call becomes a no-op.
      injected = true;
      ((ThreeDimensionMapActivity_GeneratedInjector) generatedComponent()).injectThreeDimensionMapActivity((ThreeDimensionMapActivity) ya.d_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return va.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
