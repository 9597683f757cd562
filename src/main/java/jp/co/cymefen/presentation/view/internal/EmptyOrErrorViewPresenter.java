/*
 * Fills the empty-or-error view for either a missing-content state or a failure. The setTexts
 * overloads and setSearchMode only record values in fields that render reads, so they must run
 * before render, while setBackgroundResource, setButton and setButtonColor change views
 * immediately. With a null error, render builds a not-found title from the content name, or uses a
 * custom text, and shows the description only when a resource is set. With an error, it picks the
 * title and message from the error's type and always shows the description.
 */
package jp.co.cymefen.presentation.view.internal;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import java.net.UnknownHostException;

import jp.co.cymefen.R;
import jp.co.cymefen.util.LocalizedText;
import jp.co.cymefen.util.LocaleUtils;

import s.j_2;

public class EmptyOrErrorViewPresenter implements EmptyOrErrorViewInterface {
    private Context context;
    private View rootView;
    private ImageView imageView;
    private TextView textView;
    private TextView descriptionTextView;
    private AppCompatButton button;

    /**
     * When non-empty, replaces the formatted not-found title in the empty state. It has no effect
     * on the error state.
     */
    private String text;
    /**
     * Default content name. It feeds the not-found title, and it is also the title for every error
     * except UnknownHostException.
     */
    private int contentNameResId = R.string.content;
    /**
     * Zero means no description, and render then hides the description view.
     */
    private int descriptionResId;
    private int searchDescriptionResId;
    private boolean isSearchMode = false;

    public EmptyOrErrorViewPresenter(View itemView) {
        this.context = itemView.getContext();
        this.rootView = itemView;
        this.imageView = itemView.findViewById(R.id.image_view);
        this.textView = itemView.findViewById(R.id.empty_text);
        this.descriptionTextView = itemView.findViewById(R.id.empty_description_text);
        this.button = itemView.findViewById(R.id.empty_button);
    }

    @Override
    public void render(Throwable error) {
        if (error == null) {
            if (TextUtils.isEmpty(text)) {
                // Both format strings receive the formatted content name as their single argument.
                int formatResId = isSearchMode ? R.string.not_found_search_format : R.string.not_found_format;
                String contentName = context.getString(contentNameResId);
                // Outside a Japanese locale, the name goes through LocalizedText.normalize and is
                // lowercased with the default locale. In a Japanese locale it is used as is.
                String formattedContentName = LocaleUtils.isJapanese() ? contentName : LocalizedText.normalize(contentName).toLowerCase();
                textView.setText(context.getString(formatResId, formattedContentName));
            } else {
                textView.setText(text);
            }

            // The local shadows the field. For example, setTexts(a, b) followed by
            // setSearchMode(true) still shows b, because the two-argument overload copies b into
            // both fields. After setTexts(String, b), search mode instead uses the older
            // searchDescriptionResId, which is 0 by default, and hides the description.
            int descriptionResId = isSearchMode ? this.searchDescriptionResId : this.descriptionResId;
            if (descriptionResId == 0) {
                descriptionTextView.setVisibility(View.GONE);
            } else {
                descriptionTextView.setText(descriptionResId);
                descriptionTextView.setVisibility(View.VISIBLE);
            }

            // empty-state image
            imageView.setImageResource(2131230975);
            // Returning here stops the error branch below from overwriting the empty state.
            return;
        }

        // Errors start with the content name as the title and the generic server error as the
        // message, and each branch below may replace these.
        String title = context.getString(contentNameResId);
        String message = context.getString(R.string.server_error);

        // Both title and message switch to the connection-error strings, and the content name is
        // not used.
        if (error instanceof UnknownHostException) {
            title = context.getString(R.string.internet_connection_error);
            message = context.getString(R.string.internet_connection_error_description);
        } else if (error instanceof j_2) {
            j_2 apiException = (j_2) error;
            if (!TextUtils.isEmpty(apiException.message())) {
                message = apiException.message();
            }
        } else {
            // Any other Throwable works the same way, so a null or empty getMessage falls back to
            // the server error text.
            String errorMessage = error.getMessage();
            if (!TextUtils.isEmpty(errorMessage)) {
                message = errorMessage;
            }
        }

        textView.setText(title);
        descriptionTextView.setText(message);
        // Set visible explicitly, because an earlier render with null may have hidden it on this
        // same view.
        descriptionTextView.setVisibility(View.VISIBLE);

        // error image
        imageView.setImageResource(2131230974);
    }

    @Override
    public void setTexts(String text, int descriptionResId) {
        // Sets only descriptionResId. contentNameResId and searchDescriptionResId keep their
        // earlier values.
        this.text = text;
        this.descriptionResId = descriptionResId;
    }

    @Override
    public void setTexts(int contentNameResId, int descriptionResId) {
        // Uses one description for both normal and search mode.
        setTexts(contentNameResId, descriptionResId, descriptionResId);
    }

    @Override
    public void setTexts(int contentNameResId, int descriptionResId, int searchDescriptionResId) {
        this.contentNameResId = contentNameResId;
        this.descriptionResId = descriptionResId;
        this.searchDescriptionResId = searchDescriptionResId;
    }

    @Override
    public void setBackgroundResource(int backgroundResId) {
        // Zero leaves the current background unchanged. The ID is resolved as a color, so it must
        // name a color resource.
        if (backgroundResId != 0) {
            rootView.setBackgroundColor(ContextCompat.getColor(context, backgroundResId));
        }
    }

    @Override
    public void setButton(int textResId, View.OnClickListener listener) {
        // Needs both a text resource and a listener. Either one missing hides the button, so
        // setButton(0, listener) hides it.
        if (textResId != 0 && listener != null) {
            button.setVisibility(View.VISIBLE);
            button.setText(textResId);
            button.setOnClickListener(listener);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    @Override
    public void setButtonColor(int colorResId) {
        // Zero keeps the button's current text color.
        if (colorResId != 0) {
            button.setTextColor(ContextCompat.getColor(context, colorResId));
        }
    }

    @Override
    public void setSearchMode(boolean isSearchMode) {
        this.isSearchMode = isSearchMode;
    }
}
