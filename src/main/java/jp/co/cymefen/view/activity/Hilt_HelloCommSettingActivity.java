package jp.co.cymefen.view.activity;

import Z9.g_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/**
 * Abstract base for HelloCommSettingActivity. Because the constructor is package-private, only
 * classes in this package can extend it.
 */
public abstract class Hilt_HelloCommSettingActivity extends CymefenBaseAppCompatActivity implements ba.b_2 {
    /**
     * Volatile makes the double-checked locking in getComponentManager correct.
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
        // Setting the flag before injecting makes repeat calls no-ops.
        if (!this.injected) {
            this.injected = true;
            ((HelloCommSettingActivity_GeneratedInjector) generatedComponent()).injectHelloCommSettingActivity((HelloCommSettingActivity) ba.d_2.a(this));
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Follows super.onCreate, which has already run injection through the context listener.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is null when the application is not a ba.b_2.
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

    Hilt_HelloCommSettingActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Registered in the constructor so the fields are injected by the time super.onCreate
        // returns.
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_HelloCommSettingActivity.this.inject();
            }
        });
    }
}
