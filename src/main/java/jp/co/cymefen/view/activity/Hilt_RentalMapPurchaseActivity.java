/*
 * Lets Hilt fill RentalMapPurchaseActivity's fields and supply its view models. Field injection is
 * triggered by a context-available listener added during construction, and both inject() and
 * generatedComponent() obtain the component from one lazily created ActivityComponentManager. The
 * SavedStateHandleHolder taken from that manager in onCreate is cleared again in onDestroy.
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

/**
 * Base for RentalMapPurchaseActivity. It owns the activity component and fills the activity's
 * fields the first time a context becomes available.
 */
public abstract class Hilt_RentalMapPurchaseActivity extends CymefenBaseAppCompatActivity implements
    GeneratedComponentManager {
  private volatile ActivityComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private SavedStateHandleHolder savedStateHandleHolder;

  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can extend it; registering the listener here
   * puts it in place before any lifecycle callback.
   */
  Hilt_RentalMapPurchaseActivity() {
    _initHiltInternal();
  }

  private void _initHiltInternal() {
    this.addOnContextAvailableListener(new OnContextAvailableListener() {
      @Override
      public void onContextAvailable(Context context) {
        inject();
      }
    });
  }

  public final ActivityComponentManager componentManager() {
    // Fast path without the lock once the manager exists; the repeat check inside the synchronized
    // block keeps concurrent first calls from creating two managers.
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
    // Only an Application that is a GeneratedComponentManager gets a holder; for any other the
    // field stays null.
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
    return componentManager().generatedComponent();
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    // Delegates to DefaultViewModelFactories with the superclass factory as its fallback.
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }

  protected void inject() {
    if (!injected) {
      // Flipped before the injector runs, so inject() does its work once per instance.
      injected = true;
      // Casting the component to this activity's injector interface throws ClassCastException if
      // the component does not implement it.
      RentalMapPurchaseActivity_GeneratedInjector injector = (RentalMapPurchaseActivity_GeneratedInjector) generatedComponent();
      RentalMapPurchaseActivity uncheckedActivity = (RentalMapPurchaseActivity) UnsafeCasts.unsafeCast(this);
      injector.injectRentalMapPurchaseActivity(uncheckedActivity);
    }
  }
}
