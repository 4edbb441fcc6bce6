/*
 * Converts between Bitmap and bytes or Base64 text. Encoding compresses to JPEG at quality 100 and
 * then Base64-encodes with default flags; decoding reverses this with the same flags.
 */
package com.dorvenia.customclasses;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;

public class ImageBinaryConvertor {

    public static byte[] getByteArrayFromBitmap(Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
        return stream.toByteArray();
    }

    public static String getBase64StringFromBitmap(Bitmap bitmap) throws UnsupportedEncodingException {
        // With DEFAULT flags the encoded text contains line breaks, which the decode below
        // accepts.
        return Base64.encodeToString(getByteArrayFromBitmap(bitmap), Base64.DEFAULT);
    }

    public static Bitmap getBitmapFromBase64String(String base64) {
        byte[] bytes = Base64.decode(base64, Base64.DEFAULT);
        // decodeByteArray returns null when the bytes are not an image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
