/*
 * Wraps the inflated detail-edit layout and gives callers typed references to the views inside it.
 * Either inflate method turns the layout resource into a view tree and passes its root to bind.
 * bind looks up each required child by id, throws through missingId at the first one that is
 * absent, and then calls the private constructor with the root and every view it found. The
 * resulting object never changes: each reference is stored once, and getRoot returns the
 * RelativeLayout the lookups started from. Instances come only from inflate or bind, because the
 * constructor is private.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import jp.co.cymefen.view.customview.DetailItemView;
import jp.co.cymefen.view.customview.HeadlineEditView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot. The class is final
 * and every view field is public final, so holders read views directly and cannot reassign them.
 */
public final class DetailEditBinding implements ViewBinding {
    /**
     * Root of the bound tree, kept private and exposed only through getRoot. It is the View handed
     * to bind, cast to RelativeLayout.
     */
    private final RelativeLayout rootView;

    /**
     * Looked up first in bind, so a tree that lacks this id fails before any other view is
     * checked.
     */
    public final TextView headerText;
    public final AppBarLayout appBar;
    public final MaterialButton submitButton;
    public final TextView labelOne;
    public final TextView labelTwo;
    public final LinearLayout fieldsContainer;
    public final HeadlineEditView nameEdit;
    public final TextView labelThree;
    public final TextView labelFour;
    public final TextView labelFive;
    public final TextView labelSix;
    /**
     * detailItemFirst and detailItemSecond share the DetailItemView type and are told apart only
     * by the id each was found under in bind.
     */
    public final DetailItemView detailItemFirst;
    public final HeadlineEditView introEdit;
    public final ImageView iconFirst;
    /**
     * Despite its name, this panel is a descendant located by id in bind, so it is a different
     * object from the one getRoot returns.
     */
    public final RelativeLayout rootPanel;
    public final ImageView iconSecond;
    public final RelativeLayout panelSecond;
    public final TextInputEditText inputText;
    public final LinearLayout listContainer;
    public final HeadlineEditView bioEdit;
    public final LinearLayout extraContainer;
    public final TextView labelSeven;
    public final HeadlineEditView urlEdit;
    public final TextView labelEight;
    public final ScrollView scrollContent;
    public final TextView footerText;
    /**
     * Found under ViewIds.toolbar, the same id constant TabPagerBinding uses for its own toolbar.
     */
    public final Toolbar toolbar;
    public final DetailItemView detailItemSecond;

    public final TextView emptyNameEtcText;

    public final LinearLayout nameEtcLayout;

    public final TextView emptyEmergencyEtcText;

    public final LinearLayout emergencyEtcLayout;

    public final TextView emergencyNameText;

    public final TextView emergencyEmailText;

    public final TextView emergencyTelText;

    public final LinearLayout insuranceNameEditLayout;

    /**
     * insOnImageView and insOffImageView are two independent ImageView references, and nothing in
     * this class ties their state together.
     */
    public final ImageView insOnImageView;

    public final ImageView insOffImageView;

    /**
     * phoneNumberNotRegisteredTextView and telText are separate TextViews, and bind requires both
     * to exist whichever one a caller later shows.
     */
    public final TextView phoneNumberNotRegisteredTextView;

    public final TextView telText;

