/*
 * Declares the method a Dagger component implements to inject a SupportOverviewFragment.
 */
package jp.co.cymefen.view.fragment;

public interface SupportOverviewFragment_GeneratedInjector {
    void injectSupportOverviewFragment(SupportOverviewFragment supportOverviewFragment);
}
