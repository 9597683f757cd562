/*
 * Pairs an abstract binds method, which takes a LandmarkSearchViewModel and returns a U_2, with
 * KeyModule.provide, which returns that class's fully qualified name as a key string.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.U_2;

public final class LandmarkSearchViewModel_HiltModules {
  private LandmarkSearchViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract U_2 binds(LandmarkSearchViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "jp.co.cymefen.presentation.viewmodel.LandmarkSearchViewModel";
    }
  }
}
