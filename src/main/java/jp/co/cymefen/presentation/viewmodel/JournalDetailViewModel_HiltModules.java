/*
 * Pairs an abstract binds method, which takes a JournalDetailViewModel and returns a U_2, with
 * KeyModule.provide, which returns that class's fully qualified name as a key string.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.U_2;

public final class JournalDetailViewModel_HiltModules {
  private JournalDetailViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract U_2 binds(JournalDetailViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {
      return "jp.co.cymefen.presentation.viewmodel.JournalDetailViewModel";
    }
  }
}
