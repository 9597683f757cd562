/*
 * Hilt base class for LoginFormMailPasswordFragment. It builds a FragmentComponentManager lazily,
 * wraps the fragment's context so Hilt lookups reach the fragment component, and injects fields
 * once when the fragment attaches. onAttach first builds the context wrapper and then calls
 * inject. inject casts this to LoginFormMailPasswordFragment, so only that subclass may extend
 * this class.
 */
package jp.co.cymefen.view.fragment.login;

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

import jp.co.cymefen.view.fragment.CymefenBaseFragment;

public abstract class Hilt_LoginFormMailPasswordFragment extends CymefenBaseFragment implements GeneratedComponentManager {
    private volatile FragmentComponentManager componentManager;
    private ContextWrapper componentContext = null;
    private boolean disableGetContextFix = false;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return getComponentManager().generatedComponent();
    }

    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    public final FragmentComponentManager getComponentManager() {
        // Double-checked locking. The volatile field lets later callers skip the lock, and the
        // second check inside the lock stops two threads from each creating a manager.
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
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    private void initializeComponentContext() {
        // The wrapper is built only once per instance and kept across attaches, which is why
        // onAttach(Activity) checks that the activity has not changed.
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public GeneratedComponentManager componentManager() {
        return getComponentManager();
    }

    @Override
    public Context getContext() {
        // When the fragment is detached this returns null, unless the fix flag is disabled. In
        // that case the wrapper from an earlier attach is still returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    protected void inject() {
        // Both onAttach overloads call inject, so this flag keeps field injection to a single run
        // per instance.
        if (!this.injected) {
            this.injected = true;
            ((LoginFormMailPasswordFragment_GeneratedInjector) generatedComponent()).injectLoginFormMailPasswordFragment((LoginFormMailPasswordFragment) UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(savedInstanceState);
        // Cloning the inflater with a Hilt wrapper lets views inflated by this fragment reach the
        // fragment's component.
        return onGetLayoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(onGetLayoutInflater, this));
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Fails when a fragment that already holds a context wrapper is attached to a different
        // activity, since the cached wrapper and its component would belong to the old one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }
}
