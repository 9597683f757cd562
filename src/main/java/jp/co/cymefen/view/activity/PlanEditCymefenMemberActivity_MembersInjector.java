/*
 * Fills four fields of a PlanEditCymefenMemberActivity from providers held since construction.
 * injectMembers asks each provider for a value and hands it to the matching static setter, in the
 * order user, plan, phone number, then insurance. Each static setter can also be called on its own
 * to set a single field without any provider.
 */
package jp.co.cymefen.view.activity;

import dagger.MembersInjector;

import javax.inject.Provider;

import jp.co.cymefen.domain.usecase.InsuranceUseCase;
import jp.co.cymefen.domain.usecase.PhoneNumberUseCase;
import jp.co.cymefen.domain.usecase.PlanUseCase;
import jp.co.cymefen.domain.usecase.UserUseCase;

/**
 * Injects four use cases into a PlanEditCymefenMemberActivity: userUseCase, planUseCase,
 * phoneNumberUseCase and insuranceUseCase. Each one is a direct field write without a null check.
 */
public final class PlanEditCymefenMemberActivity_MembersInjector implements MembersInjector<PlanEditCymefenMemberActivity> {
  /**
   * Providers are stored, not resolved. get() runs once per injectMembers call, so whether the
   * activity gets a shared object or a fresh one depends on how each provider was bound.
   */
  private final Provider<UserUseCase> userUseCaseProvider;

  private final Provider<PlanUseCase> planUseCaseProvider;

  private final Provider<PhoneNumberUseCase> phoneNumberUseCaseProvider;

  private final Provider<InsuranceUseCase> insuranceUseCaseProvider;

  public PlanEditCymefenMemberActivity_MembersInjector(Provider<UserUseCase> userUseCaseProvider,
      Provider<PlanUseCase> planUseCaseProvider,
      Provider<PhoneNumberUseCase> phoneNumberUseCaseProvider,
      Provider<InsuranceUseCase> insuranceUseCaseProvider) {
    this.userUseCaseProvider = userUseCaseProvider;
    this.planUseCaseProvider = planUseCaseProvider;
    this.phoneNumberUseCaseProvider = phoneNumberUseCaseProvider;
    this.insuranceUseCaseProvider = insuranceUseCaseProvider;
  }

  /**
   * Static factory that does the same as the constructor. The four providers must be passed in the
   * same order as the fields.
   */
  public static MembersInjector<PlanEditCymefenMemberActivity> create(
      Provider<UserUseCase> userUseCaseProvider, Provider<PlanUseCase> planUseCaseProvider,
      Provider<PhoneNumberUseCase> phoneNumberUseCaseProvider,
      Provider<InsuranceUseCase> insuranceUseCaseProvider) {
    return new PlanEditCymefenMemberActivity_MembersInjector(userUseCaseProvider, planUseCaseProvider, phoneNumberUseCaseProvider, insuranceUseCaseProvider);
  }

  @Override
  public void injectMembers(PlanEditCymefenMemberActivity instance) {
    // If a provider's get() throws, fields set by earlier steps stay set and later ones are
    // untouched. For example, a failure at planUseCase leaves only userUseCase assigned.
    injectUserUseCase(instance, userUseCaseProvider.get());
    injectPlanUseCase(instance, planUseCaseProvider.get());
    injectPhoneNumberUseCase(instance, phoneNumberUseCaseProvider.get());
    injectInsuranceUseCase(instance, insuranceUseCaseProvider.get());
  }

  public static void injectUserUseCase(PlanEditCymefenMemberActivity instance,
      UserUseCase userUseCase) {
    // The activity's field must be reachable from this package, so it cannot be private in the
    // activity.
    instance.userUseCase = userUseCase;
  }

  public static void injectPlanUseCase(PlanEditCymefenMemberActivity instance,
      PlanUseCase planUseCase) {
    instance.planUseCase = planUseCase;
  }

  public static void injectPhoneNumberUseCase(PlanEditCymefenMemberActivity instance,
      PhoneNumberUseCase phoneNumberUseCase) {
    instance.phoneNumberUseCase = phoneNumberUseCase;
  }

  public static void injectInsuranceUseCase(PlanEditCymefenMemberActivity instance,
      InsuranceUseCase insuranceUseCase) {
    instance.insuranceUseCase = insuranceUseCase;
  }
}
