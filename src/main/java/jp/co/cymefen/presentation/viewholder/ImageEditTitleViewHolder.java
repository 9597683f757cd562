/*
 * Inflates and fills a RecyclerView title row that holds a text and an optional button. The static
 * factory inflates the row layout without attaching it to the parent. One of the two render
 * methods then sets the text and decides whether the button is shown and what it does.
 */
package jp.co.cymefen.presentation.viewholder;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import jp.co.cymefen.R;

public class ImageEditTitleViewHolder extends RecyclerView.ViewHolder {

    private TextView textView;
    private AppCompatButton button;

    private ImageEditTitleViewHolder(View itemView) {
        super(itemView);

        textView = itemView.findViewById(R.id.text_view);
        button = itemView.findViewById(R.id.button);
    }

    public static ImageEditTitleViewHolder createViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_image_edit_title, parent, false);

        return new ImageEditTitleViewHolder(itemView);
    }

    public void renderAsAllPictures() {
        textView.setText(R.string.all_pictures);
        // GONE removes the button's space as well as hiding it. A recycled holder may have shown
        // the button in an earlier render, so this reset is needed.
        button.setVisibility(View.GONE);
    }

    public void renderAsPartOfPistures(View.OnClickListener listener) {
        textView.setText(R.string.part_of_pictures);
        button.setVisibility(View.VISIBLE);
        button.setOnClickListener(listener);
    }
}
