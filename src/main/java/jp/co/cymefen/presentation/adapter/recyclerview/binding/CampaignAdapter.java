/*
 * Lists campaigns, each row showing the title, a status word (before start, running or ended)
 * followed by its open-to-close period, and an image. The image view's size is set from the image
 * data before the image is loaded. The list passed to the constructor is kept and changed in place
 * by addAll, and a row click hands its campaign to the listener, if one is set.
 */
package jp.co.cymefen.presentation.adapter.recyclerview.binding;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import jp.co.cymefen.R;
import jp.co.cymefen.domain.entity.Campaign;
import jp.co.cymefen.databinding.ListItemCampaignBinding;
import jp.co.cymefen.util.ViewUtils;
import jp.co.cymefen.util.image.ImageLoader;
import jp.co.cymefen.presentation.adapter.BindingHolder;
import jp.co.cymefen.presentation.adapter.recyclerview.IAdapter;

public class CampaignAdapter extends RecyclerView.Adapter<BindingHolder<ViewDataBinding>> implements IAdapter<Campaign> {

    public interface EventListener {
        void onClick(Campaign campaign);
    }

    private Context context;
    /**
     * The caller's list, not a copy: addAll clears it and appends to it, so the caller sees the
     * same changes.
     */
    private ArrayList<Campaign> campaigns;
    private EventListener listener;

    public CampaignAdapter(Context context, ArrayList<Campaign> campaigns) {
        this.context = context;
        this.campaigns = campaigns;
    }

    private boolean hasListener() {
        return listener != null;
    }

    @Override
    public void addAll(ArrayList<Campaign> campaigns, boolean isRefreshed) {
        // A refresh clears the rows even when the new list is null; the view is told in both cases.
        if (isRefreshed) {
            this.campaigns.clear();
        }

        if (campaigns != null) {
            this.campaigns.addAll(campaigns);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return campaigns.size();
    }

    public void setListener(EventListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(BindingHolder<ViewDataBinding> viewHolder, int position) {
        final Campaign campaign = campaigns.get(position);
        ListItemCampaignBinding binding = (ListItemCampaignBinding) viewHolder.binding;
        binding.titleTextView.setText(campaign.getTitle());

        // Current time in seconds, so getOpenAt and getCloseAt are compared as epoch seconds. Both
        // ends count as running: with open 1000 and close 2000, a time of 1000 or 2000 still gives
        // the in-session text.
        long currentTime = System.currentTimeMillis() / 1000;
        String text;
        if (currentTime < campaign.getOpenAt()) {
            text = context.getString(R.string.campaign_previous);
        } else if (campaign.getCloseAt() < currentTime) {
            text = context.getString(R.string.campaign_end);
        } else {
            text = context.getString(R.string.campaign_in_session);
        }

        // The text reads status, a space, then start " ~ " end, using the campaign's own formatted
        // dates.
        text += " " + campaign.getFormattedOpenAt() + " ~ " + campaign.getFormattedCloseAt();

        binding.termTextView.setText(text);

        ImageView imageView = binding.imageView;
        // The layout params are changed from the image data and set back on the view before the
        // image itself is loaded.
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        ViewUtils.setLayoutParamsForImage(context, params, campaign.getImage());
        imageView.setLayoutParams(params);
        ImageLoader.load(binding.imageView, campaign.getImage());

        // The listener is checked at click time, so one set after binding still receives clicks.
        binding.getRoot().setOnClickListener(v -> {
            if (hasListener()) {
                listener.onClick(campaign);
            }
        });
    }

    @Override
    public BindingHolder<ViewDataBinding> onCreateViewHolder(ViewGroup parent, int viewType) {
        return new BindingHolder<>(context, parent, R.layout.list_item_campaign);
    }
}
