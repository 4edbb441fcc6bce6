// Stand-in for MaterialBarcodeScanner (the registry does not serve the library; this machine has no camera):
// startScan() asks for the code in a dialog, entered as the camera would read it; OK reports it as a Barcode.
package com.edwardvanraak.materialbarcodescanner;

import android.app.AlertDialog;
import android.widget.EditText;

import com.google.android.gms.vision.barcode.Barcode;

public class MaterialBarcodeScanner {

    public interface OnResultListener {
        void onResult(Barcode barcode);
    }

    private final MaterialBarcodeScannerBuilder builder;

    MaterialBarcodeScanner(MaterialBarcodeScannerBuilder builder) {
        this.builder = builder;
    }

    public void startScan() {
        final EditText code = new EditText(builder.activity);
        new AlertDialog.Builder(builder.activity)
                .setTitle(builder.text)
                .setView(code)
                .setPositiveButton(android.R.string.ok, (d, w) -> {
                    Barcode barcode = new Barcode();
                    barcode.rawValue = code.getText().toString();
                    builder.resultListener.onResult(barcode);
                })
                .show();
    }
}
