/*
 * For CourseDepartureSettingViewModel, declares an abstract binds method typing it as ViewModel
 * and a KeyModule whose provide() returns its class name as a literal string key.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

public final class CourseDepartureSettingViewModel_HiltModules {
  private CourseDepartureSettingViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(CourseDepartureSettingViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static String provide() {
      return "jp.co.cymefen.presentation.viewmodel.CourseDepartureSettingViewModel";
    }
  }
}
