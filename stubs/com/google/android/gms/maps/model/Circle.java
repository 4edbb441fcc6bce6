// Stand-in for play-services-maps' Circle (androidx-only when served): remove() takes it off its map.
package com.google.android.gms.maps.model;

public class Circle {

    private final Runnable onRemove;

    public Circle(Runnable onRemove) {
        this.onRemove = onRemove;
    }

    public void remove() {
        onRemove.run();
    }
}
