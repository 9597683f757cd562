/*
 * Shows one plan member as a row with an avatar, a name and a trailing indicator chosen by
 * setMode. setPlanMember binds the avatar and name from the member's user when there is one, and
 * from the member's own name otherwise. Row taps go to a touchable layer that starts with the
 * theme ripple, and deletes go to the close icon.
 */
package jp.co.cymefen.presentation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.cymefen.R;
import jp.co.cymefen.domain.entity.PlanMember;
import jp.co.cymefen.domain.entity.User;
import jp.co.cymefen.util.binding.ImageLoader;
import jp.co.cymefen.util.binding.UserImageBinder;

public class PlanEditUserItemView extends RelativeLayout {

    /**
     * Each mode picks a fixed set among five indicators: CLOSE shows only the close icon and
     * CHEVRON_ONLY only the chevron. REQUESTING, ACCEPTED and OWNER show the chevron plus that
     * label. NONE or any other value hides them all.
     */
    public static final int MODE_NONE = 0;
    public static final int MODE_CLOSE = 1;
    public static final int MODE_CHEVRON_ONLY = 2;
    public static final int MODE_CHEVRON_WITH_REQUESTING = 3;
    public static final int MODE_CHEVRON_WITH_ACCEPTED = 4;
    public static final int MODE_OWNER = 5;

    private View touchableView;
    private ImageView userImageView;
    private TextView nameTextView;
    private TextView requestingView;
    private TextView acceptedView;
    private TextView ownerView;
    private ImageView closeImageView;
    private ImageView chevronImageView;

    public PlanEditUserItemView(Context context) {
        super(context);
        initView();
    }

    public PlanEditUserItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PlanEditUserItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public PlanEditUserItemView(final Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    private void initView() {
        RelativeLayout.inflate(getContext(), R.layout.view_plan_edit_user_item, this);

        touchableView = this.getRootView().findViewById(R.id.view_plan_edit_user_item_touchable);
        userImageView = this.getRootView().findViewById(R.id.view_plan_edit_user_item_image_view);
        nameTextView = this.getRootView().findViewById(R.id.view_plan_edit_user_item_name_text);
        requestingView = this.getRootView().findViewById(R.id.view_plan_edit_user_item_requesting);
        acceptedView = this.getRootView().findViewById(R.id.view_plan_edit_user_item_accepted);
        ownerView = this.getRootView().findViewById(R.id.view_plan_edit_user_item_owner);
        closeImageView = this.getRootView().findViewById(R.id.view_plan_edit_user_item_close);
        chevronImageView = this.getRootView().findViewById(R.id.view_plan_edit_user_item_image_chevron);

        // Rows start tappable with a ripple; callers can turn this off.
        this.setBackgroundTouchable(true);
    }

    /**
     * When enabled, the layer gets the theme's selectableItemBackground ripple and becomes
     * clickable; when disabled, the background is cleared and the layer becomes non-clickable.
     */
    public void setBackgroundTouchable(boolean enabled) {
        if (enabled) {
            TypedValue typedValue = new TypedValue();
            getContext().getTheme().resolveAttribute(android.R.attr.selectableItemBackground, typedValue, true);
            touchableView.setBackgroundResource(typedValue.resourceId);
            touchableView.setClickable(true);
        } else {
            touchableView.setBackgroundResource(0);
            touchableView.setClickable(false);
        }
    }

    /**
     * Every branch sets all five views, so each call fully replaces the previous state; for
     * example, setMode(3) then setMode(2) hides the requesting label again.
     */
    public void setMode(int mode) {
        switch (mode) {
            case MODE_CLOSE:
                closeImageView.setVisibility(VISIBLE);
                chevronImageView.setVisibility(GONE);
                requestingView.setVisibility(GONE);
                acceptedView.setVisibility(GONE);
                ownerView.setVisibility(GONE);
                break;
            case MODE_CHEVRON_ONLY:
                closeImageView.setVisibility(GONE);
                chevronImageView.setVisibility(VISIBLE);
                requestingView.setVisibility(GONE);
                acceptedView.setVisibility(GONE);
                ownerView.setVisibility(GONE);
                break;
            case MODE_CHEVRON_WITH_REQUESTING:
                closeImageView.setVisibility(GONE);
                chevronImageView.setVisibility(VISIBLE);
                requestingView.setVisibility(VISIBLE);
                ownerView.setVisibility(GONE);
                acceptedView.setVisibility(GONE);
                break;
            case MODE_CHEVRON_WITH_ACCEPTED:
                closeImageView.setVisibility(GONE);
                chevronImageView.setVisibility(VISIBLE);
                requestingView.setVisibility(GONE);
                acceptedView.setVisibility(VISIBLE);
                ownerView.setVisibility(GONE);
                break;
            case MODE_OWNER:
                closeImageView.setVisibility(GONE);
                chevronImageView.setVisibility(VISIBLE);
                requestingView.setVisibility(GONE);
                acceptedView.setVisibility(GONE);
                ownerView.setVisibility(VISIBLE);
                break;
            default:
                closeImageView.setVisibility(GONE);
                chevronImageView.setVisibility(GONE);
                requestingView.setVisibility(GONE);
                acceptedView.setVisibility(GONE);
                ownerView.setVisibility(GONE);
                break;
        }
    }

    /**
     * setMode shows the close icon only for MODE_CLOSE.
     */
    public void setOnDeleteClickListener(OnClickListener l) {
        closeImageView.setOnClickListener(l);
    }

    /**
     * Routes the row click to touchableView, so the ripple and the callback come from the same
     * child rather than from this view.
     */
    @Override
    public void setOnClickListener(OnClickListener l) {
        touchableView.setOnClickListener(l);
    }

    /**
     * planMember must not be null. Without a user, the name comes from the member itself and the
     * avatar is bound with a null User; the cast picks the bindUserImage overload that takes a
     * User.
     */
    public void setPlanMember(PlanMember planMember) {
        if (planMember.getUser() != null) {
            UserImageBinder.bindUserImage(userImageView, planMember.getUser());
            UserImageBinder.bindUserName(nameTextView, planMember.getUser());
        } else {
            ImageLoader.setText(nameTextView, planMember.getName());
            UserImageBinder.bindUserImage(userImageView, (User) null);
        }
    }
}
