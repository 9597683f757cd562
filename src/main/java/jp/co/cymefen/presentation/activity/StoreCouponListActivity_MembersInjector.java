/*
 * Sets the brazeRepository and internalUrlUseCase fields of a StoreCouponListActivity from two
 * providers fixed at construction. injectMembers reads the BrazeRepository provider first, then
 * the v_2 provider, and passes each value to its own public static setter. Because the setters are
 * static and public, one field can be replaced without touching the other.
 */
package jp.co.cymefen.presentation.activity;

import b5.a_2;

import jp.co.cymefen.data.repository.BrazeRepository;
import jp.co.cymefen.domain.usecase.v_2;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class StoreCouponListActivity_MembersInjector implements a_2<StoreCouponListActivity> {
  private final M5.a_2<BrazeRepository> brazeRepositoryProvider;

  // Read on every injectMembers call, and its value is stored in internalUrlUseCase.
  private final M5.a_2<v_2> internalUrlUseCaseProvider;

  public StoreCouponListActivity_MembersInjector(M5.a_2<BrazeRepository> brazeRepositoryProvider,
      M5.a_2<v_2> internalUrlUseCaseProvider) {
    this.brazeRepositoryProvider = brazeRepositoryProvider;
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
  }

  public static a_2<StoreCouponListActivity> create(
      M5.a_2<BrazeRepository> brazeRepositoryProvider,
      M5.a_2<v_2> internalUrlUseCaseProvider) {
    return new StoreCouponListActivity_MembersInjector(brazeRepositoryProvider, internalUrlUseCaseProvider);
  }

  @Override
  public void injectMembers(StoreCouponListActivity instance) {
    // The order matters only on failure: an exception here leaves internalUrlUseCase unset.
    injectBrazeRepository(instance, brazeRepositoryProvider.get());
    injectInternalUrlUseCase(instance, internalUrlUseCaseProvider.get());
  }

  public static void injectBrazeRepository(StoreCouponListActivity instance,
      BrazeRepository brazeRepository) {
    instance.brazeRepository = brazeRepository;
  }

  public static void injectInternalUrlUseCase(StoreCouponListActivity instance,
      v_2 internalUrlUseCase) {
    instance.internalUrlUseCase = internalUrlUseCase;
  }
}
