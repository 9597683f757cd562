/*
 * Turns an inflated chat input layout into typed view references: inflate builds the view tree
 * from the layout resource and passes its root to bind. bind finds each required child by id and
 * either builds the holder or throws, naming the first id it cannot find. Callers then switch
 * between the enable and disable containers and read the message field, send button and hint text
 * through the public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.res.Layouts;
import app.res.ViewIds;

/**
 * View binding of layout/chat_input_layout: the message input under a conversation, or the note that it is closed.
 */
public final class ChatInputLayoutBinding implements ViewBinding {

    /**
     * Root handed to bind and cast to LinearLayout there, so a root of any other type fails with
     * ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout chatInputLayoutLayoutEnable;

    @NonNull
    public final EditText messageInput;

    @NonNull
    public final ImageView sendButton;

    @NonNull
    public final LinearLayout chatInputLayoutLayoutDisable;

    @NonNull
    public final TextView hintText;

    private ChatInputLayoutBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout chatInputLayoutLayoutEnable,
            @NonNull EditText messageInput,
            @NonNull ImageView sendButton,
            @NonNull LinearLayout chatInputLayoutLayoutDisable,
            @NonNull TextView hintText) {
        this.rootView = rootView;
        this.chatInputLayoutLayoutEnable = chatInputLayoutLayoutEnable;
        this.messageInput = messageInput;
        this.sendButton = sendButton;
        this.chatInputLayoutLayoutDisable = chatInputLayoutLayoutDisable;
        this.hintText = hintText;
    }

    /**
     * Shorthand for inflating with no parent and no attach, so the root gets no layout params from
     * a parent.
     */
    @NonNull
    public static ChatInputLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatInputLayoutBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is always told not to attach, so it returns the layout root itself.
        // Attaching is done by addView instead, which needs a non-null parent whenever
        // attachToParent is true.
        View root = inflater.inflate(Layouts.chat_input_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatInputLayoutBinding bind(@NonNull View view) {
        // findChildViewById searches the descendants of view, not view itself. The first lookup
        // that returns null ends bind with an exception, so a partly filled binding is never made.
        LinearLayout chatInputLayoutLayoutEnable = ViewBindings.findChildViewById(view, ViewIds.chatInputLayoutLayoutEnable);
        if (chatInputLayoutLayoutEnable == null) return missing(view, ViewIds.chatInputLayoutLayoutEnable);
        EditText messageInput = ViewBindings.findChildViewById(view, ViewIds.messageInput);
        if (messageInput == null) return missing(view, ViewIds.messageInput);
        ImageView sendButton = ViewBindings.findChildViewById(view, ViewIds.sendButton);
        if (sendButton == null) return missing(view, ViewIds.sendButton);
        LinearLayout chatInputLayoutLayoutDisable = ViewBindings.findChildViewById(view, ViewIds.chatInputLayoutLayoutDisable);
        if (chatInputLayoutLayoutDisable == null) return missing(view, ViewIds.chatInputLayoutLayoutDisable);
        TextView hintText = ViewBindings.findChildViewById(view, ViewIds.hintText);
        if (hintText == null) return missing(view, ViewIds.hintText);
        return new ChatInputLayoutBinding((LinearLayout) view, chatInputLayoutLayoutEnable, messageInput, sendButton, chatInputLayoutLayoutDisable, hintText);
    }

    /**
     * Typed to return the binding so callers can write return missing(...), but it always throws,
     * with the id turned into its resource name for the message.
     */
    private static ChatInputLayoutBinding missing(View view, int id) {
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }
}
