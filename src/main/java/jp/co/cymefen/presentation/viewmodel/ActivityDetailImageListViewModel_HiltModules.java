/*
 * Wiring for ActivityDetailImageListViewModel: BindsModule declares it as a ViewModel binding, and
 * KeyModule returns its fully qualified class name as a string key.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

public final class ActivityDetailImageListViewModel_HiltModules {
  private ActivityDetailImageListViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ActivityDetailImageListViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "jp.co.cymefen.presentation.viewmodel.ActivityDetailImageListViewModel";
    }
  }
}
