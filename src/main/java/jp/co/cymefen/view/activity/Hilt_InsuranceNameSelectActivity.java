package jp.co.cymefen.view.activity;

import Z9.g_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/**
 * Abstract base for InsuranceNameSelectActivity. Its package-private constructor restricts
 * subclasses to this package.
 */
public abstract class Hilt_InsuranceNameSelectActivity extends CymefenBaseAppCompatActivity implements ba.b_2 {
    /**
     * Volatile makes the double-checked read safe, so no thread sees a partly built manager.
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
        // The flag is set first, so repeat calls, including a repeated context callback, do
        // nothing.
        if (!this.injected) {
            this.injected = true;
            ((InsuranceNameSelectActivity_GeneratedInjector) generatedComponent()).injectInsuranceNameSelectActivity((InsuranceNameSelectActivity) ba.d_2.a(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate, where the context listener has already injected the fields.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Null unless the application is a ba.b_2, so it is checked before use.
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

    Hilt_InsuranceNameSelectActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Added in the constructor so injection completes inside super.onCreate, before subclass
        // setup that follows it.
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_InsuranceNameSelectActivity.this.inject();
            }
        });
    }
}
