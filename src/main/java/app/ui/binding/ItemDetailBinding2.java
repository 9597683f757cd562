/*
 * Binds the views of an item-detail layout to typed, final fields so callers can reach them
 * without repeated lookups. inflate builds the view tree from ResourceIdsPrimary.itemDetail,
 * optionally adds it to a parent, and hands the root to bind. bind looks up each required child by
 * id in a fixed order, then either constructs the binding or throws, naming the first view it
 * could not find. The root view is both the value of getRoot and the public scrollContainer field.
 * Every reference is set once at bind time, so a binding keeps pointing at the views it found even
 * if the tree is later changed.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import jp.co.cymefen.view.customview.InterceptableLinearLayout;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

/**
 * Instances come only from bind or inflate, because the constructor is private. Every field is
 * non-null once an instance is returned, because bind checks each lookup before it calls the
 * constructor.
 */
public final class ItemDetailBinding2 implements ViewBinding {
    /**
     * Kept private and exposed through getRoot. It is the same object as scrollContainer, because
     * bind passes its cast rootView into both constructor slots.
     */
    @NonNull
    private final InterceptableLinearLayout root;

    @NonNull
    public final MaterialButton actionButton;

    @NonNull
    public final ConstraintLayout actionLayout;

    @NonNull
    public final ConstraintLayout bottomLayout;

    /**
     * Found under ViewIds.detailContentLayout, not under an id named after this field. Renaming
     * the id or the field means updating the lookup in bind to match.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    /**
     * Typed as a plain View, so the lookup under ViewIds.detailDivider accepts any widget class
     * placed under that id without a cast failure.
     */
    @NonNull
    public final View divider;

    @NonNull
    public final ConstraintLayout footerLayout;

    /**
     * Not looked up by id. bind obtains it by casting rootView itself, so it always refers to the
     * same view that getRoot returns.
     */
    @NonNull
    public final InterceptableLinearLayout scrollContainer;

    /**
     * label1 through label26 are all required TextViews. bind looks each one up by the ViewIds
     * constant of the same name and refuses to build the binding if any one is absent.
     */
    @NonNull
    public final TextView label1;

    @NonNull
    public final TextView label2;

    @NonNull
    public final TextView label3;

    @NonNull
    public final TextView label4;

    @NonNull
    public final TextView label5;

    @NonNull
    public final TextView label6;

    @NonNull
    public final TextView label7;

    @NonNull
    public final TextView label8;

    @NonNull
    public final TextView label9;

    @NonNull
    public final TextView label10;

    @NonNull
    public final TextView label11;

    @NonNull
    public final TextView label12;

    @NonNull
    public final TextView label13;

    @NonNull
    public final TextView label14;

    @NonNull
    public final TextView label15;

    @NonNull
    public final TextView label16;

    @NonNull
    public final TextView label17;

    @NonNull
    public final TextView label18;

    @NonNull
    public final TextView label19;

    @NonNull
    public final TextView label20;

    @NonNull
    public final TextView label21;

    @NonNull
    public final TextView label22;

    @NonNull
    public final TextView label23;

    @NonNull
    public final TextView label24;

    @NonNull
    public final TextView label25;

    @NonNull
    public final TextView label26;

    /**
     * The only ImageView here. It is the last view looked up before the root is cast, so its
     * absence is reported before any ClassCastException from that cast can occur.
     */
    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final TextView primaryText;

    @NonNull
    public final TextView secondaryText;

    @NonNull
    public final ConstraintLayout stateLayout;

    @NonNull
    public final ConstraintLayout panelLayout;

    @NonNull
    public final ConstraintLayout headerLayout;

    @NonNull
    public final ConstraintLayout detailLayout;

