/*
 * Connects an ActivityEditPhotoDialogFragment to its Hilt fragment component. On attach it wraps
 * the host context once, reads the get-context flag, and then injects the fragment through
 * ActivityEditPhotoDialogFragment_GeneratedInjector. The component for that comes from a lazily
 * built FragmentComponentManager. getContext, the ViewModel factory and the layout inflater all
 * hand out objects tied to that component, so they depend on attach having run first.
 */
package jp.co.cymefen.view.fragment.dialog;

import dagger.hilt.android.flags.FragmentGetContextFix;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_ActivityEditPhotoDialogFragment extends DialogFragment implements GeneratedComponentManager {
    /**
     * Stays false until initializeComponentContext runs, so before the first attach getContext
     * returns null whenever the superclass has no context.
     */
    private boolean disableGetContextFix;
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock;
    /**
     * Never reset, so a fragment that is detached and attached again keeps the fields set on its
     * first attach.
     */
    private boolean injected;

    Hilt_ActivityEditPhotoDialogFragment() {
        super();
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    /**
     * The layout id goes straight to DialogFragment's constructor; injection setup is the same as
     * in the no-argument form.
     */
    Hilt_ActivityEditPhotoDialogFragment(int contentLayoutId) {
        super(contentLayoutId);
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    private void initializeComponentContext() {
        // Runs once per instance: later attaches keep the first wrapper, and that wrapper is what
        // the onAttach(Activity) check compares against.
        if(this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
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
        // When detached with the flag false, this returns null like Fragment does; with the flag
        // true, it returns the wrapper from an earlier attach instead.
        if(super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        this.initializeComponentContext();
        return this.componentContext;
    }

    @Override  // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if(!this.injected) {
            // Set before the component is called, so when both onAttach overloads run for one
            // attach, only the first one injects.
            this.injected = true;
            ((ActivityEditPhotoDialogFragment_GeneratedInjector)this.generatedComponent()).injectActivityEditPhotoDialogFragment(
                    ((ActivityEditPhotoDialogFragment)UnsafeCasts.unsafeCast(this)));
        }
    }

    public GeneratedComponentManager componentManager() {
        return this.fragmentComponentManager();
    }

    @Override  // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.componentContext;
        // Example: attached to activity A, detached, then attached to activity B. componentContext
        // still wraps A, findActivity returns A, and checkState throws.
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
        // Views inflated through this inflater see the component-aware wrapper as their context,
        // not the plain host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
