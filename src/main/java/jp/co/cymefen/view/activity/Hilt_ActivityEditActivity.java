/*
 * Hilt injection layer for ActivityEditActivity over CymefenBaseAppCompatActivity. Construction
 * registers a listener, and once a context is available the listener triggers a single inject().
 * inject() casts the activity component to ActivityEditActivity's injector and injects the
 * activity. A lazily created ActivityComponentManager owns the component and the
 * SavedStateHandleHolder, which is linked in onCreate and cleared in onDestroy. The default
 * ViewModel factory goes through Hilt.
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

public abstract class Hilt_ActivityEditActivity extends CymefenBaseAppCompatActivity implements
    GeneratedComponentManager {
  /**
   * Volatile so the unlocked null check sees a fully constructed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  private boolean injected = false;

  Hilt_ActivityEditActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // inject() runs from this callback rather than the constructor, after the activity has a
    // context.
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
    // Only applications that are themselves component managers get a linked holder; otherwise it
    // stays null.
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
    return new ActivityComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    // Goes through componentManager(), so the first call here may also create the manager.
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Flipped before injecting, so any later or nested call returns at once.
      injected = true;
      ((ActivityEditActivity_GeneratedInjector) generatedComponent()).injectActivityEditActivity((ActivityEditActivity) UnsafeCasts.unsafeCast(this));
    }
  }
}
