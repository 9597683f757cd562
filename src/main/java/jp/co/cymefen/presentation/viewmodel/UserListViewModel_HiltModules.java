/*
 * Holds an abstract binding that exposes UserListViewModel as a ViewModel, plus a static supplier
 * of its key; neither holder can be constructed outside its enclosing class.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

public final class UserListViewModel_HiltModules {
  private UserListViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(UserListViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // Matches the fully qualified class name.
      return "jp.co.cymefen.presentation.viewmodel.UserListViewModel";
    }
  }
}
