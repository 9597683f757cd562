/*
 * Provides the OnboardingViewModel key, the view model's fully qualified name as a constant,
 * together with an abstract binds method typed from that view model to U_2.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.U_2;

public final class OnboardingViewModel_HiltModules {
  private OnboardingViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    static final String KEY = "jp.co.cymefen.presentation.viewmodel.OnboardingViewModel";

    public static String provide() {
      return KEY;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract U_2 binds(OnboardingViewModel vm);
  }
}
