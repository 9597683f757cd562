package app.res;

import androidx.fragment.app.Fragment;

import app.mapkey.LazyKeyMap;

import app.viewmodel.InputHeaderBinding;
import app.viewmodel.ItemEmptyStateBinding;
import app.viewmodel.MapImageUtils;
import app.viewmodel.ToolbarIncludeBinding;
import app.viewmodel.ViewModelMapKey01;
import app.viewmodel.ViewModelMapKey02;
import app.viewmodel.ViewModelMapKey03;
import app.viewmodel.ViewModelMapKey04;
import app.viewmodel.ViewModelMapKey05;
import app.viewmodel.ViewModelMapKey06;
import app.viewmodel.ViewModelMapKey07;
import app.viewmodel.ViewModelMapKey08;
import app.viewmodel.ViewModelMapKey09;
import app.viewmodel.ViewModelMapKey10;
import app.viewmodel.ViewModelMapKey11;
import app.viewmodel.ViewModelMapKey12;
import app.viewmodel.ViewModelMapKey13;
import app.viewmodel.ViewModelMapKey14;
import app.viewmodel.ViewModelMapKey15;
import app.viewmodel.ViewModelMapKey16;
import app.viewmodel.ViewModelMapKey17;
import app.viewmodel.ViewModelMapKey18;
import app.viewmodel.ViewModelMapKey19;
import app.viewmodel.ViewModelMapKey21;
import app.viewmodel.ViewModelMapKey22;
import app.viewmodel.ViewModelMapKey23;
import app.viewmodel.ViewModelMapKey24;
import app.viewmodel.ViewModelMapKey25;
import app.viewmodel.ViewModelMapKey26;
import app.viewmodel.ViewModelMapKey27;
import app.viewmodel.ViewModelMapKey28;
import app.viewmodel.ViewModelMapKey29;
import app.viewmodel.ViewModelMapKey30;
import app.viewmodel.ViewModelMapKey31;
import app.viewmodel.ViewModelMapKey32;
import app.viewmodel.ViewModelMapKey33;
import app.viewmodel.ViewModelMapKey34;
import app.viewmodel.ViewModelMapKey35;
import app.viewmodel.ViewModelMapKey36;
import app.viewmodel.ViewModelMapKey37;
import app.viewmodel.ViewModelMapKey38;
import app.viewmodel.ViewModelMapKey39;
import app.viewmodel.ViewModelMapKey40;
import app.viewmodel.ViewModelMapKey41;
import app.viewmodel.ViewModelMapKey42;
import app.viewmodel.ViewModelMapKey43;
import app.viewmodel.ViewModelMapKey44;
import app.viewmodel.ViewModelMapKey46;
import app.viewmodel.ViewModelMapKey47;
import app.viewmodel.ViewModelMapKey48;
import app.viewmodel.ViewModelMapKey49;
import app.viewmodel.ViewModelMapKey50;
import app.viewmodel.ViewModelMapKey51;
import app.viewmodel.ViewModelMapKey52;
import app.viewmodel.ViewModelMapKey53;
import app.viewmodel.ViewModelMapKey54;
import app.viewmodel.ViewModelMapKey55;
import app.viewmodel.ViewModelMapKey56;
import app.viewmodel.ViewModelMapKey57;
import app.viewmodel.ViewModelMapKey58;
import app.viewmodel.ViewModelMapKey59;
import app.viewmodel.ViewModelMapKey60;
import app.viewmodel.ViewModelMapKey61;
import app.viewmodel.ViewModelMapKey62;
import app.viewmodel.ViewModelMapKey63;
import app.viewmodel.ViewModelMapKey64;
import app.viewmodel.ViewModelMapKey65;
import app.viewmodel.ViewModelMapKey66;
import app.viewmodel.ViewModelMapKey67;
import app.viewmodel.ViewModelMapKey68;
import app.viewmodel.ViewModelMapKey69;
import app.viewmodel.ViewModelMapKey70;
import app.viewmodel.ViewModelMapValue01;
import app.viewmodel.ViewModelMapValue02;
import app.viewmodel.ViewModelMapValue03;
import app.viewmodel.ViewModelMapValue04;
import app.viewmodel.ViewModelMapValue05;
import app.viewmodel.ViewModelMapValue06;
import app.viewmodel.ViewModelMapValue07;
import app.viewmodel.ViewModelMapValue08;
import app.viewmodel.ViewModelMapValue09;
import app.viewmodel.ViewModelMapValue10;
import app.viewmodel.ViewModelMapValue11;
import app.viewmodel.ViewModelMapValue12;
import app.viewmodel.ViewModelMapValue13;
import app.viewmodel.ViewModelMapValue14;
import app.viewmodel.ViewModelMapValue15;
import app.viewmodel.ViewModelMapValue16;
import app.viewmodel.ViewModelMapValue17;
import app.viewmodel.ViewModelMapValue18;
import app.viewmodel.ViewModelMapValue19;
import app.viewmodel.ViewModelMapValue20;
import app.viewmodel.ViewModelMapValue21;
import app.viewmodel.ViewModelMapValue22;
import app.viewmodel.ViewModelMapValue23;
import app.viewmodel.ViewModelMapValue24;
import app.viewmodel.ViewModelMapValue25;
import app.viewmodel.ViewModelMapValue26;
import app.viewmodel.ViewModelMapValue27;
import app.viewmodel.ViewModelMapValue28;
import app.viewmodel.ViewModelMapValue29;
import app.viewmodel.ViewModelMapValue30;
import app.viewmodel.ViewModelMapValue31;
import app.viewmodel.ViewModelMapValue32;
import app.viewmodel.ViewModelMapValue33;
import app.viewmodel.ViewModelMapValue34;
import app.viewmodel.ViewModelMapValue35;
import app.viewmodel.ViewModelMapValue36;
import app.viewmodel.ViewModelMapValue37;
import app.viewmodel.ViewModelMapValue38;
import app.viewmodel.ViewModelMapValue39;
import app.viewmodel.ViewModelMapValue40;
import app.viewmodel.ViewModelMapValue41;
import app.viewmodel.ViewModelMapValue42;
import app.viewmodel.ViewModelMapValue44;
import app.viewmodel.ViewModelMapValue46;
import app.viewmodel.ViewModelMapValue47;
import app.viewmodel.ViewModelMapValue48;
import app.viewmodel.ViewModelMapValue49;
import app.viewmodel.ViewModelMapValue50;
import app.viewmodel.ViewModelMapValue51;
import app.viewmodel.ViewModelMapValue52;
import app.viewmodel.ViewModelMapValue53;
import app.viewmodel.ViewModelMapValue54;
import app.viewmodel.ViewModelMapValue55;
import app.viewmodel.ViewModelMapValue56;
import app.viewmodel.ViewModelMapValue57;
import app.viewmodel.ViewModelMapValue58;
import app.viewmodel.ViewModelMapValue59;
import app.viewmodel.ViewModelMapValue60;
import app.viewmodel.ViewModelMapValue61;
import app.viewmodel.ViewModelMapValue62;
import app.viewmodel.ViewModelMapValue63;
import app.viewmodel.ViewModelMapValue64;
import app.viewmodel.ViewModelMapValue65;
import app.viewmodel.ViewModelMapValue66;
import app.viewmodel.ViewModelMapValue67;
import app.viewmodel.ViewModelMapValue68;
import app.viewmodel.ViewModelMapValue69;
import app.viewmodel.ViewModelMapValue70;

