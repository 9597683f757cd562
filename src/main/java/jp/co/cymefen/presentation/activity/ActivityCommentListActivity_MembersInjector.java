/*
 * A Dagger MembersInjector that sets ActivityCommentListActivity's package-visible presenter field
 * from a Provider. injectMembers rejects a null target with a NullPointerException before the
 * provider is called, while the static injectPresenter assigns the field without that check. Each
 * injection takes a new get() from the provider, so whether the same presenter instance comes back
 * depends on the provider.
 */
package jp.co.cymefen.presentation.activity;

import dagger.MembersInjector;

import jp.co.cymefen.presentation.presenter.ActivityCommentPresenter;

import javax.inject.Provider;

public final class ActivityCommentListActivity_MembersInjector implements MembersInjector<ActivityCommentListActivity> {
  private final Provider<ActivityCommentPresenter> presenterProvider;

  public ActivityCommentListActivity_MembersInjector(
      Provider<ActivityCommentPresenter> presenterProvider) {
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ActivityCommentListActivity> create(
      Provider<ActivityCommentPresenter> presenterProvider) {
    return new ActivityCommentListActivity_MembersInjector(presenterProvider);
  }

  @Override
  public void injectMembers(ActivityCommentListActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.presenter = presenterProvider.get();
  }

  public static void injectPresenter(ActivityCommentListActivity instance,
      Provider<ActivityCommentPresenter> presenterProvider) {
    instance.presenter = presenterProvider.get();
  }
}
