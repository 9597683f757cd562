/*
 * Drives a subtitle row made of separate background and touchable layers, plus primary text,
 * detail text, an image and a divider, all looked up once in the constructor. The background
 * resource goes on one view, and touch feedback and clickability go on another, so each can be set
 * on its own. The detail text's color and weight switch together between accent and normal
 * styling. The image hides itself when given a zero resource.
 */
package jp.co.cymefen.presentation.view.internal;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.content.res.ResourcesCompat;

import jp.co.cymefen.R;
import jp.co.cymefen.util.BitmapDescriptorHelper;
import jp.co.cymefen.util.ViewUtils;

public class SubtitleViewPresenter implements SubtitleViewInterface {
    private Context context;
    private View bgView;
    private View touchableView;
    private TextView textView;
    private TextView detailTextView;
    private ImageView imageView;
    private View divider;

    public SubtitleViewPresenter(Context context, View itemView) {
        this.context = context;
        this.bgView = itemView.findViewById(R.id.view_subtitle_bg);
        this.touchableView = itemView.findViewById(R.id.view_subtitle_touchable);
        this.textView = itemView.findViewById(R.id.view_subtitle_primary_text);
        this.detailTextView = itemView.findViewById(R.id.view_subtitle_secondary_text);
        this.imageView = itemView.findViewById(R.id.view_subtitle_image_view);
        this.divider = itemView.findViewById(R.id.view_subtitle_divider);
    }

    @Override
    public void setBackgroundResource(int colorResId) {
        // The value is passed to setBackgroundResource, so it may be a color or a drawable
        // resource ID, and zero removes the background.
        this.bgView.setBackgroundResource(colorResId);
    }

    @Override
    public void setBackgroundTouchable(boolean touchable) {
        // One flag sets both the feedback background from ViewUtils and clickability, so a
        // non-touchable layer is also not clickable.
        this.touchableView.setBackgroundResource(ViewUtils.getTouchableBackground(context, touchable));
        this.touchableView.setClickable(touchable);
    }

    @Override
    public void setText(String text) {
        this.textView.setText(text);
    }

    @Override
    public void setDetailText(String text) {
        this.detailTextView.setText(text);
    }

    @Override
    public void setDetailTextAccentColor(boolean isAccent) {
        // Accent uses the color from BitmapDescriptorHelper. Otherwise the grey_700 resource is
        // used.
        int textColor = isAccent ? BitmapDescriptorHelper.getAccentColor(context) : ContextCompat.getColor(context, R.color.grey_700);
        this.detailTextView.setTextColor(textColor);
        // Both styles use the same font, bold with accent and normal without.
        this.detailTextView.setTypeface(ResourcesCompat.getFont(context, R.font.noto_sans_jp), isAccent ? Typeface.BOLD : Typeface.NORMAL);
    }

    @Override
    public void setImageResource(int imageResId) {
        // Zero hides the image view but keeps its previous drawable.
        if (imageResId == 0) {
            this.imageView.setVisibility(View.GONE);
        } else {
            this.imageView.setImageResource(imageResId);
            // Every non-zero image is tinted with the text_secondary color, whatever the
            // drawable's own colors are.
            this.imageView.setColorFilter(ContextCompat.getColor(context, R.color.text_secondary));
            this.imageView.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setDividerVisibility(boolean isVisible) {
        this.divider.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }
}
