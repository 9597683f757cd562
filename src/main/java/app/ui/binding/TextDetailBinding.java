/*
 * Binds a text detail layout, whose root is a ScrollView, to typed references. inflate builds the
 * tree and calls bind. bind looks up four required children by id, takes the root by cast, and
 * throws a NullPointerException naming the first missing id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

public final class TextDetailBinding implements ViewBinding {
    /**
     * The same object as scrollView, because bind passes the root into both constructor slots.
     */
    private final ScrollView root;
    public final MaterialButton actionButton;
    public final AppCompatImageView iconImage;
    public final ScrollView scrollView;
    public final TextView firstText;
    public final TextView secondText;

    private TextDetailBinding(ScrollView root, MaterialButton actionButton, AppCompatImageView iconImage, ScrollView scrollView, TextView firstText, TextView secondText) {
        this.root = root;
        this.actionButton = actionButton;
        this.iconImage = iconImage;
        this.scrollView = scrollView;
        this.firstText = firstText;
        this.secondText = secondText;
    }

    /**
     * Nests each lookup in the previous success branch. Any null result falls through to the
     * throw, with id still naming the failed lookup.
     */
    public static TextDetailBinding bind(View view) {
        int id = ViewIds.text_detail_action_button;
        MaterialButton actionButton = (MaterialButton)ViewBindings.findChildViewById(view, id);
        if (actionButton != null) {
            id = ViewIds.text_detail_icon_image;
            AppCompatImageView iconImage = (AppCompatImageView)ViewBindings.findChildViewById(view, id);
            if (iconImage != null) {
                // The root comes from a cast, not a lookup, so it has no null check and a
                // non-ScrollView root throws ClassCastException.
                ScrollView scrollView = (ScrollView)view;
                id = ViewIds.text_detail_first_text;
                TextView firstText = (TextView)ViewBindings.findChildViewById(view, id);
                if (firstText != null) {
                    id = ViewIds.text_detail_second_text;
                    TextView secondText = (TextView)ViewBindings.findChildViewById(view, id);
                    if (secondText != null) {
                        return new TextDetailBinding(scrollView, actionButton, iconImage, scrollView, firstText, secondText);
                    }
                }
            }
        }

        // Example: if only the second text is absent, id holds text_detail_second_text when
        // control arrives here.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    /**
     * Inflates detached, then attaches by hand if asked; a null parent with attachToParent true
     * fails in addView.
     */
    public static TextDetailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View view = inflater.inflate(ResourceIdsPrimary.text_detail, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }

        return bind(view);
    }

    @Override
    public ScrollView getRoot() {
        return this.root;
    }
}
