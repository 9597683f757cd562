/*
 * Connects SafeWatchRecipientEditActivity to Hilt. A context-available listener registered at
 * construction triggers inject(), which passes the activity to the injector of the component from
 * a lazily created ActivityComponentManager. The manager's SavedStateHandleHolder is picked up in
 * onCreate and cleared in onDestroy, so it lasts for a single activity instance. One manager
 * instance backs generatedComponent(), componentManager() and the default view-model factory.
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

public abstract class Hilt_SafeWatchRecipientEditActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager {
    /**
     * Only written under componentManagerLock. Volatile publication means a reader that sees a
     * non-null value also sees the constructed manager.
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
     * Registering the listener in the constructor ensures it exists before onCreate signals that
     * the context is available.
     */
    Hilt_SafeWatchRecipientEditActivity() {
        _initHiltInternal();
    }

    private void initSavedStateHandleHolder() {
        // Without a Hilt application this branch is skipped and the holder field stays null;
        // onDestroy relies on that null check.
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
        // Placed after super.onCreate, because injection has already happened inside that call
        // through the context listener.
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
     * The check is repeated inside the lock so that concurrent first callers still end up sharing
     * a single manager.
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
        // The superclass default factory is passed to Hilt's activity factory as its delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private boolean injected = false;

    protected void inject() {
        // Setting the flag before injecting means a repeated context-available callback does not
        // inject a second time.
        if (!injected) {
            injected = true;
            ((SafeWatchRecipientEditActivity_GeneratedInjector) generatedComponent())
                    .injectSafeWatchRecipientEditActivity(
                            (SafeWatchRecipientEditActivity)UnsafeCasts.unsafeCast(this));
        }
    }
}
