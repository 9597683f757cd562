/*
 * Hooks SafeWatchRecipientListActivity into Hilt injection. The constructor registers a
 * context-available listener that calls inject(), and inject() casts the component from a lazily
 * made ActivityComponentManager to this activity's injector. onCreate obtains the manager's
 * SavedStateHandleHolder and onDestroy clears it, which ties the holder to one activity instance.
 * The same manager serves generatedComponent(), componentManager() and view-model factory lookup.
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

public abstract class Hilt_SafeWatchRecipientListActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager {
    /**
     * Set only while holding componentManagerLock. Being volatile, a non-null read guarantees the
     * manager is fully constructed.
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
     * The listener is added during construction so that context availability in the first onCreate
     * reaches inject().
     */
    Hilt_SafeWatchRecipientListActivity() {
        _initHiltInternal();
    }

    private void initSavedStateHandleHolder() {
        // A non-Hilt application leaves savedStateHandleHolder null, and the null check in
        // onDestroy covers that case.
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
        // Runs after super.onCreate, so injection triggered by the context listener is already
        // complete.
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
     * Lazy, thread-safe creation: the outer test skips locking once the manager exists, and the
     * inner test prevents a duplicate manager being built.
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
        // The default factory from the superclass becomes the delegate argument of Hilt's activity
        // factory.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private boolean injected = false;

    protected void inject() {
        // The flag guards against injecting twice if the context-available callback runs again on
        // the same instance.
        if (!injected) {
            injected = true;
            ((SafeWatchRecipientListActivity_GeneratedInjector) generatedComponent())
                    .injectSafeWatchRecipientListActivity(
                            (SafeWatchRecipientListActivity)UnsafeCasts.unsafeCast(this));
        }
    }
}
