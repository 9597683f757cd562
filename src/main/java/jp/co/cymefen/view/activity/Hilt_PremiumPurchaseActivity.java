/*
 * Performs Hilt field injection for PremiumPurchaseActivity and keeps a saved-state holder in step
 * with its lifecycle. A listener added in the constructor calls inject() once the context is
 * available, inside super.onCreate, and inject() reaches the generated component through an
 * ActivityComponentManager built lazily. onCreate then gets the SavedStateHandleHolder from that
 * manager, and onDestroy clears it.
 */
package jp.co.cymefen.view.activity;

import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.UnsafeCasts;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import androidx.activity.contextaware.OnContextAvailableListener;



import android.content.Context;
import android.os.Bundle;

import androidx.lifecycle.ViewModelProvider;

public abstract class Hilt_PremiumPurchaseActivity extends CymefenBaseAppCompatActivity implements GeneratedComponentManager {

    /**
     * Volatile so that a non-null value read outside the lock always refers to a fully built
     * manager; null until first requested.
     */
    private volatile ActivityComponentManager componentManager;

    /**
     * A per-instance lock object used only for the double-checked creation, apart from the
     * activity's monitor.
     */
    private final Object componentManagerLock = new Object();

    private SavedStateHandleHolder savedStateHandleHolder;

    /**
     * Ensures the generated injector is invoked at most once for this activity instance.
     */
    private boolean injected = false;

    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    /**
     * Returns an instance of the manager for the "component" object that provides injections
     * to this Activity.
     */
    protected ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    /**
     * Returns the generated Hilt component associated with this Activity.
     */
    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    private void initSavedStateHandleHolder() {
        // If the application does not implement GeneratedComponentManager, the holder stays null, which onDestroy
        // checks for.
        if (getApplication() instanceof GeneratedComponentManager) {
            savedStateHandleHolder = getComponentManager().getSavedStateHandleHolder();
            // Default extras go only into an invalid holder, so a holder that is already valid is
            // left unchanged.
            if (savedStateHandleHolder.isInvalid()) {
                savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }
    Hilt_PremiumPurchaseActivity() {
        _initHiltInternal();
    }

    private void _initHiltInternal() {
        // Registering in the constructor means the listener is present before onCreate dispatches
        // the context-available event.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(Context context) {
                inject();
            }
        });
    }
    // Creates the component manager once, double-checked under componentManagerLock.
    public final ActivityComponentManager getComponentManager() {
        // Skips the lock once the manager exists; the inner check keeps two racing threads that
        // both saw null from creating two managers.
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
            // Setting the flag before the injector call makes a re-entrant inject() return
            // immediately.
            injected = true;
            ((PremiumPurchaseActivity_GeneratedInjector) generatedComponent()).injectPremiumPurchaseActivity((PremiumPurchaseActivity) UnsafeCasts.unsafeCast(this));
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must come first because it fires the context-available callback, so
        // fields are injected before the holder is set up.
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    /**
     * Wraps the default {@link ViewModelProvider.Factory} of the superclass.
     */
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hands the superclass factory on as the fallback for view models that Hilt does not
        // supply.
        return DefaultViewModelFactories.getActivityFactory(
        this, super.getDefaultViewModelProviderFactory());
    }
}
