/*
 * Declares, for CheckpointDetailViewModel, an abstract binds method that takes it and returns
 * ViewModel, and a KeyModule whose provide() returns the class's fully qualified name.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

public final class CheckpointDetailViewModel_HiltModules {
  private CheckpointDetailViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(CheckpointDetailViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static String provide() {
      return "jp.co.cymefen.presentation.viewmodel.CheckpointDetailViewModel";
    }
  }
}
