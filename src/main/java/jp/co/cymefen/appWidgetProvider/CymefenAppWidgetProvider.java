/*
 * Drives a home-screen widget that shows either a running activity's time, distance and GPS icon
 * or, when none is running, a timeline card with weather for the selected map and the latest
 * activity from a fetched response. Other code calls the static send methods, which post explicit
 * broadcasts back to this provider. onReceive injects dataSource, lets the base class dispatch the
 * standard widget callbacks, then routes its own actions. initWidget picks between the two layouts
 * from dataSource, while time and satellite broadcasts patch only the activity views through
 * partial updates. Each layout is built as RemoteViews, chosen by a theme setting and the device
 * name, and pushed to every instance of this provider.
 */
package jp.co.cymefen.appWidgetProvider;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.content.ContextCompat;

import j.b.z.b;

import java.util.ArrayList;
import java.util.Locale;

import jp.co.cymefen.R;
import jp.co.cymefen.CymefenApp;
import jp.co.cymefen.data.repository.WidgetDataSource;
import jp.co.cymefen.domain.entity.Activity;
import jp.co.cymefen.domain.entity.Forecast;
import jp.co.cymefen.domain.entity.Image;
import jp.co.cymefen.domain.entity.Map;
import jp.co.cymefen.domain.entity.Weather;
import jp.co.cymefen.domain.entity.response.ForecastResponse;
import jp.co.cymefen.domain.entity.response.WeatherResponse;
import jp.co.cymefen.domain.entity.response.WidgetTorqueResponse;
import jp.co.cymefen.presentation.activity.WidgetActivity;
import jp.co.cymefen.presentation.activity.WidgetMapSelectActivity;
import jp.co.cymefen.util.CollectionUtils;
import jp.co.cymefen.util.DateFormatter;

public class CymefenAppWidgetProvider extends AppWidgetProvider {
    /**
     * Cached by getComponentName; it lives only as long as this receiver object, so each new
     * receiver builds it again.
     */
    private ComponentName componentName;
    /**
     * Injected in onReceive before super.onReceive can dispatch to onUpdate; initWidget,
     * fetchWidgetData and updateTimelineLayout all read it.
     */
    WidgetDataSource dataSource;
    /**
     * Static so that a later broadcast, handled by a new receiver object, can still cancel
     * downloads started by an earlier one; cancelAsyncTasks clears both.
     */
    private static ImageDownloadTask timelineImageTask;
    private static ImageDownloadTask userImageTask;

    private static final String tag = CymefenAppWidgetProvider.class.getSimpleName();
    /**
     * Action and extra names are prefixed with the class's simple name, and onReceive compares
     * against these exact strings.
     */
    private static final String startActivityAction = tag + ".action_start_activity";
    private static final String finishActivityAction = tag + ".action_finish_activity";
    private static final String mapSelectAction = tag + ".action_map_select";
    private static final String timeUpdateAction = tag + ".action_time_update";
    private static final String satelliteUpdateAction = tag + ".action_satellite_update";
    private static final String activityTimeKey = tag + ".key_activity_time";
    private static final String activityDistanceKey = tag + ".key_activity_distance";
    private static final String signalStrengthKey = tag + ".key_signal_strength";

    /**
     * True when at least one instance of this provider exists; onReceive ignores every broadcast
     * while there is none.
     */
    public static boolean hasWidgetInstances(Context context) {
        return getAppWidgetIds(context, new ComponentName(context, CymefenAppWidgetProvider.class)).length > 0;
    }

    public static void sendFinishActivityBroadcast(Context context) {
        Intent intent = new Intent(context, CymefenAppWidgetProvider.class);
        intent.setAction(finishActivityAction);
        context.sendBroadcast(intent);
    }

    /**
     * Start, finish and map-select broadcasts carry no extras, because each ends in initWidget,
     * which re-reads dataSource to choose the layout.
     */
    public static void sendStartActivityBroadcast(Context context) {
        Intent intent = new Intent(context, CymefenAppWidgetProvider.class);
        intent.setAction(startActivityAction);
        context.sendBroadcast(intent);
    }

    public static void sendMapSelectBroadcast(Context context) {
        Intent intent = new Intent(context, CymefenAppWidgetProvider.class);
        intent.setAction(mapSelectAction);
        context.sendBroadcast(intent);
    }

