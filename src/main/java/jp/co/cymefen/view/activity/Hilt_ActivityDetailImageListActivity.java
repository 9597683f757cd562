/*
 * Provides Hilt injection for ActivityDetailImageListActivity through an abstract layer over
 * CymefenBaseAppCompatActivity. A listener added in the constructor calls inject() once a context
 * exists. inject() takes the component from the single ActivityComponentManager and injects the
 * activity, guarded so it happens only once. The manager also supplies a SavedStateHandleHolder
 * that onCreate links and onDestroy clears, and the default ViewModel factory is wrapped by
 * Hilt's.
 */
package jp.co.cymefen.view.activity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.activity.contextaware.OnContextAvailableListener;



import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_ActivityDetailImageListActivity extends CymefenBaseAppCompatActivity implements
    GeneratedComponentManager {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Guards against double injection; it flips before the injector call, so a nested call made
   * during injection is a no-op.
   */
  private boolean injected = false;

  Hilt_ActivityDetailImageListActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Defers inject() until the activity has a context instead of running it during construction.
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  private void initSavedStateHandleHolder() {
    Application application = getApplication();
    if (application instanceof GeneratedComponentManager) {
      savedStateHandleHolder = componentManager().getSavedStateHandleHolder();
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }

  protected ActivityComponentManager createComponentManager() {
    // Protected so a subclass can supply its own manager; componentManager() calls it only while
    // no manager is stored.
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Set first. The following statement casts the component to this activity's injector
      // interface and throws ClassCastException if the component does not implement it.
      injected = true;
      ((ActivityDetailImageListActivity_GeneratedInjector) generatedComponent()).injectActivityDetailImageListActivity((ActivityDetailImageListActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
