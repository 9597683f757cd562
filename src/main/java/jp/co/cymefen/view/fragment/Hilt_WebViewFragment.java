/*
 * Base class for WebViewFragment that attaches it to a Hilt fragment component. Each attach reuses
 * a single context wrapper, created on first use, and injection runs only once, through the
 * component cast to WebViewFragment_GeneratedInjector. componentManager builds the manager lazily
 * under componentManagerLock; generatedComponent and inject then share it. Contexts, layout
 * inflaters and the default ViewModel factory are all wrapped so that they resolve through the
 * same component.
 */
package jp.co.cymefen.view.fragment;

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

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class Hilt_WebViewFragment extends CymefenBaseFragment implements GeneratedComponentManager {
    private ContextWrapper componentContext;
    private boolean disableGetContextFix;
    /**
     * Volatile, so the unlocked null check in componentManager cannot see a partly built object;
     * it is assigned only while the lock is held.
     */
    private volatile FragmentComponentManager componentManager = null;
    private final Object componentManagerLock = new Object();
    /**
     * Flips to true just before the first injection, so repeated attaches do not overwrite the
     * injected fields.
     */
    private boolean injected = false;

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    /**
     * Subclasses may override this. It runs at most once per fragment, under the lock in
     * componentManager.
     */
    protected FragmentComponentManager createComponentManager() {
        return new FragmentComponentManager(this);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper existingContext = componentContext;
        // Attaching again to an activity other than the one wrapped earlier throws
        // IllegalStateException with this message.
        Preconditions.checkState(existingContext == null || FragmentComponentManager.findActivity(existingContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        this.inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.initializeComponentContext();
        this.inject();
    }

    private void initializeComponentContext() {
        // The wrapper and the fix flag are captured on the first call only; later calls leave both
        // unchanged.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }

    }

    public Context getContext() {
        // When detached, the result is null unless the fix flag is disabled; in that case the
        // earlier wrapper is still returned.
        if (super.getContext() == null && !disableGetContextFix) {
            return null;
        } else {
            this.initializeComponentContext();
            return componentContext;
        }
    }

    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries a fragment-bound wrapper, so views inflated from it resolve
        // through this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The base factory is wrapped, so this fragment's component supplies its view models.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    protected void inject() {
        if (!injected) {
            injected = true;
            ((WebViewFragment_GeneratedInjector) generatedComponent()).injectWebViewFragment((WebViewFragment) UnsafeCasts.unsafeCast(this));
        }
    }
}
