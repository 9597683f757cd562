/*
 * Declares the EditPublicTypeViewModel binding as an abstract method returning ViewModel, plus a
 * KeyModule giving the class's fully qualified name as its key.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

public final class EditPublicTypeViewModel_HiltModules {
  private EditPublicTypeViewModel_HiltModules() {}

  public abstract static class BindsModule {
    private BindsModule() {}

    public abstract ViewModel binds(EditPublicTypeViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {}

    public static String provide() {
      return "jp.co.cymefen.presentation.viewmodel.EditPublicTypeViewModel";
    }
  }
}
