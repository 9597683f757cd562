/*
 * Declares how SettingsAccountViewModel is exposed as a ViewModel and supplies its string key;
 * neither nested holder can be created outside its enclosing class.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

public final class SettingsAccountViewModel_HiltModules {
  private SettingsAccountViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SettingsAccountViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // Equal to the view model's fully qualified name.
      return "jp.co.cymefen.presentation.viewmodel.SettingsAccountViewModel";
    }
  }
}
