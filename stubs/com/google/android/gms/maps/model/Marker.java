// Stand-in for play-services-maps' Marker (androidx-only when served): remove() takes it off its map.
package com.google.android.gms.maps.model;

public class Marker {

    private final Runnable onRemove;

    public Marker(Runnable onRemove) {
        this.onRemove = onRemove;
    }

    public void remove() {
        onRemove.run();
    }
}
