/*
 * BindsModule maps SanpoPortalViewModel to ViewModel through an abstract method. KeyModule returns
 * the view model's fully qualified class name, used as its string key.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

public final class SanpoPortalViewModel_HiltModules {
  private SanpoPortalViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SanpoPortalViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {

      return "jp.co.cymefen.presentation.viewmodel.SanpoPortalViewModel";
    }
  }
}
