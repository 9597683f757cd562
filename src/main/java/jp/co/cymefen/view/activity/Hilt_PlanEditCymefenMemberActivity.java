package jp.co.cymefen.view.activity;

import Z9.g_2;

import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

/**
 * Hilt base for PlanEditCymefenMemberActivity: injects it once the context is available and ties a
 * saved-state holder to its lifecycle.
 */
public abstract class Hilt_PlanEditCymefenMemberActivity extends CymefenBaseAppCompatActivity implements ba.b_2 {

    private volatile Z9.a_2 componentManager;

    private final Object componentManagerLock = new Object();

    private g_2 savedStateHandleHolder;

    private boolean injected = false;

    public ba.b_2 componentManager() {
        return getComponentManager();
    }

    /**
     * Returns an instance of the manager for the "component" object that provides injections
     * to this Activity.
     */
    protected Z9.a_2 createComponentManager() {
        return new Z9.a_2(this);
    }

    /**
     * Returns the generated Hilt component associated with this Activity.
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    private void initSavedStateHandleHolder() {
        // If the application does not implement ba.b_2, the holder stays null, which onDestroy
        // checks for.
        if (getApplication() instanceof ba.b_2) {
            savedStateHandleHolder = getComponentManager().b();
            if (savedStateHandleHolder.b()) {
                savedStateHandleHolder.c(getDefaultViewModelCreationExtras());
            }
        }
    }
    /**
     * The listener is registered in the constructor so that it exists before onCreate fires the
     * context-available event.
     */
    Hilt_PlanEditCymefenMemberActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        addOnContextAvailableListener(new e.b_2() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }
    // Creates the component manager once, double-checked under componentManagerLock.
    public final Z9.a_2 getComponentManager() {
        // This is an unlocked fast path. The volatile field makes a manager created on another
        // thread visible here.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }
    protected void inject() {
        if (!injected) {
            // The flag is set before injecting, so a reentrant call does nothing, and a failed
            // injection is never retried.
            injected = true;
            ((PlanEditCymefenMemberActivity_GeneratedInjector) generatedComponent()).injectPlanEditCymefenMemberActivity((PlanEditCymefenMemberActivity) ba.d_2.a(this));
        }
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Keep this first: super.onCreate triggers injection, which must finish before the holder
        // is set up.
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.a();
        }
    }

    /**
     * Wraps the default {@link ViewModelProvider.Factory} of the superclass.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Y9.a_2.a(
        this, super.getDefaultViewModelProviderFactory());
    }
}