import com.google.common.collect.ImmutableMap;

import java.util.Map;
import jp.co.cymefen.data.repository.HaveRepository;
import jp.co.cymefen.data.repository.IncidentRepository;
import jp.co.cymefen.data.repository.PreferenceRepository;
import jp.co.cymefen.domain.usecase.HaveUseCase;
import jp.co.cymefen.domain.usecase.IncidentUseCase;
import jp.co.cymefen.view.activity.PlanEditInsuranceActivity;
import jp.co.cymefen.view.activity.PlanEditMapChangeActivity;
import jp.co.cymefen.view.activity.PlanEditMemberActivity;
import jp.co.cymefen.view.activity.PlanEditNameAndAddressActivity;
import jp.co.cymefen.view.activity.PlanEditCymefenMemberActivity;
import jp.co.cymefen.view.activity.PlanSelectActivity;
import jp.co.cymefen.view.activity.PremiumBoostLpActivity;
import jp.co.cymefen.view.activity.PremiumBoostLpWebViewActivity;
import jp.co.cymefen.view.activity.PremiumLpActivity;
import jp.co.cymefen.view.activity.PremiumPurchaseActivity;
import jp.co.cymefen.view.activity.PremiumShortLpActivity;
import jp.co.cymefen.view.activity.ProfileBadgeEditActivity;
import jp.co.cymefen.view.activity.ProfileEditActivity;
import jp.co.cymefen.view.activity.ProfileEditCalorieActivity;
import jp.co.cymefen.view.activity.QrCodeActivity;
import jp.co.cymefen.view.activity.ReactionCommentActivity;
import jp.co.cymefen.view.activity.ReactionDomoActivity;
import jp.co.cymefen.view.activity.RentalMapPurchaseActivity;
import jp.co.cymefen.view.activity.ReportActivity;
import jp.co.cymefen.view.activity.ReportMemoActivity;
import jp.co.cymefen.view.activity.ReportSelectCategoryActivity;
import jp.co.cymefen.view.activity.RescueSupportServiceSelectActivity;
import jp.co.cymefen.view.activity.SafeWatchRecipientEditActivity;
import jp.co.cymefen.view.activity.SafeWatchRecipientListActivity;
import jp.co.cymefen.view.activity.SafeWatchRecipientListEditActivity;
import jp.co.cymefen.view.activity.SafeWatchSettingActivity;
import jp.co.cymefen.view.activity.SearchMapActivity;
import jp.co.cymefen.view.activity.SelectableImageViewPagerActivity;
import jp.co.cymefen.view.activity.SettingsAboutAppActivity;
import jp.co.cymefen.view.activity.SettingsAccountActivity;
import jp.co.cymefen.view.activity.SettingsAccountDeleteActivity;
import jp.co.cymefen.view.activity.SettingsAccountEditPasswordActivity;
import jp.co.cymefen.view.activity.SettingsAccountMessageActivity;
import jp.co.cymefen.view.activity.SettingsAccountRegisterPasswordActivity;
import jp.co.cymefen.view.activity.SettingsActivity;
import jp.co.cymefen.view.activity.SettingsBadgeVisibilityActivity;
import jp.co.cymefen.view.activity.SettingsCalendarActivity;
import jp.co.cymefen.view.activity.SettingsNotificationActivity;
import jp.co.cymefen.view.activity.SettingsNotificationMailActivity;
import jp.co.cymefen.view.activity.SettingsNotificationNewsActivity;
import jp.co.cymefen.view.activity.SettingsNotificationPushActivity;
import jp.co.cymefen.view.activity.SettingsSnsMediaActivity;
import jp.co.cymefen.view.activity.StoreCouponListActivity;
import jp.co.cymefen.view.activity.StoreSearchActivity;
import jp.co.cymefen.view.activity.SupportCompleteActivity;
import jp.co.cymefen.view.activity.SupportDetailActivity;
import jp.co.cymefen.view.activity.SupportEnterCreditCardActivity;
import jp.co.cymefen.view.activity.SupportListActivity;
import jp.co.cymefen.view.activity.SupportPaymentCreditCardActivity;
import jp.co.cymefen.view.activity.SupportPaymentDomoActivity;
import jp.co.cymefen.view.activity.SupportSelectPaymentActivity;
import jp.co.cymefen.view.activity.ThreeDimensionReplayActivity;
import jp.co.cymefen.view.activity.UserDetailActivity;
import jp.co.cymefen.view.activity.UserListActivity;
import jp.co.cymefen.view.activity.WebViewActivity;
import jp.co.cymefen.view.activity.CymefenInsuranceAndRescueSupportSettingsActivity;
import jp.co.cymefen.view.fragment.MapInfoFragment;
import jp.co.cymefen.view.fragment.MapInfoFragment_MembersInjector;
import jp.co.cymefen.view.fragment.dialog.MapDownloadDialogFragment;
import jp.co.cymefen.view.fragment.dialog.MapDownloadDialogFragment_MembersInjector;
import jp.co.cymefen.view.fragment.dialog.MapDownloadProgressDialogFragment;
import jp.co.cymefen.view.fragment.dialog.MapDownloadProgressDialogFragment_MembersInjector;
import jp.co.cymefen.view.fragment.login.LoginFormMailPasswordFragment;
import jp.co.cymefen.view.fragment.login.LoginFormMailPasswordFragment_MembersInjector;
import jp.co.cymefen.view.fragment.login.LoginListFragment;
import jp.co.cymefen.view.fragment.login.LoginListFragment_MembersInjector;
import jp.co.cymefen.view.fragment.login.LoginPasswordResetFragment;
import jp.co.cymefen.view.fragment.login.LoginPasswordResetFragment_MembersInjector;

