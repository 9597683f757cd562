/*
 * Binds a carousel entry: a FrameLayout root with a LinearLayout, an ImageView and a TextView
 * beneath it. inflate builds the view from the layout resource and passes it straight to bind, so
 * one call yields either a filled binding or an exception. bind checks each id in order and throws
 * through missing on the first absent view.
 */
package jp.co.cymefen.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.ViewIds;
import res.LayoutIds;

/**
 * View binding of layout/list_item_recommended_course_carousel_item: the views that its row holder sets.
 */
public final class ListItemRecommendedCourseCarouselItemBinding implements ViewBinding {

    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout container;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final TextView nameText;

    private ListItemRecommendedCourseCarouselItemBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull ImageView imageView, @NonNull TextView nameText) {
        this.rootView = rootView;
        this.container = container;
        this.imageView = imageView;
        this.nameText = nameText;
    }

    /**
     * parent and attachToParent go unchanged to LayoutInflater.inflate; parent may be null, and
     * then the root gets no layout params from it.
     */
    @NonNull
    public static ListItemRecommendedCourseCarouselItemBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(LayoutIds.list_item_recommended_course_carousel_item, parent, attachToParent));
    }

    /**
     * Any view whose subtree holds these three ids and whose root is a FrameLayout can be bound,
     * whether or not it came from inflate.
     */
    @NonNull
    public static ListItemRecommendedCourseCarouselItemBinding bind(@NonNull View view) {
        LinearLayout container = ViewBindings.findChildViewById(view, ViewIds.container);
        if (container == null) return missing(view, ViewIds.container);
        ImageView imageView = ViewBindings.findChildViewById(view, ViewIds.imageView);
        if (imageView == null) return missing(view, ViewIds.imageView);
        TextView nameText = ViewBindings.findChildViewById(view, ViewIds.nameText);
        if (nameText == null) return missing(view, ViewIds.nameText);
        // Cast last, after every child is found; a root that is not a FrameLayout fails here with
        // ClassCastException.
        return new ListItemRecommendedCourseCarouselItemBinding((FrameLayout) view, container, imageView, nameText);
    }

    /**
     * Turns id into its resource name for the message and always throws, so bind never returns
     * null.
     */
    private static ListItemRecommendedCourseCarouselItemBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
