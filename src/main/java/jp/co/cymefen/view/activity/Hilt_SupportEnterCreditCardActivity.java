/*
 * Provides field injection for a CymefenBaseAppCompatActivity subclass via an
 * ActivityComponentManager created on demand. The constructor registers a listener that calls
 * inject once the context is available; inject casts the component to
 * SupportEnterCreditCardActivity_GeneratedInjector and fills this activity's fields. After
 * super.onCreate, the manager's saved-state holder is given view model creation extras, and
 * onDestroy clears it.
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

public abstract class Hilt_SupportEnterCreditCardActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Set on the first activityComponentManager call; volatile, so other threads see a fully
     * constructed manager once it is non-null.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Makes a repeated context-available callback skip injection.
     */
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    public GeneratedComponentManager<?> componentManager() {
        return activityComponentManager();
    }

    public final ActivityComponentManager activityComponentManager() {
        if (componentManager == null) {
            Object componentManagerLock;
            componentManagerLock = this.componentManagerLock;
            synchronized (componentManagerLock) {
                // Checked again under the lock, so two racing first calls still yield one manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    Hilt_SupportEnterCreditCardActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // ComponentActivity fires this within its onCreate, so injected fields are ready after
        // super.onCreate returns.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_SupportEnterCreditCardActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // Nothing is stored unless the Application is a GeneratedComponentManager; extras are
        // applied only when the holder is invalid.
        if (getApplication() instanceof GeneratedComponentManager && (savedStateHandleHolder = activityComponentManager().getSavedStateHandleHolder()).isInvalid()) {
            savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
        }
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return activityComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The activity's own default factory serves as the fallback delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // Set before the cast, so a failed cast still counts as injected.
            injected = true;
            ((SupportEnterCreditCardActivity_GeneratedInjector) generatedComponent()).injectSupportEnterCreditCardActivity(UnsafeCasts.unsafeCast(this));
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
        // Cleared after super.onDestroy; null when the Application check failed earlier.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