import retrofit2.Retrofit;

// This file holds part of the AppComponent class: the activity injector that wires screens
// to their dependencies, the fragment injector, and the view model key map. Members from other
// parts used here:
// private PlanEditInsuranceActivity injectPlanEditInsurance(PlanEditInsuranceActivity activity)
// private PlanEditMemberActivity injectPlanEditMember(PlanEditMemberActivity activity)
// private PlanEditNameAndAddressActivity injectPlanEditNameAndAddress(PlanEditNameAndAddressActivity activity)
// private PlanEditCymefenMemberActivity injectPlanEditCymefenMember(PlanEditCymefenMemberActivity activity)
// private PlanSelectActivity injectPlanSelect(PlanSelectActivity activity)
// private PremiumBoostLpActivity injectPremiumBoostLp(PremiumBoostLpActivity activity)
// private PremiumBoostLpWebViewActivity injectPremiumBoostLpWebView(PremiumBoostLpWebViewActivity activity)
// private PremiumLpActivity injectPremiumLp(PremiumLpActivity activity)
// private PremiumPurchaseActivity injectPremiumPurchase(PremiumPurchaseActivity activity)
// private PremiumShortLpActivity injectPremiumShortLp(PremiumShortLpActivity activity)
// private ProfileEditActivity injectProfileEdit(ProfileEditActivity activity)
// private ProfileEditCalorieActivity injectProfileEditCalorie(ProfileEditCalorieActivity activity)
// private QrCodeActivity injectQrCode(QrCodeActivity activity)
// private ReactionCommentActivity injectReactionComment(ReactionCommentActivity activity)
// private ReactionDomoActivity injectReactionDomo(ReactionDomoActivity activity)
// private RentalMapPurchaseActivity injectRentalMapPurchaseActivity2(RentalMapPurchaseActivity activity)
// private ReportActivity injectReportActivity2(ReportActivity activity)
// private ReportSelectCategoryActivity injectReportSelectCategoryActivity2(ReportSelectCategoryActivity activity)
// private SearchMapActivity injectSearchMapActivity2(SearchMapActivity activity)
// private SelectableImageViewPagerActivity injectSelectableImageViewPagerActivity2(SelectableImageViewPagerActivity activity)
// private SettingsAboutAppActivity injectSettingsAboutAppActivity2(SettingsAboutAppActivity activity)
// private SettingsAccountEditPasswordActivity injectSettingsAccountEditPasswordActivity2(SettingsAccountEditPasswordActivity activity)
// private SettingsAccountMessageActivity injectSettingsAccountMessageActivity2(SettingsAccountMessageActivity activity)
// private SettingsAccountRegisterPasswordActivity injectSettingsAccountRegisterPasswordActivity2(SettingsAccountRegisterPasswordActivity activity)
// private SettingsCalendarActivity injectSettingsCalendarActivity2(SettingsCalendarActivity activity)
// private SettingsNotificationActivity injectSettingsNotificationActivity2(SettingsNotificationActivity activity)
// private SettingsNotificationMailActivity injectSettingsNotificationMailActivity2(SettingsNotificationMailActivity activity)
// private SettingsNotificationNewsActivity injectSettingsNotificationNewsActivity2(SettingsNotificationNewsActivity activity)
// private SettingsNotificationPushActivity injectSettingsNotificationPushActivity2(SettingsNotificationPushActivity activity)
// private SettingsSnsMediaActivity injectSettingsSnsMediaActivity2(SettingsSnsMediaActivity activity)
// private StoreCouponListActivity injectStoreCouponListActivity2(StoreCouponListActivity activity)
// private SupportCompleteActivity injectSupportComplete(SupportCompleteActivity activity)
// private SupportDetailActivity injectSupportDetail(SupportDetailActivity activity)
// private SupportEnterCreditCardActivity injectSupportEnterCreditCard(SupportEnterCreditCardActivity activity)
// private SupportListActivity injectSupportList(SupportListActivity activity)
// injectSupportPaymentCreditCard(SupportPaymentCreditCardActivity activity)
// injectSupportPaymentDomo(SupportPaymentDomoActivity activity)
// injectSupportSelectPayment(SupportSelectPaymentActivity activity)
// injectThreeDimensionReplay(ThreeDimensionReplayActivity activity)
// injectUserList(UserListActivity activity)
// injectWebView(WebViewActivity activity)
public abstract class AppComponent {

