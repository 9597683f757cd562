/*
 * Base activity for the shared comment area: a prompt row, a not-allowed notice, a text input
 * panel and a stamp picker grid, switched by the show and hide methods. A subclass must call
 * layoutCommentSection after its layout is set, because every view field stays null until then.
 * One draft comment is kept in private shared preferences: onCreate opens them,
 * layoutCommentSection puts the saved draft into the text box, onDestroy saves non-empty text and
 * tapping send removes the saved copy. Stamp taps go to whatever presenter getPresenter returns at
 * tap time.
 */
package jp.co.cymefen.presentation.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import java.util.ArrayList;

import jp.co.cymefen.R;
import jp.co.cymefen.domain.entity.Stamp;
import jp.co.cymefen.presentation.adapter.recyclerview.StampAdapter;
import jp.co.cymefen.presentation.presenter.BaseCommentPresenter;

/**
 * コメント共通部分を表示するActivity
 */
@SuppressLint("Registered")
public class BaseCommentActivity extends CymefenBaseAppCompatActivity implements View.OnClickListener {
    private static final int STAMP_COLUMN_NUM = 3;
    private StampAdapter stampAdapter;

    /**
     * Returns null here, so stamp taps do nothing until a subclass overrides this.
     */
    protected BaseCommentPresenter getPresenter() { return null; }

    /**
     * Builds a new adapter on every call and sets it on stampRecyclerView, which only exists after
     * layoutCommentSection; calling earlier throws NullPointerException.
     */
    public void createStampAdapter(ArrayList<Stamp> items, boolean isProUser) {
        if (stampAdapter != null) {
            stampAdapter = null;
        }
        // The presenter is looked up when a stamp is tapped, not when the adapter is built, so a
        // presenter that appears later still gets the taps.
        stampAdapter = new StampAdapter(this, items, isProUser, it -> {
            BaseCommentPresenter presenter = getPresenter();
            if (presenter != null) {
                presenter.onClickStamp(it);
            }
        });
        stampRecyclerView.setAdapter(stampAdapter);
    }

    public String getCommentText() {
        return commentEdit.getText().toString();
    }

    public void setCommentText(String text) {
        commentEdit.setText(text);
    }

    /**
     * true selects the reply hint, false the plain comment hint.
     */
    public void setCommentTextHint(boolean isReply) {
        commentEdit.setHint(isReply ? R.string.do_reply : R.string.do_comment);
    }

    public void setTextActionText(String text) {
        textActionText.setText(text);
    }

    public void setStampActionText(String text) {
        stampActionText.setText(text);
    }

    public ImageButton getSubmitButton() {
        return buttonSubmit;
    }

    /**
     * The refresh layout is optional in the layout, so both refresh methods do nothing when it was
     * not found. The change is posted to the view's message queue rather than applied at once, and
     * it is skipped when b() on the layout returns true.
     */
    public void startStampRefresh() {
        if (stampSwipeRefreshLayout == null) {
            return;
        }
        if (!stampSwipeRefreshLayout.b()) {
            stampSwipeRefreshLayout.post(() -> stampSwipeRefreshLayout.setRefreshing(true));
        }
    }

    public void stopStampRefresh() {
        if (stampSwipeRefreshLayout == null) {
            return;
        }
        // Unlike startStampRefresh, stopping always posts, with no state check.
        stampSwipeRefreshLayout.post(() -> stampSwipeRefreshLayout.setRefreshing(false));
    }

    // 変数
    private EditText commentEdit;
    /**
     * These view fields are null until layoutCommentSection runs; the accessors and show methods
     * below all depend on them.
     */
    private ImageButton buttonSubmit;

    private LinearLayout doCommentLayout;
    private LinearLayout notAllowCommentLayout;
    private LinearLayout textCommentLayout;
    private TextView textActionText;
    private LinearLayout stampCommentLayout;

    private TextView stampActionText;
    private RecyclerView stampRecyclerView;
    private SwipeRefreshLayout stampSwipeRefreshLayout;

