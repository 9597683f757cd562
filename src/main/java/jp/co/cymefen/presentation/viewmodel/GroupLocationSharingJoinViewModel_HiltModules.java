/*
 * Declares GroupLocationSharingJoinViewModel's binding as an abstract method returning ViewModel,
 * and a KeyModule whose provide() returns the class name literal.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

public final class GroupLocationSharingJoinViewModel_HiltModules {
  private GroupLocationSharingJoinViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(GroupLocationSharingJoinViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static String provide() {
      // Being a literal, this key does not follow a rename or move of the class.
      return "jp.co.cymefen.presentation.viewmodel.GroupLocationSharingJoinViewModel";
    }
  }
}
