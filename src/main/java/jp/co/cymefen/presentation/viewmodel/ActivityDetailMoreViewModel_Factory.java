/*
 * Builds ActivityDetailMoreViewModel instances from four stored providers. get() fetches the
 * saved-state handle, activity, bookmark and user values from left to right. It passes them to
 * newInstance, which calls the constructor, so every get() produces a new view model with fresh
 * provider results.
 */
package jp.co.cymefen.presentation.viewmodel;

import androidx.lifecycle.g0_2;

import lc.a_2;

import vc.c_2;
import vc.e_2;
import vc.t1_2;

public final class ActivityDetailMoreViewModel_Factory implements a_2<ActivityDetailMoreViewModel> {
  private final a_2<g0_2> savedStateHandleProvider;

  private final a_2<c_2> activityUseCaseProvider;

  private final a_2<e_2> bookmarkUseCaseProvider;

  private final a_2<t1_2> userUseCaseProvider;

  public ActivityDetailMoreViewModel_Factory(a_2<g0_2> savedStateHandleProvider,
      a_2<c_2> activityUseCaseProvider, a_2<e_2> bookmarkUseCaseProvider,
      a_2<t1_2> userUseCaseProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.bookmarkUseCaseProvider = bookmarkUseCaseProvider;
    this.userUseCaseProvider = userUseCaseProvider;
  }

  @Override
  public ActivityDetailMoreViewModel get() {
    // Four provider calls run in argument order, so a failure in the bookmark provider happens
    // after the activity provider has already been queried.
    return newInstance(savedStateHandleProvider.get(), activityUseCaseProvider.get(), bookmarkUseCaseProvider.get(), userUseCaseProvider.get());
  }

  public static ActivityDetailMoreViewModel_Factory create(a_2<g0_2> savedStateHandleProvider,
      a_2<c_2> activityUseCaseProvider, a_2<e_2> bookmarkUseCaseProvider,
      a_2<t1_2> userUseCaseProvider) {
    // Keeps the providers as given, without calling them; nothing is fetched until get().
    return new ActivityDetailMoreViewModel_Factory(savedStateHandleProvider, activityUseCaseProvider, bookmarkUseCaseProvider, userUseCaseProvider);
  }

  /**
   * Argument order mirrors the constructor exactly; swapping same-typed providers would not be
   * caught, though here all four types differ.
   */
  public static ActivityDetailMoreViewModel newInstance(g0_2 savedStateHandle,
      c_2 activityUseCase, e_2 bookmarkUseCase, t1_2 userUseCase) {
    return new ActivityDetailMoreViewModel(savedStateHandle, activityUseCase, bookmarkUseCase, userUseCase);
  }
}
