/*
 * Base for OfficialPromotionListFragment that runs Hilt injection on attach. Each onAttach
 * overload lets the superclass attach first, then builds componentContext once from the host
 * context and calls inject(), which casts the lazily built component to
 * OfficialPromotionListFragment_GeneratedInjector and injects this fragment. getContext returns
 * the cached wrapper, and the inflater and the default ViewModel factory are passed through f_2.c
 * and i5.a_2.b.
 */
package jp.co.cymefen.presentation.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.X_2;

import f5.a_2;

import j5.f_2;

import l5.b_2;
import l5.c_2;
import l5.d_2;

public abstract class Hilt_OfficialPromotionListFragment extends CymefenBaseFragment implements b_2 {
    private ContextWrapper componentContext;
    /**
     * Declared volatile so that a thread which sees a non-null manager outside the lock in
     * componentManager_2 also sees a fully built one.
     */
    private volatile f_2 componentManager;
    private final Object componentManagerLock;
    private boolean disableGetContextFix;
    private boolean injected;

    public Hilt_OfficialPromotionListFragment() {
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    /**
     * Runs only while componentContext is null, so both the wrapper and disableGetContextFix are
     * fixed at the first attach. It reads super.getContext(), so it must run after super.onAttach
     * has given the fragment its host context.
     */
    private void initializeComponentContext() {
        if (this.componentContext == null) {
            this.componentContext = f_2.b(super.getContext(), this);
            this.disableGetContextFix = a_2.a(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager_2().generatedComponent();
    }

    // Lazily creates the component manager with double-checked locking
    public final f_2 componentManager_2() {
        if (this.componentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    public b_2 componentManager() {
        return componentManager_2();
    }

    @Override
    public Context getContext() {
        // Example: after detach, super.getContext() is null. With disableGetContextFix false this
        // returns null; with it true, it returns the wrapper cached at the first attach.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initializeComponentContext();
        return this.componentContext;
    }

    @Override
    public X_2.b_2 getDefaultViewModelProviderFactory() {
        return i5.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // The condition holds on a first attach, when no wrapper is cached yet, or when the f_2.d
        // result for the cached wrapper is this same activity.
        c_2.c(contextWrapper == null || f_2.d(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater onGetLayoutInflater = super.onGetLayoutInflater(bundle);
        return onGetLayoutInflater.cloneInContext(f_2.c(onGetLayoutInflater, this));
    }

    protected void inject() {
        // Both onAttach overloads call inject(), so this flag keeps injection to one run. The flag
        // is set before the call, so an exception from injection is not retried on a later attach.
        if (!this.injected) {
            this.injected = true;
            ((OfficialPromotionListFragment_GeneratedInjector) generatedComponent()).injectOfficialPromotionListFragment((OfficialPromotionListFragment) d_2.a(this));
        }
    }
}