  /**
   * Activity-level injector. Each override either forwards to a member-injection helper of the
   * outer component or does nothing. It also provides a few use cases and repositories built from
   * singleton-scoped providers. It holds references to both the singleton component and the
   * activity-retained component. Its lifetime is therefore that of one activity, and it must not
   * be stored beyond that.
   */
  private static final class ActivityInjectorBase extends ActivityInjector {
    private final SingletonComponentImpl singletonComponent;
    private final ActivityRetainedComponentImpl activityRetainedComponent;

    /**
     * Forwards to the outer component's helper of the matching name, which performs the actual
     * field injection. The activity is passed straight through with no null check, so a null
     * argument reaches the helper as is.
     */
    @Override
    public void injectPlanEditInsuranceActivity(PlanEditInsuranceActivity activity) {
      injectPlanEditInsurance(activity);
    }

    /**
     * Intentionally empty: this activity gets no members from this injector. Calling it leaves the
     * activity untouched.
     */
    @Override
    public void injectPlanEditMapChangeActivity(PlanEditMapChangeActivity activity) {}

    @Override
    public void injectPlanEditMemberActivity(PlanEditMemberActivity activity) {
      injectPlanEditMember(activity);
    }

    @Override
    public void injectPlanEditNameAndAddressActivity(PlanEditNameAndAddressActivity activity) {
      injectPlanEditNameAndAddress(activity);
    }

    @Override
    public void injectPlanEditCymefenMemberActivity(PlanEditCymefenMemberActivity activity) {
      injectPlanEditCymefenMember(activity);
    }

    @Override
    public void injectPlanSelectActivity(PlanSelectActivity activity) {
      injectPlanSelect(activity);
    }

    @Override
    public void injectPremiumBoostLpActivity(PremiumBoostLpActivity activity) {
      injectPremiumBoostLp(activity);
    }

    @Override
    public void injectPremiumBoostLpWebViewActivity(PremiumBoostLpWebViewActivity activity) {
      injectPremiumBoostLpWebView(activity);
    }

