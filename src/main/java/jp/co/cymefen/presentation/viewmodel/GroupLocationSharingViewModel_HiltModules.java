/*
 * For GroupLocationSharingViewModel, holds an abstract binds method exposing it as ViewModel and a
 * KeyModule that returns its fully qualified class name as a key.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

public final class GroupLocationSharingViewModel_HiltModules {
  private GroupLocationSharingViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(GroupLocationSharingViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static String provide() {
      return "jp.co.cymefen.presentation.viewmodel.GroupLocationSharingViewModel";
    }
  }
}
