/*
 * Base class for MyFirebaseMessagingService, built on FirebaseMessagingService, that sets the
 * service's dependencies before it runs. The ComponentManager is built lazily, guarded by
 * double-checked locking on componentManagerLock, and generatedComponent returns that manager's
 * component. onCreate runs inject before the superclass's onCreate. inject casts the component to
 * MyFirebaseMessagingService_GeneratedInjector and passes this instance, cast to
 * MyFirebaseMessagingService.
 */
package jp.co.cymefen.presentation.service;

import com.google.firebase.messaging.FirebaseMessagingService;

import j5.ComponentManager;

import l5.GeneratedComponentManager;
import l5.UnsafeCasts;

public abstract class Hilt_MyFirebaseMessagingService extends FirebaseMessagingService implements GeneratedComponentManager {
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

    Hilt_MyFirebaseMessagingService() {}

    protected ComponentManager createComponentManager() {
        return new ComponentManager(this);
    }

    @Override // l5.GeneratedComponentManager
    public final Object generatedComponent() {
        return componentManagerInternal().generatedComponent();
    }

    protected void inject() {
        // The flag is set before the injector call. A second inject, whether from onCreate or from
        // a subclass, then returns without touching the fields.
        if (!this.injected) {
            this.injected = true;
            ((MyFirebaseMessagingService_GeneratedInjector) generatedComponent()).injectMyFirebaseMessagingService((MyFirebaseMessagingService) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override // android.app.Service
    public void onCreate() {
        inject();
        super.onCreate();
    }
}
