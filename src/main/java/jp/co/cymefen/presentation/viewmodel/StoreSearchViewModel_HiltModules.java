/*
 * Supplies an abstract binding of StoreSearchViewModel to ViewModel and its key string; neither
 * holder can be created outside its enclosing class.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

public final class StoreSearchViewModel_HiltModules {
  private StoreSearchViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(StoreSearchViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // Same as the view model's fully qualified name.
      return "jp.co.cymefen.presentation.viewmodel.StoreSearchViewModel";
    }
  }
}
