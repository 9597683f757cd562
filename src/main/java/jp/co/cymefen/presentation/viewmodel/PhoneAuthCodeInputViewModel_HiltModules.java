/*
 * Keeps the PhoneAuthCodeInputViewModel key, equal to its fully qualified name, and an abstract
 * binds signature whose return type is androidx.lifecycle U_2, not the use-case U_2.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.U_2;

public final class PhoneAuthCodeInputViewModel_HiltModules {
  private PhoneAuthCodeInputViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    static final String KEY = "jp.co.cymefen.presentation.viewmodel.PhoneAuthCodeInputViewModel";

    public static String provide() {
      return KEY;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract U_2 binds(PhoneAuthCodeInputViewModel vm);
  }
}
