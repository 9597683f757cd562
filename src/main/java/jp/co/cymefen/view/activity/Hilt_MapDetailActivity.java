/*
 * Connects MapDetailActivity to its Hilt activity component. A context listener registered in the
 * constructor calls inject(), which casts generatedComponent() to
 * MapDetailActivity_GeneratedInjector and injects the activity once. The component manager is
 * reached through getComponentManager(). onCreate also uses it to bind a SavedStateHandleHolder
 * that onDestroy clears. componentManager() exposes the same manager under the
 * GeneratedComponentManager type.
 */
package jp.co.cymefen.view.activity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.activity.contextaware.OnContextAvailableListener;



import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_MapDetailActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager {
  /**
   * Volatile so the reference published inside the lock is seen fully built by threads that test
   * it without locking.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private SavedStateHandleHolder savedStateHandleHolder;

  Hilt_MapDetailActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Injection runs as soon as the activity has a context.
    addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_MapDetailActivity.this.inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  /**
   * Returns the same instance as getComponentManager(), typed only as GeneratedComponentManager.
   */
  public GeneratedComponentManager componentManager() {
    return getComponentManager();
  }

  // Lazily creates the component manager once, guarded by double-checked locking.
  public final ActivityComponentManager getComponentManager() {
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt view models are served by the wrapping factory, and all others fall to the inherited
    // factory passed in.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Set first, so repeated context callbacks or direct calls leave the fields as the first
      // injection set them.
      injected = true;
      ((MapDetailActivity_GeneratedInjector) generatedComponent()).injectMapDetailActivity(
          (MapDetailActivity) UnsafeCasts.unsafeCast(this));
    }
  }

  private void initSavedStateHandleHolder() {
    // Without a GeneratedComponentManager application the holder stays null, which onDestroy checks for.
    if (getApplication() instanceof GeneratedComponentManager) {
      savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
      // Only an invalid holder is given this activity's default view model creation extras.
      if (savedStateHandleHolder.isInvalid()) {
        savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
      }
    }
  }

  @Override
  protected void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    initSavedStateHandleHolder();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Reads the field once into a local, so the null test and clear() use the same reference.
    SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
