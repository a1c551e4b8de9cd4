/*
 * Shows a place and the user's position as two markers on a 2D MapView and forwards the activity's
 * lifecycle to that MapView. start puts the coordinates, the name and the area into the intent.
 * onCreate builds a PlaceOverlay from the map and the two points and shows it. The MapView's
 * onCreate, onResume, onPause, onSaveInstanceState and onDestroy are each called from the matching
 * activity method.
 */
package com.dream.wedding.module.business;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.amap.api.maps2d.AMap;
import com.amap.api.maps2d.MapView;
import com.amap.api.maps2d.model.LatLng;
import com.dream.wedding.R;
import com.dream.wedding.base.BaseFragmentActivity;
import com.dream.wedding.base.widget.TitleView;

import unnamed.BaseMapOverlay;
import unnamed.LocationStore;

/**
 * A place's position on the in-app map (AMap 2D; a local stand-in here): the place is the end
 * marker, the user's own fix (LocationStore) the start marker, and the camera fits both. Without a
 * fix the start is the place itself.
 */
public class NativeMapLocationActivity extends BaseFragmentActivity {

    private MapView mapView;
    private PlaceOverlay overlay;

    public static void start(Double latitude, Double longitude, String name, String area, Context context) {
        Intent intent = new Intent(context, NativeMapLocationActivity.class);
        // Null coordinates become 0, so the place then sits at latitude 0, longitude 0.
        intent.putExtra("latitude", latitude == null ? 0 : latitude);
        intent.putExtra("longitude", longitude == null ? 0 : longitude);
        intent.putExtra("name", name);
        intent.putExtra("area", area);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        ((TitleView) findViewById(R.id.title_view)).setLeftType(TitleView.LEFT_BACK).build().setTitle("场地位置");
        ((TextView) findViewById(R.id.map_place_name)).setText(intent.getStringExtra("name"));
        ((TextView) findViewById(R.id.map_place_area)).setText(intent.getStringExtra("area"));
        mapView = findViewById(R.id.map_view);
        // The MapView gets its onCreate with the saved state before getMap is used below.
        mapView.onCreate(savedInstanceState);
        LatLng place = new LatLng(intent.getDoubleExtra("latitude", 0), intent.getDoubleExtra("longitude", 0));
        // A stored fix of exactly 0,0 counts as no fix. Both markers then sit on the place, and
        // the camera fits that single point.
        boolean located = LocationStore.latitude != 0 || LocationStore.longitude != 0;
        overlay = new PlaceOverlay(this, mapView.getMap(),
                located ? new LatLng(LocationStore.latitude, LocationStore.longitude) : place, place);
        overlay.show();
    }

    /** The marker pair of the user's fix and the place. */
    static class PlaceOverlay extends BaseMapOverlay {
        /**
         * The constructor sets the base class's fields directly; show must be called afterwards,
         * because the marker and zoom calls use them.
         */
        PlaceOverlay(Context context, AMap map, LatLng start, LatLng end) {
            super(context);
            aMap = map;
            startLatLng = start;
            endLatLng = end;
        }

        /**
         * The markers are added first, then the camera is zoomed to cover the start and the end.
         */
        void show() {
            addStartEndMarkers();
            zoomToFitRoute();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    protected void onDestroy() {
        // The overlays are cleared while the map still exists, before mapView.onDestroy. overlay
        // is created in onCreate, which must therefore have run.
        overlay.clearOverlays();
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_native_map_location;
    }

    @Override
    protected String getPageName() {
        return "nativeMapLocation";
    }
}
