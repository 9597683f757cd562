/*
 * Supplies the ModelCourseListViewModel key, a constant equal to that class's fully qualified
 * name, and an abstract binds method typed from the view model to U_2.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.U_2;

public final class ModelCourseListViewModel_HiltModules {
  private ModelCourseListViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    static final String KEY = "jp.co.cymefen.presentation.viewmodel.ModelCourseListViewModel";

    public static String provide() {
      return KEY;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract U_2 binds(ModelCourseListViewModel vm);
  }
}
