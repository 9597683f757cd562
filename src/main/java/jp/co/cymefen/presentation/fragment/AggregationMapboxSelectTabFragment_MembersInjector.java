/*
 * Fills the fragment's dependency fields. It keeps five objects of type a given at construction,
 * with create as a static shortcut, and injectMembers calls get() on each at injection time and
 * writes the result into the matching field. The three static inject methods each set one field
 * from the a passed in. The writes rely on package access, since the fragment declares these
 * fields without private in the same package.
 */
package jp.co.cymefen.presentation.fragment;

import h.b;

import jp.co.cymefen.core.usecase.LoginUseCase;
import jp.co.cymefen.core.usecase.UserUseCase;
import jp.co.cymefen.core.usecase.WearDataLayerUseCase;
import jp.co.cymefen.data.repository.LocalUserDataRepository;

import l.a.a;

import uc.MapUseCase;

public final class AggregationMapboxSelectTabFragment_MembersInjector implements b<AggregationMapboxSelectTabFragment> {
    private final a<MapUseCase> mapUseCaseProvider;
    private final a<LocalUserDataRepository> localUserDataRepoProvider;
    private final a<LoginUseCase> loginUseCaseProvider;
    private final a<UserUseCase> userUseCaseProvider;
    private final a<WearDataLayerUseCase> wearDataLayerUseCaseProvider;

    /**
     * Only stores the arguments; get() is not called until injection, so each injection gets
     * whatever get() returns at that moment.
     */
    public AggregationMapboxSelectTabFragment_MembersInjector(a<MapUseCase> mapUseCaseProvider,
                                                              a<LocalUserDataRepository> localUserDataRepoProvider, a<LoginUseCase> loginUseCaseProvider, a<UserUseCase> userUseCaseProvider, a<WearDataLayerUseCase> wearDataLayerUseCaseProvider) {
        this.mapUseCaseProvider = mapUseCaseProvider;
        this.localUserDataRepoProvider = localUserDataRepoProvider;
        this.loginUseCaseProvider = loginUseCaseProvider;
        this.userUseCaseProvider = userUseCaseProvider;
        this.wearDataLayerUseCaseProvider = wearDataLayerUseCaseProvider;
    }

    public static b<AggregationMapboxSelectTabFragment> create(a<MapUseCase> mapUseCaseProvider,
                                                                      a<LocalUserDataRepository> localUserDataRepoProvider, a<LoginUseCase> loginUseCaseProvider, a<UserUseCase> userUseCaseProvider, a<WearDataLayerUseCase> wearDataLayerUseCaseProvider) {
        return new AggregationMapboxSelectTabFragment_MembersInjector(mapUseCaseProvider,
                localUserDataRepoProvider,loginUseCaseProvider,userUseCaseProvider,wearDataLayerUseCaseProvider);
    }

    /**
     * A null instance throws NullPointerException before any field is written. mapUseCase and
     * localUserDataRepo are not declared in the fragment class itself, so they are inherited from
     * its superclass.
     */
    @Override
    public void injectMembers(AggregationMapboxSelectTabFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.mapUseCase = mapUseCaseProvider.get();
        instance.localUserDataRepo = localUserDataRepoProvider.get();
        instance.loginUseCase = loginUseCaseProvider.get();
        instance.userUseCase = userUseCaseProvider.get();
        instance.wearDataLayerUseCase = wearDataLayerUseCaseProvider.get();
    }

    /**
     * Unlike injectMembers, these static helpers do not check instance for null, so a null
     * instance throws from the field write itself.
     */
    public static void injectLoginUseCase(AggregationMapboxSelectTabFragment instance,
                                          a<LoginUseCase> loginUseCaseProvider) {
        instance.loginUseCase = loginUseCaseProvider.get();
    }

    public static void injectUserUseCase(AggregationMapboxSelectTabFragment instance,
                                          a<UserUseCase> userUseCaseProvider) {
        instance.userUseCase = userUseCaseProvider.get();
    }

    public static void injectWearDataLayerUseCase(AggregationMapboxSelectTabFragment instance,
                                         a<WearDataLayerUseCase> wearDataLayerUseCaseProvider) {
        instance.wearDataLayerUseCase = wearDataLayerUseCaseProvider.get();
    }
}
