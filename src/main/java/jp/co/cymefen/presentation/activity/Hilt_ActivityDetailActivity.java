/*
 * Hilt base for ActivityDetailActivity. Construction registers a context listener that runs inject
 * at most once, and inject gets the activity component from an ActivityComponentManager created on
 * first use. onCreate then fetches a SavedStateHandleHolder from that manager, onDestroy clears
 * it, and ViewModels come from a Hilt-wrapped factory.
 */
package jp.co.cymefen.presentation.activity;

import android.content.Context;
import android.os.Bundle;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/**
 * A hilt-android Activity.
 */
public abstract class Hilt_ActivityDetailActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManagerHolder {

  /**
   * Assigned once while holding componentManagerLock; volatile so a non-null read also sees the
   * completed manager.
   */
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  /**
   * Makes inject a one-time operation, so a repeated context callback does not inject the fields
   * again.
   */
  private boolean injected = false;

  private void initSavedStateHandleHolder() {
    // The holder is only taken when the application is a GeneratedComponentManagerHolder, and it
    // is given default ViewModel creation extras if invalid. Otherwise savedStateHandleHolder
    // stays null, and onDestroy skips clearing it.
    if (!(getApplication() instanceof GeneratedComponentManagerHolder)) {
      return;
    }
    savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();

    if (savedStateHandleHolder.isInvalid()) {
      savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
    }
  }

  public GeneratedComponentManager<?> componentManager() {
    return getComponentManager();
  }


  /**
   * Double-checked locking: after creation, callers skip the lock, and the repeat check inside the
   * lock keeps concurrent first callers from creating two managers.
   */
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

  protected ActivityComponentManager createComponentManager() {
    return new ActivityComponentManager(this);
  }

  protected void inject() {
    if (!injected) {
      injected = true;
      ((ActivityDetailActivity_GeneratedInjector)this.generatedComponent()).injectActivityDetailActivity(UnsafeCasts.<ActivityDetailActivity>unsafeCast(this));
    }
  }

  public final Object generatedComponent() {
    return this.getComponentManager().generatedComponent();
  }

  /**
   * @return The hilt-android default view model factory.
   */
  @NonNull
  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Hilt ViewModels are created by the Hilt factory, and every other ViewModel is delegated to
    // the superclass factory passed in here.
    return HiltViewModelFactory.createFactory(this, super.getDefaultViewModelProviderFactory());
  }
  Hilt_ActivityDetailActivity() {
    _initHiltInternal();
  }

  // Injects as soon as a context becomes available.
  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  @CallSuper
  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    initSavedStateHandleHolder();
  }

  @CallSuper
  @Override
  protected void onDestroy() {
    super.onDestroy();
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.clear();
    }
  }
}
