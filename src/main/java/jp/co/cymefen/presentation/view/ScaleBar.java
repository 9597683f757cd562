/*
 * Draws a map scale bar centred at the bottom of the view. Two points xdpi pixels apart on the
 * middle row, about one inch of screen, are turned into LatLng values through the map's
 * projection. The distance between them is formatted in metres or kilometres and drawn as a
 * white-bordered bracket and label beneath black ones. setMapbox must be called first; until then
 * onDraw draws nothing.
 */
package jp.co.cymefen.presentation.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.location.Location;
import android.util.AttributeSet;
import android.view.View;

import com.mapbox.mapboxsdk.geometry.LatLng;
import com.mapbox.mapboxsdk.maps.MapboxMap;
import com.mapbox.mapboxsdk.maps.Projection;

import java.math.BigDecimal;

import jp.co.cymefen.util.DensityUtils;

public class ScaleBar extends View {
    private Context context;
    private final Paint textPaint = new Paint();
    private final Paint strokePaint = new Paint();
    private final Paint outlinePaint = new Paint();
    private final Path strokePath = new Path();
    private final Path outlinePath = new Path();

    /**
     * Both come from DensityUtils.dpToPx(4): the bar's white border uses the full width, while the
     * text halo and the black stroke use half.
     */
    private float outlineTextWidth;
    private float outlineStrokeWidth;

    private MapboxMap mapboxMap;

    float xdpi;
    float ydpi;

    public ScaleBar(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ScaleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ScaleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    @Override
    public void onDraw(Canvas canvas) {
        canvas.save();
        drawScaleBar(canvas);
        canvas.restore();
    }

    private void initView() {
        outlineStrokeWidth = DensityUtils.dpToPx(getContext(), 4);
        outlineTextWidth = outlineStrokeWidth / 2;

        xdpi = context.getResources().getDisplayMetrics().xdpi;
        ydpi = context.getResources().getDisplayMetrics().ydpi;

        textPaint.setColor(Color.BLACK);
        textPaint.setAntiAlias(true);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setTextSize(DensityUtils.dpToPx(getContext(), 16f));

        strokePaint.setColor(Color.BLACK);
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(outlineStrokeWidth / 2);

        // Copies the stroke style, then matches the text size so the white halo traces the same
        // glyphs that textPaint fills.
        outlinePaint.set(strokePaint);
        outlinePaint.setTextSize(textPaint.getTextSize());
        outlinePaint.setColor(Color.WHITE);
    }

    private void drawScaleBar(Canvas canvas) {
        if(mapboxMap == null || mapboxMap.m() == null) return;

        Projection proj = mapboxMap.m();
        int width = getWidth(), height = getHeight();
        int centreX = width / 2;
        int centreY = height / 2;

        // The two points are xdpi pixels apart and centred horizontally, so the measured distance
        // matches the bar drawn between the same x values below.
        LatLng point1 = proj.a(new PointF((int) (centreX - (xdpi / 2)), centreY));
        LatLng point2 = proj.a(new PointF((int) (centreX + (xdpi / 2)), centreY));
        Location location1 = new Location("ScaleBar location p1");
        Location location2 = new Location("ScaleBar location p2");
        location1.setLatitude(point1.a());
        location2.setLatitude(point2.a());
        location1.setLongitude(point1.b());
        location2.setLongitude(point2.b());
        // distanceTo returns metres, which is the unit scaleBarLengthText works in.
        float km = location1.distanceTo(location2);
        String kmString = scaleBarLengthText(km);

        Rect textRect = new Rect();
        textPaint.getTextBounds(kmString,0,kmString.length(),textRect);

        // For example, with text 40 px high and outlineStrokeWidth 8 px, padding is 8, top is
        // height - 56 and bottom is height - 8.
        int verticalPadding = (int)(textRect.height()/5.0);
        float top = height - outlineStrokeWidth - textRect.height() - verticalPadding;
        float bottom = height - outlineStrokeWidth;

        // 白縁
        outlinePath.rewind();
        // Paths are rewound before each draw so segments from the previous frame do not pile up;
        // the white bracket is drawn first and wider so it shows as a border around the black one.
        outlinePath.moveTo(centreX - (xdpi / 2), top);
        outlinePath.lineTo(centreX - (xdpi / 2), bottom);
        outlinePath.lineTo(centreX + (xdpi / 2), bottom);
        outlinePath.lineTo(centreX + (xdpi / 2), top);
        outlinePaint.setStrokeWidth(outlineStrokeWidth);
        canvas.drawPath(outlinePath, outlinePaint);

        // 黒
        float strokeBottom = bottom;

        strokePath.rewind();
        // The black ends start a quarter of the outline width below top, which leaves white
        // visible above them.
        strokePath.moveTo(centreX - (xdpi / 2), top + ((outlineStrokeWidth / 2) / 2));
        strokePath.lineTo(centreX - (xdpi / 2), strokeBottom);
        strokePath.lineTo(centreX + (xdpi / 2), strokeBottom);
        strokePath.lineTo(centreX + (xdpi / 2), top + ((outlineStrokeWidth / 2) / 2));
        canvas.drawPath(strokePath, strokePaint);

        // テキスト白縁
        outlinePaint.setStrokeWidth(outlineTextWidth);
        // The halo pass strokes the text in white first; the fill pass with textPaint then covers
        // its inside in black.
        canvas.drawText(kmString, centreX- (textRect.width()/2), height - outlineTextWidth - textRect.height(), outlinePaint);
        // 黒字
        canvas.drawText(kmString, centreX- (textRect.width()/2), height - outlineTextWidth - textRect.height(), textPaint);
    }

    /**
     * At 1000 or more, the value is divided by 1000 and rounded half up to one decimal, so 2345.6
     * gives "2.3km". From 500 the division is the same, so 750 gives "0.8km". Below 500 it rounds
     * to the nearest 10, so 123 gives "120m" and 495 gives "500m".
     */
    private String scaleBarLengthText(float km) {
        String scaleBarLengthText;

        if (km >= 1000) {
            scaleBarLengthText = new BigDecimal(String.valueOf(km/1000)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "km";
        } else if (km >= 500) {
            scaleBarLengthText = new BigDecimal(String.valueOf(km/100.0/10.0)).setScale(1, BigDecimal.ROUND_HALF_UP).floatValue() + "km";
        } else {
            scaleBarLengthText = String.valueOf(Math.round(km/10)*10) + "m";
        }

        return scaleBarLengthText;
    }

    /**
     * Keeps the map that drawScaleBar reads and passes this view's invalidate to it; the argument
     * must be non-null because it is used at once.
     */
    public void setMapbox(MapboxMap mapboxMap) {
        this.mapboxMap = mapboxMap;
        this.mapboxMap.a((MapboxMap.c) this::invalidate);
    }
}
