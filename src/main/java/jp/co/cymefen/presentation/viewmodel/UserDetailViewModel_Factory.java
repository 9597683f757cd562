/*
 * Assembles UserDetailViewModel from thirteen providers, including a SavedStateHandle, seven use
 * cases and an RxBus. The constructor and create only store the providers. get() resolves each one
 * at call time and hands all thirteen values to newInstance, which invokes the view model
 * constructor. No view model or dependency is cached here, so each get() builds a new view model
 * from whatever the providers return at that moment.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.Provider;

import androidx.lifecycle.SavedStateHandle;

import e6.RemoteConfig;

import h6.RxBus;

import jp.co.cymefen.data.repository.InsuranceRepository;
import jp.co.cymefen.domain.usecase.MemoUseCase;
import jp.co.cymefen.domain.usecase.OfficialUseCase;
import jp.co.cymefen.domain.usecase.ActivityUseCase;
import jp.co.cymefen.domain.usecase.StatisticUseCase;
import jp.co.cymefen.domain.usecase.DomoUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;
import jp.co.cymefen.domain.usecase.JournalUseCase;
import jp.co.cymefen.presentation.model.item.generator.UserDetailItemsGenerator;
import jp.co.cymefen.presentation.presenter.ActivityUploadPresenter;

public final class UserDetailViewModel_Factory implements Provider<UserDetailViewModel> {
  /**
   * Asked for its value on every get() like the other providers, so each view model receives
   * whatever handle the provider supplies at that moment.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<UserDetailItemsGenerator> itemsGeneratorProvider;

  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<ActivityUseCase> activityUseCaseProvider;

  private final Provider<StatisticUseCase> statisticUseCaseProvider;

  private final Provider<JournalUseCase> journalUseCaseProvider;

  private final Provider<MemoUseCase> memoUseCaseProvider;

  private final Provider<OfficialUseCase> officialUseCaseProvider;

  private final Provider<DomoUseCase> domoUseCaseProvider;

  /**
   * Resolved once per view model, like the use cases; whether view models share one presenter
   * depends only on what this provider returns.
   */
  private final Provider<ActivityUploadPresenter> activityUploadPresenterProvider;

  private final Provider<InsuranceRepository> insuranceRepositoryProvider;

  private final Provider<RemoteConfig> remoteConfigProvider;

  private final Provider<RxBus> rxBusProvider;

  /**
   * The parameters are stored in the same order they are later passed on; no argument is checked
   * for null.
   */
  public UserDetailViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserDetailItemsGenerator> itemsGeneratorProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<StatisticUseCase> statisticUseCaseProvider,
      Provider<JournalUseCase> journalUseCaseProvider,
      Provider<MemoUseCase> memoUseCaseProvider,
      Provider<OfficialUseCase> officialUseCaseProvider,
      Provider<DomoUseCase> domoUseCaseProvider,
      Provider<ActivityUploadPresenter> activityUploadPresenterProvider,
      Provider<InsuranceRepository> insuranceRepositoryProvider,
      Provider<RemoteConfig> remoteConfigProvider, Provider<RxBus> rxBusProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.itemsGeneratorProvider = itemsGeneratorProvider;
    this.userUseCaseProvider = userUseCaseProvider;
    this.activityUseCaseProvider = activityUseCaseProvider;
    this.statisticUseCaseProvider = statisticUseCaseProvider;
    this.journalUseCaseProvider = journalUseCaseProvider;
    this.memoUseCaseProvider = memoUseCaseProvider;
    this.officialUseCaseProvider = officialUseCaseProvider;
    this.domoUseCaseProvider = domoUseCaseProvider;
    this.activityUploadPresenterProvider = activityUploadPresenterProvider;
    this.insuranceRepositoryProvider = insuranceRepositoryProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.rxBusProvider = rxBusProvider;
  }

  @Override
  public UserDetailViewModel get() {
    // Arguments are evaluated left to right, so the saved-state handle is resolved first and the
    // RxBus last; an exception from any provider stops the rest, and no view model is made.
    return newInstance(savedStateHandleProvider.get(), itemsGeneratorProvider.get(), userUseCaseProvider.get(), activityUseCaseProvider.get(), statisticUseCaseProvider.get(), journalUseCaseProvider.get(), memoUseCaseProvider.get(), officialUseCaseProvider.get(), domoUseCaseProvider.get(), activityUploadPresenterProvider.get(), insuranceRepositoryProvider.get(), remoteConfigProvider.get(), rxBusProvider.get());
  }

  /**
   * Static factory equivalent to the constructor, taking the providers in the same order.
   */
  public static UserDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<UserDetailItemsGenerator> itemsGeneratorProvider,
      Provider<UserUseCase> userUseCaseProvider,
      Provider<ActivityUseCase> activityUseCaseProvider,
      Provider<StatisticUseCase> statisticUseCaseProvider,
      Provider<JournalUseCase> journalUseCaseProvider,
      Provider<MemoUseCase> memoUseCaseProvider, Provider<OfficialUseCase> officialUseCaseProvider,
      Provider<DomoUseCase> domoUseCaseProvider,
      Provider<ActivityUploadPresenter> activityUploadPresenterProvider,
      Provider<InsuranceRepository> insuranceRepositoryProvider,
      Provider<RemoteConfig> remoteConfigProvider, Provider<RxBus> rxBusProvider) {
    return new UserDetailViewModel_Factory(savedStateHandleProvider, itemsGeneratorProvider, userUseCaseProvider, activityUseCaseProvider, statisticUseCaseProvider, journalUseCaseProvider, memoUseCaseProvider, officialUseCaseProvider, domoUseCaseProvider, activityUploadPresenterProvider, insuranceRepositoryProvider, remoteConfigProvider, rxBusProvider);
  }

  /**
   * Builds the view model straight from resolved dependencies, skipping the providers; the
   * argument order follows the UserDetailViewModel constructor.
   */
  public static UserDetailViewModel newInstance(SavedStateHandle savedStateHandle,
      UserDetailItemsGenerator itemsGenerator, UserUseCase userUseCase,
      ActivityUseCase activityUseCase, StatisticUseCase statisticUseCase,
      JournalUseCase journalUseCase, MemoUseCase memoUseCase, OfficialUseCase officialUseCase,
      DomoUseCase domoUseCase, ActivityUploadPresenter activityUploadPresenter,
      InsuranceRepository insuranceRepository, RemoteConfig remoteConfig, RxBus rxBus) {
    // Passes every argument through unchanged, in the order received.
    return new UserDetailViewModel(savedStateHandle, itemsGenerator, userUseCase, activityUseCase, statisticUseCase, journalUseCase, memoUseCase, officialUseCase, domoUseCase, activityUploadPresenter, insuranceRepository, remoteConfig, rxBus);
  }
}
