/*
 * Serves as the base for NewModelCourseDetailActivity and injects it from a per-activity
 * component. The constructor registers a context listener, and that listener calls inject once the
 * context exists. inject casts generatedComponent() to the activity's generated injector.
 * generatedComponent() comes from an ActivityComponentManager that is built lazily under a lock.
 */
package jp.co.cymefen.presentation.activity;

import android.content.Context;

import androidx.lifecycle.ViewModelProvider;

import bb.GeneratedComponentManager;
import bb.UnsafeCasts;

import c.OnContextAvailableListener;

import dagger.hilt.android.internal.managers.ActivityComponentManager;

import ya.HiltViewModelFactory;

public abstract class Hilt_NewModelCourseDetailActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager {
    /**
     * Volatile so that the unlocked null check in activityComponentManager sees a fully built
     * manager published by another thread.
     */
    private volatile ActivityComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject so that repeated context callbacks inject the activity only once.
     */
    private boolean injected = false;

    Hilt_NewModelCourseDetailActivity() {
        // Registering in the constructor ensures the listener exists before the context becomes
        // available.
        this._initHiltInternal();
    }

    public GeneratedComponentManager componentManager() {
        return this.activityComponentManager();
    }

    protected void inject() {
        if (!this.injected) {
            // The flag is set before the injector call, so a re-entrant inject call returns
            // immediately.
            this.injected = true;
            ((NewModelCourseDetailActivity_GeneratedInjector) generatedComponent()).injectNewModelCourseDetailActivity((NewModelCourseDetailActivity) UnsafeCasts.unsafeCast(this));
        }
    }

    public final ActivityComponentManager activityComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                // The second check under the lock stops two threads that both passed the first
                // check from each creating a manager.
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_NewModelCourseDetailActivity.this.inject();
            }
        });
    }

    /**
     * activityComponentManager calls this at most once per instance, so overrides run once.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final Object generatedComponent() {
        return activityComponentManager().generatedComponent();
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass's default factory rather than replacing it.
        return HiltViewModelFactory.createInternal(this, super.getDefaultViewModelProviderFactory());
    }
}
