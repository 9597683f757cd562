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

/**
 * The Hilt base of MapDownloadDialogFragment: wraps the context, builds the component lazily and injects
 * once on attach.
 */
public abstract class Hilt_MapDownloadDialogFragment extends CymefenBaseDialogFragment implements GeneratedComponentManager {
    private boolean disableGetContextFix;
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock;
    private boolean injected;

    public Hilt_MapDownloadDialogFragment() {
        super();
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    /**
     * The first context decides the wrapper and flag; later calls change nothing.
     */
    private void initializeComponentContext() {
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
        // Null before attach unless the flag allows the wrapped context to be returned.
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
        // Injection runs once no matter how many onAttach calls occur.
        if(!this.injected) {
            this.injected = true;
            ((MapDownloadDialogFragment_GeneratedInjector)this.generatedComponent()).injectMapDownloadDialogFragment(
                    ((MapDownloadDialogFragment)UnsafeCasts.unsafeCast(this)));
        }
    }

    public GeneratedComponentManager componentManager() {
        return this.fragmentComponentManager();
    }

    @Override  // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.componentContext;
        // A reattach with a different activity fails this check.
        Preconditions.checkState(componentContextWrapper == null || FragmentComponentManager.findActivity(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        this.inject();
    }

    @Override  // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // This overload skips the activity check and keeps the first wrapper.
        this.initializeComponentContext();
        this.inject();
    }

    @Override  // androidx.fragment.app.DialogFragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Inflated views receive the component context via the cloned inflater.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
