/*
 * Groups an abstract ViewModel binding for SingleSelectableUserListViewModel with a static method
 * that returns its key; private constructors stop either holder from being created outside its
 * enclosing class.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

public final class SingleSelectableUserListViewModel_HiltModules {
  private SingleSelectableUserListViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SingleSelectableUserListViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "jp.co.cymefen.presentation.viewmodel.SingleSelectableUserListViewModel";
    }
  }
}
