/*
 * Lifecycle hooks a presenter exposes for pausing and resuming its work.
 */
package jp.co.cymefen.presentation.presenter;

public interface IPresenter {

    void pause();

    void resume();
}
