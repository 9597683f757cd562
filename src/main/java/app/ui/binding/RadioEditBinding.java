/*
 * Holds the views of a form screen under a RelativeLayout root: an app bar, a toolbar, a scroll
 * view with a form layout, two RadioDetailView instances and an EditText. inflate creates the
 * radio_edit layout and passes its root to bind. bind resolves the seven children in a fixed order
 * and throws a NullPointerException naming the first absent one. All fields are final, so a
 * binding keeps the views it was built with.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;

import jp.co.cymefen.view.customview.RadioDetailView;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class RadioEditBinding implements ViewBinding {
    private final RelativeLayout root;

    public final AppBarLayout appBar;

    /**
     * firstRadio and secondRadio have the same type, so only the IDs first_radio and second_radio
     * tell them apart. If those IDs are swapped in the layout, the fields are swapped silently,
     * with no error.
     */
    public final RadioDetailView firstRadio;

    public final RadioDetailView secondRadio;

    public final EditText editText;

    public final LinearLayout formLayout;

    public final ScrollView scrollView;

    public final Toolbar toolbar;

    private RadioEditBinding(RelativeLayout rootView, AppBarLayout appBar, RadioDetailView firstRadio,
        RadioDetailView secondRadio, EditText editText, LinearLayout formLayout, ScrollView scrollView,
        Toolbar toolbar) {
        this.root = rootView;
        this.appBar = appBar;
        this.firstRadio = firstRadio;
        this.secondRadio = secondRadio;
        this.editText = editText;
        this.formLayout = formLayout;
        this.scrollView = scrollView;
        this.toolbar = toolbar;
    }

    @Override
    public RelativeLayout getRoot() {
        return root;
    }

    /**
     * Each search runs only if the one before it returned a view. For example, if the layout lacks
     * scroll_view, the five lookups before it succeed, id is left at scroll_view and the message
     * names it; toolbar is never searched.
     */
    public static RadioEditBinding bind(View rootView) {
        int id;
        id = ViewIds.app_bar;
        {
            AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
            if (appBar != null) {
                id = ViewIds.first_radio;
                {
                    RadioDetailView firstRadio = ViewBindings.findChildViewById(rootView, id);
                    if (firstRadio != null) {
                        id = ViewIds.second_radio;
                        {
                            RadioDetailView secondRadio = ViewBindings.findChildViewById(rootView, id);
                            if (secondRadio != null) {
                                id = ViewIds.edit_text;
                                {
                                    EditText editText = ViewBindings.findChildViewById(rootView, id);
                                    if (editText != null) {
                                        id = ViewIds.form_layout;
                                        {
                                            LinearLayout formLayout = ViewBindings.findChildViewById(rootView, id);
                                            if (formLayout != null) {
                                                id = ViewIds.scroll_view;
                                                {
                                                    ScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                                                    if (scrollView != null) {
                                                        id = ViewIds.toolbar;
                                                        {
                                                            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
                                                            if (toolbar != null) {
                                                                // The root is cast to RelativeLayout only here,
                                                                // after every child is found. A root of another
                                                                // class is reported by ClassCastException only when
                                                                // all seven children exist.
                                                                return new RadioEditBinding((RelativeLayout) rootView, appBar, firstRadio, secondRadio, editText, formLayout, scrollView, toolbar);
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
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    public static RadioEditBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Precondition: parent must be non-null when attachToParent is true, because addView is called
     * on it.
     */
    public static RadioEditBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false, inflate returns the layout's own root, and the parent only
        // supplies layout parameters. Attaching happens below, so bind always receives the
        // inflated root.
        android.view.View root = inflater.inflate(ResourceIdsPrimary.radio_edit, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

}
