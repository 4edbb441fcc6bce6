// Stand-in for play-services-vision's Barcode (the registry serves it only for androidx).
package com.google.android.gms.vision.barcode;

public class Barcode {

    public String rawValue;
}
