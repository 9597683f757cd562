/*
 * Supplies SafeWatchRecipientActivity with its dependencies the first time a context becomes
 * available. The constructor registers a listener that calls inject(). inject() casts
 * generatedComponent() to SafeWatchRecipientActivity_GeneratedInjector and hands it this activity.
 * generatedComponent() reads from a componentManager that getComponentManager() creates lazily
 * under componentManagerLock.
 */
package jp.co.cymefen.presentation.activity;

import android.content.Context;

import androidx.lifecycle.r0_2;

import kb.b_2;

public abstract class Hilt_SafeWatchRecipientActivity extends CymefenBaseAppCompatActivity implements b_2 {
    /**
     * Volatile so that the unlocked null check in getComponentManager() sees a fully published
     * manager; it stays null until the first call.
     */
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    private final Object componentManagerLock = new Object();
    /**
     * Guards inject() so that repeated context callbacks inject only once.
     */
    private boolean injected = false;

    Hilt_SafeWatchRecipientActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new d.b_2() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }

    public b_2 componentManager() {
        return getComponentManager();
    }

    protected dagger.hilt.android.internal.managers.a_2 createComponentManager() {
        return new dagger.hilt.android.internal.managers.a_2(this);
    }

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    @Override
    public r0_2.b_2 getDefaultViewModelProviderFactory() {
        return hb.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        // The flag is set before injecting, so if the injection throws, later calls do not retry
        // it.
        if (!injected) {
            injected = true;
            ((SafeWatchRecipientActivity_GeneratedInjector) generatedComponent())
                    .injectSafeWatchRecipientActivity(
                            (SafeWatchRecipientActivity) kb.d_2.a(this));
        }
    }

    public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
}
