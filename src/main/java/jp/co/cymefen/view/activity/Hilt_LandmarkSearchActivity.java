package jp.co.cymefen.view.activity;

import Z9.g_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_LandmarkSearchActivity extends CymefenBaseAppCompatActivity implements ba.b_2 {
  /**
   * volatile lets the unlocked null check in getComponentManager see a fully built manager.
   */
  private volatile Z9.a_2 componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  private g_2 savedStateHandleHolder;

  /**
   * Package-private, so only subclasses in this package can extend it.
   */
  Hilt_LandmarkSearchActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    // Injection runs as soon as the activity has a context.
    addOnContextAvailableListener(new e.b_2() {
      @Override
      public void onContextAvailable(Context context) {
        Hilt_LandmarkSearchActivity.this.inject();
      }
    });
  }

  @Override
  public final Object generatedComponent() {
    return getComponentManager().generatedComponent();
  }

  /**
   * Called at most once per instance, from inside the lock in getComponentManager.
   */
  protected Z9.a_2 createComponentManager() {
    return new Z9.a_2(this);
  }

  public ba.b_2 componentManager() {
    return getComponentManager();
  }

  // Lazily creates the component manager once, guarded by double-checked locking.
  public final Z9.a_2 getComponentManager() {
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
    return Y9.a_2.a(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Set before injecting, so a repeat or re-entrant call returns without injecting twice.
      injected = true;
      ((LandmarkSearchActivity_GeneratedInjector) generatedComponent()).injectLandmarkSearchActivity(
          (LandmarkSearchActivity) ba.d_2.a(this));
    }
  }

  private void initSavedStateHandleHolder() {
    // When the application does not implement ba.b_2, the holder stays null and onDestroy skips
    // it.
    if (getApplication() instanceof ba.b_2) {
      savedStateHandleHolder = getComponentManager().b();
      if (savedStateHandleHolder.b()) {
        savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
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
    g_2 savedStateHandleHolder = this.savedStateHandleHolder;
    if (savedStateHandleHolder != null) {
      savedStateHandleHolder.a();
    }
  }
}
