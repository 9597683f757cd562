/*
 * Keeps a constant key equal to the fully qualified name of MountainListViewModel and an abstract
 * binds method from that view model to U_2; all constructors are private.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.U_2;

public final class MountainListViewModel_HiltModules {
  private MountainListViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    static final String KEY = "jp.co.cymefen.presentation.viewmodel.MountainListViewModel";

    public static String provide() {
      return KEY;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract U_2 binds(MountainListViewModel vm);
  }
}
