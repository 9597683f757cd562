/*
 * Groups two holders for AccountEditViewModel: an abstract method typed to o0_2 and a method
 * returning the class's qualified name as a string key.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.o0_2;

public final class AccountEditViewModel_HiltModules {
  private AccountEditViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract o0_2 binds(AccountEditViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // The literal equals this package plus the class name; renaming or moving the class does not
      // update it.
      return "jp.co.cymefen.presentation.viewmodel.AccountEditViewModel";
    }
  }
}
