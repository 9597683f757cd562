/*
 * Builds SafeWatchRecipientListItemsGenerator objects from one held object. get() calls get() on
 * it, casts the result to u0_2 and passes it to newInstance, giving a new generator per call.
 */
package jp.co.cymefen.presentation.model.item.generator;

import M5.a_2;

import jp.co.cymefen.domain.usecase.u0_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class SafeWatchRecipientListItemsGenerator_Factory implements a_2 {
  private final a_2 userUseCaseProvider;

  public SafeWatchRecipientListItemsGenerator_Factory(a_2 userUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
  }

  @Override
  public SafeWatchRecipientListItemsGenerator get() {
    // A value that is not a u0_2 fails the cast with ClassCastException.
    return newInstance((u0_2) userUseCaseProvider.get());
  }

  public static SafeWatchRecipientListItemsGenerator_Factory create(
      a_2 userUseCaseProvider) {
    return new SafeWatchRecipientListItemsGenerator_Factory(userUseCaseProvider);
  }

  public static SafeWatchRecipientListItemsGenerator newInstance(u0_2 userUseCase) {
    return new SafeWatchRecipientListItemsGenerator(userUseCase);
  }
}
