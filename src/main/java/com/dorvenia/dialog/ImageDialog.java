/*
 * Shows one image in a dialog, either a Bitmap passed in or a bitmap that
 * CustomMethods.compressBitmap builds from a String, with a close button that dismisses it. The
 * String path runs when image is non-empty; image starts as "", so it stays empty after the Bitmap
 * constructor. When the view at R.id.iv_image is a SnappyImageViewer, closing that viewer finishes
 * the hosting activity.
 */
package com.dorvenia.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.transition.Fade;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.jsibbold.zoomage.ZoomageView;
import com.nshmura.snappyimageviewer.SnappyImageViewer;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.psaudit.R;

public class ImageDialog extends Dialog implements
        View.OnClickListener {
   Bitmap bm;
    public Context  c;
    TextView btn_close;
    ZoomageView zoomageView;
    String image="";
    public ImageDialog(Context a, Bitmap bm) {
        super(a);
        c=a;
        this.bm=bm;
    }
    public ImageDialog(Context a, String  bm) {
        super(a);
        c=a;
        this.image=bm;
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dail_image_lay);
        // The close button uses the Font Awesome typeface loaded from the app's assets.
        Typeface font = Typeface.createFromAsset(c.getAssets(), "font/fontawesome-webfont.ttf");

        zoomageView = findViewById(R.id.iv_image);
        // An empty image string means the Bitmap constructor was used, so bm is shown as given.
        if (image.isEmpty()){
        zoomageView.setImageBitmap(bm);}else{
            final View imageView = findViewById(R.id.iv_image);
            // The String path casts c to Activity, so that constructor needs an Activity as its
            // context.
            CustomMethods customMethods=new CustomMethods((Activity) c);
            if (!(imageView instanceof SnappyImageViewer)) {
                zoomageView.setImageBitmap(CustomMethods.compressBitmap(c,image));
            } else {
            final SnappyImageViewer mImageViewer = (SnappyImageViewer) imageView;
            mImageViewer.setImageBitmap(CustomMethods.compressBitmap(c,image));
            mImageViewer.addOnClosedListener(new SnappyImageViewer.OnClosedListener() {
                @Override
                public void onClosed() {
                    // On Lollipop and later use a fade as the shared element return transition
                    // before finishing the activity.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        // Fade transitions exist from Lollipop on; earlier versions finish without
                        // setting a return transition.
                        getWindow().setSharedElementReturnTransition(new Fade(Fade.IN));
               }
                    ActivityCompat.finishAfterTransition((Activity) c);
                }
            });
            }
        }
        btn_close=findViewById(R.id.btn_close);
        btn_close.setTypeface(font);
        btn_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }
    @Override
    public void onClick(View v) {
    }



}
