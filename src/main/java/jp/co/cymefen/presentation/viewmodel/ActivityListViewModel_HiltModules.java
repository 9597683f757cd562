/*
 * Wiring for ActivityListViewModel: BindsModule binds it as a ViewModel, and KeyModule returns its
 * fully qualified class name as the key.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

public final class ActivityListViewModel_HiltModules {
  private ActivityListViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ActivityListViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "jp.co.cymefen.presentation.viewmodel.ActivityListViewModel";
    }
  }
}
