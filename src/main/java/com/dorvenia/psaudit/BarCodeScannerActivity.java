package com.dorvenia.psaudit;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.app.AppCompatActivity;

import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScanner;
import com.edwardvanraak.materialbarcodescanner.MaterialBarcodeScannerBuilder;
import com.google.android.gms.vision.barcode.Barcode;

/** Scans one barcode and broadcasts it to BASaleActivity as "bar_code_scanner_for_pos". */
public class BarCodeScannerActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new MaterialBarcodeScannerBuilder()
                .withActivity(this)
                .withEnableAutoFocus(true)
                .withBleepEnabled(true)
                .withBackfacingCamera()
                .withText("Scanning...")
                .withResultListener(new MaterialBarcodeScanner.OnResultListener() {
                    @Override
                    public void onResult(Barcode barcode) {
                        Intent intent = new Intent("bar_code_scanner_for_pos");
                        intent.putExtra("sku_bar_code", barcode.rawValue);
                        LocalBroadcastManager.getInstance(BarCodeScannerActivity.this).sendBroadcast(intent);
                        finish();
                    }
                })
                .build()
                .startScan();
    }
}
