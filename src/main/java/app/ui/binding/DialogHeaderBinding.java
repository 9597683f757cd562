/*
 * Binds a layout rooted at a LinearLayout that holds a DialogHeaderView, a caption TextView, a
 * MaterialButton and five ImageView avatars, each exposed as a public final field. inflate creates
 * the tree from ResourceIdsPrimary.dialogHeader and delegates to bind. bind resolves all eight
 * children by ID in a fixed order and throws a NullPointerException carrying the resource name of
 * the first one that is missing. Callers of inflate pass the parent and the attach flag together.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;

import jp.co.cymefen.view.customview.DialogHeaderView;

public final class DialogHeaderBinding implements ViewBinding {

    private final LinearLayout rootView;

    public final DialogHeaderView header;
    public final TextView caption;
    public final MaterialButton primaryButton;
    /**
     * The five avatars are separate fields, not an array, so code that works on all of them must
     * name each one.
     */
    public final ImageView avatar1;
    public final ImageView avatar2;
    public final ImageView avatar3;
    public final ImageView avatar4;
    public final ImageView avatar5;

    private DialogHeaderBinding(
            LinearLayout rootView,
            DialogHeaderView header,
            TextView caption,
            MaterialButton primaryButton,
            ImageView avatar1,
            ImageView avatar2,
            ImageView avatar3,
            ImageView avatar4,
            ImageView avatar5
    ) {
        this.rootView = rootView;

        this.header = header;
        this.caption = caption;
        this.primaryButton = primaryButton;
        this.avatar1 = avatar1;
        this.avatar2 = avatar2;
        this.avatar3 = avatar3;
        this.avatar4 = avatar4;
        this.avatar5 = avatar5;
    }

    /**
     * The eight lookups are independent and run in the order the fields are declared. Because each
     * one throws on absence, a layout that lacks any avatar ID fails at bind time instead of
     * leaving a null field. Each result is held in its own local before the cast, so a wrong view
     * type surfaces as a ClassCastException on the cast line.
     */
    public static DialogHeaderBinding bind(View view) {

        int idHeader = ViewIds.dialogHeader;
        int idCaption = ViewIds.dialogCaption;
        int idPrimary = ViewIds.dialogPrimaryButton;

        int idAvatar1 = ViewIds.dialogAvatar1;
        int idAvatar2 = ViewIds.dialogAvatar2;
        int idAvatar3 = ViewIds.dialogAvatar3;
        int idAvatar4 = ViewIds.dialogAvatar4;
        int idAvatar5 = ViewIds.dialogAvatar5;

        // 1) header
        View vHeader = ViewBindings.findChildViewById(view, idHeader);
        if (vHeader == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(idHeader));
        }
        // The cast requires the view with this ID to be a DialogHeaderView or a subclass of it.
        DialogHeaderView header = (DialogHeaderView) vHeader;

        // 2) caption
        View vCaption = ViewBindings.findChildViewById(view, idCaption);
        if (vCaption == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(idCaption));
        }
        TextView caption = (TextView) vCaption;

        // 3) primaryButton
        View vPrimary = ViewBindings.findChildViewById(view, idPrimary);
        if (vPrimary == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(idPrimary));
        }
        MaterialButton primaryButton = (MaterialButton) vPrimary;

        // 4) avatar1
        View vA1 = ViewBindings.findChildViewById(view, idAvatar1);
        if (vA1 == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(idAvatar1));
        }
        ImageView avatar1 = (ImageView) vA1;

        // 5) avatar2
        View vA2 = ViewBindings.findChildViewById(view, idAvatar2);
        if (vA2 == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(idAvatar2));
        }
        ImageView avatar2 = (ImageView) vA2;

        // 6) avatar3
        View vA3 = ViewBindings.findChildViewById(view, idAvatar3);
        if (vA3 == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(idAvatar3));
        }
        ImageView avatar3 = (ImageView) vA3;

        // 7) avatar4
        View vA4 = ViewBindings.findChildViewById(view, idAvatar4);
        if (vA4 == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(idAvatar4));
        }
        ImageView avatar4 = (ImageView) vA4;

        // 8) avatar5
        View vA5 = ViewBindings.findChildViewById(view, idAvatar5);
        if (vA5 == null) {
            throw new NullPointerException("Missing required view with ID: " + view.getResources().getResourceName(idAvatar5));
        }
        ImageView avatar5 = (ImageView) vA5;

        // The root is cast to LinearLayout only here, after all children were found; a root of
        // another type throws ClassCastException at this point.
        return new DialogHeaderBinding(
                (LinearLayout) view,
                header,
                caption,
                primaryButton,
                avatar1,
                avatar2,
                avatar3,
                avatar4,
                avatar5
        );
    }

    public static DialogHeaderBinding inflate(LayoutInflater layoutInflater,
                                             ViewGroup viewGroup,
                                             boolean attachToParent) {
        // Inflates without attaching so the parent's layout params apply, then attaches manually
        // below; with attachToParent true, viewGroup must be non-null or addView throws.
        android.view.View root = layoutInflater.inflate(ResourceIdsPrimary.dialogHeader, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(root);
        }
        // bind runs on the new root whether or not it was attached, so the returned binding
        // references the same views in either case.
        return bind(root);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }
}
