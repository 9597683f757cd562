/*
 * Builds HomeItemsGenerator objects from four held objects: preference repository, remote config,
 * resource repository and tracker. Each get() call pulls one value from every held object, casts
 * it to the type the constructor needs and delegates to newInstance. Every get() therefore yields
 * a new generator. The static create and newInstance let callers either wrap the four objects or
 * pass ready values.
 */
package jp.co.cymefen.presentation.model.item.generator;

import M5.a_2;

import e6.b_2;
import e6.d_2;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.data.repository.ResourceRepository;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class HomeItemsGenerator_Factory implements a_2 {
  private final a_2 preferenceRepositoryProvider;

  private final a_2 remoteConfigProvider;

  private final a_2 resourceRepositoryProvider;

  private final a_2 firebaseTrackerProvider;

  public HomeItemsGenerator_Factory(a_2 preferenceRepositoryProvider,
      a_2 remoteConfigProvider, a_2 resourceRepositoryProvider,
      a_2 firebaseTrackerProvider) {
    this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    this.remoteConfigProvider = remoteConfigProvider;
    this.resourceRepositoryProvider = resourceRepositoryProvider;
    this.firebaseTrackerProvider = firebaseTrackerProvider;
  }

  @Override
  public HomeItemsGenerator get() {
    // The four get() calls run left to right. A result of the wrong type throws ClassCastException
    // before any generator is built.
    return newInstance((PreferenceRepository) preferenceRepositoryProvider.get(), (d_2) remoteConfigProvider.get(), (ResourceRepository) resourceRepositoryProvider.get(), (b_2) firebaseTrackerProvider.get());
  }

  public static HomeItemsGenerator_Factory create(
      a_2 preferenceRepositoryProvider,
      a_2 remoteConfigProvider,
      a_2 resourceRepositoryProvider,
      a_2 firebaseTrackerProvider) {
    return new HomeItemsGenerator_Factory(preferenceRepositoryProvider, remoteConfigProvider, resourceRepositoryProvider, firebaseTrackerProvider);
  }

  // The argument order must match the HomeItemsGenerator constructor: preference repository,
  // remote config, resource repository, then tracker.
  public static HomeItemsGenerator newInstance(PreferenceRepository preferenceRepository,
      d_2 remoteConfig, ResourceRepository resourceRepository, b_2 firebaseTracker) {
    return new HomeItemsGenerator(preferenceRepository, remoteConfig, resourceRepository, firebaseTracker);
  }
}