    @Override
    public void injectPremiumLpActivity(PremiumLpActivity activity) {
      injectPremiumLp(activity);
    }

    @Override
    public void injectPremiumPurchaseActivity(PremiumPurchaseActivity activity) {
      injectPremiumPurchase(activity);
    }

    @Override
    public void injectPremiumShortLpActivity(PremiumShortLpActivity activity) {
      injectPremiumShortLp(activity);
    }

    /**
     * No-op override; the activity receives nothing from this injector.
     */
    @Override
    public void injectProfileBadgeEditActivity(ProfileBadgeEditActivity activity) {}

    @Override
    public void injectProfileEditActivity(ProfileEditActivity activity) {
      injectProfileEdit(activity);
    }

    @Override
    public void injectProfileEditCalorieActivity(ProfileEditCalorieActivity activity) {
      injectProfileEditCalorie(activity);
    }

    @Override
    public void injectQrCodeActivity(QrCodeActivity activity) {
      injectQrCode(activity);
    }

    @Override
    public void injectReactionCommentActivity(ReactionCommentActivity activity) {
      injectReactionComment(activity);
    }

    @Override
    public void injectReactionDomoActivity(ReactionDomoActivity activity) {
      injectReactionDomo(activity);
    }

    /**
     * Forwards to the helper with the trailing 2 in its name. Overrides whose helper would share
     * the same name use that suffix, so the two do not clash.
     */
    @Override
    public void injectRentalMapPurchaseActivity(RentalMapPurchaseActivity activity) {
      injectRentalMapPurchaseActivity2(activity);
    }

    /**
     * Delegates to the suffixed helper, in the same way as the override above.
     */
    @Override
    public void injectReportActivity(ReportActivity activity) {
      injectReportActivity2(activity);
    }

    /**
     * No-op override; nothing is injected into this activity here.
     */
    @Override
    public void injectReportMemoActivity(ReportMemoActivity activity) {}

    @Override
    public void injectReportSelectCategoryActivity(ReportSelectCategoryActivity activity) {
      injectReportSelectCategoryActivity2(activity);
    }

    /**
     * No-op override; the activity is left without injected members.
     */
    @Override
    public void injectRescueSupportServiceSelectActivity(RescueSupportServiceSelectActivity activity) {}

    /**
     * No-op override. The other safe-watch screens below are empty as well.
     */
    @Override
    public void injectSafeWatchRecipientEditActivity(SafeWatchRecipientEditActivity activity) {}

    @Override
    public void injectSafeWatchRecipientListActivity(SafeWatchRecipientListActivity activity) {}

    @Override
    public void injectSafeWatchRecipientListEditActivity(SafeWatchRecipientListEditActivity activity) {}

    @Override
    public void injectSafeWatchSettingActivity(SafeWatchSettingActivity activity) {}

    @Override
    public void injectSearchMapActivity(SearchMapActivity activity) {
      injectSearchMapActivity2(activity);
    }

    @Override
    public void injectSelectableImageViewPagerActivity(SelectableImageViewPagerActivity activity) {
      injectSelectableImageViewPagerActivity2(activity);
    }

    @Override
    public void injectSettingsAboutAppActivity(SettingsAboutAppActivity activity) {
      injectSettingsAboutAppActivity2(activity);
    }

    /**
     * No-op override; unlike its password sibling screens, this activity gets nothing here.
     */
    @Override
    public void injectSettingsAccountActivity(SettingsAccountActivity activity) {}

    /**
     * No-op override.
     */
    @Override
    public void injectSettingsAccountDeleteActivity(SettingsAccountDeleteActivity activity) {}

    @Override
    public void injectSettingsAccountEditPasswordActivity(SettingsAccountEditPasswordActivity activity) {
      injectSettingsAccountEditPasswordActivity2(activity);
    }

    @Override
    public void injectSettingsAccountMessageActivity(SettingsAccountMessageActivity activity) {
      injectSettingsAccountMessageActivity2(activity);
    }

    @Override
    public void injectSettingsAccountRegisterPasswordActivity(SettingsAccountRegisterPasswordActivity activity) {
      injectSettingsAccountRegisterPasswordActivity2(activity);
    }

    /**
     * No-op override; only the settings sub-screens that forward to a helper receive fields.
     */
    @Override
    public void injectSettingsActivity(SettingsActivity activity) {}

    /**
     * No-op override.
     */
    @Override
    public void injectSettingsBadgeVisibilityActivity(SettingsBadgeVisibilityActivity activity) {}

    @Override
    public void injectSettingsCalendarActivity(SettingsCalendarActivity activity) {
      injectSettingsCalendarActivity2(activity);
    }

    @Override
    public void injectSettingsNotificationActivity(SettingsNotificationActivity activity) {
      injectSettingsNotificationActivity2(activity);
    }

