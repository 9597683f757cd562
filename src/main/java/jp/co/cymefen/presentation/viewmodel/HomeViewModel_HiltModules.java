/*
 * Pairs an abstract binds method, which takes a HomeViewModel and returns a U_2, with
 * KeyModule.provide, which returns HomeViewModel's fully qualified class name as a key.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.U_2;

public final class HomeViewModel_HiltModules {
  private HomeViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract U_2 binds(HomeViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "jp.co.cymefen.presentation.viewmodel.HomeViewModel";
    }
  }
}
