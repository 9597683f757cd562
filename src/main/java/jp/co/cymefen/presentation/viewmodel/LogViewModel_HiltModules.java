/*
 * Pairs an abstract binds method, which takes a LogViewModel and returns a U_2, with
 * KeyModule.provide, which returns LogViewModel's fully qualified name as a key.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.U_2;

public final class LogViewModel_HiltModules {
  private LogViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract U_2 binds(LogViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "jp.co.cymefen.presentation.viewmodel.LogViewModel";
    }
  }
}
