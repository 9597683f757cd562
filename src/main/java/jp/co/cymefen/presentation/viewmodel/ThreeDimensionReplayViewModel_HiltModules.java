/*
 * Pairs an abstract declaration that exposes ThreeDimensionReplayViewModel as a ViewModel with a
 * static key supplier; private constructors prevent instances of either holder outside the
 * enclosing class.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

public final class ThreeDimensionReplayViewModel_HiltModules {
  private ThreeDimensionReplayViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ThreeDimensionReplayViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // Same as the view model's fully qualified name.
      return "jp.co.cymefen.presentation.viewmodel.ThreeDimensionReplayViewModel";
    }
  }
}
