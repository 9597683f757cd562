/*
 * Injects an ActivityDetailMoreActivity's fields when its context becomes available. The
 * constructor registers the listener that calls inject. inject sends this activity to the
 * component of an ActivityComponentManager that is created lazily and shared with
 * generatedComponent and componentManager.
 */
package jp.co.cymefen.presentation.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import d.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import hb.HiltViewModelFactories;

import kb.GeneratedComponentHolder;
import kb.UnsafeCasts;

public abstract class Hilt_ActivityDetailMoreActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentHolder {
  private volatile ActivityComponentManager componentManager = null;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  Hilt_ActivityDetailMoreActivity() {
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

  @Override
  public final Object generatedComponent() {
    return lazyComponentManager().generatedComponent();
  }

  /**
   * This method is protected, so a subclass can supply its own manager. lazyComponentManager calls
   * it at most once per activity.
   */
  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  public GeneratedComponentHolder componentManager() {
    return lazyComponentManager();
  }

  /**
   * The first null test skips the lock on later calls. The second, under the lock, ensures a
   * thread that waited does not build another manager. Because the field is volatile, other
   * threads see the finished manager.
   */
  public final ActivityComponentManager lazyComponentManager() {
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
    if (!injected) {
      // The flag is set before the component call, so a later context callback returns without
      // injecting again.
      injected = true;
      ((ActivityDetailMoreActivity_GeneratedInjector) generatedComponent()).injectActivityDetailMoreActivity(UnsafeCasts.<ActivityDetailMoreActivity>unsafeCast(this));
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return HiltViewModelFactories.create(
        this,
        super.getDefaultViewModelProviderFactory());
  }
}
