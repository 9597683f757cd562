/*
 * Shows stamps as a list of images loaded with Picasso from each stamp's image URL. Unavailable
 * stamps are tinted grey, and a tap on any stamp is reported through the callback.
 */
package jp.co.cymefen.presentation.adapter.recyclerview;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;

import java.util.ArrayList;

import jp.co.cymefen.R;
import jp.co.cymefen.domain.entity.Stamp;

public class StampAdapter extends RecyclerView.Adapter<StampAdapter.ViewHolder> {

    public interface Callback {
        void onClickStamp(Stamp stamp);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;

        public ViewHolder(View view) {
            super(view);
            image = (ImageView) view.findViewById(R.id.image);
        }
    }

    private boolean isPremium;
    private ArrayList<Stamp> contents;
    private Context context;
    private Callback callback;

    public StampAdapter(Context context, ArrayList<Stamp> arrayList, boolean isPremium, Callback callback) {
        this.context = context;
        // Keeps the caller's list itself, not a copy, so the caller's later changes show here once
        // the adapter is notified.
        contents = arrayList;
        this.isPremium = isPremium;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        // A null list gives zero rows instead of failing.
        return contents != null ? contents.size() : 0;
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        Stamp content = contents.get(position);
        // A request is built from the stamp's image URL, configured by the calls that follow, and
        // only started by into() at the end.
        RequestCreator request = Picasso.b().load(content.getImage().getUrl());
        request.b(R.color.placeholder);
        request.a(2131231309);
        request.c();
        request.a();
        // Because holders are recycled, each bind issues a new request for the same ImageView.
        request.into(holder.image);

        // Available stamps get a transparent filter that leaves the image unchanged; unavailable
        // ones get a grey tint, but their taps are still reported.
        int colorRes = content.getAvailable() ? R.color.transparent : R.color.transparent_grey;
        holder.image.setColorFilter(context.getResources().getColor(colorRes));
        holder.image.setOnClickListener(view -> {
            if (callback != null) {
                callback.onClickStamp(content);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated against the parent without attaching, since RecyclerView adds the view itself.
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_image, parent, false));
    }
}
