/*
 * Base class for AndesAPiErrorHandlingActivity that fills its injected fields once the activity
 * has a context. The constructor registers a listener whose callback calls inject(). inject() gets
 * the component from a lazily created ActivityComponentManager, casts it to
 * AndesAPiErrorHandlingActivity_GeneratedInjector and passes this activity to it, and a flag makes
 * it act only once.
 */
package jp.co.cymefen.presentation.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import ya.b_2;

public abstract class Hilt_AndesAPiErrorHandlingActivity extends CymefenBaseAppCompatActivity implements b_2 {
  /**
   * Volatile so that the unlocked first check in componentManager() sees a fully built manager.
   */
  private volatile dagger.hilt.android.internal.managers.ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_AndesAPiErrorHandlingActivity() {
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
    // Double-checked locking makes only one manager even when several threads call this at the
    // same time.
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
      // The flag is set before injecting, so any later call returns without injecting again.
      injected = true;
      ((AndesAPiErrorHandlingActivity_GeneratedInjector) generatedComponent()).injectAndesAPiErrorHandlingActivity((AndesAPiErrorHandlingActivity) ya.d_2.a(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return va.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
