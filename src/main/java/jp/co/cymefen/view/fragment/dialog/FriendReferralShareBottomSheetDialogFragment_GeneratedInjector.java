/*
 * Declares the component method that injects a FriendReferralShareBottomSheetDialogFragment.
 * Hilt_FriendReferralShareBottomSheetDialogFragment casts its component to this type.
 */
package jp.co.cymefen.view.fragment.dialog;

public interface FriendReferralShareBottomSheetDialogFragment_GeneratedInjector {
    void injectFriendReferralShareBottomSheetDialogFragment(FriendReferralShareBottomSheetDialogFragment friendReferralShareBottomSheetDialogFragment);
}
