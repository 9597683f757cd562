/*
 * Base listener service that lazily creates one component manager and uses its component to inject
 * the concrete WearService once, in onCreate before the superclass runs.
 */
package jp.co.cymefen.presentation.service;

import com.google.android.gms.wearable.WearableListenerService;

import dagger.hilt.android.internal.managers.g_2;

import jb.b_2;
import jb.d_2;

public abstract class Hilt_WearService extends WearableListenerService implements b_2 {

    /**
     * Volatile so the double-checked null test in componentManager sees a fully built instance
     * from other threads.
     */
    private volatile g_2 componentManager;

    private final Object componentManagerLock = new Object();

    private boolean injected = false;

    Hilt_WearService() {}

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected g_2 createComponentManager() {
        return new g_2(/* service= */ this);
    }

    /**
     * Double-checked locking: the lock is taken only while the manager is null, and the second
     * check stops two threads each creating one.
     */
    public final g_2 componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    protected void inject() {
        // The flag stops a second inject call from injecting the fields again.
        if (!injected) {
            injected = true;
            ((WearService_GeneratedInjector) generatedComponent()).injectWearService(d_2.a(this));
        }
    }

    @Override
    public void onCreate() {
        // Injection runs before super.onCreate so injected fields are set before the parent
        // service's startup code runs.
        inject();
        super.onCreate();
    }
}
