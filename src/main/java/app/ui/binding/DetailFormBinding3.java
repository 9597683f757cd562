/*
 * Gives a detail form screen typed access to twenty-five child views and one nested binding, all
 * under a ConstraintLayout root. inflate builds the hierarchy from
 * ResourceIdsPrimary.detailFormLayout and passes its root to bind. bind looks each child up in a
 * fixed order and builds the instance only when every lookup succeeds. The first absent child
 * stops the sequence and becomes a NullPointerException naming that resource. Every field is
 * final, so an instance keeps the same views for its whole life.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;

import com.braze.ui.banners.BannerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import jp.co.cymefen.view.customview.DetailItemView;
import jp.co.cymefen.view.customview.RadioDetailView;

public final class DetailFormBinding3 implements ViewBinding {
    /**
     * Kept private and reached only through getRoot. It is typed ConstraintLayout because bind
     * casts the root view to that class.
     */
    @NonNull
    private final ConstraintLayout root;

    @NonNull
    public final AppBarLayout appBar;

    @NonNull
    public final FrameLayout container;

    @NonNull
    public final BannerView banner;

    @NonNull
    public final BannerView secondaryBanner;

    @NonNull
    public final MaterialButton primaryButton;

    @NonNull
    public final Space spacer;

    @NonNull
    public final RadioDetailView radioDetail;

    @NonNull
    public final DetailItemView detailItem;

    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final Space footerSpacer;

    /**
     * A ConstraintLayout Group does not draw anything itself; it applies visibility changes to the
     * views it references.
     */
    @NonNull
    public final Group detailGroup;

    @NonNull
    public final DetailItemView detailItemTwo;

    @NonNull
    public final RadioDetailView radioDetailTwo;

    @NonNull
    public final EditText inputText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final Group secondaryGroup;

    @NonNull
    public final DetailItemView detailItemThree;

    @NonNull
    public final TextView hintText;

    @NonNull
    public final Space trailingSpacer;

    @NonNull
    public final EditText secondInput;

    /**
     * This is a binding over an included layout, not a single view; the views inside it are
     * reached through its own fields.
     */
    @NonNull
    public final DetailEditBinding2 includedBar;

    @NonNull
    public final Space bottomSpacer;

    @NonNull
    public final MaterialButton secondaryButton;

    @NonNull
    public final ScrollView scrollView;

    @NonNull
    public final Toolbar toolbar;

    /**
     * Only bind calls this. The parameters include three DetailItemView, four Space, two
     * RadioDetailView, two EditText and two MaterialButton slots, so swapping same-typed arguments
     * in the call would still compile but wire fields to the wrong views.
     */
    private DetailFormBinding3(
        @NonNull ConstraintLayout root,
        @NonNull AppBarLayout appBar,
        @NonNull FrameLayout container,
        @NonNull BannerView banner,
        @NonNull BannerView secondaryBanner,
        @NonNull MaterialButton primaryButton,
        @NonNull Space spacer,
        @NonNull RadioDetailView radioDetail,
        @NonNull DetailItemView detailItem,
        @NonNull ConstraintLayout contentLayout,
        @NonNull TextView titleText,
        @NonNull Space footerSpacer,
        @NonNull Group detailGroup,
        @NonNull DetailItemView detailItemTwo,
        @NonNull RadioDetailView radioDetailTwo,
        @NonNull EditText inputText,
        @NonNull TextView subtitleText,
        @NonNull Group secondaryGroup,
        @NonNull DetailItemView detailItemThree,
        @NonNull TextView hintText,
        @NonNull Space trailingSpacer,
        @NonNull EditText secondInput,
        @NonNull DetailEditBinding2 includedBar,
        @NonNull Space bottomSpacer,
        @NonNull MaterialButton secondaryButton,
        @NonNull ScrollView scrollView,
        @NonNull Toolbar toolbar
    ) {
        this.root = root;
        this.appBar = appBar;
        this.container = container;
        this.banner = banner;
        this.secondaryBanner = secondaryBanner;
        this.primaryButton = primaryButton;
        this.spacer = spacer;
        this.radioDetail = radioDetail;
        this.detailItem = detailItem;
        this.contentLayout = contentLayout;
        this.titleText = titleText;
        this.footerSpacer = footerSpacer;
        this.detailGroup = detailGroup;
        this.detailItemTwo = detailItemTwo;
        this.radioDetailTwo = radioDetailTwo;
        this.inputText = inputText;
        this.subtitleText = subtitleText;
        this.secondaryGroup = secondaryGroup;
        this.detailItemThree = detailItemThree;
        this.hintText = hintText;
        this.trailingSpacer = trailingSpacer;
        this.secondInput = secondInput;
        this.includedBar = includedBar;
        this.bottomSpacer = bottomSpacer;
        this.secondaryButton = secondaryButton;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Shorthand for inflating with no parent and without attaching. The root therefore gets no
     * layout params derived from a parent.
     */
    @NonNull
    public static DetailFormBinding3 inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DetailFormBinding3 inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so LayoutInflater can create layout params that suit it.
        // attachToRoot stays false so the returned view is the layout root rather than the parent,
        // which bind needs as its root.
        View root = inflater.inflate(ResourceIdsPrimary.detailFormLayout, parent, false);
        // If attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }

        return bind(root);
    }

    @NonNull
    public static DetailFormBinding3 bind(@NonNull View rootView) {
        // This holds the id of the lookup in progress. After a break it names exactly the view
        // that was not found.
        int id;

        // Each failed lookup breaks out to the throw below, so reaching the return means all
        // lookups succeeded. For example, if appBar and container are found but banner is not, id
        // still equals ViewIds.banner at the break, and the message names that resource.
        missingId: {
            // Lookups run in this order. When several views are absent, only the first one in this
            // sequence is reported.
            id = ViewIds.appBar;
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar == null) {
                break missingId;
            }

            id = ViewIds.container;
            FrameLayout container = ViewBindings.findChildViewById(rootView, id);
            if (container == null) {
                break missingId;
            }

            id = ViewIds.banner;
            BannerView banner = ViewBindings.findChildViewById(rootView, id);
            if (banner == null) {
                break missingId;
            }

            id = ViewIds.secondaryBanner;
            BannerView secondaryBanner = ViewBindings.findChildViewById(rootView, id);
            if (secondaryBanner == null) {
                break missingId;
            }

            id = ViewIds.primaryButton;
            MaterialButton primaryButton = ViewBindings.findChildViewById(rootView, id);
            if (primaryButton == null) {
                break missingId;
            }

            id = ViewIds.spacer;
            Space spacer = ViewBindings.findChildViewById(rootView, id);
            if (spacer == null) {
                break missingId;
            }

            id = ViewIds.radioDetail;
            RadioDetailView radioDetail = ViewBindings.findChildViewById(rootView, id);
            if (radioDetail == null) {
                break missingId;
            }

            id = ViewIds.detailItem;
            DetailItemView detailItem = ViewBindings.findChildViewById(rootView, id);
            if (detailItem == null) {
                break missingId;
            }

            id = ViewIds.contentLayout;
            ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
            if (contentLayout == null) {
                break missingId;
            }

            id = ViewIds.titleText;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = ViewIds.footerSpacer;
            Space footerSpacer = ViewBindings.findChildViewById(rootView, id);
            if (footerSpacer == null) {
                break missingId;
            }

            id = ViewIds.detailGroup;
            Group detailGroup = ViewBindings.findChildViewById(rootView, id);
            if (detailGroup == null) {
                break missingId;
            }

            id = ViewIds.detailItemTwo;
            DetailItemView detailItemTwo = ViewBindings.findChildViewById(rootView, id);
            if (detailItemTwo == null) {
                break missingId;
            }

            id = ViewIds.radioDetailTwo;
            RadioDetailView radioDetailTwo = ViewBindings.findChildViewById(rootView, id);
            if (radioDetailTwo == null) {
                break missingId;
            }

            id = ViewIds.inputText;
            EditText inputText = ViewBindings.findChildViewById(rootView, id);
            if (inputText == null) {
                break missingId;
            }

            id = ViewIds.subtitleText;
            TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
            if (subtitleText == null) {
                break missingId;
            }

            id = ViewIds.secondaryGroup;
            Group secondaryGroup = ViewBindings.findChildViewById(rootView, id);
            if (secondaryGroup == null) {
                break missingId;
            }

            id = ViewIds.detailItemThree;
            DetailItemView detailItemThree = ViewBindings.findChildViewById(rootView, id);
            if (detailItemThree == null) {
                break missingId;
            }

            id = ViewIds.hintText;
            TextView hintText = ViewBindings.findChildViewById(rootView, id);
            if (hintText == null) {
                break missingId;
            }

            id = ViewIds.trailingSpacer;
            Space trailingSpacer = ViewBindings.findChildViewById(rootView, id);
            if (trailingSpacer == null) {
                break missingId;
            }

            id = ViewIds.secondInput;
            EditText secondInput = ViewBindings.findChildViewById(rootView, id);
            if (secondInput == null) {
                break missingId;
            }

            // The included layout is first found as a plain View; the null check here covers only
            // the include itself.
            id = ViewIds.includedBar;
            View includedBarView = ViewBindings.findChildViewById(rootView, id);
            if (includedBarView == null) {
                break missingId;
            }
            // Any exception from DetailEditBinding2.bind propagates unchanged rather than through
            // the missing-view throw below.
            DetailEditBinding2 includedBar = DetailEditBinding2.bind(includedBarView);

            id = ViewIds.bottomSpacer;
            Space bottomSpacer = ViewBindings.findChildViewById(rootView, id);
            if (bottomSpacer == null) {
                break missingId;
            }

            id = ViewIds.secondaryButton;
            MaterialButton secondaryButton = ViewBindings.findChildViewById(rootView, id);
            if (secondaryButton == null) {
                break missingId;
            }

            id = ViewIds.scrollView;
            ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }

            id = ViewIds.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }

            // The root is cast only after every lookup succeeds. A root of another type yields
            // ClassCastException, not the missing-view message.
            return new DetailFormBinding3((ConstraintLayout) rootView, appBar, container, banner,
                    secondaryBanner, primaryButton, spacer, radioDetail, detailItem, contentLayout,
                    titleText, footerSpacer, detailGroup, detailItemTwo, radioDetailTwo, inputText,
                    subtitleText, secondaryGroup, detailItemThree, hintText, trailingSpacer,
                    secondInput, includedBar, bottomSpacer, secondaryButton, scrollView, toolbar
                    );
        }

        // getResourceName turns the numeric id into a readable package:type/entry name, which the
        // message appends after its fixed prefix.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
