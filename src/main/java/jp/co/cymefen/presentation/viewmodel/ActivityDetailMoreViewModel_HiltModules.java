/*
 * Groups two holders for ActivityDetailMoreViewModel: an abstract method mapping it to o0_2 and a
 * method returning its qualified name.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.o0_2;

public final class ActivityDetailMoreViewModel_HiltModules {
  private ActivityDetailMoreViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract o0_2 binds(ActivityDetailMoreViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      // Matches the package and class name as declared here; a rename leaves this literal stale.
      return "jp.co.cymefen.presentation.viewmodel.ActivityDetailMoreViewModel";
    }
  }
}
