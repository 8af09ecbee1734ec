// Stand-in for the Google Maps SDK (play-services-maps): the view that shows a GoogleMap. It has no
// tiles: it draws a plain ground (darker for satellite), the circles and the markers' icons at their
// places, and turns taps into marker and map clicks.
package com.google.android.gms.maps;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;

import java.util.List;

public class MapView extends FrameLayout {
    private final GoogleMap map = new GoogleMap(this);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
    }

    /** The map is ready on a later turn of the main thread, once the view has its size. */
    public void getMapAsync(OnMapReadyCallback callback) {
        // Here onMapReady always waits for layout; with the SDK it can come before layout, when
        // newLatLngBounds throws.
        Handler main = new Handler(Looper.getMainLooper());
        if (isLaidOut()) {
            main.post(() -> callback.onMapReady(map));
            return;
        }
        addOnLayoutChangeListener(new OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                removeOnLayoutChangeListener(this);
                main.post(() -> callback.onMapReady(map));
            }
        });
    }

    /**
     * These lifecycle calls do nothing here; in the SDK the host must forward them for the map to
     * run.
     */
    public void onCreate(Bundle savedInstanceState) {
    }

    public void onStart() {
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onStop() {
    }

    public void onDestroy() {
    }

    public void onLowMemory() {
    }

    public void onSaveInstanceState(Bundle outState) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        canvas.drawColor(map.getMapType() == GoogleMap.MAP_TYPE_SATELLITE || map.getMapType() == GoogleMap.MAP_TYPE_HYBRID
                ? Color.rgb(0x4E, 0x6B, 0x3C) : Color.rgb(0xE8, 0xE4, 0xD8));
        Projection projection = map.getProjection();
        // Taken at the equator, so away from it circles come out smaller than the SDK's, whose
        // Mercator scale grows with latitude.
        float metersPerPixel = (float) (40075016.686 / Projection.worldSize(map.getCameraPosition().zoom, getResources().getDisplayMetrics().density));
        for (Circle circle : map.getCircles()) {
            Point center = projection.toScreenLocation(circle.getCenter());
            paint.setColor(circle.getFillColor());
            canvas.drawCircle(center.x, center.y, (float) circle.getRadius() / metersPerPixel, paint);
        }
        for (Marker marker : map.getMarkers()) {
            if (marker.isVisible()) {
                Rect bounds = bounds(projection, marker);
                if (marker.getIcon() != null) {
                    canvas.drawBitmap(marker.getIcon().getBitmap(), null, bounds, null);
                } else {
                    paint.setColor(Color.RED);
                    canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2f, paint);
                }
                // Without an adapter no window is drawn; the SDK then shows its default window
                // with title and snippet.
                if (marker.isInfoWindowShown() && map.infoWindowAdapter != null) {
                    drawInfoWindow(canvas, marker, bounds);
                }
            }
        }
    }

    /** The adapter's window above the marker, or its contents on a white frame. */
    private void drawInfoWindow(Canvas canvas, Marker marker, Rect below) {
        View window = map.infoWindowAdapter.getInfoWindow(marker);
        View view = window != null ? window : map.infoWindowAdapter.getInfoContents(marker);
        if (view == null) {
            return;
        }
        view.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        canvas.save();
        canvas.translate(below.centerX() - view.getWidth() / 2f, below.top - view.getHeight());
        if (window == null) {
            paint.setColor(Color.WHITE);
            canvas.drawRect(0, 0, view.getWidth(), view.getHeight(), paint);
        }
        view.draw(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Drags do not move the camera here, and every lifted finger counts as a tap.
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            Projection projection = map.getProjection();
            List<Marker> markers = map.getMarkers();
            for (int i = markers.size() - 1; i >= 0; i--) {
                Marker marker = markers.get(i);
                if (marker.isVisible() && bounds(projection, marker).contains((int) event.getX(), (int) event.getY())) {
                    if (map.markerClickListener != null) {
                        // The listener's answer is ignored; on false the SDK also centres the
                        // marker and opens its info window.
                        map.markerClickListener.onMarkerClick(marker);
                    }
                    return true;
                }
            }
            LatLng at = projection.fromScreenLocation(new Point((int) event.getX(), (int) event.getY()));
            if (event.getEventTime() - event.getDownTime() >= ViewConfiguration.getLongPressTimeout()) {
                if (map.mapLongClickListener != null) {
                    map.mapLongClickListener.onMapLongClick(at);
                }
            } else if (map.mapClickListener != null) {
                map.mapClickListener.onMapClick(at);
            }
        }
        return true;
    }

    /** Where a marker's icon is drawn: its bottom centre on the marker's place. */
    private Rect bounds(Projection projection, Marker marker) {
        Point point = projection.toScreenLocation(marker.getPosition());
        float density = getResources().getDisplayMetrics().density;
        int width = marker.getIcon() != null ? marker.getIcon().getBitmap().getWidth() : (int) (24 * density);
        int height = marker.getIcon() != null ? marker.getIcon().getBitmap().getHeight() : (int) (24 * density);
        return new Rect(point.x - width / 2, point.y - height, point.x + width - width / 2, point.y);
    }
}
