package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.U_2;

/**
 * Holder for the key and binding declarations of ModelCourseDetailViewModel; never instantiated.
 */
public final class ModelCourseDetailViewModel_HiltModules {
  private ModelCourseDetailViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Must stay equal to the fully qualified name of ModelCourseDetailViewModel, since it
     * identifies the binding.
     */
    static final String KEY = "jp.co.cymefen.presentation.viewmodel.ModelCourseDetailViewModel";

    public static String provide() {
      return KEY;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract U_2 binds(ModelCourseDetailViewModel vm);
  }
}
