package jp.co.cymefen.view.activity;

import Z9.g_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/**
 * Abstract base for GroupLocationSharingJoinActivity. Its package-private constructor restricts
 * subclasses to this package.
 */
public abstract class Hilt_GroupLocationSharingJoinActivity extends CymefenBaseAppCompatActivity implements ba.b_2 {
    /**
     * Without volatile, the unlocked null check could observe a manager that is not fully
     * initialised.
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
        // Injection runs at most once per instance, because the flag is set before the injector
        // call.
        if (!this.injected) {
            this.injected = true;
            ((GroupLocationSharingJoinActivity_GeneratedInjector) generatedComponent()).injectGroupLocationSharingJoinActivity((GroupLocationSharingJoinActivity) ba.d_2.a(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Called after super.onCreate, by which point the context listener has injected this
        // activity.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The field stays null when the application is not a ba.b_2, so it must be checked.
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

    Hilt_GroupLocationSharingJoinActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Registered at construction so injection finishes inside super.onCreate, before subclass
        // code that follows it.
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_GroupLocationSharingJoinActivity.this.inject();
            }
        });
    }
}
