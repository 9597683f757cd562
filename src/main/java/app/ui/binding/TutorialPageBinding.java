/*
 * Binds a tutorial screen whose root is an InterceptableLinearLayout, exposing 43 required child
 * views as public final fields: texts, buttons, layouts, a PageControl and a ViewPager2. Its only
 * factory is bind, which takes a view the caller has already inflated. bind looks up the children
 * in the same order the fields are declared and builds the object through the private constructor
 * only after every lookup succeeds. The first id that yields no view ends the chain and is named
 * in a NullPointerException built from the view's resources. getRoot then returns the bound root
 * through the ViewBinding interface.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.button.MaterialButton;

import app.res.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import jp.co.cymefen.view.customview.InterceptableLinearLayout;
import jp.co.cymefen.view.customview.PageControl;
import jp.co.cymefen.view.customview.RidgeNeonGreenLabelButton;

/**
 * Instances come only from bind, which works on a view the caller has already inflated. That view
 * must be an InterceptableLinearLayout for the final cast in bind to succeed.
 */
public final class TutorialPageBinding implements ViewBinding {

    /**
     * Kept private and returned by getRoot with its concrete type, so callers can use
     * InterceptableLinearLayout methods without a cast.
     */
    private final InterceptableLinearLayout rootView;

    /**
     * Declared as plain TextView, like counterText and footnoteText, so any TextView subclass
     * under this id passes the cast. The other twelve text fields require AppCompatTextView.
     */
    public final TextView titleText;

    /**
     * Looked up second. If the title lookup failed, bind never reaches this one.
     */
    public final LinearLayout headerLayout;

    /**
     * Casts to AppCompatTextView, so a framework TextView under this id throws ClassCastException
     * during bind.
     */
    public final AppCompatTextView skipText;

    /**
     * The fourth lookup, and the second of nine LinearLayout fields. Each of the nine is found by
     * its own id constant rather than by position in the tree.
     */
    public final LinearLayout pageLayout;

    /**
     * pageTitle and pageSubtitle are consecutive lookups, fifth and sixth. A missing pageTitle
     * means pageSubtitle is never searched.
     */
    public final AppCompatTextView pageTitle;

    public final AppCompatTextView pageSubtitle;

    /**
     * The first of twelve MaterialButton fields. The other buttons in this binding are the four
     * RidgeNeonGreenLabelButton fields, and each cast accepts only its own class or a subclass.
     */
    public final MaterialButton nextButton;

    /**
     * The eighth lookup. Finding it depends only on its id, not on where it sits relative to the
     * buttons above it in the layout.
     */
    public final LinearLayout bottomLayout;

    /**
     * stepLabel and stepCounter are resolved ninth and tenth. Both must be AppCompatTextView
     * instances.
     */
    public final AppCompatTextView stepLabel;

    public final AppCompatTextView stepCounter;

    public final MaterialButton backButton;

    /**
     * RidgeNeonGreenLabelButton is a project view type. The layout must declare that class or a
     * subclass under each of the four ids that use it.
     */
    public final RidgeNeonGreenLabelButton primaryLabelButton;

    public final MaterialButton secondButton;

    /**
     * descriptionText and hintText are looked up 14th and 15th. Either one missing stops the chain
     * before contentLayout.
     */
    public final AppCompatTextView descriptionText;

    public final AppCompatTextView hintText;

    /**
     * The sixteenth lookup. Any views nested inside this layout are not bound here unless they
     * carry one of the listed ids.
     */
    public final LinearLayout contentLayout;

    public final AppCompatTextView footerText;

    /**
     * footerLayout and footerText are separate fields with separate id constants. bind requires a
     * view under each.
     */
    public final LinearLayout footerLayout;

    /**
     * actionLabelButton and actionButton are looked up back to back, 19th and 20th. The first is a
     * RidgeNeonGreenLabelButton and the second a MaterialButton, so their two ids cannot point at
     * views of the same class.
     */
    public final RidgeNeonGreenLabelButton actionLabelButton;

    public final MaterialButton actionButton;

    /**
     * The only RelativeLayout child. Its cast is independent of the root's type.
     */
    public final RelativeLayout overlayLayout;

    /**
     * The third RidgeNeonGreenLabelButton, resolved 22nd.
     */
    public final RidgeNeonGreenLabelButton skipLabelButton;

    public final MaterialButton doneButton;

