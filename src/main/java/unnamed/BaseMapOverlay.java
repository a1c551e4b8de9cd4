/*
 * Draws a route on an AMap 2D map. It places start and end markers, keeps every extra marker and
 * polyline it adds so they can be removed together, and frames the camera around the two
 * endpoints. The aMap, startLatLng and endLatLng fields are read but not assigned here, so they
 * must be set before addStartEndMarkers, addMarker, addPolyline or buildBounds run. clearOverlays
 * undoes what was added and releases the cached bitmaps. Icon, width and color helpers are
 * protected so subclasses can override them.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.CameraUpdateFactory;
import com.amap.api.maps2d.model.BitmapDescriptor;
import com.amap.api.maps2d.model.BitmapDescriptorFactory;
import com.amap.api.maps2d.model.CameraPosition;
import com.amap.api.maps2d.model.LatLng;
import com.amap.api.maps2d.model.LatLngBounds;
import com.amap.api.maps2d.model.Marker;
import com.amap.api.maps2d.model.MarkerOptions;
import com.amap.api.maps2d.model.Polyline;
import com.amap.api.maps2d.model.PolylineOptions;
import com.dream.wedding.R;

import java.util.ArrayList;
import java.util.List;

public class BaseMapOverlay {
    protected LatLng startLatLng;
    protected LatLng endLatLng;
    protected Marker startMarker;
    protected Marker endMarker;
    protected List<Marker> markers = new ArrayList<Marker>();
    protected List<Polyline> polylines = new ArrayList<Polyline>();
    protected AMap aMap;
    private Context context;
    protected boolean markersVisible = true;

    private Bitmap cachedBitmap1;
    private Bitmap cachedBitmap2;
    private Bitmap cachedBitmap3;
    private Bitmap cachedBitmap4;
    private Bitmap cachedBitmap5;

    public BaseMapOverlay(Context context) {
        this.context = context;
    }

    /**
     * Takes each overlay off the map, then recycles the cached bitmaps. The markers and polylines
     * lists still hold the removed objects afterward.
     */
    public void clearOverlays() {
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }
        for (Marker marker : markers) {
            marker.remove();
        }
        for (Polyline line : polylines) {
            line.remove();
        }
        recycleBitmaps();
    }

    /**
     * Each field is nulled right after it is recycled, so a second call finds nothing left to
     * recycle.
     */
    private void recycleBitmaps() {
        if (cachedBitmap1 != null) {
            cachedBitmap1.recycle();
            cachedBitmap1 = null;
        }
        if (cachedBitmap2 != null) {
            cachedBitmap2.recycle();
            cachedBitmap2 = null;
        }
        if (cachedBitmap3 != null) {
            cachedBitmap3.recycle();
            cachedBitmap3 = null;
        }
        if (cachedBitmap4 != null) {
            cachedBitmap4.recycle();
            cachedBitmap4 = null;
        }
        if (cachedBitmap5 != null) {
            cachedBitmap5.recycle();
            cachedBitmap5 = null;
        }
    }

    protected BitmapDescriptor createDefaultIcon() {
        return BitmapDescriptorFactory.defaultMarker(240.0F);
    }

    protected BitmapDescriptor createEndIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.point_end);
    }

    protected BitmapDescriptor createBusIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.amap_bus);
    }

    protected BitmapDescriptor createManIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.amap_man);
    }

    protected BitmapDescriptor createCarIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.amap_car);
    }

    /**
     * Needs aMap, startLatLng and endLatLng to be set. The camera jumps without animation to the
     * end point at zoom 13, tilt 30 and bearing 20. The start marker's info window is hidden and
     * the end marker's is opened, so only the end title shows.
     */
    protected void addStartEndMarkers() {
        startMarker = aMap.addMarker(new MarkerOptions()
                .position(startLatLng)
                .icon(createDefaultIcon())
                .title("起点"));
        startMarker.hideInfoWindow();
        CameraPosition cameraPosition = new CameraPosition(endLatLng, 13, 30, 20);
        aMap.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

        endMarker = aMap.addMarker(new MarkerOptions()
                .position(endLatLng)
                .icon(createEndIcon())
                .title("终点"));
        endMarker.showInfoWindow();
    }

    /**
     * Animates the camera so both endpoints fit with 50 pixels of padding. It returns quietly when
     * there is no start point or no map. Any error thrown while building or applying the bounds is
     * printed and swallowed.
     */
    public void zoomToFitRoute() {
        if (this.startLatLng == null) {
            return;
        }
        if (aMap == null) {
            return;
        }
        try {
            LatLngBounds bounds = buildBounds();
            aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 50));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the smallest box holding copies of the start and end points, so both fields must be
     * non-null. For example, start (30.0, 120.0) and end (31.0, 121.0) give bounds from (30.0,
     * 120.0) to (31.0, 121.0).
     */
    protected LatLngBounds buildBounds() {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        LatLng startLng = new LatLng(startLatLng.latitude, startLatLng.longitude);
        builder.include(startLng);
        LatLng endLng = new LatLng(endLatLng.latitude, endLatLng.longitude);
        builder.include(endLng);
        LatLngBounds bounds = builder.build();
        return bounds;
    }

    /**
     * Affects only the tracked extra markers; the start and end markers keep their own visibility.
     * Errors are printed and swallowed.
     */
    public void setMarkersVisible(boolean visible) {
        try {
            markersVisible = visible;
            if (markers != null && markers.size() > 0) {
                for (int i = 0; i < markers.size(); i++) {
                    markers.get(i).setVisible(visible);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Null options are ignored. A marker is tracked only when the map returns one, so
     * clearOverlays removes exactly what was added here; addPolyline follows the same rule.
     */
    protected void addMarker(MarkerOptions option) {
        if (option == null) {
            return;
        }
        Marker marker = aMap.addMarker(option);
        if (marker != null) {
            markers.add(marker);
        }
    }

    protected void addPolyline(PolylineOptions polyline) {
        if (polyline == null) {
            return;
        }
        Polyline polylineObj = aMap.addPolyline(polyline);
        if (polylineObj != null) {
            polylines.add(polylineObj);
        }
    }

    /**
     * Stroke width and colors for route polylines. Each color is parsed from a fixed hex string on
     * every call.
     */
    protected float getLineWidth() {
        return 18.f;
    }

    protected int getBlueColor() {
        return Color.parseColor("#537edc");
    }

    protected int getGreenColor() {
        return Color.parseColor("#6db74d");
    }

    protected int getOrangeColor() {
        return Color.parseColor("#FB916C");
    }

}
