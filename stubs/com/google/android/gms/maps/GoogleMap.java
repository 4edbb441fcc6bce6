// Stand-in for play-services-maps' GoogleMap (the served library is androidx-only; this machine has no map host):
// holds markers, circles and the camera, and lists them as text in the fragment's view.
package com.google.android.gms.maps;

import android.widget.TextView;

import com.google.android.gms.maps.model.Circle;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class GoogleMap {

    public static final int MAP_TYPE_NORMAL = 1;

    private final TextView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<MarkerOptions> markers = new ArrayList<>();
    private final List<CircleOptions> circles = new ArrayList<>();
    private CameraUpdate camera;

    GoogleMap(TextView view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        markers.add(options);
        show();
        return new Marker(() -> {
            markers.remove(options);
            show();
        });
    }

    public Circle addCircle(CircleOptions options) {
        circles.add(options);
        show();
        return new Circle(() -> {
            circles.remove(options);
            show();
        });
    }

    public void moveCamera(CameraUpdate update) {
        camera = update;
        show();
    }

    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public void clear() {
        markers.clear();
        circles.clear();
        show();
    }

    public void setMapType(int type) {
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    private void show() {
        StringBuilder text = new StringBuilder("Map");
        if (camera != null)
            text.append(" at ").append(camera);
        for (MarkerOptions marker : markers)
            text.append("\nMarker ").append(marker);
        for (CircleOptions circle : circles)
            text.append("\nCircle ").append(circle);
        view.setText(text);
    }
}
