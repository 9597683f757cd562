/*
 * Shows a list of forecasts as table rows, each with its date, temperature, precipitation, a wind
 * arrow turned to the wind direction and the wind speed. The premium flag, fixed at construction,
 * decides the row count and whether the single "see more" row appears. Premium users get every
 * forecast. Other users get forecast rows at positions 0 to 2 and the "see more" row at position
 * 3, whose click goes to the listener given to setListener.
 */
package jp.co.cymefen.presentation.adapter.recyclerview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.TimeZone;

import jp.co.cymefen.R;
import jp.co.cymefen.domain.entity.Forecast;
import jp.co.cymefen.util.DateFormatter;

public class WeatherAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    public interface Listener {
        void clickSeeMore();
    }

    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder; any value other
     * than VIEW_TYPE_NORMAL builds the see-more row.
     */
    private static final int VIEW_TYPE_NORMAL = 1;
    private static final int VIEW_TYPE_SEE_MORE = 2;

    private Context context;
    private ArrayList<Forecast> contents;
    private TimeZone timeZone;
    /**
     * Set only in the constructor, so the row count and the see-more position never change for
     * this adapter.
     */
    private boolean isPremium;
    private Listener listener;

    public WeatherAdapter(Context context, ArrayList<Forecast> forecasts, TimeZone timeZone, boolean isPremium) {
        this.context = context;
        contents = forecasts;
        this.timeZone = timeZone;
        this.isPremium = isPremium;
    }

    @Override
    public int getItemCount() {
        // A null or empty list gives zero rows, so no see-more row appears either, even for
        // non-premium users.
        if (contents == null || contents.isEmpty()) {
            return 0;
        }

        if (isPremium) {
            return contents.size();
        }

        // Non-premium users see three forecasts followed by a "see more" row.
        return 4;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 3 is the row after the three forecasts counted in getItemCount; for premium
        // users every position is a forecast row.
        if (!isPremium && position == 3) {
            return VIEW_TYPE_SEE_MORE;
        }

        return VIEW_TYPE_NORMAL;
    }

    @Override
    @SuppressLint("StringFormatMatches")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Branches on the holder's own type rather than recomputing it from the position, so the
        // cast below always matches the holder built in onCreateViewHolder.
        if (holder.getItemViewType() == VIEW_TYPE_NORMAL) {
            Forecast forecast = contents.get(position);

            Holder normalHolder = (Holder) holder;
            // The divider is hidden on every bind, so a recycled row never keeps it visible.
            normalHolder.divider.setVisibility(View.GONE);
            normalHolder.dateText.setText(DateFormatter.formatDate(forecast.getTime(), timeZone));
            normalHolder.temperatureText.setText(context.getString(R.string.temperature_format, forecast.getTemperture()));
            normalHolder.apcpSurfaceText.setText(context.getString(R.string.precipitation_format, forecast.getApcpSurface()));

            // Wind is always shown as arrow plus speed: the plain wind text is hidden and the
            // layout holding both is shown, on each bind because rows are recycled.
            normalHolder.windText.setVisibility(View.GONE);
            normalHolder.windLayout.setVisibility(View.VISIBLE);
            // The arrow image is turned clockwise by the angle from getRotationFromDirection, e.g.
            // "southwest" rotates it 225 degrees.
            normalHolder.windDirectionImage.setRotation(getRotationFromDirection(forecast.getWindDirection()));
            normalHolder.windVelocityText.setText(context.getString(R.string.wind_velocity_format, forecast.getWindVelocity()));
        } else {
            SeeMoreHolder seeMoreHolder = (SeeMoreHolder) holder;
            // The listener is read when the row is clicked, not when it is bound, so setListener
            // may be called after the list is shown; with no listener the click does nothing.
            seeMoreHolder.seeMoreLayout.setOnClickListener(v -> {
                if (listener != null) {
                    listener.clickSeeMore();
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == VIEW_TYPE_NORMAL) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_weather_table, parent, false);
            return new Holder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_weather_table_see_more, parent, false);
            return new SeeMoreHolder(view);
        }
    }

    /**
     * Maps one of sixteen lowercase compass names to degrees clockwise from north in steps of
     * 22.5, e.g. "east-southeast" is the fifth step after north, 5 × 22.5 = 112.5. Any name not
     * listed falls through to 0, the same arrow as "north".
     */
    private float getRotationFromDirection(String windDirection) {
        switch (windDirection) {
            case "north":
                return 0;
            case "north-northeast":
                return 22.5f;
            case "northeast":
                return 45;
            case "east-northeast":
                return 67.5f;
            case "east":
                return 90;
            case "east-southeast":
                return 112.5f;
            case "southeast":
                return 135;
            case "south-southeast":
                return 157.5f;
            case "south":
                return 180f;
            case "south-southwest":
                return 202.5f;
            case "southwest":
                return 225;
            case "west-southwest":
                return 247.5f;
            case "west":
                return 270;
            case "west-northwest":
                return 292.5f;
            case "northwest":
                return 315;
            case "north-northwest":
                return 337.5f;
        }

        return 0;
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * Holds the views of one forecast row, looked up once by id when the row is inflated so that
     * binding doesn't search the layout again.
     */
    public static class Holder extends RecyclerView.ViewHolder {
        private TextView dateText;
        private TextView temperatureText;
        private TextView apcpSurfaceText;
        private TextView windText;

        private ImageView windDirectionImage;
        private TextView windVelocityText;
        private LinearLayout windLayout;

        private View divider;

        Holder(View view) {
            super(view);
            divider = view.findViewById(R.id.divider);
            dateText = view.findViewById(R.id.date_text);
            temperatureText = view.findViewById(R.id.temperature_text);
            apcpSurfaceText = view.findViewById(R.id.precipitation_text);
            windText = view.findViewById(R.id.wind_text);
            windLayout = view.findViewById(R.id.wind_layout);
            windDirectionImage = view.findViewById(R.id.wind_direction_image);
            windVelocityText = view.findViewById(R.id.wind_velocity_text);
        }
    }

    /**
     * Holds the clickable layout of the see-more row, which onBindViewHolder wires to the
     * listener.
     */
    public static class SeeMoreHolder extends RecyclerView.ViewHolder {
        private LinearLayout seeMoreLayout;

        SeeMoreHolder(View view) {
            super(view);
            seeMoreLayout = view.findViewById(R.id.see_more_layout);
        }
    }
}