    /**
     * Parameters are positional and many share a type, mostly TextView. An argument out of order
     * still compiles but wires a field to the wrong view, so keep this list, the assignments and
     * the call at the end of bind in the same order.
     */
    private DetailEditBinding(RelativeLayout rootView,
                              TextView headerText,
                              AppBarLayout appBar,
                              MaterialButton submitButton,
                              TextView labelOne,
                              TextView labelTwo,
                              LinearLayout fieldsContainer,
                              HeadlineEditView nameEdit,
                              TextView labelThree,
                              TextView labelFour,
                              TextView labelFive,
                              TextView labelSix,
                              DetailItemView detailItemFirst,
                              HeadlineEditView introEdit,
                              ImageView iconFirst,
                              RelativeLayout rootPanel,
                              ImageView iconSecond,
                              RelativeLayout panelSecond,
                              TextInputEditText inputText,
                              LinearLayout listContainer,
                              HeadlineEditView bioEdit,
                              LinearLayout extraContainer,
                              TextView labelSeven,
                              HeadlineEditView urlEdit,
                              TextView labelEight,
                              ScrollView scrollContent,
                              TextView footerText,
                              Toolbar toolbar,
                              DetailItemView detailItemSecond,
            TextView emptyNameEtcText,
            LinearLayout nameEtcLayout,
            TextView emptyEmergencyEtcText,
            LinearLayout emergencyEtcLayout,
            TextView emergencyNameText,
            TextView emergencyEmailText,
            TextView emergencyTelText,
            LinearLayout insuranceNameEditLayout,
            ImageView insOnImageView,
            ImageView insOffImageView,
            TextView phoneNumberNotRegisteredTextView,
            TextView telText) {
        // Each assignment stores the reference passed in, and because the fields are final they
        // cannot be changed after construction.
        this.rootView = rootView;
        this.headerText = headerText;
        this.appBar = appBar;
        this.submitButton = submitButton;
        this.labelOne = labelOne;
        this.labelTwo = labelTwo;
        this.fieldsContainer = fieldsContainer;
        this.nameEdit = nameEdit;
        this.labelThree = labelThree;
        this.labelFour = labelFour;
        this.labelFive = labelFive;
        this.labelSix = labelSix;
        this.detailItemFirst = detailItemFirst;
        this.introEdit = introEdit;
        this.iconFirst = iconFirst;
        this.rootPanel = rootPanel;
        this.iconSecond = iconSecond;
        this.panelSecond = panelSecond;
        this.inputText = inputText;
        this.listContainer = listContainer;
        this.bioEdit = bioEdit;
        this.extraContainer = extraContainer;
        this.labelSeven = labelSeven;
        this.urlEdit = urlEdit;
        this.labelEight = labelEight;
        this.scrollContent = scrollContent;
        this.footerText = footerText;
        this.toolbar = toolbar;
        this.detailItemSecond = detailItemSecond;
        this.emptyNameEtcText = emptyNameEtcText;
        this.nameEtcLayout = nameEtcLayout;
        this.emptyEmergencyEtcText = emptyEmergencyEtcText;
        this.emergencyEtcLayout = emergencyEtcLayout;
        this.emergencyNameText = emergencyNameText;
        this.emergencyEmailText = emergencyEmailText;
        this.emergencyTelText = emergencyTelText;
        this.insuranceNameEditLayout = insuranceNameEditLayout;
        this.insOnImageView = insOnImageView;
        this.insOffImageView = insOffImageView;
        this.phoneNumberNotRegisteredTextView = phoneNumberNotRegisteredTextView;
        this.telText = telText;
    }

    /**
     * Narrows the ViewBinding return type to RelativeLayout, so callers can use layout-specific
     * methods on the root without casting.
     */
    @Override
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * No-parent form: the root is inflated without parent layout parameters and is never attached,
     * so the caller must add getRoot to a hierarchy itself.
     */
    public static DetailEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates with attachToRoot false so LayoutInflater returns the layout's own root rather than
     * parent, while parent still supplies the root's layout parameters. Attaching by hand
     * afterwards keeps bind working on that root. When attachToParent is true, parent must be
     * non-null because addView is called on it.
     */
    public static DetailEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(ResourceIdsPrimary.detailEdit, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after addView, so a failed lookup throws with the view already added to
        // parent.
        return bind(view);
    }

    /**
     * Also accepts a tree inflated elsewhere from this layout. view must be the RelativeLayout
     * root, since lookups search only below it and the final step casts it.
     */
    public static DetailEditBinding bind(View view) {
        // The single id variable is reassigned before each lookup so the failing id is at hand for
        // missingId. Lookups run in a fixed order and stop at the first absent view, so only that
        // one is reported even when several are missing.
        int id = ViewIds.detailHeaderText;
        // ViewBindings.findChildViewById searches the children of view and their descendants but
        // not view itself, returning null when nothing matches. The cast throws ClassCastException
        // if the id names a view of another class.
        TextView headerText = (TextView) ViewBindings.findChildViewById(view, id);
        if (headerText == null) {
            throw missingId(view, id);
        }

        id = ViewIds.appBar;
        AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(view, id);
        if (appBar == null) {
            throw missingId(view, id);
        }

        id = ViewIds.detailSubmitButton;
        MaterialButton submitButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (submitButton == null) {
            throw missingId(view, id);
        }

        id = ViewIds.detailLabelOne;
        TextView labelOne = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelOne == null) {
            throw missingId(view, id);
        }

