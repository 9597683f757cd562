/*
 * Fills the three package-private use-case fields of ReLoginToGetSessionFragment, for login, user
 * data and the wear data layer, from providers given at construction. injectMembers calls get() on
 * every provider for each injection, so the fragment receives whatever each provider hands out at
 * that moment. The static inject helpers each set a single field from a provider passed with the
 * call, leaving the other two fields untouched. The create factory only forwards its three
 * providers to the constructor.
 */
package jp.co.cymefen.presentation.fragment.login;

import h.b;

import jp.co.cymefen.l.g.LoginUseCase;
import jp.co.cymefen.l.g.UserUseCase;
import jp.co.cymefen.l.g.WearDataLayerUseCase;

import l.a.a;

public final class ReLoginToGetSessionFragment_MembersInjector
        implements b<ReLoginToGetSessionFragment> {
    private final a<LoginUseCase> loginUseCaseProvider;

    private final a<UserUseCase> userUseCaseProvider;

    private final a<WearDataLayerUseCase> wearDataLayerUseCaseProvider;

    public ReLoginToGetSessionFragment_MembersInjector(
            a<LoginUseCase> loginUseCaseProvider,
            a<UserUseCase> userUseCaseProvider,
            a<WearDataLayerUseCase> wearDataLayerUseCaseProvider) {
        this.loginUseCaseProvider = loginUseCaseProvider;
        this.userUseCaseProvider = userUseCaseProvider;
        this.wearDataLayerUseCaseProvider = wearDataLayerUseCaseProvider;
    }

    public static b<ReLoginToGetSessionFragment> create(
            a<LoginUseCase> loginUseCaseProvider,
            a<UserUseCase> userUseCaseProvider,
            a<WearDataLayerUseCase> wearDataLayerUseCaseProvider) {
        return new ReLoginToGetSessionFragment_MembersInjector(
                loginUseCaseProvider, userUseCaseProvider, wearDataLayerUseCaseProvider);
    }

    @Override
    public void injectMembers(ReLoginToGetSessionFragment instance) {
        // A null target is rejected with a NullPointerException before any provider's get() is
        // called, so no value is requested for nothing.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are set in the order login, user and wear data layer, one get() call each.
        instance.loginUseCase = loginUseCaseProvider.get();
        instance.userUseCase = userUseCaseProvider.get();
        instance.wearDataLayerUseCase = wearDataLayerUseCaseProvider.get();
    }

    public static void injectLoginUseCase(
            ReLoginToGetSessionFragment instance, a<LoginUseCase> loginUseCaseProvider) {
        instance.loginUseCase = loginUseCaseProvider.get();
    }

    public static void injectUserUseCase(
            ReLoginToGetSessionFragment instance, a<UserUseCase> userUseCaseProvider) {
        instance.userUseCase = userUseCaseProvider.get();
    }

    /**
     * Replaces only wearDataLayerUseCase, for example when a single field has to be set apart from
     * injectMembers.
     */
    public static void injectWearDataLayerUseCase(
            ReLoginToGetSessionFragment instance,
            a<WearDataLayerUseCase> wearDataLayerUseCaseProvider) {
        instance.wearDataLayerUseCase = wearDataLayerUseCaseProvider.get();
    }
}
