// Stand-in for play-services-maps' UiSettings (androidx-only when served): the plain map view has no controls or gestures.
package com.google.android.gms.maps;

public class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setScrollGesturesEnabled(boolean enabled) {
    }
}
