/*
 * Holds two nested holders for NewModelCourseDetailViewModel. KeyModule returns the view model's
 * fully qualified class name as a string key. BindsModule declares an abstract method that types
 * the view model as ViewModel.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.ViewModel;

public final class NewModelCourseDetailViewModel_HiltModules {

    public static final class KeyModule {
        private KeyModule() {
        }

        public static String provide() {
            return "jp.co.cymefen.presentation.viewmodel.NewModelCourseDetailViewModel";
        }
    }

    private NewModelCourseDetailViewModel_HiltModules() {
    }

    public abstract static class BindsModule {
        private BindsModule() {
        }

        public abstract ViewModel binds(NewModelCourseDetailViewModel newModelCourseDetailViewModel);
    }
}