    /**
     * activityTime is in milliseconds, as formatActivityTime expects; onReceive drops the
     * broadcast when it is 0 or less.
     */
    public static void sendTimeUpdateBroadcast(Context context, long activityTime, float activityDistance) {
        Intent intent = new Intent(context, CymefenAppWidgetProvider.class);
        intent.setAction(timeUpdateAction);
        intent.putExtra(activityTimeKey, activityTime);
        intent.putExtra(activityDistanceKey, activityDistance);
        context.sendBroadcast(intent);
    }

    /**
     * A missing extra reads as 0 in onReceive, which leaves the GPS icon unchanged.
     */
    public static void sendSatelliteUpdateBroadcast(Context context, int signalStrength) {
        Intent intent = new Intent(context, CymefenAppWidgetProvider.class);
        intent.setAction(satelliteUpdateAction);
        intent.putExtra(signalStrengthKey, signalStrength);
        context.sendBroadcast(intent);
    }

    @Override
    public void onEnabled(Context context) {
        log("onEnabled");
    }

    /**
     * Both the removal of the last instance and any single deletion cancel pending image
     * downloads, even when other instances remain.
     */
    @Override
    public void onDisabled(Context context) {
        log("onDisabled");
        cancelAsyncTasks();
    }

    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        log("onDeleted");
        cancelAsyncTasks();
    }

    /**
     * Redraws every instance, not only appWidgetIds, since initWidget always targets all ids of
     * this provider.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        log("onUpdate");
        initWidget(context);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Checked before injection, so with no instance nothing is injected and no base-class
        // callback runs.
        if (!hasWidgetInstances(context)) {
            return;
        }
        ((CymefenApp) context.getApplicationContext()).getAppComponent().inject(this);
        super.onReceive(context, intent);

        // 受信したインテントに応じて処理を実行
        if (intent.getAction().equals(timeUpdateAction)) {
            log("onReceive:ACTION_TIME_UPDATE");
            long activityTime = intent.getLongExtra(activityTimeKey, 0);
            float activityDistance = intent.getFloatExtra(activityDistanceKey, 0);
            // A zero time is dropped here, unlike in initWidget, which formats 0 into the default
            // text. The -1 makes updateActivityLayout keep the shown GPS icon and send a partial
            // update.
            if (activityTime > 0) {
                updateActivityLayout(context, formatActivityTime(context, activityTime), formatDistance(context, activityDistance), -1);
            }
        } else if (intent.getAction().equals(satelliteUpdateAction)) {
            log("onReceive:ACTION_SATELLITE_UPDATE");
            // Defaults to 0 when the extra is absent; then no icon is set and the partial update
            // carries only the click action.
            int gpsStatus = intent.getIntExtra(signalStrengthKey, 0);
            // The time and distance are passed as null so they are not set. The update is partial,
            // so the values already shown stay in place.
            updateActivityLayout(context, null, null, gpsStatus);
        } else if (intent.getAction().equals(startActivityAction)) {
            log("onReceive:ACTION_APP_WIDGET_START_ACTIVITY");
            initWidget(context);
        } else if (intent.getAction().equals(finishActivityAction)) {
            log("onReceive:ACTION_FINISH_SERVICE");
            initWidget(context);
        } else if (intent.getAction().equals(mapSelectAction)) {
            log("onReceive:ACTION_APP_WIDGET_MAP_SELECT");
            initWidget(context);
        } else if (intent.getAction().equals("com.kyocera.outdoorreport.action.WIDGET_UPDATE_REQUEST")) {
            log("onReceive:ACTION_PARTNER_WIDGET_UPDATE_REQUEST");
            // The extra may list ids this provider does not own. The widget is refreshed only when
            // one of its own ids appears, and only once, because initWidget redraws every
            // instance.
            ArrayList<Integer> appWidgetIds  = intent.getIntegerArrayListExtra("com.kyocera.outdoorreport.extra.APP_WIDGET_IDS");
            if (appWidgetIds == null || appWidgetIds.isEmpty()) {
                return;
            }
            for (int appWidgetId : getAppWidgetIds(context, getComponentName(context))) {
                if (appWidgetIds.contains(appWidgetId)) {
                    log("onReceive:ACTION_PARTNER_WIDGET_UPDATE_REQUEST_INIT");
                    initWidget(context);
                    break;
                }
            }
        }
    }

    /**
     * A null time or distance is skipped, and so is a gpsStatus of 0 or less. Callers pass 0 to
     * leave the GPS icon as the layout draws it, or -1 to keep the icon currently shown.
     */
    private void updateActivityLayout(Context context, String activityTime, String activityDistance, int gpsStatus) {
        // Type 1 from the global setting selects the light layout. It is tested before the device
        // name, so a matching device in the light theme still gets the light layout.
        int themeType = getThemeType(context);
        boolean isLightTheme = themeType == 1;
        String deviceColor = getDeviceColor();
        log("updateActivityLayout:" + getDensityType(context) + " color:" + deviceColor + " theme:" + themeType + " device:" + Build.DEVICE);
        RemoteViews remoteViews;
        if (isLightTheme) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_cymefen_activity_light);
        } else if (isG04Device()) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_cymefen_activity_g04);
        } else {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_cymefen_activity);
        }
        // The tap action is set on each rebuilt RemoteViews, so it is present on both the partial
        // and the full update path.
        remoteViews.setOnClickPendingIntent(R.id.cymefen_widget, PendingIntent.getActivity(context, 0, new Intent(context, WidgetActivity.class), 0));
        if (activityTime != null) {
            remoteViews.setTextViewText(R.id.activity_time_value, activityTime);
        }
        if (activityDistance != null) {
            // On matching devices the distance is split into separate number and unit views by
            // setDistanceText.
            if (isG04Device()) {
                setDistanceText(remoteViews, activityDistance);
            } else {
                remoteViews.setTextViewText(R.id.activity_distance_value, activityDistance);
            }
        }
        if (gpsStatus > 0) {
            remoteViews.setImageViewResource(R.id.activity_gps_status, getGpsStatusDrawableId(context, gpsStatus, isLightTheme, deviceColor));
        }

        if (activityTime == null || gpsStatus < 0) {
            // Ticks and GPS updates change only their own views, so the other fields stay as shown.
            for (int appWidgetId : getAppWidgetIds(context, getComponentName(context))) {
                AppWidgetManager.getInstance(context).partiallyUpdateAppWidget(appWidgetId, remoteViews);
            }
            return;
        }
        // Only initWidget reaches this point, with a non-null time and gpsStatus 0. The full
        // update replaces each instance's whole layout, which is how a switch from the timeline to
        // the activity layout takes effect.
        updateAllWidgets(context, getComponentName(context), remoteViews);
    }

    /**
     * torqueResponse is null after a failed fetch. Then the weather part falls to its no-weather
     * state and the activity part keeps what the layout draws.
     */
    private void updateTimelineLayout(Context context, WidgetTorqueResponse torqueResponse) {
        int themeType = getThemeType(context);
        boolean isLightTheme = themeType == 1;
        String deviceColor = getDeviceColor();
        log("updateActivityLayout:" + getDensityType(context) + " color:" + deviceColor + " theme:" + themeType + " device:" + Build.DEVICE);

        RemoteViews remoteViews;
        if (isLightTheme) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_cymefen_timeline_light);
        } else if (isG04Device()) {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_cymefen_timeline_g04);
        } else {
            remoteViews = new RemoteViews(context.getPackageName(), R.layout.widget_cymefen_timeline);
        }

        remoteViews.setOnClickPendingIntent(R.id.cymefen_widget, PendingIntent.getActivity(context, 0, new Intent(context, WidgetActivity.class), 0));

        // The selected map decides three states: no map shows the area prompt, a map without
        // weather shows its name with a change button, and a map with weather shows the full
        // forecast.
        Map map = dataSource.getSelectedMap();
        boolean hasMap = map != null;
        if (hasMap) {
            ArrayList<Weather> weatherList = new ArrayList<>();
            ForecastResponse forecastResponse = torqueResponse == null ? null : torqueResponse.getForecastResponse();
            WeatherResponse weatherResponse = torqueResponse == null ? null : torqueResponse.getWeatherResponse();
            // Weather is built only when both the forecast and the weather responses are present;
            // otherwise the list stays empty and the no-weather branch runs.
            if (forecastResponse != null && weatherResponse != null) {
                weatherList = Weather.toWeathers(weatherResponse, forecastResponse);
            }

            if (CollectionUtils.isEmpty(weatherList)) {
                remoteViews.setViewVisibility(R.id.layout_timeline_no_weather, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.layout_timeline_weather, View.GONE);
                remoteViews.setViewVisibility(R.id.layout_timeline_area, View.VISIBLE);
                remoteViews.setViewVisibility(R.id.layout_timeline_no_area, View.GONE);
                remoteViews.setTextViewText(R.id.map_name, map.getName());
                remoteViews.setOnClickPendingIntent(R.id.image_area_change, PendingIntent.getActivity(context, 0, new Intent(context, WidgetMapSelectActivity.class), 0));
            } else {
                remoteViews.setViewVisibility(R.id.layout_timeline_no_weather, View.GONE);
                remoteViews.setViewVisibility(R.id.layout_timeline_weather, View.VISIBLE);
                remoteViews.setTextViewText(R.id.map_name_weather, map.getName());

                if (isLightTheme) {
                    remoteViews.setOnClickPendingIntent(R.id.image_area_change_weather, PendingIntent.getActivity(context, 0, new Intent(context, WidgetMapSelectActivity.class), 0));
                } else if (isG04Device()) {
                    remoteViews.setOnClickPendingIntent(R.id.image_area_change_weather, PendingIntent.getActivity(context, 0, new Intent(context, WidgetMapSelectActivity.class), 0));
                } else {
                    // Default-theme devices have one change button per color value. An empty value
                    // becomes 0, and any value other than 0, 1 or 2 keeps the green button. Only
                    // the chosen button is made visible and given the click action.
                    if (TextUtils.isEmpty(deviceColor)) {
                        deviceColor = "0";
                    }
                    int buttonId = R.id.image_area_change_weather_green;
                    if ("0".equals(deviceColor)) {
                        buttonId = R.id.image_area_change_weather_green;
                    } else if ("1".equals(deviceColor)) {
                        buttonId = R.id.image_area_change_weather_black;
                    } else if ("2".equals(deviceColor)) {
                        buttonId = R.id.image_area_change_weather_blue;
                    }
                    remoteViews.setViewVisibility(buttonId, View.VISIBLE);
                    remoteViews.setOnClickPendingIntent(buttonId, PendingIntent.getActivity(context, 0, new Intent(context, WidgetMapSelectActivity.class), 0));
                }

                // Only the first weather entry is shown.
                Weather weather = weatherList.get(0);

                // 現時刻に最も近い予報を表示
                Forecast selectedForecast = weather.getForecasts().get(0);
                // Forecast times are in seconds, hence the factor 1000 to compare them with the
                // millisecond clock. The break expects ascending times: with forecasts at 09:00,
                // 12:00 and 15:00 and now at 13:00, the loop picks 12:00. If every forecast lies
                // in the future, the first one stays selected.
                long now = System.currentTimeMillis();
                for (Forecast forecast : weather.getForecasts()) {
                    if (forecast.getTime() * 1000L > now) {
                        break;
                    }
                    selectedForecast = forecast;
                }

                remoteViews.setTextViewText(R.id.weather_time, DateFormatter.format(selectedForecast.getTime() * 1000L, context.getString(R.string.widget_weather_time)));

                // 天気アイコン
                if (weather.getConnectionType() == 0) {
                    remoteViews.setViewVisibility(R.id.single_weather, View.VISIBLE);
                    remoteViews.setViewVisibility(R.id.two_weather, View.GONE);
                    remoteViews.setImageViewResource(R.id.single_weather, weather.getFirstRes());
                } else {
                    remoteViews.setTextViewText(R.id.weather_arrow, weather.getConnectionType() == 2 || weather.getConnectionType() == 3 ? " | " : ">");
                    remoteViews.setViewVisibility(R.id.single_weather, View.GONE);
                    remoteViews.setViewVisibility(R.id.two_weather, View.VISIBLE);
                    remoteViews.setImageViewResource(R.id.image_weather_first, weather.getFirstRes());
                    remoteViews.setImageViewResource(R.id.image_weather_second, weather.getSecondRes());
                }

                remoteViews.setTextViewText(R.id.temperature_value_text, String.valueOf(selectedForecast.getTemperture()));
                remoteViews.setTextViewText(R.id.precipitation_value_text, String.valueOf(selectedForecast.getApcpSurface()));
                remoteViews.setTextViewText(R.id.wind_value_text, String.valueOf(selectedForecast.getWindVelocity()));

                // 風向き
                float degrees = getWindDirectionDegrees(selectedForecast.getWindDirection());
                Drawable windDrawable = ContextCompat.getDrawable(context, isG04Device() ? R.drawable.k_i_op_ym_wind_torque4 : R.drawable.k_i_op_ym_wind);
                if (isLightTheme) {
                    windDrawable.setColorFilter(ContextCompat.getColor(context, R.color.widget_dark), PorterDuff.Mode.SRC_IN);
                }
                Bitmap bitmap = Bitmap.createBitmap(windDrawable.getIntrinsicWidth(), windDrawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                Canvas canvas = new Canvas(bitmap);
                canvas.rotate(degrees, canvas.getWidth() / 2, canvas.getHeight() / 2);
                windDrawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                windDrawable.draw(canvas);
                remoteViews.setImageViewBitmap(R.id.wind_direction_image, bitmap);

            }
        } else {
            // With no selected map the area prompt is shown. Its button is hidden on one device
            // name and opens map selection on every other device.
            remoteViews.setViewVisibility(R.id.layout_timeline_no_weather, View.VISIBLE);
            remoteViews.setViewVisibility(R.id.layout_timeline_weather, View.GONE);
            remoteViews.setViewVisibility(R.id.layout_timeline_area, View.GONE);
            remoteViews.setViewVisibility(R.id.layout_timeline_no_area, View.VISIBLE);

            if (isKyv35Device()) {
                remoteViews.setViewVisibility(R.id.button_area, View.GONE);
            } else {
                remoteViews.setOnClickPendingIntent(R.id.button_area, PendingIntent.getActivity(context, 0, new Intent(context, WidgetMapSelectActivity.class), 0));
            }
        }

        // Activity content is filled only when the response has one. Downloads from an earlier
        // redraw are cancelled before the new ones start.
        Activity activity = torqueResponse == null ? null : torqueResponse.getActivity();

        if (activity != null) {
            cancelAsyncTasks();
            Image mediumImage = activity.getImage();
            if (mediumImage != null) {
                // Each task gets the same RemoteViews, the component name and a target view id:
                // the medium URL for the timeline picture and the square thumbnail URL for the
                // user icon.
                timelineImageTask = new ImageDownloadTask(context, getComponentName(context), remoteViews, mediumImage.getMediumUrl(), R.id.timeline_image);
                timelineImageTask.execute();
            } else {
                remoteViews.setImageViewResource(R.id.timeline_image, 2131231309);
            }

            Image iconImage = activity.getUser().getImage();
            if (iconImage != null) {
                userImageTask = new ImageDownloadTask(context, getComponentName(context), remoteViews, iconImage.getThumbSquareUrl(), R.id.timeline_user_image);
                userImageTask.execute();
            } else {
                remoteViews.setImageViewResource(R.id.timeline_user_image, R.drawable.ic_vc_placeholder_user);
            }

            String name = activity.getUser().getName();
            // An empty name leaves whatever text the layout holds.
            if (!name.equals("")) {
                remoteViews.setTextViewText(R.id.timeline_name, name);
            }

            String timelineTime = DateFormatter.formatStartAt(activity.getStartAt());
            if (timelineTime != null) {
                remoteViews.setTextViewText(R.id.timeline_time, timelineTime);
            }

            // Without a selected map, the location line shows the activity's own map name; with
            // one, it shows the activity title. Empty values leave the layout text.
            if (!hasMap) {
                String mapName = activity.getMap() == null ? "" : activity.getMap().getName();
                if (!TextUtils.isEmpty(mapName)) {
                    remoteViews.setTextViewText(R.id.timeline_location, mapName);
                }
            } else if (!TextUtils.isEmpty(activity.getTitle())) {
                remoteViews.setTextViewText(R.id.timeline_location, activity.getTitle());
            }
        }

        // Pushed to every instance, also when torqueResponse is null.
        updateAllWidgets(context, getComponentName(context), remoteViews);
    }

    /**
     * A running activity gets the activity layout with stored or zero values; otherwise a fetch
     * for the timeline starts. Any exception is only logged, and the widgets stay as they were.
     */
    private void initWidget(Context context) {
        log("initWidget");
        try {
            if (dataSource.isActivityRunning()) {
                // 計測していない場合は0で更新する
                long activityTime = 0;
                float activityDistance = 0;
                // Without stored data the zeros pass through the formatters, which turn them into
                // the default texts.
                if (dataSource.hasActivityData()) {
                    activityTime = dataSource.getActivityTime();
                    activityDistance = dataSource.getActivityDistance();
                }
                // gpsStatus 0 leaves the layout's own GPS icon, and together with a non-null time
                // it forces a full update.
                updateActivityLayout(context, formatActivityTime(context, activityTime), formatDistance(context, activityDistance), 0);
            } else {
                fetchWidgetData(context, dataSource.getSelectedMap());
            }
        } catch (Exception e) {
            log("initWidget_Failed:" + e.getMessage());
        }
    }

    private void fetchWidgetData(Context context, Map map) {
        // With no selected map the id sent is 0.
        long mapId = map == null ? 0 : map.getId();
        // The second callback receives a throwable and still redraws the timeline with null, so a
        // failed fetch shows the no-weather timeline.
        dataSource.getWidgetTorque(mapId).b(b.a()).a(j.b.s.b.a.a()).a(response -> updateTimelineLayout(context, response), throwable -> { updateTimelineLayout(context, null); log("FetchFailed:" + throwable.getMessage());});
    }

    /**
     * Built on first use and reused for the lifetime of this receiver object.
     */
    private ComponentName getComponentName(Context context) {
        if (componentName == null) {
            componentName = new ComponentName(context, CymefenAppWidgetProvider.class);
        }
        return componentName;
    }

    private static int[] getAppWidgetIds(Context context, ComponentName componentName) {
        return AppWidgetManager.getInstance(context).getAppWidgetIds(componentName);
    }

    private static void updateAllWidgets(Context context, ComponentName componentName, RemoteViews views) {
        int[] appWidgetIds = getAppWidgetIds(context, componentName);
        if (appWidgetIds.length > 0) {
            for (int appWidgetId : appWidgetIds) {
                AppWidgetManager.getInstance(context).updateAppWidget(appWidgetId, views);
            }
        }
    }

    /**
     * Splits milliseconds into hours, minutes and seconds, with hours not wrapped at 24. For
     * example, 3,723,000 ms gives 1 hour, 62 % 60 = 2 minutes and 3723 % 60 = 3 seconds, shown as
     * 01:02:03. Locale.US keeps the digits ASCII.
     */
    private static String formatActivityTime(Context context, long activityTime) {
        // タイムが0の場合には固定値で表示
        if (activityTime == 0) {
            return context.getString(R.string.activity_time_default);
        }
        int hour = (int) activityTime / (60 * 60 * 1000);
        int minute = (int) (activityTime / (60 * 1000)) % 60;
        int second = (int) (activityTime / 1000) % 60;
        return String.format(Locale.US, "%02d:%02d:%02d", hour, minute, second);
    }

    /**
     * The distance is in metres. 2500 goes to the km format string as 2.5, while 850 stays 850 in
     * the metre format. Exactly 0 gives the default text; all formats come from string resources.
     */
    private static String formatDistance(Context context, float activityDistance) {
        // 距離が0の場合には固定値で表示
        if (activityDistance == 0) {
            return context.getString(R.string.activity_distance_default_torque);
        }
        if (activityDistance >= 1000.0F) {
            return String.format(context.getString(R.string.activity_distance_km_format_torque), activityDistance / 1000.0F);
        }
        return String.format(context.getString(R.string.activity_distance_format_torque), activityDistance);
    }

    /**
     * Splits a formatted distance by the letters it contains: a text such as 2.5km yields 2.5 and
     * km. Any text without km is treated as metres, and every m in it is removed.
     */
    private static void setDistanceText(RemoteViews remoteViews, String original) {
        String value;
        String unit;
        if (original.contains("km")) {
            value = original.replace("km", "");
            unit = "km";
        } else {
            value = original.replace("m", "");
            unit = "m";
        }
        remoteViews.setTextViewText(R.id.activity_distance_value, value);
        remoteViews.setTextViewText(R.id.activity_distance_value_unit, unit);
    }

    /**
     * Reads a global system setting. When it is absent the theme counts as 0, which selects the
     * non-light layouts.
     */
    private static int getThemeType(Context context) {
        try {
            return Settings.Global.getInt(context.getContentResolver(), "kc_theme_type");
        } catch (Settings.SettingNotFoundException ignored) {
        }
        return 0;
    }

    /**
     * Used only in the log text of the two layout builders; any density other than the two tested
     * values yields 2.
     */
    private static int getDensityType(Context context) {
        double density = context.getResources().getDisplayMetrics().density;
        if (density == 1.7) {
            return 1;
        }
        return density == 2.25 ? 3 : 2;
    }

    /**
     * SystemProperties is reached by reflection because it is hidden from the public SDK. The
     * property default is an empty string, and any reflection failure yields 0.
     */
    private static String getDeviceColor() {
        try {
            return (String) Class.forName("android.os.SystemProperties").getMethod("get", new Class[]{String.class, String.class}).invoke(null, new Object[]{"ro.device.color.val", ""});
        } catch (Exception e) {
            log(e.getLocalizedMessage());
            return "0";
        }
    }


    private static boolean isKyv35Device() {
        return Build.DEVICE.equals("KYV35");
    }

    /**
     * In both layout builders this test comes after the light-theme test, while
     * getGpsStatusDrawableId tests it first.
     */
    private static boolean isG04Device() {
        return Build.DEVICE.equals("XGI") || Build.DEVICE.equals("KYV46");
    }

    /**
     * Builds a drawable name from the status and looks it up at runtime. For example, status 3
     * with color 1 gives k_i_op_ym_btn_gps_3_b. An empty or unknown color uses the _a suffix, the
     * same as color 0. A name with no matching drawable returns 0 from getIdentifier.
     */
    private static int getGpsStatusDrawableId(Context context, int gpsStatus, boolean isLightTheme, String deviceColor) {
        if (isG04Device()) {
            return context.getResources().getIdentifier("k_i_op_ym_btn_gps_" + gpsStatus, "drawable", context.getPackageName());
        } else if (isLightTheme) {
            return context.getResources().getIdentifier("k_i_op_ym_btn_gps_" + gpsStatus + "_light", "drawable", context.getPackageName());
        }
        if ("0".equals(deviceColor)) {
            return context.getResources().getIdentifier("k_i_op_ym_btn_gps_" + gpsStatus + "_a", "drawable", context.getPackageName());
        }
        if ("1".equals(deviceColor)) {
            return context.getResources().getIdentifier("k_i_op_ym_btn_gps_" + gpsStatus + "_b", "drawable", context.getPackageName());
        }
        if ("2".equals(deviceColor)) {
            return context.getResources().getIdentifier("k_i_op_ym_btn_gps_" + gpsStatus + "_c", "drawable", context.getPackageName());
        }
        return context.getResources().getIdentifier("k_i_op_ym_btn_gps_" + gpsStatus + "_a", "drawable", context.getPackageName());
    }

    /**
     * Maps a direction name to the rotation for the wind icon, which is the compass bearing plus
     * 180. East (90) gives 270, and south gives 0. Unknown names also return 0.
     */
    private static float getWindDirectionDegrees(String windDirection) {
        switch (windDirection) {
            case "north":
                return 180;
            case "north-northeast":
                return 202.5F;
            case "northeast":
                return 225;
            case "east-northeast":
                return 247.5F;
            case "east":
                return 270;
            case "east-southeast":
                return 292.5F;
            case "southeast":
                return 315;
            case "south-southeast":
                return 337.5F;
            case "south":
                return 0;
            case "south-southwest":
                return 22.5F;
            case "southwest":
                return 45;
            case "west-southwest":
                return 67.5F;
            case "west":
                return 90;
            case "west-northwest":
                return 112.5F;
            case "northwest":
                return 135;
            case "north-northwest":
                return 157.5F;
        }
        return 0;
    }

    /**
     * Both static references are cleared after cancelling, so a repeated call finds nothing left
     * to cancel.
     */
    private void cancelAsyncTasks() {
        log("cancelAsyncTask");
        if (timelineImageTask != null) {
            timelineImageTask.cancel(true);
            timelineImageTask = null;
        }
        if (userImageTask != null) {
            userImageTask.cancel(true);
            userImageTask = null;
        }
    }

    private static void log(String message) {
    }
}
