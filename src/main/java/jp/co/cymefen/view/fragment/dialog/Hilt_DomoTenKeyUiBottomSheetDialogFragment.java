package jp.co.cymefen.view.fragment.dialog;

import V9.a_2;

import Z9.f_2;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;

import ba.b_2;
import ba.c_2;
import ba.d_2;

/**
 * Same base pattern on the app bottom sheet class; only a public no-argument constructor exists.
 */
public abstract class Hilt_DomoTenKeyUiBottomSheetDialogFragment extends CymefenBaseBottomSheetDialogFragment implements b_2 {
    private boolean disableGetContextFix;
    private ContextWrapper componentContext;
    private volatile f_2 componentManager;
    private final Object componentManagerLock;
    private boolean injected;

    public Hilt_DomoTenKeyUiBottomSheetDialogFragment() {
        super();
        this.componentManagerLock = new Object();
        this.injected = false;
    }

    /**
     * Runs once; later attaches reuse the first wrapper and the first flag value.
     */
    private void initializeComponentContext() {
        if(this.componentContext == null) {
            this.componentContext = f_2.b(super.getContext(), this);
            this.disableGetContextFix = a_2.a(super.getContext());
        }
    }

    protected f_2 createComponentManager() {
        return new f_2(this);
    }

    // Lazily creates the component manager once, guarded by double-checked locking
    public final f_2 fragmentComponentManager() {
        if(this.componentManager == null) {
            synchronized(this.componentManagerLock) {
                if(this.componentManager == null) {
                    this.componentManager = this.createComponentManager();
                }
            }
        }
        return this.componentManager;
    }

    @Override  // ba.b_2
    public final Object generatedComponent() {
        return this.fragmentComponentManager().generatedComponent();
    }

    @Override  // androidx.fragment.app.Fragment
    public Context getContext() {
        // Returns null before attach unless the flag set at first initialization says otherwise.
        if(super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        this.initializeComponentContext();
        return this.componentContext;
    }

    @Override  // androidx.fragment.app.Fragment
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return Y9.a_2.b(this, super.getDefaultViewModelProviderFactory());
    }

    /**
     * Guarded so the two onAttach paths inject only once.
     */
    protected void inject() {
        if(!this.injected) {
            // Set first so a failure partway does not lead to a second injection.
            this.injected = true;
            ((DomoTenKeyUiBottomSheetDialogFragment_GeneratedInjector)this.generatedComponent()).injectDomoTenKeyUiBottomSheetDialogFragment(
                    ((DomoTenKeyUiBottomSheetDialogFragment)d_2.a(this)));
        }
    }

    public b_2 componentManager() {
        return this.fragmentComponentManager();
    }

    @Override  // androidx.fragment.app.Fragment
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper componentContextWrapper = this.componentContext;
        // Rejects reattaching to a different activity, which would leave the stale wrapper in
        // place.
        c_2.c(componentContextWrapper == null || f_2.d(componentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        this.initializeComponentContext();
        this.inject();
    }

    @Override  // androidx.fragment.app.Fragment
    public void onAttach(Context context) {
        super.onAttach(context);
        // No activity check in this overload; the first wrapper is kept.
        this.initializeComponentContext();
        this.inject();
    }

    @Override  // androidx.fragment.app.DialogFragment
    public LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The returned inflater is bound to the component context rather than the raw one.
        return inflater.cloneInContext(f_2.c(inflater, this));
    }
}