    @Override
    public void injectSettingsNotificationMailActivity(SettingsNotificationMailActivity activity) {
      injectSettingsNotificationMailActivity2(activity);
    }

    @Override
    public void injectSettingsNotificationNewsActivity(SettingsNotificationNewsActivity activity) {
      injectSettingsNotificationNewsActivity2(activity);
    }

    @Override
    public void injectSettingsNotificationPushActivity(SettingsNotificationPushActivity activity) {
      injectSettingsNotificationPushActivity2(activity);
    }

    @Override
    public void injectSettingsSnsMediaActivity(SettingsSnsMediaActivity activity) {
      injectSettingsSnsMediaActivity2(activity);
    }

    @Override
    public void injectStoreCouponListActivity(StoreCouponListActivity activity) {
      injectStoreCouponListActivity2(activity);
    }

    /**
     * No-op override; the coupon list screen above is injected, but this one is not.
     */
    @Override
    public void injectStoreSearchActivity(StoreSearchActivity activity) {}

    @Override
    public void injectSupportCompleteActivity(SupportCompleteActivity activity) {
      injectSupportComplete(activity);
    }

    @Override
    public void injectSupportDetailActivity(SupportDetailActivity activity) {
      injectSupportDetail(activity);
    }

    @Override
    public void injectSupportEnterCreditCardActivity(SupportEnterCreditCardActivity activity) {
      injectSupportEnterCreditCard(activity);
    }

    @Override
    public void injectSupportListActivity(SupportListActivity activity) {
      injectSupportList(activity);
    }

    @Override
    public void injectSupportPaymentCreditCardActivity(SupportPaymentCreditCardActivity activity) {
      injectSupportPaymentCreditCard(activity);
    }

    @Override
    public void injectSupportPaymentDomoActivity(SupportPaymentDomoActivity activity) {
      injectSupportPaymentDomo(activity);
    }

    @Override
    public void injectSupportSelectPaymentActivity(SupportSelectPaymentActivity activity) {
      injectSupportSelectPayment(activity);
    }

    @Override
    public void injectThreeDimensionReplayActivity(ThreeDimensionReplayActivity activity) {
      injectThreeDimensionReplay(activity);
    }

    /**
     * No-op override; only the user list screen forwards to a helper.
     */
    @Override
    public void injectUserDetailActivity(UserDetailActivity activity) {}

    @Override
    public void injectUserListActivity(UserListActivity activity) {
      injectUserList(activity);
    }

    @Override
    public void injectWebViewActivity(WebViewActivity activity) {
      injectWebView(activity);
    }

    /**
     * No-op override; nothing is injected into this activity here.
     */
    @Override
    public void injectCymefenInsuranceAndRescueSupportSettingsActivity(CymefenInsuranceAndRescueSupportSettingsActivity activity) {}

