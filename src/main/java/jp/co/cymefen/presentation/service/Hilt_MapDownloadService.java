/*
 * Base class for MapDownloadService that injects its dependencies when the service is created.
 * componentManagerInternal creates the ComponentManager on first use, using double-checked locking
 * on componentManagerLock, and caches it in a volatile field; generatedComponent delegates to it.
 * onCreate runs inject before the superclass call. inject casts the component to
 * MapDownloadService_GeneratedInjector and passes this instance, cast to MapDownloadService, to
 * injectMapDownloadService.
 */
package jp.co.cymefen.presentation.service;

import androidx.lifecycle.LifecycleService;

import j5.ComponentManager;

import l5.GeneratedComponentManager;
import l5.UnsafeCasts;

public abstract class Hilt_MapDownloadService extends LifecycleService implements GeneratedComponentManager {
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

    Hilt_MapDownloadService() {}

    /**
     * This method is protected so a subclass can supply its own ComponentManager.
     * componentManagerInternal calls it at most once per instance and caches the result.
     */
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
            ((MapDownloadService_GeneratedInjector) generatedComponent()).injectMapDownloadService((MapDownloadService) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override // android.app.Service
    public void onCreate() {
        inject();
        super.onCreate();
    }
}
