/*
 * Base activity that injects DomoSupportDetailActivity's fields as soon as a context becomes
 * available. The constructor registers a context listener. When it fires, inject gets the activity
 * component through a lazily created ActivityComponentManager and hands the activity to
 * DomoSupportDetailActivity_GeneratedInjector. The default ViewModel factory is routed through
 * Hilt's activity factory.
 */
package jp.co.cymefen.presentation.activity;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.UnsafeCasts;

import z8.b_2;

public abstract class Hilt_DomoSupportDetailActivity extends CymefenBaseAppCompatActivity implements b_2 {
  /**
   * Volatile so that the double-checked creation in componentManagerInternal publishes a fully
   * built manager to any thread that reads it.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  /**
   * Makes inject run once, even if the context listener fires again.
   */
  private boolean injected = false;

  Hilt_DomoSupportDetailActivity() {
    super();
    _initHiltInternal();
  }

  public b_2 componentManager() {
    return componentManagerInternal();
  }

  public final ActivityComponentManager componentManagerInternal() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerInternal().generatedComponent();
  }

  private void _initHiltInternal() {
    // Registered in the constructor so injection happens when the context arrives, before subclass
    // code that reads the injected fields.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  protected void inject() {
    if (!injected) {
      // The flag is set before the injector runs; if injection throws, the flag stays true and
      // later calls do nothing.
      injected = true;
      DomoSupportDetailActivity_GeneratedInjector injector = ((DomoSupportDetailActivity_GeneratedInjector) generatedComponent());
      DomoSupportDetailActivity activity = UnsafeCasts.unsafeCast(this);
      injector.injectDomoSupportDetailActivity(activity);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // The superclass factory is passed in so that ViewModels Hilt does not handle still fall back
    // to it.
    ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
    return DefaultViewModelFactories.getActivityFactory(this, defaultFactory);
  }
}