    // Map with one entry per registered view model key.
    public Map buildFeatureMap() {
      // The map is built fresh on every call, and each ViewModelMapValueNN.value() (and
      // ItemEmptyStateBinding.value(), ToolbarIncludeBinding.value()) runs once here, before
      // LazyKeyMap wraps the result. The size hint of 70 only presizes the builder and does not
      // limit or check the count. The map actually holds 70 entries: keys 01 to 70, where slot 20
      // uses MapImageUtils.key and slot 45 uses InputHeaderBinding.key. Guava's ImmutableMap
      // builder throws IllegalArgumentException from build() if two puts share an equal key. Any
      // new key must therefore differ from all the others, or construction fails at runtime rather
      // than overwriting. Insertion order is kept in the resulting ImmutableMap, so the order of
      // puts is also the iteration order. A null key or value makes put throw
      // NullPointerException, so every key field and value() result must be non-null. When adding
      // an entry, raise the size hint to match so the builder does not regrow.
      return LazyKeyMap.of(ImmutableMap.builderWithExpectedSize(70).put(ViewModelMapKey01.key, ViewModelMapValue01.value()).put(ViewModelMapKey02.key, ViewModelMapValue02.value())
          .put(ViewModelMapKey03.key, ViewModelMapValue03.value()).put(ViewModelMapKey04.key, ViewModelMapValue04.value()).put(ViewModelMapKey05.key, ViewModelMapValue05.value()).put(ViewModelMapKey06.key, ViewModelMapValue06.value())
          .put(ViewModelMapKey07.key, ViewModelMapValue07.value()).put(ViewModelMapKey08.key, ViewModelMapValue08.value()).put(ViewModelMapKey09.key, ViewModelMapValue09.value()).put(ViewModelMapKey10.key, ViewModelMapValue10.value())
          .put(ViewModelMapKey11.key, ViewModelMapValue11.value()).put(ViewModelMapKey12.key, ViewModelMapValue12.value()).put(ViewModelMapKey13.key, ViewModelMapValue13.value()).put(ViewModelMapKey14.key, ViewModelMapValue14.value())
          .put(ViewModelMapKey15.key, ViewModelMapValue15.value()).put(ViewModelMapKey16.key, ViewModelMapValue16.value()).put(ViewModelMapKey17.key, ViewModelMapValue17.value()).put(ViewModelMapKey18.key, ViewModelMapValue18.value())
          .put(ViewModelMapKey19.key, ViewModelMapValue19.value()).put(MapImageUtils.key, ViewModelMapValue20.value()).put(ViewModelMapKey21.key, ViewModelMapValue21.value()).put(ViewModelMapKey22.key, ViewModelMapValue22.value())
          .put(ViewModelMapKey23.key, ViewModelMapValue23.value()).put(ViewModelMapKey24.key, ViewModelMapValue24.value()).put(ViewModelMapKey25.key, ViewModelMapValue25.value()).put(ViewModelMapKey26.key, ViewModelMapValue26.value())
          .put(ViewModelMapKey27.key, ViewModelMapValue27.value()).put(ViewModelMapKey28.key, ViewModelMapValue28.value()).put(ViewModelMapKey29.key, ViewModelMapValue29.value()).put(ViewModelMapKey30.key, ViewModelMapValue30.value()).put(ViewModelMapKey31.key, ViewModelMapValue31.value())
          .put(ViewModelMapKey32.key, ViewModelMapValue32.value()).put(ViewModelMapKey33.key, ViewModelMapValue33.value()).put(ViewModelMapKey34.key, ViewModelMapValue34.value()).put(ViewModelMapKey35.key, ViewModelMapValue35.value())
          .put(ViewModelMapKey36.key, ViewModelMapValue36.value()).put(ViewModelMapKey37.key, ViewModelMapValue37.value()).put(ViewModelMapKey38.key, ViewModelMapValue38.value()).put(ViewModelMapKey39.key, ViewModelMapValue39.value())
          .put(ViewModelMapKey40.key, ViewModelMapValue40.value()).put(ViewModelMapKey41.key, ViewModelMapValue41.value()).put(ViewModelMapKey42.key, ViewModelMapValue42.value()).put(ViewModelMapKey43.key, ItemEmptyStateBinding.value()).put(ViewModelMapKey44.key, ViewModelMapValue44.value())
          .put(InputHeaderBinding.key, ToolbarIncludeBinding.value()).put(ViewModelMapKey46.key, ViewModelMapValue46.value()).put(ViewModelMapKey47.key, ViewModelMapValue47.value()).put(ViewModelMapKey48.key, ViewModelMapValue48.value()).put(ViewModelMapKey49.key, ViewModelMapValue49.value())
          .put(ViewModelMapKey50.key, ViewModelMapValue50.value()).put(ViewModelMapKey51.key, ViewModelMapValue51.value()).put(ViewModelMapKey52.key, ViewModelMapValue52.value()).put(ViewModelMapKey53.key, ViewModelMapValue53.value()).put(ViewModelMapKey54.key, ViewModelMapValue54.value())
          .put(ViewModelMapKey55.key, ViewModelMapValue55.value()).put(ViewModelMapKey56.key, ViewModelMapValue56.value()).put(ViewModelMapKey57.key, ViewModelMapValue57.value()).put(ViewModelMapKey58.key, ViewModelMapValue58.value()).put(ViewModelMapKey59.key, ViewModelMapValue59.value())
          .put(ViewModelMapKey60.key, ViewModelMapValue60.value()).put(ViewModelMapKey61.key, ViewModelMapValue61.value()).put(ViewModelMapKey62.key, ViewModelMapValue62.value()).put(ViewModelMapKey63.key, ViewModelMapValue63.value()).put(ViewModelMapKey64.key, ViewModelMapValue64.value())
          .put(ViewModelMapKey65.key, ViewModelMapValue65.value()).put(ViewModelMapKey66.key, ViewModelMapValue66.value()).put(ViewModelMapKey67.key, ViewModelMapValue67.value()).put(ViewModelMapKey68.key, ViewModelMapValue68.value()).put(ViewModelMapKey69.key, ViewModelMapValue69.value())
          .put(ViewModelMapKey70.key, ViewModelMapValue70.value()).build());
    }

    /**
     * Returns a new HaveRepository on every call; nothing is cached here. Only the Retrofit
     * instance comes from the singleton provider, so all repositories made here share it. The cast
     * assumes that provider yields a Retrofit. Any other type fails with ClassCastException at
     * this line.
     */
    HaveRepository haveRepository() {
      return new HaveRepository((Retrofit) singletonComponent.retrofitProvider.get());
    }

    /**
     * Builds a new HaveUseCase each time, which also means a new HaveRepository through
     * haveRepository(). Two callers never share one instance from this method. The
     * PreferenceRepository is taken from the singleton provider, so its state is shared across the
     * app.
     */
    HaveUseCase haveUseCase() {
      return new HaveUseCase(haveRepository(), (PreferenceRepository) singletonComponent.preferenceRepositoryProvider.get());
    }

