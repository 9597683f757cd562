/*
 * Declares, for SafeWatchRecipientEditViewModel, an abstract binding to ViewModel in BindsModule
 * and a string key in KeyModule; the key is the view model's fully qualified class name.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

public final class SafeWatchRecipientEditViewModel_HiltModules {
  private SafeWatchRecipientEditViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SafeWatchRecipientEditViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {

      return "jp.co.cymefen.presentation.viewmodel.SafeWatchRecipientEditViewModel";
    }
  }
}
