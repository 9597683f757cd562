/*
 * Binds an onboarding screen with a RelativeLayout root. The children are five numbered
 * MaterialButtons plus an action button, a page control, three LinearLayout containers, a
 * ConstraintLayout container and a ViewPager2. The inflate overloads inflate the layout resource
 * and pass its root to bind. bind looks up all twelve children in declaration order and either
 * builds the binding or throws, naming the first missing id. Every field is final and non-null
 * once construction succeeds.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.PageControl;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class OnboardingBinding implements ViewBinding {
    /**
     * Private; reached through getRoot, which narrows the return type to RelativeLayout.
     */
    private final RelativeLayout root;

    public final MaterialButton firstButton;

    public final MaterialButton secondButton;

    public final MaterialButton thirdButton;

    public final MaterialButton fourthButton;

    public final MaterialButton fifthButton;

    public final PageControl pageControl;

    public final LinearLayout firstContainer;

    public final LinearLayout secondContainer;

    public final ConstraintLayout constraintContainer;

    public final LinearLayout containerLayout;

    public final MaterialButton actionButton;

    /**
     * A ViewPager2, unlike the ViewPager in MemoPagerBinding, although both are found under
     * ViewIds.pager.
     */
    public final ViewPager2 pager;

    private OnboardingBinding(RelativeLayout root, MaterialButton firstButton,
            MaterialButton secondButton, MaterialButton thirdButton, MaterialButton fourthButton,
            MaterialButton fifthButton, PageControl pageControl, LinearLayout firstContainer,
            LinearLayout secondContainer, ConstraintLayout constraintContainer,
            LinearLayout containerLayout, MaterialButton actionButton, ViewPager2 pager) {
        this.root = root;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.fourthButton = fourthButton;
        this.fifthButton = fifthButton;
        this.pageControl = pageControl;
        this.firstContainer = firstContainer;
        this.secondContainer = secondContainer;
        this.constraintContainer = constraintContainer;
        this.containerLayout = containerLayout;
        this.actionButton = actionButton;
        this.pager = pager;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    public static OnboardingBinding bind(View rootView) {
        // Updated before each lookup so that, after a break, it identifies exactly the view that
        // was not found.
        int id;
        missingId: {
            // The five numbered buttons are checked first. If the layout lacks both the second and
            // the fifth, only the second is reported.
            id = ViewIds.onboardingFirstButton;
            MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
            if (firstButton == null) {
                break missingId;
            }

            id = ViewIds.onboardingSecondButton;
            MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
            if (secondButton == null) {
                break missingId;
            }

            id = ViewIds.onboardingThirdButton;
            MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, id);
            if (thirdButton == null) {
                break missingId;
            }

            id = ViewIds.onboardingFourthButton;
            MaterialButton fourthButton = ViewBindings.findChildViewById(rootView, id);
            if (fourthButton == null) {
                break missingId;
            }

            id = ViewIds.onboardingFifthButton;
            MaterialButton fifthButton = ViewBindings.findChildViewById(rootView, id);
            if (fifthButton == null) {
                break missingId;
            }

            id = ViewIds.onboardingPageControl;
            PageControl pageControl = ViewBindings.findChildViewById(rootView, id);
            if (pageControl == null) {
                break missingId;
            }

            id = ViewIds.onboardingFirstContainer;
            LinearLayout firstContainer = ViewBindings.findChildViewById(rootView, id);
            if (firstContainer == null) {
                break missingId;
            }

            id = ViewIds.onboardingSecondContainer;
            LinearLayout secondContainer = ViewBindings.findChildViewById(rootView, id);
            if (secondContainer == null) {
                break missingId;
            }

            id = ViewIds.onboardingConstraintContainer;
            ConstraintLayout constraintContainer = ViewBindings.findChildViewById(rootView, id);
            if (constraintContainer == null) {
                break missingId;
            }

            id = ViewIds.onboardingContainer;
            LinearLayout containerLayout = ViewBindings.findChildViewById(rootView, id);
            if (containerLayout == null) {
                break missingId;
            }

            id = ViewIds.onboardingActionButton;
            MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            // MemoPagerBinding uses the same ViewIds.pager id, where it resolves to a ViewPager.
            // Here the view found must be a ViewPager2, or the assignment throws
            // ClassCastException.
            id = ViewIds.pager;
            ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
            if (pager == null) {
                break missingId;
            }

            // The RelativeLayout cast happens last, after every lookup has succeeded.
            return new OnboardingBinding((RelativeLayout) rootView, firstButton, secondButton, thirdButton, fourthButton, fifthButton, pageControl, firstContainer, secondContainer, constraintContainer, containerLayout, actionButton, pager);
        }
        // The NullPointerException is thrown rather than returned, so callers can never get a
        // partly bound instance.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static OnboardingBinding inflate(LayoutInflater inflater) {
        // Convenience overload with no parent, so the root gets no parent layout params and
        // nothing is attached.
        return inflate(inflater, null, false);
    }

    public static OnboardingBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // attachToRoot is false so the returned view is always the layout's own root; the addView
        // call below handles attachment.
        View root = inflater.inflate(ResourceIdsPrimary.onboarding, parent, false);
        // parent must be non-null when attachToParent is true.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }
}
