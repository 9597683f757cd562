/*
 * Binds the message detail layout, a screen with a refreshable message list, an empty-or-error
 * view with a retry button, two phone number notice blocks and an embedded chat input section.
 * Views come from bind, either directly or after one of the inflate overloads has inflated the
 * layout. Every plain child is looked up by id beneath the root, and the chat input section is
 * wrapped in its own ChatInputLayoutBinding. The object is built only after all lookups succeed.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.Layouts;
import app.res.ViewIds;
import com.google.android.material.button.MaterialButton;
import jp.co.cymefen.view.customview.EmptyOrErrorView;

/**
 * View binding of layout/activity_message_detail: the conversation with one user: its messages, the input, and the notes asking for a confirmed phone number.
 */
public final class ActivityMessageDetailBinding implements ViewBinding {

    /**
     * The view given to bind, cast to RelativeLayout, and the value that getRoot returns.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final SwipeRefreshLayout swipeRefresh;

    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final EmptyOrErrorView emptyOrErrorView;

    @NonNull
    public final MaterialButton retryButton;

    @NonNull
    public final LinearLayout cautionConfirmPhoneNumber;

    @NonNull
    public final TextView cautionConfirmPhoneNumberMessage;

    @NonNull
    public final LinearLayout encourageAuthPhoneNumber;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final MaterialButton actionButton;

    /**
     * A nested binding instead of a single view: it is whatever ChatInputLayoutBinding.bind
     * returns for the child found under the headerBinding id.
     */
    @NonNull
    public final ChatInputLayoutBinding headerBinding;

    /**
     * Private, reached only from bind once every view lookup has returned a non-null result.
     */
    private ActivityMessageDetailBinding(@NonNull RelativeLayout rootView,
            @NonNull Toolbar toolbar,
            @NonNull SwipeRefreshLayout swipeRefresh,
            @NonNull RecyclerView recyclerView,
            @NonNull EmptyOrErrorView emptyOrErrorView,
            @NonNull MaterialButton retryButton,
            @NonNull LinearLayout cautionConfirmPhoneNumber,
            @NonNull TextView cautionConfirmPhoneNumberMessage,
            @NonNull LinearLayout encourageAuthPhoneNumber,
            @NonNull TextView titleText,
            @NonNull MaterialButton actionButton,
            @NonNull ChatInputLayoutBinding headerBinding) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.swipeRefresh = swipeRefresh;
        this.recyclerView = recyclerView;
        this.emptyOrErrorView = emptyOrErrorView;
        this.retryButton = retryButton;
        this.cautionConfirmPhoneNumber = cautionConfirmPhoneNumber;
        this.cautionConfirmPhoneNumberMessage = cautionConfirmPhoneNumberMessage;
        this.encourageAuthPhoneNumber = encourageAuthPhoneNumber;
        this.titleText = titleText;
        this.actionButton = actionButton;
        this.headerBinding = headerBinding;
    }

    /**
     * Leaves the inflated root detached and without parent layout params; the caller places
     * getRoot() where it is needed.
     */
    @NonNull
    public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * A null parent together with attachToParent set to true fails at addView, so a parent is
     * required whenever attaching is requested.
     */
    @NonNull
    public static ActivityMessageDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the call returns the layout's own root rather than the
        // parent; adding it to the parent is done by the next step.
        View root = inflater.inflate(Layouts.activity_message_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks proceed in declaration order and throw at the first absent id, so only one missing
     * view is ever reported.
     */
    @NonNull
    public static ActivityMessageDetailBinding bind(@NonNull View view) {
        Toolbar toolbar = ViewBindings.findChildViewById(view, ViewIds.toolbar);
        if (toolbar == null) return missing(view, ViewIds.toolbar);
        SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(view, ViewIds.swipeRefresh);
        if (swipeRefresh == null) return missing(view, ViewIds.swipeRefresh);
        RecyclerView recyclerView = ViewBindings.findChildViewById(view, ViewIds.recyclerView);
        if (recyclerView == null) return missing(view, ViewIds.recyclerView);
        EmptyOrErrorView emptyOrErrorView = ViewBindings.findChildViewById(view, ViewIds.emptyOrErrorView);
        if (emptyOrErrorView == null) return missing(view, ViewIds.emptyOrErrorView);
        MaterialButton retryButton = ViewBindings.findChildViewById(view, ViewIds.retryButton);
        if (retryButton == null) return missing(view, ViewIds.retryButton);
        LinearLayout cautionConfirmPhoneNumber = ViewBindings.findChildViewById(view, ViewIds.cautionConfirmPhoneNumber);
        if (cautionConfirmPhoneNumber == null) return missing(view, ViewIds.cautionConfirmPhoneNumber);
        TextView cautionConfirmPhoneNumberMessage = ViewBindings.findChildViewById(view, ViewIds.cautionConfirmPhoneNumberMessage);
        if (cautionConfirmPhoneNumberMessage == null) return missing(view, ViewIds.cautionConfirmPhoneNumberMessage);
        LinearLayout encourageAuthPhoneNumber = ViewBindings.findChildViewById(view, ViewIds.encourageAuthPhoneNumber);
        if (encourageAuthPhoneNumber == null) return missing(view, ViewIds.encourageAuthPhoneNumber);
        TextView titleText = ViewBindings.findChildViewById(view, ViewIds.titleText);
        if (titleText == null) return missing(view, ViewIds.titleText);
        MaterialButton actionButton = ViewBindings.findChildViewById(view, ViewIds.actionButton);
        if (actionButton == null) return missing(view, ViewIds.actionButton);
        // Fetched as a plain View because only its id is checked here; its inner views are
        // resolved by the nested binding's bind.
        View headerBindingView = ViewBindings.findChildViewById(view, ViewIds.headerBinding);
        if (headerBindingView == null) return missing(view, ViewIds.headerBinding);
        // Any failure inside the nested bind propagates from here before this binding is
        // constructed.
        ChatInputLayoutBinding headerBinding = ChatInputLayoutBinding.bind(headerBindingView);
        // Fails with ClassCastException if the view passed in is not a RelativeLayout.
        return new ActivityMessageDetailBinding((RelativeLayout) view, toolbar, swipeRefresh, recyclerView, emptyOrErrorView, retryButton, cautionConfirmPhoneNumber, cautionConfirmPhoneNumberMessage, encourageAuthPhoneNumber, titleText, actionButton, headerBinding);
    }

    /**
     * Always throws NullPointerException with the id's resource name; the declared return type
     * exists only so bind can use it in a return statement.
     */
    private static ActivityMessageDetailBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }
}
