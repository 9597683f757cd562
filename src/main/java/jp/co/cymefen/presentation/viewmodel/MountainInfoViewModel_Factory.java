/*
 * Builds MountainInfoViewModel from four a_2 providers: an I_2, one use case, a b_2 from package
 * e6 and a MountainInfoItemsGenerator. Each get reads every provider once, in field order, and
 * passes the cast values to newInstance, which constructs a new view model.
 */
package jp.co.cymefen.presentation.viewmodel;

import M5.a_2;

import androidx.lifecycle.I_2;

import e6.b_2;

import jp.co.cymefen.domain.usecase.M_2;
import jp.co.cymefen.presentation.model.item.generator.MountainInfoItemsGenerator;

public final class MountainInfoViewModel_Factory implements a_2 {
  private final a_2 savedStateHandleProvider;

  private final a_2 useCaseProvider;

  private final a_2 firebaseTrackerProvider;

  private final a_2 itemsGeneratorProvider;

  public MountainInfoViewModel_Factory(a_2 savedStateHandleProvider,
      a_2 useCaseProvider, a_2 firebaseTrackerProvider,
      a_2 itemsGeneratorProvider) {
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.useCaseProvider = useCaseProvider;
    this.firebaseTrackerProvider = firebaseTrackerProvider;
    this.itemsGeneratorProvider = itemsGeneratorProvider;
  }

  @Override
  public MountainInfoViewModel get() {
    // Each call takes a fresh result from every provider's get. Whether those objects are shared
    // between view models depends on the providers, not on this factory.
    return newInstance((I_2) savedStateHandleProvider.get(), (M_2) useCaseProvider.get(), (b_2) firebaseTrackerProvider.get(), (MountainInfoItemsGenerator) itemsGeneratorProvider.get());
  }

  public static MountainInfoViewModel_Factory create(a_2 savedStateHandleProvider,
      a_2 useCaseProvider, a_2 firebaseTrackerProvider,
      a_2 itemsGeneratorProvider) {
    return new MountainInfoViewModel_Factory(savedStateHandleProvider, useCaseProvider, firebaseTrackerProvider, itemsGeneratorProvider);
  }

  public static MountainInfoViewModel newInstance(I_2 savedStateHandle,
      M_2 useCase, b_2 firebaseTracker,
      MountainInfoItemsGenerator itemsGenerator) {
    return new MountainInfoViewModel(savedStateHandle, useCase, firebaseTracker, itemsGenerator);
  }
}
