/*
 * Ties SafeWatchRecipientListEditViewModel to ViewModel through the abstract BindsModule method.
 * KeyModule supplies the view model's fully qualified class name as its string key.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

public final class SafeWatchRecipientListEditViewModel_HiltModules {
  private SafeWatchRecipientListEditViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SafeWatchRecipientListEditViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {

      return "jp.co.cymefen.presentation.viewmodel.SafeWatchRecipientListEditViewModel";
    }
  }
}
