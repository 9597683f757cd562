/*
 * Shows exactly one placeholder row in a RecyclerView for empty or error states. The setters only
 * store texts, a search flag and an optional button; nothing reaches the screen until a bind. On
 * each bind, render copies the stored values into an EmptyOrErrorViewHolder and passes the last
 * throwable to it. notifyThrowable is the only member that triggers a rebind, so settings changed
 * after display need a later notify to appear.
 */
package jp.co.cymefen.presentation.adapter;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import jp.co.cymefen.R;
import jp.co.cymefen.presentation.view.holder.EmptyOrErrorViewHolder;

public class EmptyOrErrorAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private int contentNameResId;
    private int descriptionResId;
    private int searchDescriptionResId;
    private int buttonTextResId;
    private View.OnClickListener buttonOnClickListener;
    private boolean isSearchMode;
    private String text;
    private Throwable throwable;

    public EmptyOrErrorAdapter() {
        // An empty text makes render use the resource ids instead of a literal string.
        this("");
    }

    public EmptyOrErrorAdapter(String text) {
        this.text = text;
    }

    public void setTexts(int contentNameResId, int descriptionResId) {
        // The search-mode description falls back to the normal description.
        setTexts(contentNameResId, descriptionResId, descriptionResId);
    }

    public void setSearchMode(boolean isSearchMode) {
        this.isSearchMode = isSearchMode;
    }

    public void setTexts(int contentNameResId, int descriptionResId, int searchDescriptionResId) {
        this.contentNameResId = contentNameResId;
        this.descriptionResId = descriptionResId;
        this.searchDescriptionResId = searchDescriptionResId;
    }

    /**
     * A non-empty text here takes priority over contentNameResId when render runs.
     */
    public void setTexts(String text, int descriptionResId) {
        this.text = text;
        this.descriptionResId = descriptionResId;
    }

    public void setButton(int textResId, View.OnClickListener onClickListener) {
        buttonTextResId = textResId;
        buttonOnClickListener = onClickListener;
    }

    @Override
    public int getItemCount() {
        // Always exactly one row, whether or not a throwable is set.
        return 1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return EmptyOrErrorViewHolder.createViewHolder(parent);
    }

    @SuppressLint("SwitchIntDef")
    private void render(EmptyOrErrorViewHolder holder) {
        // TextUtils.isEmpty is true for both null and "", so either value selects the resource-id
        // path.
        if (TextUtils.isEmpty(text)) {
            holder.setTexts(contentNameResId, descriptionResId, searchDescriptionResId);
        } else {
            holder.setTexts(text, descriptionResId);
        }

        holder.setSearchMode(isSearchMode);
        holder.setButton(buttonTextResId, buttonOnClickListener);

        holder.itemView.setBackgroundResource(R.color.transparent);
        holder.render(throwable);
    }

    public void notifyThrowable(Throwable throwable) {
        this.throwable = throwable;
        // Rebinds the single row so that render hands the new throwable to the holder; passing
        // null is stored as is.
        super.notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only returns EmptyOrErrorViewHolder instances.
        render((EmptyOrErrorViewHolder) holder);
    }
}
