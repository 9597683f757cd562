/*
 * Base class for LogService that fills in its dependencies when the service starts. onCreate calls
 * inject before the superclass's onCreate, so the fields are set before any later lifecycle code
 * runs. inject gets the component from a ComponentManager that componentManagerInternal builds
 * lazily. It casts that component to LogService_GeneratedInjector and passes this instance, cast
 * to LogService. The injected flag limits injection to a single run.
 */
package jp.co.cymefen.presentation.service;

import androidx.lifecycle.LifecycleService;

import j5.ComponentManager;

import l5.GeneratedComponentManager;
import l5.UnsafeCasts;

public abstract class Hilt_LogService extends LifecycleService implements GeneratedComponentManager {
    /**
     * The field is volatile so that the double-checked locking in componentManagerInternal
     * publishes a fully built manager to other threads. The lock is taken only while the field is
     * still null.
     */
    private volatile ComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public GeneratedComponentManager componentManager() {
        return componentManagerInternal();
    }

    public final ComponentManager componentManagerInternal() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    Hilt_LogService() {}

    protected ComponentManager createComponentManager() {
        return new ComponentManager(this);
    }

    @Override // l5.GeneratedComponentManager
    public final Object generatedComponent() {
        return componentManagerInternal().generatedComponent();
    }

    protected void inject() {
        if (!this.injected) {
            this.injected = true;
            ((LogService_GeneratedInjector) generatedComponent()).injectLogService((LogService) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override // android.app.Service
    public void onCreate() {
        inject();
        super.onCreate();
    }
}
