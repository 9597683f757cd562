/*
 * Binds GroupLocationSharingCodeViewModel to the ViewModel type through an abstract method and
 * exposes its fully qualified class name as a string key through KeyModule.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

public final class GroupLocationSharingCodeViewModel_HiltModules {
  private GroupLocationSharingCodeViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(GroupLocationSharingCodeViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static String provide() {
      return "jp.co.cymefen.presentation.viewmodel.GroupLocationSharingCodeViewModel";
    }
  }
}
