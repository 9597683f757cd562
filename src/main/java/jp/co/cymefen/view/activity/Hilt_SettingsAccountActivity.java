/*
 * Wires SettingsAccountActivity into Hilt. A context-available listener added in the constructor
 * calls inject(), which hands the activity to the injector of the component held by a lazily
 * created ActivityComponentManager. The manager's SavedStateHandleHolder is read in onCreate and
 * cleared in onDestroy, which limits it to one activity instance. generatedComponent(),
 * componentManager() and view-model factory lookup all use the same manager.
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

public abstract class Hilt_SettingsAccountActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager {
    /**
     * Assigned only under the lock. Being volatile, a non-null read is guaranteed to see a fully
     * built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private SavedStateHandleHolder savedStateHandleHolder;

    @Override
    public final Object generatedComponent() {
        return activityComponentManager().generatedComponent();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    /**
     * The listener is added at construction so the first onCreate can trigger inject() through
     * context availability.
     */
    Hilt_SettingsAccountActivity() {
        _initHiltInternal();
    }

    private void initSavedStateHandleHolder() {
        // If the application is not a Hilt component manager, the holder stays null, and
        // onDestroy's null check depends on that.
        if (getApplication() instanceof GeneratedComponentManager) {
            SavedStateHandleHolder holder = activityComponentManager().getSavedStateHandleHolder();
            savedStateHandleHolder = holder;
            if (holder.isInvalid()) {
                SavedStateHandleHolder savedHolder = savedStateHandleHolder;
                savedHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Placed after super.onCreate, by which point the context listener has already run
        // injection.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SavedStateHandleHolder savedHolder2 = savedStateHandleHolder;
        if (savedHolder2 != null) {
            savedHolder2.clear();
        }
    }

    public GeneratedComponentManager componentManager() {
        return activityComponentManager();
    }

    /**
     * The inner null check, done under the lock, keeps concurrent first callers from building two
     * managers.
     */
    public final ActivityComponentManager activityComponentManager() {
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

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's activity factory receives the superclass default factory as its delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private boolean injected = false;

    protected void inject() {
        // The flag ensures injection happens at most once per instance, even if the
        // context-available callback fires again.
        if (!injected) {
            injected = true;
            ((SettingsAccountActivity_GeneratedInjector)(generatedComponent()))
                    .injectSettingsAccountActivity((SettingsAccountActivity)UnsafeCasts.unsafeCast(this));
        }
    }
}
