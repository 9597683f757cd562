package jp.co.cymefen.view.activity;

import Z9.g_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/**
 * Abstract base for FriendReferralFinishActivity. The constructor is package-private, so only
 * classes in this package can extend it.
 */
public abstract class Hilt_FriendReferralFinishActivity extends CymefenBaseAppCompatActivity implements ba.b_2 {
    /**
     * Volatile so the unlocked null check in getComponentManager never sees a partly built
     * manager.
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
        // The flag is set first, so a repeated context callback does not inject twice.
        if (!this.injected) {
            this.injected = true;
            ((FriendReferralFinishActivity_GeneratedInjector) generatedComponent()).injectFriendReferralFinishActivity((FriendReferralFinishActivity) ba.d_2.a(this));
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Fields are already injected here, because the context listener fires inside
        // super.onCreate.
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // This is null when the application is not a ba.b_2, hence the check.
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

    Hilt_FriendReferralFinishActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // The listener is registered in the constructor so that injection precedes subclass code
        // that runs after super.onCreate.
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void onContextAvailable(Context context) {
                Hilt_FriendReferralFinishActivity.this.inject();
            }
        });
    }
}
