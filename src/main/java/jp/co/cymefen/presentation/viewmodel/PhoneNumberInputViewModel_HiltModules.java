/*
 * Pairs the constant key for PhoneNumberInputViewModel, its fully qualified class name, with an
 * abstract binds method that returns androidx.lifecycle U_2 for that view model.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.U_2;

public final class PhoneNumberInputViewModel_HiltModules {
  private PhoneNumberInputViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    static final String KEY = "jp.co.cymefen.presentation.viewmodel.PhoneNumberInputViewModel";

    public static String provide() {
      return KEY;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract U_2 binds(PhoneNumberInputViewModel vm);
  }
}
