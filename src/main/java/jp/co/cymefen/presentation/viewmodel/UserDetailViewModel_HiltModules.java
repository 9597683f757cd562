/*
 * Declares UserDetailViewModel's binding to the ViewModel type and provides its key string;
 * neither nested holder can be created outside its enclosing class.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

public final class UserDetailViewModel_HiltModules {
  private UserDetailViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(UserDetailViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // Equals the fully qualified class name.
      return "jp.co.cymefen.presentation.viewmodel.UserDetailViewModel";
    }
  }
}
