/*
 * Wires dependency injection into a CymefenBaseAppCompatActivity subclass through a lazily created
 * ActivityComponentManager. The constructor registers a listener that runs inject once the context
 * is available; inject casts the component to StoreSearchActivity_GeneratedInjector and fills this
 * activity's fields. After super.onCreate, the saved-state holder from the same manager gets view
 * model creation extras, and onDestroy clears it.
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

public abstract class Hilt_StoreSearchActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager<Object> {
    /**
     * Created on the first activityComponentManager call; volatile, so readers never see a partly
     * built manager.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Stops inject from running more than once.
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
                // Checked a second time under the lock, so only one manager is ever created per
                // activity.
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    Hilt_StoreSearchActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Dispatched from ComponentActivity's onCreate, so injection happens before subclass code
        // following super.onCreate.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_StoreSearchActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // The holder is kept only when the Application is a GeneratedComponentManager; extras are
        // set only when it reports invalid.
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
        // The activity's own default factory is handed in as the fallback delegate.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            // Set ahead of the cast, so a failed cast still leaves the flag true.
            injected = true;
            ((StoreSearchActivity_GeneratedInjector) generatedComponent()).injectStoreSearchActivity(UnsafeCasts.unsafeCast(this));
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
        // Cleared after super.onDestroy; stays null when the Application check failed.
        SavedStateHandleHolder savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }
}
