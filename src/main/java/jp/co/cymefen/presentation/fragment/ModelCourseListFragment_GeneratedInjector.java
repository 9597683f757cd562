/*
 * Declares one method that takes a ModelCourseListFragment for member injection.
 */
package jp.co.cymefen.presentation.fragment;

public interface ModelCourseListFragment_GeneratedInjector {
    void injectModelCourseListFragment(ModelCourseListFragment modelCourseListFragment);
}
