/*
 * Component hook that fills the injected members of a ModelCourseOverviewFragment.
 */
package jp.co.cymefen.view.fragment;

public interface ModelCourseOverviewFragment_GeneratedInjector {
    void injectModelCourseOverviewFragment(ModelCourseOverviewFragment modelCourseOverviewFragment);
}
