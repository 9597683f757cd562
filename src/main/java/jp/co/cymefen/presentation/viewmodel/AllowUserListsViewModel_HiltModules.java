/*
 * Pairs two nested helpers for AllowUserListsViewModel: an abstract binds method typing the view
 * model as ViewModel, and provide(), returning its fully qualified class name as a string key.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

public final class AllowUserListsViewModel_HiltModules {
  private AllowUserListsViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(AllowUserListsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static String provide() {
      return "jp.co.cymefen.presentation.viewmodel.AllowUserListsViewModel";
    }
  }
}
