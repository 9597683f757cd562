package jp.co.cymefen.view.activity;


import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.X_2;

import x6.b_2;

/**
 * Base class for SanpoPortalActivity. It injects fields once per instance and keeps a holder that
 * is released in onDestroy.
 */
public abstract class Hilt_SanpoPortalActivity extends CymefenBaseAppCompatActivity implements b_2 {
    private volatile v6.a_2 componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;
    private v6.g_2 savedStateHandleHolder;

    Hilt_SanpoPortalActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Injection runs as soon as the activity has a context, ahead of the rest of its setup.
        addOnContextAvailableListener(new d.b_2() {
            public void onContextAvailable(Context context) {
                Hilt_SanpoPortalActivity.this.inject();
            }
        });
    }

    private void initSavedStateHandleHolder() {
        // The holder is created only when the application implements b_2. Otherwise it stays null
        // and onDestroy skips it.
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
        // Double-checked locking. The field is volatile so other threads see a fully built
        // manager, and only one is ever created.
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
        // The flag turns repeat calls into no-ops, so fields are assigned at most once.
        if (!this.injected) {
            this.injected = true;
            ((SanpoPortalActivity_GeneratedInjector) generatedComponent()).injectSanpoPortalActivity((SanpoPortalActivity) x6.d_2.a(this));
        }
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    protected void onDestroy() {
        super.onDestroy();
        // Still null here if initSavedStateHandleHolder did not create a holder.
        v6.g_2 savedStateHandleHolder = this.savedStateHandleHolder;
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a();
        }
    }
}
