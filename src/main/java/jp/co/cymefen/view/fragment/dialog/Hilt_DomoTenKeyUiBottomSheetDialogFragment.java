/*
 * Gives a DomoTenKeyUiBottomSheetDialogFragment its Hilt fragment component on top of
 * CymefenBaseBottomSheetDialogFragment. Each onAttach builds the component context wrapper if it
 * is absent and calls inject. inject casts the component from fragmentComponentManager to
 * DomoTenKeyUiBottomSheetDialogFragment_GeneratedInjector and fills the fragment's fields. The
 * same component backs the context returned by getContext, the ViewModel factory and the
 * inflater's context, so those reflect the component only after attach.
 */
package jp.co.cymefen.view.fragment.dialog;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_DomoTenKeyUiBottomSheetDialogFragment extends CymefenBaseBottomSheetDialogFragment implements GeneratedComponentManager {
    private boolean disableGetContextFix;
    private ContextWrapper componentContext;
    /**
     * volatile so a thread that passes the unlocked null check sees a fully built manager.
     */
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock;
    private boolean injected;

    public Hilt_DomoTenKeyUiBottomSheetDialogFragment() {
        super();
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    private void initializeComponentContext() {
        if(this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // The flag is read from the host context at the same moment the wrapper is made, and
            // it is not read again on later attaches.
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    // Lazily creates the component manager once, guarded by double-checked locking
    public final FragmentComponentManager fragmentComponentManager() {
        if(this.componentManager == null) {
            synchronized(this.componentManagerLock) {
                if(this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override  // GeneratedComponentManager
    public final Object generatedComponent() {
        return this.fragmentComponentManager().generatedComponent();
    }

    @Override  // androidx.fragment.app.Fragment
    public Context getContext() {
        if(super.getContext() == null && !this.disableGetContextFix) {
            // Returns null only when the superclass has no context and the flag is false, which
            // includes any call before the first attach.
            return null;
        }
        this.initializeComponentContext();
        return this.componentContext;
    }

    @Override  // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The superclass's factory is passed in as the fallback that Hilt's fragment factory
        // combines with its own ViewModel support.
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if(!this.injected) {
            // Flag first, then injection: a repeat call from either onAttach overload skips the
            // component entirely, even after a detach and reattach.
            this.injected = true;
            ((DomoTenKeyUiBottomSheetDialogFragment_GeneratedInjector)this.generatedComponent()).injectDomoTenKeyUiBottomSheetDialogFragment(
                    ((DomoTenKeyUiBottomSheetDialogFragment)UnsafeCasts.unsafeCast(this)));
        }
    }

    public GeneratedComponentManager componentManager() {
        return this.fragmentComponentManager();
    }

    @Override  // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.componentContext;
        // Only this overload checks the host; the first time, componentContext is null and the
        // check passes without calling findActivity.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        this.inject();
    }

    @Override  // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        this.inject();
    }

    @Override  // androidx.fragment.app.DialogFragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Builds the wrapper on the inflater's own context, not on componentContext.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
