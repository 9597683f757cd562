/*
 * Builds a Mapbox info window for a landmark marker from a view binding, showing its photo or type
 * icon, its name and altitude, and the checkpoints of a Plan that visit it. selectMarker stores
 * the marker, landmark and plan and logs the selection; getInfoWindow renders from those fields
 * and falls back to the inherited window when no landmark is set. The detail and route buttons log
 * an analytics event and then pass the landmark to the Callback given to the constructor.
 * deselectMarker clears only the marker, so hasSelectedMarker turns false while landmark and plan
 * stay set.
 */
package jp.co.cymefen.presentation.adapter.infowindow;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.mapbox.mapboxsdk.annotations.Marker;
import com.mapbox.mapboxsdk.maps.MapboxMap;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import jp.co.cymefen.R;
import jp.co.cymefen.database.DbLandmark;
import jp.co.cymefen.database.DbLocalImage;
import jp.co.cymefen.domain.entity.Checkpoint;
import jp.co.cymefen.domain.entity.Landmark;
import jp.co.cymefen.domain.entity.Plan;
import jp.co.cymefen.databinding.LandmarkInfoWindowBinding;
import jp.co.cymefen.util.DateFormatter;
import jp.co.cymefen.util.DensityUtils;
import jp.co.cymefen.util.ViewUtils;
import jp.co.cymefen.util.analytics.AnalyticsTracker;

public class LogInfoWindowAdapter extends MapboxInfoWindowAdapter {
    public interface Callback {
        void onClickLandmarkDetail(DbLandmark landmark);
        void onClickLandmarkRoute(DbLandmark landmark);
    }

    private Marker marker;
    private DbLandmark landmark;
    private Plan plan;
    private Callback callback;
    /**
     * The button listeners call callback without a null check, so a non-null one is expected here.
     */
    public LogInfoWindowAdapter(Context context, Callback callback) {
        super(context);
        this.callback = callback;
    }

    /**
     * True from selectMarker until deselectMarker runs.
     */
    public boolean hasSelectedMarker() {
        return marker != null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        if (landmark != null) {
            return render(landmark, plan);
        } {
            return super.getInfoWindow(marker);
        }
    }

    private View render(DbLandmark dbLandmark, Plan plan) {
        // Each render inflates a new binding, so plan rows added later never accumulate.
        LandmarkInfoWindowBinding b = LandmarkInfoWindowBinding.inflate(LayoutInflater.from(getContext()));

        // The route button needs a landmark type that allows navigation; a null type hides it.
        boolean canStartNavigation = dbLandmark.getLandmarkType() != null && dbLandmark.getLandmarkType().getCanStartNavigation();
        b.routeButton.setVisibility(canStartNavigation ? View.VISIBLE : View.GONE);

        ViewUtils.setCornerRadius(b.photoImageView, 2);
        // テキスト幅(dp): 写真やアイコンがある場合はその分狭くする
        int photoWidth = 98 * 2;
        DbLocalImage localImage = dbLandmark.getLocalImage();
        // A stored photo takes priority over the type icon; with neither, both image views keep
        // their layout visibility.
        if (localImage != null && localImage.getData() != null) {
            byte[] dataBytes = localImage.getData();
            // decodeByteArray returns null for bytes it cannot decode, which leaves the image view
            // empty.
            Bitmap photoBitmap = BitmapFactory.decodeByteArray(dataBytes, 0, dataBytes.length);
            b.photoImageView.setImageBitmap(photoBitmap);

            b.photoImageView.setVisibility(View.VISIBLE);
            b.iconImageView.setVisibility(View.GONE);

            photoWidth = 65 * 2;
        } else if (dbLandmark.getLandmarkType() != null && dbLandmark.getLandmarkType().getIcon() != null) {
            byte[] iconDataBytes = dbLandmark.getLandmarkType().getIcon();
            Bitmap iconBitmap = BitmapFactory.decodeByteArray(iconDataBytes, 0, iconDataBytes.length);
            b.iconImageView.setImageBitmap(iconBitmap);

            b.photoImageView.setVisibility(View.GONE);
            b.iconImageView.setVisibility(View.VISIBLE);

            photoWidth = 72 * 2;
        }

        photoWidth = DensityUtils.dpToPx(getContext(), photoWidth);

        b.nameTextView.setWidth(photoWidth);
        // The height is measured up front at the final pixel width, so the wrapped name gets
        // exactly the lines it needs.
        b.nameTextView.setHeight(getTextViewHeight(dbLandmark.getName(), photoWidth));
        b.nameTextView.setText(dbLandmark.getName());

        render(b, dbLandmark.getId(), plan);

        // A null or zero altitude hides the row; otherwise the value is floored, so 1234.7 shows
        // as "1234", and Locale.US keeps the digits ASCII.
        if (dbLandmark.getAltitude() != null && dbLandmark.getAltitude() != 0) {
            b.altitudeLayout.setVisibility(View.VISIBLE);
            b.altitudeTextView.setText(String.format(Locale.US, "%d", (int)Math.floor(dbLandmark.getAltitude())));
        } else {
            b.altitudeLayout.setVisibility(View.GONE);
        }

        // The detail button appears when either the URL or the description is non-empty.
        boolean hasUrl = !TextUtils.isEmpty(dbLandmark.getUrl()) || !TextUtils.isEmpty(dbLandmark.getDescription());
        b.detailButton.setVisibility(hasUrl ? View.VISIBLE : View.GONE);
        b.detailButton.setOnClickListener(v -> {
            AnalyticsTracker.getInstance(getContext()).logLandmarkDetailClick(dbLandmark.getId());
            callback.onClickLandmarkDetail(dbLandmark);
        });

        b.routeButton.setOnClickListener(v -> {
            AnalyticsTracker.getInstance(getContext()).logLandmarkRouteClick(dbLandmark.getId());
            callback.onClickLandmarkRoute(dbLandmark);
        });

        return b.getRoot();
    }