    /**
     * Parameter order differs from the field declaration order and must match the argument list in
     * bind exactly. Most parameters are TextViews, so swapping two labels still compiles, but each
     * field would then be wired to the wrong view.
     */
    private ItemDetailBinding2(
            @NonNull InterceptableLinearLayout root,
            @NonNull TextView primaryText,
            @NonNull TextView secondaryText,
            @NonNull MaterialButton actionButton,
            @NonNull TextView label1,
            @NonNull TextView label2,
            @NonNull TextView label3,
            @NonNull TextView label4,
            @NonNull TextView label5,
            @NonNull TextView label6,
            @NonNull TextView label7,
            @NonNull TextView label8,
            @NonNull TextView label9,
            @NonNull TextView label10,
            @NonNull TextView label11,
            @NonNull TextView label12,
            @NonNull ConstraintLayout headerLayout,
            @NonNull TextView label13,
            @NonNull TextView label14,
            @NonNull TextView label15,
            @NonNull ConstraintLayout contentLayout,
            @NonNull TextView label16,
            @NonNull TextView label17,
            @NonNull TextView label18,
            @NonNull View divider,
            @NonNull TextView label19,
            @NonNull ConstraintLayout footerLayout,
            @NonNull TextView label20,
            @NonNull TextView label21,
            @NonNull TextView label22,
            @NonNull TextView label23,
            @NonNull TextView label24,
            @NonNull ImageView iconImage,
            @NonNull InterceptableLinearLayout scrollContainer,
            @NonNull ConstraintLayout panelLayout,
            @NonNull ConstraintLayout detailLayout,
            @NonNull TextView label25,
            @NonNull ConstraintLayout stateLayout,
            @NonNull TextView label26,
            @NonNull ConstraintLayout bottomLayout,
            @NonNull ConstraintLayout actionLayout
    ) {
        // Plain assignments with no checks. Non-null values are guaranteed by bind, which is the
        // only caller in this class and constructs only after every lookup has succeeded.
        this.root = root;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
        this.actionButton = actionButton;
        this.label1 = label1;
        this.label2 = label2;
        this.label3 = label3;
        this.label4 = label4;
        this.label5 = label5;
        this.label6 = label6;
        this.label7 = label7;
        this.label8 = label8;
        this.label9 = label9;
        this.label10 = label10;
        this.label11 = label11;
        this.label12 = label12;
        this.headerLayout = headerLayout;
        this.label13 = label13;
        this.label14 = label14;
        this.label15 = label15;
        this.contentLayout = contentLayout;
        this.label16 = label16;
        this.label17 = label17;
        this.label18 = label18;
        this.divider = divider;
        this.label19 = label19;
        this.footerLayout = footerLayout;
        this.label20 = label20;
        this.label21 = label21;
        this.label22 = label22;
        this.label23 = label23;
        this.label24 = label24;
        this.iconImage = iconImage;
        // Receives the same argument as root from bind, so this field and the private root refer
        // to one view.
        this.scrollContainer = scrollContainer;
        this.panelLayout = panelLayout;
        this.detailLayout = detailLayout;
        this.label25 = label25;
        this.stateLayout = stateLayout;
        this.label26 = label26;
        this.bottomLayout = bottomLayout;
        this.actionLayout = actionLayout;
    }

    /**
     * Returns the view given to bind as rootView; when reached through inflate, that is the
     * freshly inflated layout root. The return type is narrowed from View to the layout's own root
     * class.
     */
    @Override
    @NonNull
    public InterceptableLinearLayout getRoot() {
        return root;
    }

