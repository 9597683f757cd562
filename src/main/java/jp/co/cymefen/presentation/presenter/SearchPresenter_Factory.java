/*
 * Builds SearchPresenter instances from four dependencies, each held in its own Provider. get()
 * pulls one value from every provider, casts it to the parameter type and forwards all four to
 * newInstance, which calls the constructor. create wraps the constructor, and newInstance can be
 * called directly with ready-made dependencies.
 */
package jp.co.cymefen.presentation.presenter;

import M5.Provider;

import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.MapUseCase;
import jp.co.cymefen.domain.usecase.OfficialAccountUseCase;
import jp.co.cymefen.domain.usecase.ActivityUseCase;

public final class SearchPresenter_Factory implements Provider {
    /**
     * The order of these fields does not matter. The argument order in get() and newInstance must
     * match the SearchPresenter constructor, because each raw provider value is cast to the type
     * expected at its position, and a mismatch fails only at run time.
     */
    private final Provider activityUseCaseProvider;
    private final Provider mapUseCaseProvider;
    private final Provider officialAccountUseCaseProvider;
    private final Provider preferenceRepositoryProvider;

    public SearchPresenter_Factory(Provider activityUseCaseProvider, Provider mapUseCaseProvider, Provider officialAccountUseCaseProvider, Provider preferenceRepositoryProvider) {
        this.activityUseCaseProvider = activityUseCaseProvider;
        this.mapUseCaseProvider = mapUseCaseProvider;
        this.officialAccountUseCaseProvider = officialAccountUseCaseProvider;
        this.preferenceRepositoryProvider = preferenceRepositoryProvider;
    }

    @Override // M5.Provider
    public SearchPresenter get() {
        // A new presenter is built on every call, and all four providers are queried again in
        // argument order.
        return newInstance((ActivityUseCase) this.activityUseCaseProvider.get(), (MapUseCase) this.mapUseCaseProvider.get(), (OfficialAccountUseCase) this.officialAccountUseCaseProvider.get(), (PreferenceRepository) this.preferenceRepositoryProvider.get());
    }

    public static SearchPresenter_Factory create(Provider activityUseCaseProvider, Provider mapUseCaseProvider, Provider officialAccountUseCaseProvider, Provider preferenceRepositoryProvider) {
        return new SearchPresenter_Factory(activityUseCaseProvider, mapUseCaseProvider, officialAccountUseCaseProvider, preferenceRepositoryProvider);
    }

    public static SearchPresenter newInstance(ActivityUseCase activityUseCase, MapUseCase mapUseCase, OfficialAccountUseCase officialAccountUseCase, PreferenceRepository preferenceRepository) {
        return new SearchPresenter(activityUseCase, mapUseCase, officialAccountUseCase, preferenceRepository);
    }
}
