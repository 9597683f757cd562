/*
 * Fills PlanEditCheckpointFragment's editor and localUserDataRepository fields, each with the
 * value returned by get() on the matching provider given at construction. injectMembers sets both
 * fields and throws NullPointerException when handed a null fragment. The static injectEditor and
 * injectLocalUserDataRepository methods each set one field from whichever provider the caller
 * passes in.
 */
package jp.co.cymefen.presentation.fragment;

import h.b;

import jp.co.cymefen.data.repository.LocalUserDataRepository;
import jp.co.cymefen.domain.entity.editor.PlanPostEditor;

import l.a.a;

public final class PlanEditCheckpointFragment_MembersInjector implements b<PlanEditCheckpointFragment> {
    private final a<PlanPostEditor> editorProvider;
    private final a<LocalUserDataRepository> localUserDataRepositoryProvider;

    public PlanEditCheckpointFragment_MembersInjector(a<PlanPostEditor> editorProvider, a<LocalUserDataRepository> localUserDataRepositoryProvider) {
        this.editorProvider = editorProvider;
        this.localUserDataRepositoryProvider = localUserDataRepositoryProvider;
    }

    public static b<PlanEditCheckpointFragment> create(a<PlanPostEditor> editorProvider, a<LocalUserDataRepository> localUserDataRepositoryProvider) {
        return new PlanEditCheckpointFragment_MembersInjector(editorProvider, localUserDataRepositoryProvider);
    }

    public static void injectEditor(PlanEditCheckpointFragment planEditCheckpointFragment, a<PlanPostEditor> editorProvider) {
        // get() is called on each injection, so each fragment gets whatever value the provider
        // returns at that moment.
        planEditCheckpointFragment.editor = editorProvider.get();
    }

    public static void injectLocalUserDataRepository(PlanEditCheckpointFragment planEditCheckpointFragment, a<LocalUserDataRepository> localUserDataRepositoryProvider) {
        planEditCheckpointFragment.localUserDataRepository = localUserDataRepositoryProvider.get();
    }

    @Override
    public void injectMembers(PlanEditCheckpointFragment planEditCheckpointFragment) {
        // The fields are set only for a non-null fragment; a null one falls through to the throw
        // below.
        if (planEditCheckpointFragment != null) {
            planEditCheckpointFragment.editor = this.editorProvider.get();
            planEditCheckpointFragment.localUserDataRepository = this.localUserDataRepositoryProvider.get();
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }
}
