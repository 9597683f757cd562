/*
 * Builds UserDetailItemsReducer objects. get() reads a d_2 value from remoteConfigProvider and
 * passes it to newInstance, which calls the constructor, so each get() call yields a new reducer.
 */
package jp.co.cymefen.presentation.reducer;

import fd.d_2;

import lc.a_2;

public final class UserDetailItemsReducer_Factory implements a_2<UserDetailItemsReducer> {
  private final a_2<d_2> remoteConfigProvider;

  public UserDetailItemsReducer_Factory(a_2<d_2> remoteConfigProvider) {
    this.remoteConfigProvider = remoteConfigProvider;
  }

  @Override
  public UserDetailItemsReducer get() {
    return newInstance(remoteConfigProvider.get());
  }

  public static UserDetailItemsReducer_Factory create(a_2<d_2> remoteConfigProvider) {
    return new UserDetailItemsReducer_Factory(remoteConfigProvider);
  }

  /**
   * Lets callers that already hold a d_2 build a reducer without going through a provider.
   */
  public static UserDetailItemsReducer newInstance(d_2 remoteConfig) {
    return new UserDetailItemsReducer(remoteConfig);
  }
}
