/*
 * Fills WidgetMapSelectFragment's injected fields from three providers given at construction: two
 * declared on the fragment itself and two on its AggregationMapboxFragment base. injectMembers
 * throws NullPointerException for a null fragment, and otherwise sets the base class's mapUseCase
 * and localUserDataRepo and then the subclass's own mapUseCase and widgetUseCase. The static
 * injectMapUseCase and injectWidgetUseCase helpers set only the subclass fields.
 */
package jp.co.cymefen.presentation.fragment;

import h.b;

import jp.co.cymefen.data.repository.LocalUserDataRepository;
import jp.co.cymefen.logic.usecase.MapUseCase;
import jp.co.cymefen.logic.usecase.WidgetDataSource;

import l.a.a;

public final class WidgetMapSelectFragment_MembersInjector implements b<WidgetMapSelectFragment> {
    private final a<LocalUserDataRepository> localUserDataRepoProvider;
    private final a<MapUseCase> mapUseCaseProvider;
    private final a<WidgetDataSource> widgetUseCaseProvider;

    /**
     * The constructor and create take mapUseCase, then localUserDataRepo, then widgetUseCase,
     * which differs from the order the fields are declared in; callers must pass the providers in
     * parameter order.
     */
    public WidgetMapSelectFragment_MembersInjector(a<MapUseCase> mapUseCaseProvider, a<LocalUserDataRepository> localUserDataRepoProvider, a<WidgetDataSource> widgetUseCaseProvider) {
        this.mapUseCaseProvider = mapUseCaseProvider;
        this.localUserDataRepoProvider = localUserDataRepoProvider;
        this.widgetUseCaseProvider = widgetUseCaseProvider;
    }

    public static b<WidgetMapSelectFragment> create(a<MapUseCase> mapUseCaseProvider, a<LocalUserDataRepository> localUserDataRepoProvider, a<WidgetDataSource> widgetUseCaseProvider) {
        return new WidgetMapSelectFragment_MembersInjector(mapUseCaseProvider, localUserDataRepoProvider, widgetUseCaseProvider);
    }

    /**
     * Sets only the subclass's own mapUseCase; the base class field of the same name is left
     * untouched.
     */
    public static void injectMapUseCase(WidgetMapSelectFragment widgetMapSelectFragment, a<MapUseCase> mapUseCaseProvider) {
        widgetMapSelectFragment.mapUseCase = mapUseCaseProvider.get();
    }

    public static void injectWidgetUseCase(WidgetMapSelectFragment widgetMapSelectFragment, a<WidgetDataSource> widgetUseCaseProvider) {
        widgetMapSelectFragment.widgetUseCase = widgetUseCaseProvider.get();
    }

    @Override
    public void injectMembers(WidgetMapSelectFragment widgetMapSelectFragment) {
        if (widgetMapSelectFragment != null) {
            ((AggregationMapboxFragment) widgetMapSelectFragment).mapUseCase = this.mapUseCaseProvider.get();
            // localUserDataRepo is not declared on WidgetMapSelectFragment, so this sets the
            // inherited field.
            widgetMapSelectFragment.localUserDataRepo = this.localUserDataRepoProvider.get();
            widgetMapSelectFragment.mapUseCase = this.mapUseCaseProvider.get();
            widgetMapSelectFragment.widgetUseCase = this.widgetUseCaseProvider.get();
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }
}
