/*
 * Interface with one void method receiving a SupportOverviewFragment.
 */
package jp.co.cymefen.presentation.fragment;

public interface SupportOverviewFragment_GeneratedInjector {
    void injectSupportOverviewFragment(SupportOverviewFragment unused);
}
