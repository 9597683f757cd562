/*
 * Declares an abstract binding of SettingsAccountDeleteViewModel to the ViewModel type and a
 * static method returning its key string; private constructors keep either holder from being
 * created outside its enclosing class.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

public final class SettingsAccountDeleteViewModel_HiltModules {
  private SettingsAccountDeleteViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SettingsAccountDeleteViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // The key is the view model's fully qualified name.
      return "jp.co.cymefen.presentation.viewmodel.SettingsAccountDeleteViewModel";
    }
  }
}
