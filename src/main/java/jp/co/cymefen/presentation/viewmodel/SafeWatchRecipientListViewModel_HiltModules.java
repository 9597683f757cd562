/*
 * Links SafeWatchRecipientListViewModel to ViewModel via an abstract method in BindsModule.
 * KeyModule hands back the view model's fully qualified class name as a string key.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

public final class SafeWatchRecipientListViewModel_HiltModules {
  private SafeWatchRecipientListViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SafeWatchRecipientListViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {

      return "jp.co.cymefen.presentation.viewmodel.SafeWatchRecipientListViewModel";
    }
  }
}
