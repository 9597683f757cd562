/*
 * Declares StoreViewModel's binding to the ViewModel type and returns its key string; both nested
 * holders have private constructors.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

public final class StoreViewModel_HiltModules {
  private StoreViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(StoreViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // Mirrors the fully qualified class name.
      return "jp.co.cymefen.presentation.viewmodel.StoreViewModel";
    }
  }
}
