// Stand-in for play-services-maps' OnMapReadyCallback (the served SupportMapFragment is androidx-only).
package com.google.android.gms.maps;

public interface OnMapReadyCallback {

    void onMapReady(GoogleMap googleMap);
}
