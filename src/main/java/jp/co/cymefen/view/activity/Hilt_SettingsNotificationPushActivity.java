/*
 * Adds field injection to a CymefenBaseAppCompatActivity subclass, using an
 * ActivityComponentManager built on first use. A listener registered in the constructor runs
 * inject when the context becomes available, casting the activity component to
 * SettingsNotificationPushActivity_GeneratedInjector and injecting this activity. After
 * super.onCreate, the saved-state holder from that manager receives view model creation extras,
 * and onDestroy clears it again.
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

public abstract class Hilt_SettingsNotificationPushActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Set lazily by activityComponentManager; volatile, so a non-null read always sees a fully
     * built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Prevents a second injection if the context-available callback fires again.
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
                // The repeated null check under the lock keeps racing first calls from each
                // creating a manager.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    Hilt_SettingsNotificationPushActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Dispatched from ComponentActivity's onCreate, so injection is done before subclass code
        // that runs after super.onCreate.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_SettingsNotificationPushActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // The assignment sits inside the condition, so the field is stored only when the
        // Application is a GeneratedComponentManager; extras go in only if the holder is invalid.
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
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // The flag flips before the cast, so a failed cast still counts as injected.
        if (!injected) {
            injected = true;
            ((SettingsNotificationPushActivity_GeneratedInjector) generatedComponent()).injectSettingsNotificationPushActivity(UnsafeCasts.unsafeCast(this));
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
        // Copied to a local and cleared after super.onDestroy; it stays null when the Application
        // check failed.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
