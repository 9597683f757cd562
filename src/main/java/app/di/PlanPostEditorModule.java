/*
 * Builds the PlanPostEditor through DomainGraph from the PreferenceRepository alone, so it takes
 * no Retrofit; a null result throws NullPointerException.
 */
package app.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.module.PlanPostEditor;

public abstract class PlanPostEditorModule implements Factory {
  public static PlanPostEditor providePlanPostEditor(DomainGraph domainGraph,
      PreferenceRepository preferenceRepository) {
    return Preconditions.checkNotNullFromProvides(domainGraph.providePlanPostEditor(preferenceRepository));
  }
}
