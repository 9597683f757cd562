/*
 * Supplies SearchActivity with its dependencies once a context is available. The constructor
 * registers a listener that calls inject(). inject() casts generatedComponent() to
 * SearchActivity_GeneratedInjector and passes this activity to injectSearchActivity.
 * generatedComponent() goes through getComponentManager(), which builds componentManager at most
 * once using double-checked locking.
 */
package jp.co.cymefen.presentation.activity;

import android.content.Context;

import androidx.lifecycle.r0_2;

import kb.b_2;

public abstract class Hilt_SearchActivity extends CymefenBaseAppCompatActivity implements b_2 {
    private volatile dagger.hilt.android.internal.managers.a_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    Hilt_SearchActivity() {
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
        // Passes this activity and the superclass's default factory to hb.a_2.a and returns the
        // result as the default factory.
        return hb.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((SearchActivity_GeneratedInjector) generatedComponent())
                    .injectSearchActivity(
                            (SearchActivity) kb.d_2.a(this));
        }
    }

    public final dagger.hilt.android.internal.managers.a_2 getComponentManager() {
        // The second null check inside the lock stops two threads that both saw null from each
        // creating a manager.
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
