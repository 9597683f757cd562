/*
 * Sets the presenter field of a CrossSearchActivity to a SearchPresenter taken from the stored
 * provider each time injectMembers runs.
 */
package jp.co.cymefen.presentation.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.presentation.presenter.SearchPresenter;

public final class CrossSearchActivity_MembersInjector implements MembersInjector<CrossSearchActivity> {
  private final Provider<SearchPresenter> presenterProvider;

  public CrossSearchActivity_MembersInjector(Provider<SearchPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<CrossSearchActivity> create(
      Provider<SearchPresenter> presenterProvider) {
    return new CrossSearchActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(CrossSearchActivity instance) {
    injectPresenter(instance, presenterProvider.get());
  }

  /**
   * Static, so the field can be set without a provider. A null argument is stored as null.
   */
  public static void injectPresenter(CrossSearchActivity instance, SearchPresenter presenter) {
    instance.presenter = presenter;
  }
}
