/*
 * Groups two holders for LogSettingsCourseDepartureViewModel: an abstract method typed to o0_2 and
 * a method returning its qualified class name as a key.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.o0_2;

public final class LogSettingsCourseDepartureViewModel_HiltModules {
  private LogSettingsCourseDepartureViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract o0_2 binds(LogSettingsCourseDepartureViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // Equals this package plus the class name; moving or renaming the class does not change it.
      return "jp.co.cymefen.presentation.viewmodel.LogSettingsCourseDepartureViewModel";
    }
  }
}
