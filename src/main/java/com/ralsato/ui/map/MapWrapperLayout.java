package com.ralsato.ui.map;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/**
 * Layout that wraps the map and passes touches on to a custom info window view, so the controls
 * inside that window can take touches.
 */
public class MapWrapperLayout extends RelativeLayout {
    private GoogleMap map;
    private Marker marker;
    private View infoWindow;
    private int leftOffsetPixels;
    private int bottomOffsetPixels;

    public MapWrapperLayout(Context context) {
        super(context);
    }

    public MapWrapperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MapWrapperLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * @param map                  GoogleMap instance
     * @param bottomOffsetPixels   offset from the bottom of the map to the tip of the marker
     * @param leftoffsetPixels offset from the center of the map to the tip of the marker
     */
    public void init(GoogleMap map, int bottomOffsetPixels, int leftoffsetPixels) {
        this.map = map;
        this.bottomOffsetPixels = bottomOffsetPixels;
        this.leftOffsetPixels = leftoffsetPixels;
    }

    /**
     * @param map GoogleMap instance
     */
    public void init(GoogleMap map) {
        this.map = map;
        this.bottomOffsetPixels = 0;
        this.leftOffsetPixels = 0;
    }

    /**
     * @param marker     the marker that has its info window shown
     * @param infoWindow the view shown as that marker's info window
     */
    public void setMarkerWithInfoWindow(Marker marker, View infoWindow) {
        this.marker = marker;
        this.infoWindow = infoWindow;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean ret = false;
        // make sure that the infoWindow is shown and we have all the needed references
        if (marker != null && marker.isInfoWindowShown() && map != null && infoWindow != null) {
            // get a marker position on the screen
            Point point = map.getProjection().toScreenLocation(marker.getPosition());

            // Make a copy of the MotionEvent and adjust it's location
            // so it is relative to the infoWindow left top corner
            MotionEvent copyEv = MotionEvent.obtain(ev);
            // Moves the event from layout coordinates into the info window's own coordinates. For
            // example, a marker tip at (300, 500) with a 200 pixel window, both offsets zero, and
            // a touch at (310, 420) becomes (10, 120).
            copyEv.offsetLocation(-point.x - leftOffsetPixels,
                    -point.y + infoWindow.getHeight() + bottomOffsetPixels);

            // Dispatch the adjusted MotionEvent to the infoWindow
            // This is picked up by the touch listeners you have specified with setOnTouchListener() method
            ret = infoWindow.dispatchTouchEvent(copyEv);
        }

        // If the info window consumes the touch, super is skipped and the map gets no touch;
        // otherwise the event goes through unchanged.
        return ret || super.dispatchTouchEvent(ev);
    }
}
