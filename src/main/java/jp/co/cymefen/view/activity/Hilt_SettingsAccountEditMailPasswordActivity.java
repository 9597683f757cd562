package jp.co.cymefen.view.activity;


import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.X_2;

import x6.b_2;

/**
 * Base class for SettingsAccountEditMailPasswordActivity. It performs one-time field injection and
 * owns a holder released when the activity is destroyed.
 */
public abstract class Hilt_SettingsAccountEditMailPasswordActivity extends CymefenBaseAppCompatActivity implements b_2 {
    private volatile v6.a_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private v6.g_2 savedStateHandleHolder;

    Hilt_SettingsAccountEditMailPasswordActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Registered in the constructor, so injection is triggered by the context becoming
        // available rather than by subclass code.
        addOnContextAvailableListener(new d.b_2() {
            public void onContextAvailable(Context context) {
                Hilt_SettingsAccountEditMailPasswordActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // The holder exists only if the application implements b_2. A null holder is tolerated in
        // onDestroy.
        if (getApplication() instanceof b_2) {
            v6.g_2 holder = componentManager_2().b();
            this.savedStateHandleHolder = holder;
            if (holder.b()) {
                this.savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
            }
        }
    }

    public final Object generatedComponent() {
        return componentManager_2().generatedComponent();
    }

    public X_2.c_2 getDefaultViewModelProviderFactory() {
        return u6.a_2.a(this, super.getDefaultViewModelProviderFactory());
    }

    public b_2 componentManager() {
        return componentManager_2();
    }

    public final v6.a_2 componentManager_2() {
        // Checked again under the lock so that two threads racing here still build a single
        // manager. Volatile makes the published reference visible to both.
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected v6.a_2 createComponentManager() {
        return new v6.a_2(this);
    }

    protected void inject() {
        // Set before injecting, so a second call returns without touching the fields.
        if (!this.injected) {
            this.injected = true;
            ((SettingsAccountEditMailPasswordActivity_GeneratedInjector) generatedComponent()).injectSettingsAccountEditMailPasswordActivity((SettingsAccountEditMailPasswordActivity) x6.d_2.a(this));
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Null when the application check in initSavedStateHandleHolder failed.
        v6.g_2 savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a();
        }
    }
}
