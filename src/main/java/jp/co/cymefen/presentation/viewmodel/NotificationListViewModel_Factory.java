/*
 * Builds NotificationListViewModel from five a_2 providers: an I_2, three use cases typed O_2,
 * n0_2 and v_2, and a PermissionRepository. The constructor and create only store the providers.
 * Each get reads all five once, left to right in field order, casts them, and hands them to
 * newInstance, which returns a new view model.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.a_2;

import androidx.lifecycle.I_2;

import jp.co.cymefen.data.repository.PermissionRepository;
import jp.co.cymefen.domain.usecase.O_2;
import jp.co.cymefen.domain.usecase.n0_2;
import jp.co.cymefen.domain.usecase.v_2;

public final class NotificationListViewModel_Factory implements a_2 {
  private final a_2 savedStateHandleProvider;

  private final a_2 notificationUseCaseProvider;

  private final a_2 toolTipUseCaseProvider;

  private final a_2 internalUrlUseCaseProvider;

  private final a_2 permissionRepositoryProvider;

  public NotificationListViewModel_Factory(a_2 savedStateHandleProvider,
      a_2 notificationUseCaseProvider,
      a_2 toolTipUseCaseProvider,
      a_2 internalUrlUseCaseProvider,
      a_2 permissionRepositoryProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.notificationUseCaseProvider = notificationUseCaseProvider;
    this.toolTipUseCaseProvider = toolTipUseCaseProvider;
    this.internalUrlUseCaseProvider = internalUrlUseCaseProvider;
    this.permissionRepositoryProvider = permissionRepositoryProvider;
  }

  @Override
  public NotificationListViewModel get() {
    // A provider that returns another type fails here with ClassCastException, because nothing is
    // checked when the factory is built.
    return newInstance((I_2) savedStateHandleProvider.get(), (O_2) notificationUseCaseProvider.get(), (n0_2) toolTipUseCaseProvider.get(), (v_2) internalUrlUseCaseProvider.get(), (PermissionRepository) permissionRepositoryProvider.get());
  }

  public static NotificationListViewModel_Factory create(a_2 savedStateHandleProvider,
      a_2 notificationUseCaseProvider,
      a_2 toolTipUseCaseProvider,
      a_2 internalUrlUseCaseProvider,
      a_2 permissionRepositoryProvider) {
    return new NotificationListViewModel_Factory(savedStateHandleProvider, notificationUseCaseProvider, toolTipUseCaseProvider, internalUrlUseCaseProvider, permissionRepositoryProvider);
  }

  /**
   * Keep this parameter list and the casts in get aligned with the view model constructor. All
   * five providers share the a_2 type, so the compiler cannot catch a swap in create.
   */
  public static NotificationListViewModel newInstance(I_2 savedStateHandle,
      O_2 notificationUseCase, n0_2 toolTipUseCase,
      v_2 internalUrlUseCase, PermissionRepository permissionRepository) {
    return new NotificationListViewModel(savedStateHandle, notificationUseCase, toolTipUseCase, internalUrlUseCase, permissionRepository);
  }
}
