/*
 * Binds SettingsViewModel to the ViewModel base type in an abstract declaration and exposes a
 * static key string for it.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

public final class SettingsViewModel_HiltModules {
  private SettingsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SettingsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // Matches the class's fully qualified name.
      return "jp.co.cymefen.presentation.viewmodel.SettingsViewModel";
    }
  }
}
