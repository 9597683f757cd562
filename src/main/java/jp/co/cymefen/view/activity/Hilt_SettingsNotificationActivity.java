/*
 * Provides Hilt dependency injection for the SettingsNotificationActivity subclass. Construction
 * registers a context-available listener, and that listener triggers inject(). inject() uses the
 * component from an ActivityComponentManager created on first request and injects the subclass
 * once. After super.onCreate, the manager's SavedStateHandleHolder is stored and receives creation
 * extras if invalid, and it is cleared after super.onDestroy. getDefaultViewModelProviderFactory
 * returns Hilt's activity factory around the superclass one.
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

public abstract class Hilt_SettingsNotificationActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager {
    /**
     * Created lazily and only once, under the lock; volatile makes the unlocked read in
     * getComponentManager see it fully built.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock;
    private boolean injected;
    private SavedStateHandleHolder savedStateHandleHolder;

    Hilt_SettingsNotificationActivity() {
        super();
        this.componentManagerLock = new Object();
        this.injected = false;
        // Called last so that the lock and flag already hold their values when the listener is
        // added.
        this._initHiltInternal();
    }

    private void _initHiltInternal() {
        this.addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_SettingsNotificationActivity.this.inject();
            }
        });
    }

    public GeneratedComponentManager componentManager() {
        return this.getComponentManager();
    }

    private void initSavedStateHandleHolder() {
        // The first operand guards the rest, so the manager's holder is never fetched for an
        // application lacking GeneratedComponentManager, and the field then stays null.
        if((this.getApplication() instanceof GeneratedComponentManager) && (this.savedStateHandleHolder = this.getComponentManager().getSavedStateHandleHolder()).isInvalid()) {
            this.savedStateHandleHolder.setExtras(this.getDefaultViewModelCreationExtras());
        }
    }

    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return this.getComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if(!this.injected) {
            // The flag is set ahead of the injector call, so reentry during injection does
            // nothing.
            this.injected = true;
            ((SettingsNotificationActivity_GeneratedInjector)this.generatedComponent()).injectSettingsNotificationActivity((SettingsNotificationActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(this.savedStateHandleHolder != null) {
            this.savedStateHandleHolder.clear();
        }
    }

    // Lazily creates the component manager using double-checked locking.
    public final ActivityComponentManager getComponentManager() {
        if(this.componentManager == null) {
            Object lock = this.componentManagerLock;
            synchronized(lock) {
                if(this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }

        // Always non-null here, because both branches above either found or created the manager.
        return this.componentManager;
    }
}
