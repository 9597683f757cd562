/*
 * Injects dependencies into a CymefenBaseAppCompatActivity subclass through one lazily built
 * ActivityComponentManager. The constructor registers a context-available listener, and that
 * listener's single inject call casts the component to SettingsSnsMediaActivity_GeneratedInjector
 * and fills this activity's fields. After super.onCreate, the same manager's saved-state holder is
 * given view model creation extras, and onDestroy clears it.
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

public abstract class Hilt_SettingsSnsMediaActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Built on the first activityComponentManager call; volatile, so readers see the manager only
     * once it is fully constructed.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject against running twice for one activity instance.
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
                // Rechecked inside the lock, so concurrent first calls produce a single manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    Hilt_SettingsSnsMediaActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // ComponentActivity fires this during its onCreate, so fields are ready before code placed
        // after super.onCreate.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_SettingsSnsMediaActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // The field is only stored when the Application is a GeneratedComponentManager; the extras
        // are applied only when the holder is invalid.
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
        // Passes the activity's own default factory as the fallback.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // Set before the cast, so even a failed cast leaves the flag true.
            injected = true;
            ((SettingsSnsMediaActivity_GeneratedInjector) generatedComponent()).injectSettingsSnsMediaActivity(UnsafeCasts.unsafeCast(this));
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
        // Cleared after super.onDestroy; null when the Application check earlier failed.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