        id = ViewIds.detailLabelTwo;
        TextView labelTwo = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelTwo == null) {
            throw missingId(view, id);
        }

        id = ViewIds.detailFieldsContainer;
        LinearLayout fieldsContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (fieldsContainer == null) {
            throw missingId(view, id);
        }

        // nameEdit, introEdit, bioEdit and urlEdit are all HeadlineEditView, so each cast accepts
        // only that class or a subclass, and they differ only by id.
        id = ViewIds.detailNameEdit;
        HeadlineEditView nameEdit = (HeadlineEditView) ViewBindings.findChildViewById(view, id);
        if (nameEdit == null) {
            throw missingId(view, id);
        }

        id = ViewIds.detailLabelThree;
        TextView labelThree = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelThree == null) {
            throw missingId(view, id);
        }

        id = ViewIds.detailLabelFour;
        TextView labelFour = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelFour == null) {
            throw missingId(view, id);
        }

        id = ViewIds.detailLabelFive;
        TextView labelFive = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelFive == null) {
            throw missingId(view, id);
        }

        id = ViewIds.detailLabelSix;
        TextView labelSix = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelSix == null) {
            throw missingId(view, id);
        }

        id = ViewIds.detailItemFirst;
        DetailItemView detailItemFirst = (DetailItemView) ViewBindings.findChildViewById(view, id);
        if (detailItemFirst == null) {
            throw missingId(view, id);
        }

        id = ViewIds.detailIntroEdit;
        HeadlineEditView introEdit = (HeadlineEditView) ViewBindings.findChildViewById(view, id);
        if (introEdit == null) {
            throw missingId(view, id);
        }

        id = ViewIds.detailIconFirst;
        ImageView iconFirst = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconFirst == null) {
            throw missingId(view, id);
        }

        id = ViewIds.detailRootPanel;
        RelativeLayout rootPanel = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (rootPanel == null) {
            throw missingId(view, id);
        }

        id = ViewIds.detailIconSecond;
        ImageView iconSecond = (ImageView) ViewBindings.findChildViewById(view, id);
        if (iconSecond == null) {
            throw missingId(view, id);
        }

        id = ViewIds.detailPanelSecond;
        RelativeLayout panelSecond = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (panelSecond == null) {
            throw missingId(view, id);
        }

        // The cast needs TextInputEditText or a subclass, so a plain EditText under this id would
        // fail here rather than at the null check.
        id = ViewIds.detailInputText;
        TextInputEditText inputText = (TextInputEditText) ViewBindings.findChildViewById(view, id);
        if (inputText == null) {
            throw missingId(view, id);
        }

        id = ViewIds.detailListContainer;
        LinearLayout listContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (listContainer == null) {
            throw missingId(view, id);
        }

        id = ViewIds.detailBioEdit;
        HeadlineEditView bioEdit = (HeadlineEditView) ViewBindings.findChildViewById(view, id);
        if (bioEdit == null) {
            throw missingId(view, id);
        }

        id = ViewIds.detailExtraContainer;
        LinearLayout extraContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (extraContainer == null) {
            throw missingId(view, id);
        }

        id = ViewIds.detailLabelSeven;
        TextView labelSeven = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelSeven == null) {
            throw missingId(view, id);
        }

        id = ViewIds.detailUrlEdit;
        HeadlineEditView urlEdit = (HeadlineEditView) ViewBindings.findChildViewById(view, id);
        if (urlEdit == null) {
            throw missingId(view, id);
        }

        id = ViewIds.detailLabelEight;
        TextView labelEight = (TextView) ViewBindings.findChildViewById(view, id);
        if (labelEight == null) {
            throw missingId(view, id);
        }

        id = ViewIds.detailScrollContent;
        ScrollView scrollContent = (ScrollView) ViewBindings.findChildViewById(view, id);
        if (scrollContent == null) {
            throw missingId(view, id);
        }

        id = ViewIds.detailFooterText;
        TextView footerText = (TextView) ViewBindings.findChildViewById(view, id);
        if (footerText == null) {
            throw missingId(view, id);
        }

        id = ViewIds.toolbar;
        Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(view, id);
        if (toolbar == null) {
            throw missingId(view, id);
        }

        id = ViewIds.detailItemSecond;
        DetailItemView detailItemSecond = (DetailItemView) ViewBindings.findChildViewById(view, id);
        if (detailItemSecond == null) {
            throw missingId(view, id);
        }

        // From here each lookup assigns the generic result straight to a typed local with no
        // written cast. The type check still happens at the assignment, so a view of the wrong
        // class throws ClassCastException.
        id = ViewIds.emptyNameEtcText;
        TextView emptyNameEtcText = ViewBindings.findChildViewById(view, id);
        if (emptyNameEtcText == null) {
            throw missingId(view, id);
        }

        id = ViewIds.nameEtcLayout;
        LinearLayout nameEtcLayout = ViewBindings.findChildViewById(view, id);
        if (nameEtcLayout == null) {
            throw missingId(view, id);
        }

        id = ViewIds.emptyEmergencyEtcText;
        TextView emptyEmergencyEtcText = ViewBindings.findChildViewById(view, id);
        if (emptyEmergencyEtcText == null) {
            throw missingId(view, id);
        }

        id = ViewIds.emergencyEtcLayout;
        LinearLayout emergencyEtcLayout = ViewBindings.findChildViewById(view, id);
        if (emergencyEtcLayout == null) {
            throw missingId(view, id);
        }

        id = ViewIds.emergencyNameText;
        TextView emergencyNameText = ViewBindings.findChildViewById(view, id);
        if (emergencyNameText == null) {
            throw missingId(view, id);
        }

        id = ViewIds.emergencyEmailText;
        TextView emergencyEmailText = ViewBindings.findChildViewById(view, id);
        if (emergencyEmailText == null) {
            throw missingId(view, id);
        }

        id = ViewIds.emergencyTelText;
        TextView emergencyTelText = ViewBindings.findChildViewById(view, id);
        if (emergencyTelText == null) {
            throw missingId(view, id);
        }

        id = ViewIds.insuranceNameEditLayout;
        LinearLayout insuranceNameEditLayout = ViewBindings.findChildViewById(view, id);
        if (insuranceNameEditLayout == null) {
            throw missingId(view, id);
        }

        id = ViewIds.insOnImageView;
        ImageView insOnImageView = ViewBindings.findChildViewById(view, id);
        if (insOnImageView == null) {
            throw missingId(view, id);
        }

        id = ViewIds.insOffImageView;
        ImageView insOffImageView = ViewBindings.findChildViewById(view, id);
        if (insOffImageView == null) {
            throw missingId(view, id);
        }

        id = ViewIds.phoneNumberNotRegisteredTextView;
        TextView phoneNumberNotRegisteredTextView = ViewBindings.findChildViewById(view, id);
        if (phoneNumberNotRegisteredTextView == null) {
            throw missingId(view, id);
        }

        id = ViewIds.telText;
        TextView telText = ViewBindings.findChildViewById(view, id);
        if (telText == null) {
            throw missingId(view, id);
        }

        // The root cast runs only after every lookup has succeeded. A root that is not a ViewGroup
        // makes every lookup return null and fails at the first missing-id check, while a
        // ViewGroup of another class passes them all and fails here with ClassCastException.
        return new DetailEditBinding((RelativeLayout) view,
                headerText,
                appBar,
                submitButton,
                labelOne,
                labelTwo,
                fieldsContainer,
                nameEdit,
                labelThree,
                labelFour,
                labelFive,
                labelSix,
                detailItemFirst,
                introEdit,
                iconFirst,
                rootPanel,
                iconSecond,
                panelSecond,
                inputText,
                listContainer,
                bioEdit,
                extraContainer,
                labelSeven,
                urlEdit,
                labelEight,
                scrollContent,
                footerText,
                toolbar,
                detailItemSecond,
                emptyNameEtcText,
                nameEtcLayout,
                emptyEmergencyEtcText,
                emergencyEtcLayout,
                emergencyNameText,
                emergencyEmailText,
                emergencyTelText,
                insuranceNameEditLayout,
                insOnImageView,
                insOffImageView,
                phoneNumberNotRegisteredTextView,
                telText);
    }

    /**
     * Builds the exception instead of throwing it, so each call site reads throw missingId(...)
     * and the compiler sees the branch end. getResourceName turns the int id into a full name of
     * the form package:id/entry for the message, and throws Resources.NotFoundException instead if
     * view's resources do not know the id.
     */
    private static NullPointerException missingId(View view, int id) {
        String name = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
