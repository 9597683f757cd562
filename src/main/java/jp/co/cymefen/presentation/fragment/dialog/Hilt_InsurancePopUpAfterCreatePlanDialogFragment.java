/*
 * Base fragment that gives InsurancePopUpAfterCreatePlanDialogFragment a Hilt-wrapped context and
 * injects its fields when it attaches. Each onAttach overload wraps the host context once through
 * FragmentComponentManager, then calls inject. inject fetches the fragment component and passes
 * the fragment to InsurancePopUpAfterCreatePlanDialogFragment_GeneratedInjector. getContext and
 * onGetLayoutInflater return wrapped contexts so lookups see the component. The default ViewModel
 * factory goes through Hilt's fragment factory.
 */
package jp.co.cymefen.presentation.fragment.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.c_2;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.internal.UnsafeCasts;

import z8.b_2;

public abstract class Hilt_InsurancePopUpAfterCreatePlanDialogFragment extends c_2 implements b_2 {
  /**
   * Built once, on the first attach or on the first getContext call while attached, and then
   * reused; getContext returns it in place of the raw context.
   */
  private ContextWrapper componentContext;

  private volatile FragmentComponentManager componentManager;

  private final Object componentManagerLock = new Object();

  private boolean injected = false;

  /**
   * Read from the host context when the wrapper is first built. When true, getContext keeps
   * returning the stored wrapper even after the fragment has no context of its own.
   */
  private boolean disableGetContextFix;

  Hilt_InsurancePopUpAfterCreatePlanDialogFragment() {
    super();
  }

  private void initializeComponentContext() {
    if (componentContext == null) {
      // The wrapper is made only once, so a later attach reuses it. onAttach(Activity) therefore
      // checks that the activity has not changed.
      componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
    }
  }

  public b_2 componentManager() {
    return componentManagerInternal();
  }

  public final FragmentComponentManager componentManagerInternal() {
    // Double-checked creation: the volatile read skips the lock once the manager exists, and the
    // second check stops two threads from both building one.
    if (componentManager == null) {
      synchronized (componentManagerLock) {
        if (componentManager == null) {
          componentManager = createComponentManager();
        }
      }
    }
    return componentManager;
  }

  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManagerInternal().generatedComponent();
  }

  Hilt_InsurancePopUpAfterCreatePlanDialogFragment(int contentLayoutId) {
    super(contentLayoutId);
  }

  // Once detached, report no context unless the fix has been disabled
  @Override
  public Context getContext() {
    if (super.getContext() == null && !disableGetContextFix) {
      return null;
    }
    initializeComponentContext();
    return componentContext;
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    ContextWrapper wrappedContext = componentContext;
    // Rejects re-attaching to a different activity, such as when a retained fragment is recreated,
    // because the stored wrapper would still refer to the old activity.
    Preconditions.checkState(wrappedContext == null || FragmentComponentManager.findActivity(wrappedContext) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
    initializeComponentContext();
    // Injection runs after the context is wrapped, since the component lookup depends on the
    // fragment being attached.
    inject();
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    initializeComponentContext();
    inject();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    // Wrapping the inflater gives inflated views a context tied to this fragment's component.
    return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  protected void inject() {
    // The flag is set before injecting, so a second attach does not inject again, and a failed
    // injection is not retried.
    if (!injected) {
      injected = true;
      InsurancePopUpAfterCreatePlanDialogFragment_GeneratedInjector injector = ((InsurancePopUpAfterCreatePlanDialogFragment_GeneratedInjector) generatedComponent());
      InsurancePopUpAfterCreatePlanDialogFragment fragment = UnsafeCasts.unsafeCast(this);
      injector.injectInsurancePopUpAfterCreatePlanDialogFragment(fragment);
    }
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    ViewModelProvider.Factory defaultFactory = super.getDefaultViewModelProviderFactory();
    // The superclass default factory stays as the fallback for ViewModels Hilt does not supply.
    return DefaultViewModelFactories.getFragmentFactory(this, defaultFactory);
  }
}