    /**
     * Another plain TextView field, the 24th lookup. It sits among AppCompatTextView and
     * MaterialButton lookups and uses the wider cast.
     */
    public final TextView counterText;

    /**
     * startButton, laterButton and retryButton are MaterialButton lookups 25, 26 and 28, with
     * captionText between the second and third.
     */
    public final MaterialButton startButton;

    public final MaterialButton laterButton;

    public final AppCompatTextView captionText;

    public final MaterialButton retryButton;

    /**
     * optionsLayout, optionLabel and optionValue are resolved 29th to 31st. All three must be
     * present before the page indicator is searched.
     */
    public final LinearLayout optionsLayout;

    public final AppCompatTextView optionLabel;

    public final AppCompatTextView optionValue;

    /**
     * PageControl is a project type. bind only finds it and makes no link to viewPager, so any
     * connection between them must be set up after bind returns.
     */
    public final PageControl pageIndicator;

    /**
     * Looked up 33rd. Like every field here it is final, so the button object cannot be swapped
     * after binding.
     */
    public final MaterialButton closeButton;

    /**
     * listLayout and extraLayout are the 34th and 35th lookups, both LinearLayout.
     */
    public final LinearLayout listLayout;

    public final LinearLayout extraLayout;

    /**
     * The last of the four RidgeNeonGreenLabelButton fields, resolved 36th just before
     * extraButton.
     */
    public final RidgeNeonGreenLabelButton extraLabelButton;

    public final MaterialButton extraButton;

    /**
     * confirmButton and cancelButton are the 38th and 39th lookups, both MaterialButton.
     */
    public final MaterialButton confirmButton;

    public final MaterialButton cancelButton;

    /**
     * errorText and errorLayout are resolved 40th and 41st under their own id constants. bind
     * requires both to be present.
     */
    public final AppCompatTextView errorText;

    public final LinearLayout errorLayout;

    /**
     * The androidx ViewPager2, found as the 42nd lookup. bind sets no adapter on it.
     */
    public final ViewPager2 viewPager;

    /**
     * The last of the 43 lookups, so its presence is the final condition for building the binding.
     */
    public final TextView footnoteText;

    /**
     * Parameters follow the field order exactly: the root, then the 43 children. Several share a
     * type (twelve MaterialButton, twelve AppCompatTextView), so swapping two of the same type
     * would compile yet wire fields to the wrong views.
     */
    private TutorialPageBinding(
            InterceptableLinearLayout rootView,
            TextView titleText,
            LinearLayout headerLayout,
            AppCompatTextView skipText,
            LinearLayout pageLayout,
            AppCompatTextView pageTitle,
            AppCompatTextView pageSubtitle,
            MaterialButton nextButton,
            LinearLayout bottomLayout,
            AppCompatTextView stepLabel,
            AppCompatTextView stepCounter,
            MaterialButton backButton,
            RidgeNeonGreenLabelButton primaryLabelButton,
            MaterialButton secondButton,
            AppCompatTextView descriptionText,
            AppCompatTextView hintText,
            LinearLayout contentLayout,
            AppCompatTextView footerText,
            LinearLayout footerLayout,
            RidgeNeonGreenLabelButton actionLabelButton,
            MaterialButton actionButton,
            RelativeLayout overlayLayout,
            RidgeNeonGreenLabelButton skipLabelButton,
            MaterialButton doneButton,
            TextView counterText,
            MaterialButton startButton,
            MaterialButton laterButton,
            AppCompatTextView captionText,
            MaterialButton retryButton,
            LinearLayout optionsLayout,
            AppCompatTextView optionLabel,
            AppCompatTextView optionValue,
            PageControl pageIndicator,
            MaterialButton closeButton,
            LinearLayout listLayout,
            LinearLayout extraLayout,
            RidgeNeonGreenLabelButton extraLabelButton,
            MaterialButton extraButton,
            MaterialButton confirmButton,
            MaterialButton cancelButton,
            AppCompatTextView errorText,
            LinearLayout errorLayout,
            ViewPager2 viewPager,
            TextView footnoteText
    ) {
        // Plain assignment with no checks. bind is the only caller and has already ruled out null
        // for every argument.
        this.rootView = rootView;
        this.titleText = titleText;
        this.headerLayout = headerLayout;
        this.skipText = skipText;
        this.pageLayout = pageLayout;
        this.pageTitle = pageTitle;
        this.pageSubtitle = pageSubtitle;
        this.nextButton = nextButton;
        this.bottomLayout = bottomLayout;
        this.stepLabel = stepLabel;
        this.stepCounter = stepCounter;
        this.backButton = backButton;
        this.primaryLabelButton = primaryLabelButton;
        this.secondButton = secondButton;
        this.descriptionText = descriptionText;
        this.hintText = hintText;
        this.contentLayout = contentLayout;
        this.footerText = footerText;
        this.footerLayout = footerLayout;
        this.actionLabelButton = actionLabelButton;
        this.actionButton = actionButton;
        this.overlayLayout = overlayLayout;
        this.skipLabelButton = skipLabelButton;
        this.doneButton = doneButton;
        this.counterText = counterText;
        this.startButton = startButton;
        this.laterButton = laterButton;
        this.captionText = captionText;
        this.retryButton = retryButton;
        this.optionsLayout = optionsLayout;
        this.optionLabel = optionLabel;
        this.optionValue = optionValue;
        this.pageIndicator = pageIndicator;
        this.closeButton = closeButton;
        this.listLayout = listLayout;
        this.extraLayout = extraLayout;
        this.extraLabelButton = extraLabelButton;
        this.extraButton = extraButton;
        this.confirmButton = confirmButton;
        this.cancelButton = cancelButton;
        this.errorText = errorText;
        this.errorLayout = errorLayout;
        this.viewPager = viewPager;
        this.footnoteText = footnoteText;
    }

