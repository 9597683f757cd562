/*
 * Holds the CommentViewModel bindings: an abstract binds method widening it to ViewModel, and a
 * KeyModule returning its fully qualified class name.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

public final class CommentViewModel_HiltModules {
  private CommentViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(CommentViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static String provide() {
      return "jp.co.cymefen.presentation.viewmodel.CommentViewModel";
    }
  }
}
