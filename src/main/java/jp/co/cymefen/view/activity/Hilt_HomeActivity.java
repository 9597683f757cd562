package jp.co.cymefen.view.activity;

import Z9.g_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/**
 * Abstract base for HomeActivity. Its package-private constructor means only this package can
 * subclass it.
 */
public abstract class Hilt_HomeActivity extends CymefenBaseAppCompatActivity implements ba.b_2 {
    /**
     * Volatile ensures a thread reading this outside the lock sees a fully built manager.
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
        // The flag is set before the injector call, so a second call never injects again.
        if (!this.injected) {
            this.injected = true;
            ((HomeActivity_GeneratedInjector) generatedComponent()).injectHomeActivity((HomeActivity) ba.d_2.a(this));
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
        // Stays null without a ba.b_2 application, so the check is needed.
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

    Hilt_HomeActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Added at construction so injection happens inside super.onCreate, before subclass code
        // that follows it.
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_HomeActivity.this.inject();
            }
        });
    }
}
