/*
 * Dagger member injector for PlanEditCheckpointMenuBottomSheetDialogFragment that sets its single
 * LocalUserDataRepository field. The provider is stored at construction, and injectMembers calls
 * get() on it once for each fragment passed in, so the provider decides whether instances are
 * shared.
 */
package jp.co.cymefen.presentation.fragment.dialog;

import dagger.MembersInjector;

import jp.co.cymefen.data.repository.LocalUserDataRepository;

import javax.inject.Provider;

public final class PlanEditCheckpointMenuBottomSheetDialogFragment_MembersInjector implements MembersInjector<PlanEditCheckpointMenuBottomSheetDialogFragment> {
  private final Provider<LocalUserDataRepository> localUserDataRepoProvider;

  public PlanEditCheckpointMenuBottomSheetDialogFragment_MembersInjector(
      Provider<LocalUserDataRepository> localUserDataRepoProvider) {
    this.localUserDataRepoProvider = localUserDataRepoProvider;
  }

  public static MembersInjector<PlanEditCheckpointMenuBottomSheetDialogFragment> create(
      Provider<LocalUserDataRepository> localUserDataRepoProvider) {
    return new PlanEditCheckpointMenuBottomSheetDialogFragment_MembersInjector(localUserDataRepoProvider);
  }

  @Override
  public void injectMembers(PlanEditCheckpointMenuBottomSheetDialogFragment instance) {
    // A null instance is rejected with an explicit message before any field is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The field is written directly, so it must be non-private on the fragment. Each call
    // overwrites any earlier value.
    instance.localUserDataRepo = localUserDataRepoProvider.get();
  }
}
