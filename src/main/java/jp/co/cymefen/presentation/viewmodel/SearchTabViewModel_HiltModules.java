/*
 * Declares SearchTabViewModel's binding to ViewModel as an abstract method in BindsModule.
 * KeyModule returns the view model's fully qualified class name as its string key.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

public final class SearchTabViewModel_HiltModules {
  private SearchTabViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SearchTabViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static String provide() {

      return "jp.co.cymefen.presentation.viewmodel.SearchTabViewModel";
    }
  }
}