    /**
     * Builds a new IncidentUseCase per call around the IncidentRepository from the singleton
     * provider. The use case is per caller while the repository it wraps is shared.
     */
    IncidentUseCase incidentUseCase() {
      return new IncidentUseCase((IncidentRepository) singletonComponent.incidentRepositoryProvider.get());
    }
  }

  /**
   * Fragment-level injector. It reaches dependencies through three scopes: the singleton
   * component, the activity-retained component, and the enclosing activity injector. Use cases
   * obtained through activityInjector belong to that activity injector. Those from
   * singletonComponent are app-wide. Keep that split when adding a field, so a fragment does not
   * hold a longer- or shorter-lived object than intended.
   */
  private static final class FragmentInjectorImpl extends FragmentInjector {
    /**
     * Self-reference kept as a field so code in this class can name the injector explicitly. It
     * always equals this.
     */
    private final FragmentInjectorImpl fragmentInjector = this;
    private final SingletonComponentImpl singletonComponent;
    private final ActivityRetainedComponentImpl activityRetainedComponent;
    private final ActivityInjectorBase activityInjector;

    /**
     * Only the three component references are kept. The fragment argument is not stored, so this
     * injector does not hold on to the fragment after construction.
     */
    FragmentInjectorImpl(SingletonComponentImpl singletonComponent, ActivityRetainedComponentImpl activityRetainedComponent,
        ActivityInjectorBase activityInjector, Fragment fragment) {
      this.singletonComponent = singletonComponent;
      this.activityRetainedComponent = activityRetainedComponent;
      this.activityInjector = activityInjector;
    }

    /**
     * Sets the login use case from the activity injector and the user use case from the singleton
     * component. Both setters run before the fragment is returned, so the fragment sees both
     * fields set together. The same fragment instance is returned, which lets callers chain the
     * call.
     */
    private LoginFormMailPasswordFragment injectLoginFormMailPasswordFragment2(LoginFormMailPasswordFragment fragment) {
      LoginFormMailPasswordFragment_MembersInjector.injectLoginUseCase(fragment, activityInjector.loginUseCase());
      LoginFormMailPasswordFragment_MembersInjector.injectUserUseCase(fragment, singletonComponent.userUseCase());
      return fragment;
    }

    /**
     * Both use cases come from the activity injector, so this fragment shares that injector's
     * scope for login and terms. The fragment object is returned unchanged apart from the two
     * fields.
     */
    private LoginListFragment injectLoginListFragment2(LoginListFragment fragment) {
      LoginListFragment_MembersInjector.injectLoginUseCase(fragment, activityInjector.loginUseCase());
      LoginListFragment_MembersInjector.injectTermUseCase(fragment, activityInjector.termUseCase());
      return fragment;
    }

    /**
     * Only the user use case is set, and it comes from the singleton component. No activity-scoped
     * dependency is needed for this fragment.
     */
    private LoginPasswordResetFragment injectLoginPasswordResetFragment2(LoginPasswordResetFragment fragment) {
      LoginPasswordResetFragment_MembersInjector.injectUserUseCase(fragment, singletonComponent.userUseCase());
      return fragment;
    }

    /**
     * Mixes scopes: the user use case is app-wide, while the map use case comes from the activity
     * injector. The two setters are independent, so their order does not matter.
     */
    private MapDownloadDialogFragment injectMapDownloadDialogFragment2(MapDownloadDialogFragment fragment) {
      MapDownloadDialogFragment_MembersInjector.injectUserUseCase(fragment, singletonComponent.userUseCase());
      MapDownloadDialogFragment_MembersInjector.injectMapUseCase(fragment, activityInjector.mapUseCase());
      return fragment;
    }

    /**
     * Three fields are set: the map use case and the internal URL use case come from the activity
     * injector, and the preference repository comes from the singleton provider. The cast on the
     * provider result fails with ClassCastException if that provider is bound to another type.
     */
    private MapDownloadProgressDialogFragment injectMapDownloadProgressDialogFragment2(MapDownloadProgressDialogFragment fragment) {
      MapDownloadProgressDialogFragment_MembersInjector.injectMapUseCase(fragment, activityInjector.mapUseCase());
      MapDownloadProgressDialogFragment_MembersInjector.injectPreferenceRepo(fragment,
          (PreferenceRepository) singletonComponent.preferenceRepositoryProvider.get());
      MapDownloadProgressDialogFragment_MembersInjector.injectInternalUrlUseCase(fragment, activityInjector.internalUrlUseCase());
      return fragment;
    }

    /**
     * Sets only the internal URL use case, taken from the activity injector. The returned fragment
     * is the argument itself.
     */
    private MapInfoFragment injectMapInfoFragment2(MapInfoFragment fragment) {
      MapInfoFragment_MembersInjector.injectInternalUrlUseCase(fragment, activityInjector.internalUrlUseCase());
      return fragment;
    }
  }
}
