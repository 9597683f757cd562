/*
 * Defines the key for MultiSelectableUserListViewModel, which is its fully qualified name and is
 * returned through b_2.d by the matching KeyModule_ProvideFactory. Also declares an abstract binds
 * signature to U_2.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.U_2;

public final class MultiSelectableUserListViewModel_HiltModules {
  private MultiSelectableUserListViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    static final String KEY = "jp.co.cymefen.presentation.viewmodel.MultiSelectableUserListViewModel";

    public static String provide() {
      return KEY;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract U_2 binds(MultiSelectableUserListViewModel vm);
  }
}
