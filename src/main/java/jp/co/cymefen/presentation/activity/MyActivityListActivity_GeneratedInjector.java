/*
 * Declares one void method that accepts a MyActivityListActivity argument.
 */
package jp.co.cymefen.presentation.activity;

public interface MyActivityListActivity_GeneratedInjector {
    void injectMyActivityListActivity(MyActivityListActivity myActivityListActivity);
}
