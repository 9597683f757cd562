/*
 * Base class for LoginHelpActivity that fills its dependencies as soon as a context becomes
 * available. The constructor registers a listener, and that listener calls inject(). inject()
 * takes the lazily created component, casts it to LoginHelpActivity_GeneratedInjector and passes
 * the activity in. The view-model factory is also routed through a wrapper around the default one.
 */
package jp.co.cymefen.presentation.activity;

import android.content.Context;

import androidx.lifecycle.p0_2;

import dagger.hilt.android.internal.managers.a_2;

import ua.b_2;

public abstract class Hilt_LoginHelpActivity extends CymefenBaseAppCompatActivity implements b_2 {
  private volatile a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_LoginHelpActivity() {
    _initHiltInternal();
  }

  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  protected a_2 createComponentManager() {
    return new a_2(this);
  }

  public b_2 componentManager() {
    return getComponentManager();
  }

  /**
   * This is double-checked locking. The volatile read skips the lock once the field is set, and
   * the second check inside the lock stops two racing threads from each creating a manager.
   */
  public final a_2 getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected void inject() {
    // Setting the flag before injecting turns any later call into a no-op, so members are injected
    // at most once per instance.
    if (!injected) {
      injected = true;
      ((LoginHelpActivity_GeneratedInjector) generatedComponent())
          .injectLoginHelpActivity((LoginHelpActivity) ua.d_2.a(this));
    }
  }

  private void _initHiltInternal() {
    addOnContextAvailableListener(new c.b_2() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @Override
  public p0_2.b_2 getDefaultViewModelProviderFactory() {
    return ra.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }
}
