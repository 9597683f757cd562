/*
 * Pairs ProfileEditViewModel with two nested holders: BindsModule declares an abstract binding of
 * the view model to ViewModel, and KeyModule returns its fully qualified class name as a string
 * key.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

public final class ProfileEditViewModel_HiltModules {
  private ProfileEditViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ProfileEditViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {

      return "jp.co.cymefen.presentation.viewmodel.ProfileEditViewModel";
    }
  }
}
