/*
 * Declares the key string for MountainInfoViewModel, its own fully qualified class name, plus an
 * abstract binds signature mapping that view model to androidx.lifecycle U_2.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.U_2;

public final class MountainInfoViewModel_HiltModules {
  private MountainInfoViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    static final String KEY = "jp.co.cymefen.presentation.viewmodel.MountainInfoViewModel";

    public static String provide() {
      return KEY;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract U_2 binds(MountainInfoViewModel vm);
  }
}
