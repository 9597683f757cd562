/*
 * Declares one method taking an OfficialDetailActivity whose dependencies are to be injected.
 */
package jp.co.cymefen.presentation.activity;

public interface OfficialDetailActivity_GeneratedInjector {
    void injectOfficialDetailActivity(OfficialDetailActivity officialDetailActivity);
}
