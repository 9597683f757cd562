/*
 * Sets up injection for a CymefenBaseAppCompatActivity subclass using an ActivityComponentManager
 * built on first use. A listener added in the constructor calls inject when the context becomes
 * available; inject runs once, casting the component to SupportCompleteActivity_GeneratedInjector
 * to fill the subclass's fields. After super.onCreate, the manager's saved-state holder receives
 * view model creation extras, and onDestroy clears it.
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

public abstract class Hilt_SupportCompleteActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Created lazily by activityComponentManager; volatile, so a thread reading it non-null sees
     * the finished manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Ensures a second context-available callback does not inject again.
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
                // Rechecked under the lock, so racing first calls make just one manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    Hilt_SupportCompleteActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // ComponentActivity dispatches this during its onCreate, so fields are injected before
        // subclass code after super.onCreate.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_SupportCompleteActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // If the Application is not a GeneratedComponentManager, nothing is stored; extras are set
        // only for an invalid holder.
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
        // The activity's own default factory is passed in as the fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // Set before the cast, so a failing cast still marks the activity injected.
            injected = true;
            ((SupportCompleteActivity_GeneratedInjector) generatedComponent()).injectSupportCompleteActivity(UnsafeCasts.unsafeCast(this));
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
        // Cleared after super.onDestroy; null when initSavedStateHandleHolder skipped the holder.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
