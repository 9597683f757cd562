package app.di;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.module.PlanPostEditor;

public abstract class PlanPostEditorModule implements ca.d_2 {
  /**
   * Comes from the domain graph and reads the preference repository, which must already be
   * provided.
   */
  public static PlanPostEditor providePlanPostEditor(DomainGraph domainGraph,
      PreferenceRepository preferenceRepository) {
    return (PlanPostEditor) ca.c_2.c(domainGraph.providePlanPostEditor(preferenceRepository));
  }
}
