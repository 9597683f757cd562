package jp.co.cymefen.view.activity;

import Z9.g_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/**
 * Abstract base for GroupLocationSharingActivity. Its package-private constructor limits
 * subclasses to this package.
 */
public abstract class Hilt_GroupLocationSharingActivity extends CymefenBaseAppCompatActivity implements ba.b_2 {
    /**
     * Volatile is required for the double-checked read to see a fully constructed manager.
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
        // Guards against a second injection. The flag flips before the injector call.
        if (!this.injected) {
            this.injected = true;
            ((GroupLocationSharingActivity_GeneratedInjector) generatedComponent()).injectGroupLocationSharingActivity((GroupLocationSharingActivity) ba.d_2.a(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Runs after super.onCreate, when the context listener has already injected the fields.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The holder is set only when the application is a ba.b_2, so it may be null here.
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

    Hilt_GroupLocationSharingActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Registering in the constructor makes injection happen during super.onCreate, before any
        // subclass setup after it.
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_GroupLocationSharingActivity.this.inject();
            }
        });
    }
}
