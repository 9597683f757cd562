/*
 * Single-method contract for injecting a ModelCourseOverviewFragment's members.
 */
package jp.co.cymefen.presentation.fragment;

public interface ModelCourseOverviewFragment_GeneratedInjector {
    void injectModelCourseOverviewFragment(ModelCourseOverviewFragment modelCourseOverviewFragment);
}
