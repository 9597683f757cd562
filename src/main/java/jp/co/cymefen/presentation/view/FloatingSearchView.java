/*
 * A search bar that switches between an idle look (search icon, short hint, hidden cursor) and an
 * active look (back arrow, detailed hint, visible cursor), and reports typing, submits, clears and
 * back presses to one Callback. The left icon's tag holds the current drawable id and is the only
 * record of which look is shown; clickLeftIcon and isFocused read it. The field text mirrors the
 * edit text and is what submit sends. The text watcher is not attached at construction, so resume
 * or setTextSilently must run before typing reaches onTextChanged.
 */
package jp.co.cymefen.presentation.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import jp.co.cymefen.R;

public class FloatingSearchView extends RelativeLayout {

    public interface Callback {
        void onBackClicked();
        void onFocused();
        void onSearchClicked(String text);
        void onTextChanged(String text);
        void onTextCleared();
    }

    private ImageView leftIcon;
    private ImageView clearImageView;
    private EditText editText;
    private RelativeLayout searchBarRelativeLayout;
    /**
     * Last known content of the edit text. It is null until resume, setTextSilently or the watcher
     * sets it, and submit passes it on as is.
     */
    private String text;
    private Callback callback;

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            clearImageView.setVisibility(TextUtils.isEmpty(charSequence.toString()) ? GONE : VISIBLE);
            // Reports only real changes: if the new content equals the stored text, for example
            // right after resume stored it, no onTextChanged is sent.
            if (!charSequence.toString().equals(text)) {
                changeText(charSequence.toString());
            }
        }

        @Override
        public void afterTextChanged(Editable editable) {

        }
    };

    private TextView.OnEditorActionListener editorActionListener = (view, i, keyEvent) -> {
        if (i == EditorInfo.IME_ACTION_SEARCH) {
            submit();
        }
        // Returning false leaves the action unconsumed, so the editor's default handling for it
        // still runs.
        return false;
    };

    @SuppressLint("ClickableViewAccessibility")
    private OnTouchListener touchListener = (view, motionEvent) -> {
        if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
            onFocused();
        }
        // Returning false lets the EditText process the touch itself as well.
        return false;
    };

    public FloatingSearchView(Context context) {
        super(context);
        initView();
    }

    public FloatingSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public FloatingSearchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    private void changeText(String text) {
        this.text = text;
        if (callback != null) callback.onTextChanged(text);
    }

    private void clearText() {
        // Setting the text silently keeps the watcher from also sending onTextChanged(""), so
        // onTextCleared is the only callback a clear makes.
        setTextSilently("");
        clearImageView.setVisibility(GONE);
        setLeftIconImage(false);
        setHint(false);
        editText.setCursorVisible(false);
        if (callback != null) callback.onTextCleared();
    }

    private void clickLeftIcon() {
        // setLeftIconImage in initView sets the tag, so it is non-null by the first click. An id
        // matching neither drawable does nothing.
        Integer icon = (Integer) leftIcon.getTag();
        if (icon == R.drawable.ic_vc_arrow_back_black_24dp) {
            clickBackButton();
        } else if (icon == R.drawable.ic_vc_search_black_24dp) {
            clickSearchButton();
        }
    }

    private void clickSearchButton() {
        editText.setCursorVisible(true);
        showKeyboard();
        onFocused();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initView() {
        inflate(getContext(), R.layout.view_floating_search, this);
        editText = findViewById(R.id.search_edit_text);
        leftIcon = findViewById(R.id.left_icon);
        clearImageView = findViewById(R.id.search_clear_button);
        searchBarRelativeLayout = findViewById(R.id.search_bar_root_view);
        setLeftIconImage(false);
        setHint(false);
        editText.setOnEditorActionListener(editorActionListener);
        editText.setOnTouchListener(touchListener);
        editText.setCursorVisible(false);
        leftIcon.setOnClickListener(v -> clickLeftIcon());
        clearImageView.setOnClickListener(v -> clearText());
    }

    private void onFocused() {
        editText.setCursorVisible(true);
        setLeftIconImage(true);
        setHint(true);
        if (callback != null) callback.onFocused();
    }

    private void setHint(boolean isFocused) {
        if (isFocused) {
            editText.setHint(R.string.map_search_hint_detail);
        } else {
            editText.setHint(R.string.search_map_hint);
        }
    }

    private void setLeftIconImage(boolean isFocused) {
        int res = getLeftIconRes(isFocused);
        leftIcon.setImageResource(res);
        leftIcon.setTag(res);
    }

    private void showKeyboard() {
        // If the edit text cannot take focus, the keyboard is not requested.
        if (!editText.requestFocus()) return;
        InputMethodManager systemService = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (systemService != null) {
            systemService.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void clickBackButton() {
        editText.setCursorVisible(false);
        setLeftIconImage(false);
        hideKeyboard();
        setHint(false);
        if (callback != null) callback.onBackClicked();
    }

    public void hideKeyboard() {
        editText.setCursorVisible(false);
        InputMethodManager systemService = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (systemService != null) {
            systemService.hideSoftInputFromWindow(getWindowToken(), 0);
        }
    }

    @Override
    public boolean isFocused() {
        // Replaces View's meaning with the bar's own look: true only while the back arrow is
        // shown, whatever the real input focus is.
        return (Integer) leftIcon.getTag() == R.drawable.ic_vc_arrow_back_black_24dp;
    }

    @Override
    protected void onDetachedFromWindow() {
        // Detaches the text watcher from the edit text; resume or setTextSilently attaches it
        // again.
        editText.removeTextChangedListener(textWatcher);
        editorActionListener = null;
        touchListener = null;
        super.onDetachedFromWindow();
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        super.onWindowFocusChanged(hasWindowFocus);
        if (hasWindowFocus) {
            // Re-adding places the edit text last in the layout's child order, so it is drawn
            // above its siblings, and its existing layout params are reused.
            searchBarRelativeLayout.removeView(editText);
            searchBarRelativeLayout.addView(editText);
        }
    }

    public void resume() {
        // Synced before the watcher is re-attached, so the first change is compared against the
        // current content.
        text = editText.getText().toString();
        // Removing first keeps the watcher registered once; adding it a second time would make
        // each change fire twice.
        editText.removeTextChangedListener(textWatcher);
        editText.addTextChangedListener(textWatcher);
        clearImageView.setVisibility(TextUtils.isEmpty(editText.getText().toString()) ? GONE : VISIBLE);
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setTextSilently(final String text) {
        editText.removeTextChangedListener(textWatcher);
        this.text = text;
        editText.setText(text);
        clearImageView.setVisibility(TextUtils.isEmpty(text) ? GONE : VISIBLE);
        editText.addTextChangedListener(textWatcher);
    }

    /**
     * Leaves the cursor and keyboard as they are; callers that want them gone call hideKeyboard.
     */
    public void submit() {
        setLeftIconImage(false);
        setHint(false);
        if (callback != null) callback.onSearchClicked(text);
    }

    /**
     * Back arrow for the active look, search icon for the idle look. These ids double as the tag
     * values compared in clickLeftIcon and isFocused.
     */
    private static int getLeftIconRes(boolean isFocused) {
        return isFocused ? R.drawable.ic_vc_arrow_back_black_24dp : R.drawable.ic_vc_search_black_24dp;
    }
}