    public void selectMarker(MapboxMap mapboxMap, Marker marker, DbLandmark landmark, Plan plan) {
        this.marker = marker;
        this.landmark = landmark;
        this.plan = plan;
        mapboxMap.c(marker);
        // landmark is dereferenced here, so it must be non-null.
        AnalyticsTracker.getInstance(getContext()).logLandmarkSelect(landmark.getId());
    }

    public void deselectMarker(MapboxMap mapboxMap) {
        if (marker != null) {
            mapboxMap.a(marker);
            mapboxMap.b(marker);
            marker = null;
        }
    }

    /**
     * Measures a throwaway TextView at 16sp, with its width capped at width and its height
     * unbounded, and returns the wrapped text's height in pixels.
     */
    private int getTextViewHeight(String text, int width) {
        TextView textView = new TextView(getContext());
        textView.setText(text);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        textView.setSingleLine(false);
        textView.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return textView.getMeasuredHeight();
    }

    /**
     * Adds one row per checkpoint whose landmark id matches, so a landmark visited twice shows two
     * rows; the plan section is hidden when the plan or its checkpoints are null, or when nothing
     * matches.
     */
    private void render(LandmarkInfoWindowBinding b, long landmarkID, Plan plan) {
        if ((plan == null) || (plan.getCheckpoints() == null)) {
            b.planLayout.setVisibility(View.GONE);
            return;
        }

        boolean flag = false;
        for (int i = 0; i < plan.getCheckpoints().size(); ++i) {
            Checkpoint checkpoint = plan.getCheckpoints().get(i);
            Landmark mapLandmark = checkpoint.getLandmark();
            // Checkpoints without a landmark are skipped.
            if ((mapLandmark == null) || (landmarkID != mapLandmark.getId())) {
                continue;
            }
            View planView = LayoutInflater.from(getContext()).inflate(R.layout.layout_map_landmark_plan, null);
            TextView numText = planView.findViewById(R.id.numTextView);
            TextView arrivalAtDayText = planView.findViewById(R.id.arrivalAtDayTextView);
            TextView arrivalAtHourMinuteText = planView.findViewById(R.id.arrivalAtHourMinuteTextView);
            TextView restHourText = planView.findViewById(R.id.restHourTextView);
            TextView restHourUnitText = planView.findViewById(R.id.restHourUnitTextView);
            TextView restMinuteText = planView.findViewById(R.id.restMinuteTextView);
            TextView restMinuteUnitText = planView.findViewById(R.id.restMinuteUnitTextView);

            // The number is the position in the whole checkpoint list, so the third checkpoint
            // shows "3" even when it is the only match.
            String num = String.valueOf(i + 1);
            // passAt is in seconds and is converted to milliseconds for formatting; 0 means no
            // time and shows "-" for both day and time.
            boolean isNonePassAt = (checkpoint.getPassAt() == 0);
            String arrivalAtDay = isNonePassAt ? "-" : DateFormatter.format(TimeUnit.SECONDS.toMillis(checkpoint.getPassAt()), "M/d");
            String arrivalAtHourMinute = isNonePassAt ? "-" : DateFormatter.format(TimeUnit.SECONDS.toMillis(checkpoint.getPassAt()), "H:mm");
            numText.setText(num);
            arrivalAtDayText.setText(arrivalAtDay);
            arrivalAtHourMinuteText.setText(arrivalAtHourMinute);

            // A stay of 0 hides the hour fields and puts "0" in the minute text; otherwise 135
            // minutes splits into 2 and 15, 120 shows only the hour "2", and 45 shows only the
            // minute "45".
            if (checkpoint.getStayTimeMinute() == 0) {
                restHourText.setVisibility(View.GONE);
                restHourUnitText.setVisibility(View.GONE);
                restMinuteText.setText("0");
            } else {
                int roundedHour = (int) Math.floor(checkpoint.getStayTimeMinute() / 60);
                int roundedMinute = checkpoint.getStayTimeMinute() % 60;
                boolean shouldShowHour = roundedHour != 0;
                boolean shouldShowMinute = roundedMinute != 0;

                restHourText.setText(String.valueOf(roundedHour));
                restHourText.setVisibility(shouldShowHour ? View.VISIBLE : View.GONE);
                restHourUnitText.setVisibility(shouldShowHour ? View.VISIBLE : View.GONE);
                restMinuteText.setText(String.valueOf(roundedMinute));
                restMinuteText.setVisibility(shouldShowMinute ? View.VISIBLE : View.GONE);
                restMinuteUnitText.setVisibility(shouldShowMinute ? View.VISIBLE : View.GONE);
            }

            b.planContainer.addView(planView);
            flag = true;
        }

        // flag records whether any row was added.
        b.planLayout.setVisibility(flag ? View.VISIBLE : View.GONE);
    }

}
