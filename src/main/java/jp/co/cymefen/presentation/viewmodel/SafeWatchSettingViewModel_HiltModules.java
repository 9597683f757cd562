/*
 * For SafeWatchSettingViewModel, BindsModule declares an abstract mapping to ViewModel, and
 * KeyModule returns the view model's fully qualified class name as a string key.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

public final class SafeWatchSettingViewModel_HiltModules {
  private SafeWatchSettingViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SafeWatchSettingViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {

      return "jp.co.cymefen.presentation.viewmodel.SafeWatchSettingViewModel";
    }
  }
}
