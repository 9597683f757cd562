/*
 * Hilt field injection for HomeFragment on top of CymefenBaseFragment. On attach, the host context
 * is wrapped. A FragmentComponentManager is then built lazily, and its component injects the
 * fragment's fields once. getContext and onGetLayoutInflater return the wrapped context, so views
 * inflated by the fragment resolve through the same component. onAttach must run before getContext
 * can return the wrapper. The manager is created with double-checked locking. Injection is guarded
 * by a flag, so repeated attach callbacks do not inject twice.
 */
package jp.co.cymefen.view.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_HomeFragment extends jp.co.cymefen.view.fragment.CymefenBaseFragment implements GeneratedComponentManager {
    private ContextWrapper componentContext;
    /**
     * volatile is needed for the double-checked locking in componentManagerInternal, so a thread
     * outside the lock never sees a half-built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private boolean disableGetContextFix;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    public GeneratedComponentManager componentManager(){
        return componentManagerInternal();
    }

    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    public final FragmentComponentManager componentManagerInternal() {
        if (componentManager == null) {
            synchronized(componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Fails when a second attach arrives with a different activity than the one the saved
        // wrapper belongs to, since the wrapper and injected fields are tied to the first one.
        Preconditions.checkState(componentContext == null || FragmentComponentManager.findActivity(componentContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    private void initializeComponentContext() {
        // Only the first call wraps the context; later attaches keep that wrapper and the flag
        // read from the first context.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }
    public final Object generatedComponent() {
        return this.componentManagerInternal().generatedComponent();
    }

    public Context getContext() {
        // After detach, super.getContext() is null and null is returned, unless the fix flag is
        // disabled, in which case the stale wrapper is still returned.
        if(super.getContext() != null || disableGetContextFix) {
            initializeComponentContext();
            return this.componentContext;
        }
        return null;
    }

    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
    protected void inject() {
        if(!injected) {
            // The flag is set before the injector runs, so a nested or repeated inject call skips
            // injection.
            injected = true;
            ((HomeFragment_GeneratedInjector)generatedComponent()).injectHomeFragment((HomeFragment)UnsafeCasts.unsafeCast(this));
        }
    }

    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // Cloning the inflater with the wrapper makes inflated views see the fragment's component
        // context instead of the activity's.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }

}
