/*
 * Exposes typed references to the views of the photo viewer layout, whose root is a FrameLayout.
 * Both inflate overloads end in bind, which looks up every required child by id in a fixed order
 * and throws at the first one absent. It then passes the root and all the found views to the
 * private constructor. The binding mixes a PhotoView, an androidx ViewPager, image buttons,
 * material buttons and several bars and containers, each held as a public final reference to the
 * view found in the tree.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.chrisbanes.photoview.PhotoView;
import com.google.android.material.button.MaterialButton;

import app.res.ResourceIdsPrimary;
import app.res.ViewIds;
import androidx.viewpager.widget.ViewPager;

public final class PhotoViewerBinding implements ViewBinding {
    private final FrameLayout rootView;

    /**
     * image and coverImage are both ImageViews and differ only by the id used to find them in
     * bind.
     */
    public final ImageView image;
    public final EditText editText;
    public final TextView titleText;
    /**
     * buttonOne through buttonThree are ImageButtons while primaryButton and secondaryButton are
     * MaterialButtons, and each cast in bind requires that exact class or a subclass.
     */
    public final ImageButton buttonOne;
    public final LinearLayout actionsContainer;
    public final ImageButton buttonTwo;
    public final ImageButton buttonThree;
    public final RelativeLayout overlay;
    public final TextView captionText;
    public final PhotoView photoView;
    public final MaterialButton primaryButton;
    public final TextView counterText;
    public final LinearLayout bottomBar;
    public final MaterialButton secondaryButton;
    public final LinearLayout footer;

    public final LinearLayout topBar;

    public final TextView timeText;

    /**
     * This is the androidx ViewPager, not ViewPager2, so a layout holding a ViewPager2 under this
     * id would fail the assignment in bind.
     */
    public final ViewPager pager;

    public final LinearLayout centerPanel;

    public final ImageView coverImage;

    /**
     * Argument order must mirror the call at the end of bind. Several neighbours share a type, so
     * a swap compiles silently and wires fields to the wrong views.
     */
    private PhotoViewerBinding(FrameLayout rootView,
                               ImageView image,
                               EditText editText,
                               TextView titleText,
                               ImageButton buttonOne,
                               LinearLayout actionsContainer,
                               ImageButton buttonTwo,
                               ImageButton buttonThree,
                               RelativeLayout overlay,
                               TextView captionText,
                               PhotoView photoView,
                               MaterialButton primaryButton,
                               TextView counterText,
                               LinearLayout bottomBar,
                               MaterialButton secondaryButton,
                               LinearLayout footer,
            LinearLayout topBar,
            TextView timeText,
            ViewPager pager,
            LinearLayout centerPanel,
            ImageView coverImage) {
        this.rootView = rootView;
        this.image = image;
        this.editText = editText;
        this.titleText = titleText;
        this.buttonOne = buttonOne;
        this.actionsContainer = actionsContainer;
        this.buttonTwo = buttonTwo;
        this.buttonThree = buttonThree;
        this.overlay = overlay;
        this.captionText = captionText;
        this.photoView = photoView;
        this.primaryButton = primaryButton;
        this.counterText = counterText;
        this.bottomBar = bottomBar;
        this.secondaryButton = secondaryButton;
        this.footer = footer;
        this.topBar = topBar;
        this.timeText = timeText;
        this.pager = pager;
        this.centerPanel = centerPanel;
        this.coverImage = coverImage;
    }

    /**
     * Returns the FrameLayout root, typed narrowly so callers need no cast.
     */
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Inflates with no parent, so the root gets no parent layout parameters and stays unattached
     * until the caller adds it.
     */
    public static PhotoViewerBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The view is added to parent only after an unattached inflate, so the returned root is always
     * the viewer.
     */
    public static PhotoViewerBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent still matters when not attaching, because LayoutInflater uses it to create layout
        // parameters for the root. With attachToParent true, parent must be non-null.
        View view = inflater.inflate(ResourceIdsPrimary.photoViewer, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        // bind runs after addView, so a failed lookup throws with the view already in parent.
        return bind(view);
    }

    /**
     * Works on any tree inflated from this layout. view should be the FrameLayout root, since
     * lookups search only its descendants and the constructor call casts it.
     */
    public static PhotoViewerBinding bind(View view) {
        // The id variable is reassigned before each lookup so missingId reports the id that
        // actually failed. When several views are absent, only the first in this order is
        // reported.
        int id = ViewIds.photoImage;
        // findChildViewById returns null only when no descendant has the id, and that is the only
        // case the null checks catch. A view of the wrong class throws ClassCastException at the
        // cast instead.
        ImageView image = (ImageView) ViewBindings.findChildViewById(view, id);
        if (image == null) {
            throw missingId(view, id);
        }

        id = ViewIds.photoEditText;
        EditText editText = (EditText) ViewBindings.findChildViewById(view, id);
        if (editText == null) {
            throw missingId(view, id);
        }

        id = ViewIds.photoTitleText;
        TextView titleText = (TextView) ViewBindings.findChildViewById(view, id);
        if (titleText == null) {
            throw missingId(view, id);
        }

        id = ViewIds.photoButtonOne;
        ImageButton buttonOne = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (buttonOne == null) {
            throw missingId(view, id);
        }

        id = ViewIds.photoActionsContainer;
        LinearLayout actionsContainer = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (actionsContainer == null) {
            throw missingId(view, id);
        }

        id = ViewIds.photoButtonTwo;
        ImageButton buttonTwo = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (buttonTwo == null) {
            throw missingId(view, id);
        }

        id = ViewIds.photoButtonThree;
        ImageButton buttonThree = (ImageButton) ViewBindings.findChildViewById(view, id);
        if (buttonThree == null) {
            throw missingId(view, id);
        }

        id = ViewIds.photoOverlay;
        RelativeLayout overlay = (RelativeLayout) ViewBindings.findChildViewById(view, id);
        if (overlay == null) {
            throw missingId(view, id);
        }

        id = ViewIds.photoCaptionText;
        TextView captionText = (TextView) ViewBindings.findChildViewById(view, id);
        if (captionText == null) {
            throw missingId(view, id);
        }

        id = ViewIds.photoView;
        PhotoView photoView = (PhotoView) ViewBindings.findChildViewById(view, id);
        if (photoView == null) {
            throw missingId(view, id);
        }

        id = ViewIds.photoPrimaryButton;
        MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (primaryButton == null) {
            throw missingId(view, id);
        }

        id = ViewIds.photoCounterText;
        TextView counterText = (TextView) ViewBindings.findChildViewById(view, id);
        if (counterText == null) {
            throw missingId(view, id);
        }

        id = ViewIds.photoBottomBar;
        LinearLayout bottomBar = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (bottomBar == null) {
            throw missingId(view, id);
        }

        id = ViewIds.photoSecondaryButton;
        MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(view, id);
        if (secondaryButton == null) {
            throw missingId(view, id);
        }

        id = ViewIds.photoFooter;
        LinearLayout footer = (LinearLayout) ViewBindings.findChildViewById(view, id);
        if (footer == null) {
            throw missingId(view, id);
        }

        // The remaining lookups assign the generic result without a written cast, and the type
        // check still happens at each assignment.
        id = ViewIds.topBar;
        LinearLayout topBar = ViewBindings.findChildViewById(view, id);
        if (topBar == null) {
            throw missingId(view, id);
        }

        id = ViewIds.timeText;
        TextView timeText = ViewBindings.findChildViewById(view, id);
        if (timeText == null) {
            throw missingId(view, id);
        }

        id = ViewIds.pager;
        ViewPager pager = ViewBindings.findChildViewById(view, id);
        if (pager == null) {
            throw missingId(view, id);
        }

        id = ViewIds.centerPanel;
        LinearLayout centerPanel = ViewBindings.findChildViewById(view, id);
        if (centerPanel == null) {
            throw missingId(view, id);
        }

        id = ViewIds.coverImage;
        ImageView coverImage = ViewBindings.findChildViewById(view, id);
        if (coverImage == null) {
            throw missingId(view, id);
        }

        // The root cast runs after all lookups, so a ViewGroup root of another class can pass
        // every lookup and still fail here.
        return new PhotoViewerBinding((FrameLayout) view,
                image,
                editText,
                titleText,
                buttonOne,
                actionsContainer,
                buttonTwo,
                buttonThree,
                overlay,
                captionText,
                photoView,
                primaryButton,
                counterText,
                bottomBar,
                secondaryButton,
                footer,
                topBar,
                timeText,
                pager,
                centerPanel,
                coverImage);
    }

    /**
     * Constructs the exception for the caller to throw, so bind's branches end in throw.
     * getResourceName gives a name of the form package:id/entry for the message, and itself throws
     * Resources.NotFoundException if the id is unknown.
     */
    private static NullPointerException missingId(View view, int id) {
        String name = view.getResources().getResourceName(id);
        return new NullPointerException("Missing required view with ID: " + name);
    }
}
