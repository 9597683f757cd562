package jp.co.cymefen.view.activity;

import Z9.g_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/**
 * Abstract base for InsuranceAndRescueSupportSettingsActivity. Only classes in this package can
 * extend it, because the constructor is package-private.
 */
public abstract class Hilt_InsuranceAndRescueSupportSettingsActivity extends CymefenBaseAppCompatActivity implements ba.b_2 {
    /**
     * Volatile so the first, unlocked null check in getComponentManager safely sees the manager
     * built under the lock.
     */
    private volatile Z9.a_2 componentManager;
    private g_2 savedStateHandleHolder;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    public ba.b_2 componentManager() {
        return getComponentManager();
    }

    // Created lazily with double-checked locking.
    public final Z9.a_2 getComponentManager() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Y9.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    protected Z9.a_2 createComponentManager() {
        return new Z9.a_2(this);
    }

    protected void inject() {
        // inject runs at most once, because the flag is set before the injector call.
        if (!this.injected) {
            this.injected = true;
            ((InsuranceAndRescueSupportSettingsActivity_GeneratedInjector) generatedComponent()).injectInsuranceAndRescueSupportSettingsActivity((InsuranceAndRescueSupportSettingsActivity) ba.d_2.a(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Called after super.onCreate, which has already triggered injection via the context
        // listener.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is null when the application is not a ba.b_2, so the check must stay.
        g_2 savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a();
        }
    }

    private void initSavedStateHandleHolder() {
        if (getApplication() instanceof ba.b_2) {
            g_2 savedStateHandleHolder = getComponentManager().b();
            this.savedStateHandleHolder = savedStateHandleHolder;
            if (savedStateHandleHolder.b()) {
                this.savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    Hilt_InsuranceAndRescueSupportSettingsActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Registered at construction so the fields are ready once super.onCreate returns.
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_InsuranceAndRescueSupportSettingsActivity.this.inject();
            }
        });
    }
}