    /**
     * Walks 43 nested null checks, one per child id, in declaration order. Before each search the
     * shared id variable takes the next id, so on failure it names exactly the view that was not
     * found, and the views after it are never searched. Example: if
     * ViewIds.tutorial_overlay_layout is absent, lookups 1 through 20 succeed and the 21st returns
     * null. The chain then unwinds and the message ends with that id's resource name.
     */
    public static TutorialPageBinding bind(View view) {
        // The title is searched first. Its id doubles as the reported one if the tree has no
        // title.
        int id = ViewIds.tutorial_title_text;
        // findChildViewById looks among the descendants of view through its children, not at view
        // itself. A view that is not a ViewGroup has no children, so it yields null and fails on
        // this first id.
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText != null) {
            id = ViewIds.tutorial_header_layout;
            LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
            if (headerLayout != null) {
                id = ViewIds.tutorial_skip_text;
                AppCompatTextView skipText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                if (skipText != null) {
                    id = ViewIds.tutorial_page_layout;
                    LinearLayout pageLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                    if (pageLayout != null) {
                        id = ViewIds.tutorial_page_title;
                        AppCompatTextView pageTitle = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                        if (pageTitle != null) {
                            id = ViewIds.tutorial_page_subtitle;
                            AppCompatTextView pageSubtitle = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                            if (pageSubtitle != null) {
                                // The seventh lookup. Reaching it means the six views above were
                                // all present.
                                id = ViewIds.tutorial_next_button;
                                MaterialButton nextButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                if (nextButton != null) {
                                    id = ViewIds.tutorial_bottom_layout;
                                    LinearLayout bottomLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                    if (bottomLayout != null) {
                                        id = ViewIds.tutorial_step_label;
                                        AppCompatTextView stepLabel = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                        if (stepLabel != null) {
                                            id = ViewIds.tutorial_step_counter;
                                            AppCompatTextView stepCounter = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                            if (stepCounter != null) {
                                                id = ViewIds.tutorial_back_button;
                                                MaterialButton backButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                                if (backButton != null) {
                                                    // The cast to RidgeNeonGreenLabelButton runs on the
                                                    // found view before the null check. A view of the
                                                    // wrong type under this id therefore fails with
                                                    // ClassCastException, even though a view with this
                                                    // id exists.
                                                    id = ViewIds.tutorial_primary_label_button;
                                                    RidgeNeonGreenLabelButton primaryLabelButton = (RidgeNeonGreenLabelButton) ViewBindings.findChildViewById(view, id);
                                                    if (primaryLabelButton != null) {
                                                        id = ViewIds.tutorial_second_button;
                                                        MaterialButton secondButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                                        if (secondButton != null) {
                                                            id = ViewIds.tutorial_description_text;
                                                            AppCompatTextView descriptionText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                            if (descriptionText != null) {
                                                                id = ViewIds.tutorial_hint_text;
                                                                AppCompatTextView hintText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                if (hintText != null) {
                                                                    id = ViewIds.tutorial_content_layout;
                                                                    LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                    if (contentLayout != null) {
                                                                        id = ViewIds.tutorial_footer_text;
                                                                        AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                        if (footerText != null) {
                                                                            id = ViewIds.tutorial_footer_layout;
                                                                            LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                            if (footerLayout != null) {
                                                                                id = ViewIds.tutorial_action_label_button;
                                                                                RidgeNeonGreenLabelButton actionLabelButton = (RidgeNeonGreenLabelButton) ViewBindings.findChildViewById(view, id);
                                                                                if (actionLabelButton != null) {
                                                                                    id = ViewIds.tutorial_action_button;
                                                                                    MaterialButton actionButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                                                                    if (actionButton != null) {
                                                                                        // overlayLayout is cast to RelativeLayout whatever
                                                                                        // the root's own class is.
                                                                                        id = ViewIds.tutorial_overlay_layout;
                                                                                        RelativeLayout overlayLayout = (RelativeLayout) ViewBindings.findChildViewById(view, id);
                                                                                        if (overlayLayout != null) {
                                                                                            id = ViewIds.tutorial_skip_label_button;
                                                                                            RidgeNeonGreenLabelButton skipLabelButton = (RidgeNeonGreenLabelButton) ViewBindings.findChildViewById(view, id);
                                                                                            if (skipLabelButton != null) {
                                                                                                id = ViewIds.tutorial_done_button;
                                                                                                MaterialButton doneButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                                                                                if (doneButton != null) {
                                                                                                    // counterText uses the wider TextView cast, unlike
                                                                                                    // the AppCompatTextView casts around it.
                                                                                                    id = ViewIds.tutorial_counter_text;
                                                                                                    TextView counterText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                    if (counterText != null) {
                                                                                                        id = ViewIds.tutorial_start_button;
                                                                                                        MaterialButton startButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                                                                                        if (startButton != null) {
                                                                                                            id = ViewIds.tutorial_later_button;
                                                                                                            MaterialButton laterButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                                                                                            if (laterButton != null) {
                                                                                                                id = ViewIds.tutorial_caption_text;
                                                                                                                AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                if (captionText != null) {
                                                                                                                    id = ViewIds.tutorial_retry_button;
                                                                                                                    MaterialButton retryButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                                                                                                    if (retryButton != null) {
                                                                                                                        id = ViewIds.tutorial_options_layout;
                                                                                                                        LinearLayout optionsLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                        if (optionsLayout != null) {
                                                                                                                            id = ViewIds.tutorial_option_label;
                                                                                                                            AppCompatTextView optionLabel = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                            if (optionLabel != null) {
                                                                                                                                id = ViewIds.tutorial_option_value;
                                                                                                                                AppCompatTextView optionValue = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                if (optionValue != null) {
                                                                                                                                    // The PageControl lookup, 32nd. A PageControl nested
                                                                                                                                    // at any depth beneath the root passes, because the
                                                                                                                                    // search is not limited to direct children.
                                                                                                                                    id = ViewIds.tutorial_page_indicator;
                                                                                                                                    PageControl pageIndicator = (PageControl) ViewBindings.findChildViewById(view, id);
                                                                                                                                    if (pageIndicator != null) {
                                                                                                                                        id = ViewIds.tutorial_close_button;
                                                                                                                                        MaterialButton closeButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                                                                                                                        if (closeButton != null) {
                                                                                                                                            id = ViewIds.tutorial_list_layout;
                                                                                                                                            LinearLayout listLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                            if (listLayout != null) {
                                                                                                                                                id = ViewIds.tutorial_extra_layout;
                                                                                                                                                LinearLayout extraLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                if (extraLayout != null) {
                                                                                                                                                    id = ViewIds.tutorial_extra_label_button;
                                                                                                                                                    RidgeNeonGreenLabelButton extraLabelButton = (RidgeNeonGreenLabelButton) ViewBindings.findChildViewById(view, id);
                                                                                                                                                    if (extraLabelButton != null) {
                                                                                                                                                        id = ViewIds.tutorial_extra_button;
                                                                                                                                                        MaterialButton extraButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                                                                                                                                        if (extraButton != null) {
                                                                                                                                                            id = ViewIds.tutorial_confirm_button;
                                                                                                                                                            MaterialButton confirmButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                                                                                                                                            if (confirmButton != null) {
                                                                                                                                                                id = ViewIds.tutorial_cancel_button;
                                                                                                                                                                MaterialButton cancelButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                if (cancelButton != null) {
                                                                                                                                                                    id = ViewIds.tutorial_error_text;
                                                                                                                                                                    AppCompatTextView errorText = (AppCompatTextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                    if (errorText != null) {
                                                                                                                                                                        id = ViewIds.tutorial_error_layout;
                                                                                                                                                                        LinearLayout errorLayout = (LinearLayout) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                        if (errorLayout != null) {
                                                                                                                                                                            // Only the ViewPager2 itself is required here.
                                                                                                                                                                            // Nothing inside it is looked up.
                                                                                                                                                                            id = ViewIds.tutorial_view_pager;
                                                                                                                                                                            ViewPager2 viewPager = (ViewPager2) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                            if (viewPager != null) {
                                                                                                                                                                                // The final lookup. The nesting depth equals the
                                                                                                                                                                                // number of required children, 43.
                                                                                                                                                                                id = ViewIds.tutorial_footnote_text;
                                                                                                                                                                                TextView footnoteText = (TextView) ViewBindings.findChildViewById(view, id);
                                                                                                                                                                                if (footnoteText != null) {
                                                                                                                                                                                    // Reached only with all 43 children non-null. The
                                                                                                                                                                                    // root is cast to InterceptableLinearLayout here,
                                                                                                                                                                                    // last, so a root of another class fails with
                                                                                                                                                                                    // ClassCastException rather than the missing-view
                                                                                                                                                                                    // error.
                                                                                                                                                                                    return new TutorialPageBinding(
                                                                                                                                                                                            (InterceptableLinearLayout) view,
                                                                                                                                                                                            titleText,
                                                                                                                                                                                            headerLayout,
                                                                                                                                                                                            skipText,
                                                                                                                                                                                            pageLayout,
                                                                                                                                                                                            pageTitle,
                                                                                                                                                                                            pageSubtitle,
                                                                                                                                                                                            nextButton,
                                                                                                                                                                                            bottomLayout,
                                                                                                                                                                                            stepLabel,
                                                                                                                                                                                            stepCounter,
                                                                                                                                                                                            backButton,
                                                                                                                                                                                            primaryLabelButton,
                                                                                                                                                                                            secondButton,
                                                                                                                                                                                            descriptionText,
                                                                                                                                                                                            hintText,
                                                                                                                                                                                            contentLayout,
                                                                                                                                                                                            footerText,
                                                                                                                                                                                            footerLayout,
                                                                                                                                                                                            actionLabelButton,
                                                                                                                                                                                            actionButton,
                                                                                                                                                                                            overlayLayout,
                                                                                                                                                                                            skipLabelButton,
                                                                                                                                                                                            doneButton,
                                                                                                                                                                                            counterText,
                                                                                                                                                                                            startButton,
                                                                                                                                                                                            laterButton,
                                                                                                                                                                                            captionText,
                                                                                                                                                                                            retryButton,
                                                                                                                                                                                            optionsLayout,
                                                                                                                                                                                            optionLabel,
                                                                                                                                                                                            optionValue,
                                                                                                                                                                                            pageIndicator,
                                                                                                                                                                                            closeButton,
                                                                                                                                                                                            listLayout,
                                                                                                                                                                                            extraLayout,
                                                                                                                                                                                            extraLabelButton,
                                                                                                                                                                                            extraButton,
                                                                                                                                                                                            confirmButton,
                                                                                                                                                                                            cancelButton,
                                                                                                                                                                                            errorText,
                                                                                                                                                                                            errorLayout,
                                                                                                                                                                                            viewPager,
                                                                                                                                                                                            footnoteText
                                                                                                                                                                                    );
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached whenever any of the 43 checks failed. id still holds the id of that failed
        // lookup, and getResourceName converts it to a readable package:type/entry name.
        String resourceName = view.getResources().getResourceName(id);
        // Throwing instead of returning null means a caller gets either a fully populated binding
        // or none.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Overrides ViewBinding.getRoot with the narrower InterceptableLinearLayout return type, which
     * Java allows as a covariant return.
     */
    @Override
    public InterceptableLinearLayout getRoot() {
        // Always the view that was passed to bind, unchanged.
        return rootView;
    }
}
