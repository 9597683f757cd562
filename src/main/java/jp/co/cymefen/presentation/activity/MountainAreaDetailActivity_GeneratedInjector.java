/*
 * Declares one void method that accepts a MountainAreaDetailActivity argument.
 */
package jp.co.cymefen.presentation.activity;

public interface MountainAreaDetailActivity_GeneratedInjector {
    void injectMountainAreaDetailActivity(MountainAreaDetailActivity mountainAreaDetailActivity);
}
