/*
 * Component hook that fills the injected members of a ModelCourseListFragment.
 */
package jp.co.cymefen.view.fragment;

public interface ModelCourseListFragment_GeneratedInjector {
    void injectModelCourseListFragment(ModelCourseListFragment modelCourseListFragment);
}