    // 継承先でViewを配置する場合
    public void layoutCommentSection() {
        // Must run after onCreate, since prefs is read below to restore the draft, and after the
        // subclass has set a layout holding these ids.
        this.doCommentLayout = (LinearLayout) findViewById(R.id.do_comment_layout);
        findViewById(R.id.stamp_image).setOnClickListener(this);
        findViewById(R.id.text_button).setOnClickListener(this);

        this.notAllowCommentLayout = (LinearLayout) findViewById(R.id.not_allow_comment_layout);

        this.textCommentLayout = (LinearLayout) findViewById(R.id.text_comment_layout);
        findViewById(R.id.close_text_button).setOnClickListener(this);
        buttonSubmit = (ImageButton) findViewById(R.id.send_comment_button);
        buttonSubmit.setOnClickListener(this);
        commentEdit = (EditText) findViewById(R.id.comment_edit);
        // An empty string is used when no draft was saved, so the box starts empty.
        commentEdit.setText(prefs.getString(COMMENT_KEY, ""));
        // Gaining focus opens the soft keyboard for the box and losing it closes the keyboard, so
        // the show methods that request or clear focus also open or close the keyboard.
        commentEdit.setOnFocusChangeListener((view, hasFocus) -> {
            if (hasFocus) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) { imm.showSoftInput(view, 2); }
            } else {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) { imm.hideSoftInputFromWindow(view.getWindowToken(), 0); }
            }
        });
        this.textActionText = (TextView) findViewById(R.id.text_action_text);

        this.stampCommentLayout = (LinearLayout) findViewById(R.id.stamp_layout);
        findViewById(R.id.close_stamp_button).setOnClickListener(this);
        this.stampActionText = (TextView) findViewById(R.id.stamp_action_text);
        this.stampRecyclerView = (RecyclerView) findViewById(R.id.stamp_recycler_view);
        stampRecyclerView.setLayoutManager(new GridLayoutManager(this, STAMP_COLUMN_NUM));
        stampRecyclerView.setHasFixedSize(false);
        // コメントコンテンツ (for Stamp)
        this.stampSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.stamp_swipe_refresh);
        // Without a refresh layout, setup ends here with the grid already configured.
        if (stampSwipeRefreshLayout == null) {
            return;
        }
        stampSwipeRefreshLayout.setColorSchemeResources(R.color.cymefen_color);
        stampSwipeRefreshLayout.setOnRefreshListener(this::onRefreshStamps);
    }

    /**
     * The base behaviour only stops the spinner; pull-to-refresh reaches here through the listener
     * set in layoutCommentSection.
     */
    public void onRefreshStamps() {
        stampSwipeRefreshLayout.setRefreshing(false);
    }

    /**
     * Clearing focus also closes the keyboard through the focus listener.
     */
    public void showCommentLayout() {
        doCommentLayout.setVisibility(View.VISIBLE);
        notAllowCommentLayout.setVisibility(View.GONE);
        textCommentLayout.setVisibility(View.GONE);
        stampCommentLayout.setVisibility(View.GONE);
        commentEdit.clearFocus();
    }

    public void showNotAllowCommentLayout() {
        doCommentLayout.setVisibility(View.GONE);
        notAllowCommentLayout.setVisibility(View.VISIBLE);
        textCommentLayout.setVisibility(View.GONE);
        stampCommentLayout.setVisibility(View.GONE);
        commentEdit.clearFocus();
    }

    /**
     * notAllowCommentLayout is not touched here, and requesting focus opens the keyboard through
     * the focus listener.
     */
    public void showTextCommentLayout() {
        doCommentLayout.setVisibility(View.GONE);
        textCommentLayout.setVisibility(View.VISIBLE);
        stampCommentLayout.setVisibility(View.GONE);
        commentEdit.requestFocus();
    }

    public void showStampCommentLayout() {
        doCommentLayout.setVisibility(View.GONE);
        textCommentLayout.setVisibility(View.GONE);
        stampCommentLayout.setVisibility(View.VISIBLE);
    }

    public void hideCommentLayout() {
        doCommentLayout.setVisibility(View.GONE);
        notAllowCommentLayout.setVisibility(View.GONE);
        textCommentLayout.setVisibility(View.GONE);
        stampCommentLayout.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View v) {
        // Only the send button is handled here; the other buttons registered in
        // layoutCommentSection reach this method and get no action in this class. The saved draft
        // is removed but the text box is not emptied, so onDestroy saves its text again if it is
        // still non-empty then.
        if (v.getId() == R.id.send_comment_button) {
            commentEdit.clearFocus();
            SharedPreferences.Editor editor = prefs.edit();
            editor.remove(COMMENT_KEY);
            editor.apply();
        }
    }

    /*
     * 下書きコメントを取得して保持しておくための処理
     */
    private static final String SHARED_PREFERENCES_TAG = "BASE_COMMENT_ACTIVITY";
    /**
     * One fixed file name and key, so every screen built on this class shares a single draft.
     */
    private static final String COMMENT_KEY = "BASE_COMMENT_ACTIVITY_COMMENT_KEY";
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Opened from the application context in private mode; layoutCommentSection and onClick
        // both rely on this having run.
        prefs = getApplicationContext().getSharedPreferences(SHARED_PREFERENCES_TAG, Context.MODE_PRIVATE);
    }

    @Override
    protected void onDestroy() {
        // Only non-empty text is written, before super.onDestroy; an empty box neither overwrites
        // nor removes a draft saved earlier.
        if (commentEdit != null && !TextUtils.isEmpty(commentEdit.getText().toString())) {
            // 下書きの状態を保存
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString(COMMENT_KEY, commentEdit.getText().toString());
            editor.apply();
        }
        super.onDestroy();
    }
}
