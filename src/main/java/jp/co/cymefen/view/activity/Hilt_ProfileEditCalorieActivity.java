/*
 * Connects ProfileEditCalorieActivity to a Hilt activity component. componentManager() only
 * forwards to activityComponentManager(), which lazily builds and caches one
 * ActivityComponentManager; generatedComponent(), inject() and the saved-state setup all go
 * through it. A context listener added in the constructor calls inject() to fill the subclass's
 * fields once. onCreate sets up the SavedStateHandleHolder after super.onCreate, and onDestroy
 * clears it.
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

public abstract class Hilt_ProfileEditCalorieActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager<Object> {
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Returns the same cached manager typed as GeneratedComponentManager<?>; call
     * activityComponentManager() when the ActivityComponentManager type is needed.
     */
    public GeneratedComponentManager<?> componentManager() {
        return activityComponentManager();
    }

    public final ActivityComponentManager activityComponentManager() {
        if (componentManager == null) {
            Object componentManagerLock;
            // Copies the final lock field into a local before locking; the lock object is the same
            // either way.
            componentManagerLock = this.componentManagerLock;
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    Hilt_ProfileEditCalorieActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_ProfileEditCalorieActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // Because && short-circuits, the holder is assigned only when the application is a
        // GeneratedComponentManager, and setExtras runs only if that holder is invalid.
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
        if (!injected) {
            // The flag is set first so that later listener calls skip injection; the component is
            // cast to the injector interface and this object to the subclass.
            injected = true;
            ((ProfileEditCalorieActivity_GeneratedInjector) generatedComponent()).injectProfileEditCalorieActivity(UnsafeCasts.unsafeCast(this));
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
        // A local copy of the field, checked for null because it stays unset when
        // initSavedStateHandleHolder skipped the holder.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
