/*
 * Groups two holders for SafeWatchRecipientViewModel: an abstract method mapping it to o0_2 and a
 * method returning its qualified name as a key.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.o0_2;

public final class SafeWatchRecipientViewModel_HiltModules {
  private SafeWatchRecipientViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract o0_2 binds(SafeWatchRecipientViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // The literal equals this package plus the class name and is not updated if the class is
      // renamed.
      return "jp.co.cymefen.presentation.viewmodel.SafeWatchRecipientViewModel";
    }
  }
}