    /**
     * Each lookup stores its target id in id and then searches rootView's children. The first null
     * result breaks out of the labelled block with id still naming that view, so the exception
     * reports only the earliest missing view in lookup order. For example, if every view up to
     * label12 exists but headerLayout does not, id equals ViewIds.headerLayout when the throw
     * runs, and later views are never searched.
     */
    @NonNull
    public static ItemDetailBinding2 bind(@NonNull View rootView) {
        // Declared outside the labelled block so its last value survives a break and feeds the
        // error message.
        int id;
        // Leaving this block means a required view was not found; id holds the missing one.
        missingId:
        {
            // Lookup order starts here and ends with actionLayout. Because every view must be
            // present for a binding to be returned, this order only decides which missing view is
            // reported first.
            id = ViewIds.primaryText;
            // findChildViewById searches only the children of rootView and returns null if
            // rootView is not a ViewGroup; in that case bind fails here on primaryText. Its
            // generic result is cast on assignment, so a view of another class under this id fails
            // with ClassCastException rather than the missing-view error.
            TextView primaryText = ViewBindings.findChildViewById(rootView, id);
            if (primaryText != null) {
                id = ViewIds.secondaryText;
                TextView secondaryText = ViewBindings.findChildViewById(rootView, id);
                if (secondaryText != null) {
                    id = ViewIds.actionButton;
                    MaterialButton actionButton = ViewBindings.findChildViewById(rootView, id);
                    if (actionButton != null) {
                        id = ViewIds.label1;
                        TextView label1 = ViewBindings.findChildViewById(rootView, id);
                        if (label1 != null) {
                            id = ViewIds.label2;
                            TextView label2 = ViewBindings.findChildViewById(rootView, id);
                            if (label2 != null) {
                                id = ViewIds.label3;
                                TextView label3 = ViewBindings.findChildViewById(rootView, id);
                                if (label3 != null) {
                                    id = ViewIds.label4;
                                    TextView label4 = ViewBindings.findChildViewById(rootView, id);
                                    if (label4 != null) {
                                        id = ViewIds.label5;
                                        TextView label5 = ViewBindings.findChildViewById(rootView, id);
                                        if (label5 != null) {
                                            id = ViewIds.label6;
                                            TextView label6 = ViewBindings.findChildViewById(rootView, id);
                                            if (label6 != null) {
                                                id = ViewIds.label7;
                                                TextView label7 = ViewBindings.findChildViewById(rootView, id);
                                                if (label7 != null) {
                                                    id = ViewIds.label8;
                                                    TextView label8 = ViewBindings.findChildViewById(rootView, id);
                                                    if (label8 != null) {
                                                        id = ViewIds.label9;
                                                        TextView label9 = ViewBindings.findChildViewById(rootView, id);
                                                        if (label9 != null) {
                                                            id = ViewIds.label10;
                                                            TextView label10 = ViewBindings.findChildViewById(rootView, id);
                                                            if (label10 != null) {
                                                                id = ViewIds.label11;
                                                                TextView label11 = ViewBindings.findChildViewById(rootView, id);
                                                                if (label11 != null) {
                                                                    id = ViewIds.label12;
                                                                    TextView label12 = ViewBindings.findChildViewById(rootView, id);
                                                                    if (label12 != null) {
                                                                        id = ViewIds.headerLayout;
                                                                        ConstraintLayout headerLayout = ViewBindings.findChildViewById(rootView, id);
                                                                        if (headerLayout != null) {
                                                                            id = ViewIds.label13;
                                                                            TextView label13 = ViewBindings.findChildViewById(rootView, id);
                                                                            if (label13 != null) {
                                                                                id = ViewIds.label14;
                                                                                TextView label14 = ViewBindings.findChildViewById(rootView, id);
                                                                                if (label14 != null) {
                                                                                    id = ViewIds.label15;
                                                                                    TextView label15 = ViewBindings.findChildViewById(rootView, id);
                                                                                    if (label15 != null) {
                                                                                        // The id constant is detailContentLayout, while the
                                                                                        // local and the field are named contentLayout. Both
                                                                                        // names refer to the same view.
                                                                                        id = ViewIds.detailContentLayout;
                                                                                        ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                        if (contentLayout != null) {
                                                                                            id = ViewIds.label16;
                                                                                            TextView label16 = ViewBindings.findChildViewById(rootView, id);
                                                                                            if (label16 != null) {
                                                                                                id = ViewIds.label17;
                                                                                                TextView label17 = ViewBindings.findChildViewById(rootView, id);
                                                                                                if (label17 != null) {
                                                                                                    id = ViewIds.label18;
                                                                                                    TextView label18 = ViewBindings.findChildViewById(rootView, id);
                                                                                                    if (label18 != null) {
                                                                                                        // The id constant is detailDivider, bound to the
                                                                                                        // divider field. Because the local is a plain View,
                                                                                                        // no narrower cast can fail here.
                                                                                                        id = ViewIds.detailDivider;
                                                                                                        View divider = ViewBindings.findChildViewById(rootView, id);
                                                                                                        if (divider != null) {
                                                                                                            id = ViewIds.label19;
                                                                                                            TextView label19 = ViewBindings.findChildViewById(rootView, id);
                                                                                                            if (label19 != null) {
                                                                                                                id = ViewIds.footerLayout;
                                                                                                                ConstraintLayout footerLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                if (footerLayout != null) {
                                                                                                                    id = ViewIds.label20;
                                                                                                                    TextView label20 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                    if (label20 != null) {
                                                                                                                        id = ViewIds.label21;
                                                                                                                        TextView label21 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                        if (label21 != null) {
                                                                                                                            id = ViewIds.label22;
                                                                                                                            TextView label22 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                            if (label22 != null) {
                                                                                                                                id = ViewIds.label23;
                                                                                                                                TextView label23 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                if (label23 != null) {
                                                                                                                                    id = ViewIds.label24;
                                                                                                                                    TextView label24 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                    if (label24 != null) {
                                                                                                                                        id = ViewIds.iconImage;
                                                                                                                                        ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                        if (iconImage != null) {
                                                                                                                                            // The root is cast rather than searched for, because
                                                                                                                                            // the child lookup never matches rootView itself.
                                                                                                                                            // The cast runs only after every earlier lookup has
                                                                                                                                            // succeeded, and throws ClassCastException if
                                                                                                                                            // rootView is not an InterceptableLinearLayout.
                                                                                                                                            InterceptableLinearLayout scrollContainer = (InterceptableLinearLayout) rootView;
                                                                                                                                            // The remaining lookups run after the cast, so a
                                                                                                                                            // wrong root class is reported before any of these
                                                                                                                                            // five views is found missing.
                                                                                                                                            id = ViewIds.panelLayout;
                                                                                                                                            ConstraintLayout panelLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                            if (panelLayout != null) {
                                                                                                                                                id = ViewIds.detailLayout;
                                                                                                                                                ConstraintLayout detailLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                if (detailLayout != null) {
                                                                                                                                                    id = ViewIds.label25;
                                                                                                                                                    TextView label25 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                    if (label25 != null) {
                                                                                                                                                        id = ViewIds.stateLayout;
                                                                                                                                                        ConstraintLayout stateLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                        if (stateLayout != null) {
                                                                                                                                                            id = ViewIds.label26;
                                                                                                                                                            TextView label26 = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                            if (label26 != null) {
                                                                                                                                                                id = ViewIds.bottomLayout;
                                                                                                                                                                ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                if (bottomLayout != null) {
                                                                                                                                                                    id = ViewIds.actionLayout;
                                                                                                                                                                    ConstraintLayout actionLayout = ViewBindings.findChildViewById(rootView, id);
                                                                                                                                                                    if (actionLayout != null) {
                                                                                                                                                                        // Arguments follow the constructor's parameter
                                                                                                                                                                        // order, not the lookup order. scrollContainer is
                                                                                                                                                                        // passed twice: first as the private root, then in
                                                                                                                                                                        // its own slot.
                                                                                                                                                                        return new ItemDetailBinding2(
                                                                                                                                                                                scrollContainer, primaryText, secondaryText, actionButton, label1, label2, label3, label4,
                                                                                                                                                                                label5, label6, label7, label8, label9, label10, label11, label12,
                                                                                                                                                                                headerLayout, label13, label14, label15, contentLayout, label16,
                                                                                                                                                                                label17, label18, divider, label19, footerLayout, label20,
                                                                                                                                                                                label21, label22, label23, label24, iconImage, scrollContainer,
                                                                                                                                                                                panelLayout, detailLayout, label25, stateLayout, label26, bottomLayout,
                                                                                                                                                                                actionLayout
                                                                                                                                                                        );
                                                                                                                                                                    }
                                                                                                                                                                    // Innermost break, reached when actionLayout was
                                                                                                                                                                    // null. Each break below closes one more nesting
                                                                                                                                                                    // level and is reached only when that level's view
                                                                                                                                                                    // was not found. Every break jumps to the throw with
                                                                                                                                                                    // id unchanged from the failed lookup.
                                                                                                                                                                    break missingId;
                                                                                                                                                                }
                                                                                                                                                                break missingId;
                                                                                                                                                            }
                                                                                                                                                            break missingId;
                                                                                                                                                        }
                                                                                                                                                        break missingId;
                                                                                                                                                    }
                                                                                                                                                    break missingId;
                                                                                                                                                }
                                                                                                                                                break missingId;
                                                                                                                                            }
                                                                                                                                            break missingId;
                                                                                                                                        }
                                                                                                                                        break missingId;
                                                                                                                                    }
                                                                                                                                    break missingId;
                                                                                                                                }
                                                                                                                                break missingId;
                                                                                                                            }
                                                                                                                            break missingId;
                                                                                                                        }
                                                                                                                        break missingId;
                                                                                                                    }
                                                                                                                    break missingId;
                                                                                                                }
                                                                                                                break missingId;
                                                                                                            }
                                                                                                            break missingId;
                                                                                                        }
                                                                                                        break missingId;
                                                                                                    }
                                                                                                    break missingId;
                                                                                                }
                                                                                                break missingId;
                                                                                            }
                                                                                            break missingId;
                                                                                        }
                                                                                        break missingId;
                                                                                    }
                                                                                    break missingId;
                                                                                }
                                                                                break missingId;
                                                                            }
                                                                            break missingId;
                                                                        }
                                                                        break missingId;
                                                                    }
                                                                    break missingId;
                                                                }
                                                                break missingId;
                                                            }
                                                            break missingId;
                                                        }
                                                        break missingId;
                                                    }
                                                    break missingId;
                                                }
                                                break missingId;
                                            }
                                            break missingId;
                                        }
                                        break missingId;
                                    }
                                    break missingId;
                                }
                                break missingId;
                            }
                            break missingId;
                        }
                        break missingId;
                    }
                    break missingId;
                }
                break missingId;
            }
            // Outermost break: primaryText, the first view looked up, was missing, so id still
            // equals ViewIds.primaryText.
            break missingId;
        }
        // Reached only through a break, because a successful bind returns inside the block.
        // getResourceName turns the numeric id into its full package:type/entry name for the
        // message. If the id has no resource name, getResourceName throws
        // Resources.NotFoundException instead of this NullPointerException.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    /**
     * Unlike the settings binding, this class has no one-argument overload, so callers always pass
     * a parent, possibly null. parent must be non-null when attachToParent is true; otherwise
     * addView fails with NullPointerException.
     */
    @NonNull
    public static ItemDetailBinding2 inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        int layoutId = ResourceIdsPrimary.itemDetail;
        // attachToRoot is always false, so inflate returns the layout's own top view rather than
        // parent. Passing parent still lets the inflater turn the root's layout_ attributes into
        // layout params suited to that parent.
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) {
            // The view is added before bind runs. If bind then throws for a missing view, the
            // inflated tree stays attached to parent.
            parent.addView(root);
        }
        return bind(root);
    }
}
