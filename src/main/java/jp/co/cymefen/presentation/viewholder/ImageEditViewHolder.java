/*
 * Inflates and fills a grid cell showing one selectable image with a check-mark overlay. The
 * factory inflates the cell layout unattached. render then sizes the cell through the grid
 * parameters, starts an asynchronous Picasso load into the image view, and picks the check
 * drawable from the image's selection state. Click handlers arrive with each render, so the holder
 * keeps no listener or selection state of its own.
 */
package jp.co.cymefen.presentation.viewholder;

import android.content.Context;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import e.r.a.a.i_2;

import jp.co.cymefen.R;
import jp.co.cymefen.domain.entity.SelectableImage;
import jp.co.cymefen.presentation.model.PhotoGridParams;

public class ImageEditViewHolder extends RecyclerView.ViewHolder {

    private Context context;
    private View root;
    private ImageView imageView;
    private ImageView checkedImageView;

    private ImageEditViewHolder(View itemView) {
        super(itemView);

        context = itemView.getContext();
        root = itemView.findViewById(R.id.root);
        imageView = itemView.findViewById(R.id.image_view);
        checkedImageView = itemView.findViewById(R.id.checked_image_view);
    }

    public static ImageEditViewHolder createViewHolder(ViewGroup parent) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_image_checked, parent, false);

        return new ImageEditViewHolder(itemView);
    }

    public void render(Picasso picasso, SelectableImage image, PhotoGridParams photoGridParams, View.OnClickListener onClickImage, View.OnClickListener onClickChecked) {
        photoGridParams.apply(itemView, root);

        // Rotation is only applied manually before Android 10
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            RequestCreator requestCreator = picasso.load(image.getImageUri());
            requestCreator.placeholder(R.color.placeholder);
            requestCreator.error(2131231309);
            // Both arguments are dimension resource ids that Picasso resolves to pixels, so the
            // decoded bitmap is scaled to that square before centerCrop fills the view.
            requestCreator.resizeDimen(R.dimen.dp_100, R.dimen.dp_100);
            requestCreator.centerCrop();
            requestCreator.into(imageView);
        } else {
            RequestCreator requestCreator = picasso.load(image.getImageUri());
            requestCreator.placeholder(R.color.placeholder);
            requestCreator.error(2131231309);
            requestCreator.resizeDimen(R.dimen.dp_100, R.dimen.dp_100);
            requestCreator.rotate(image.getRotation());
            requestCreator.centerCrop();
            requestCreator.into(imageView);
        }
        imageView.setOnClickListener(onClickImage);

        // The drawable and both listeners are set on every bind, so a recycled cell never keeps
        // the check state or handlers of an image it showed before.
        int drawableId = image.isSelected() ? R.drawable.ic_vc_checked : R.drawable.ic_vc_check;
        checkedImageView.setImageDrawable(i_2.a(context.getResources(), drawableId, null));
        checkedImageView.setOnClickListener(onClickChecked);
    }
}
