/*
 * getGeneratedView loads one InstructionsData row through InstructionsTableHelper and fills the
 * inflated container card according to its instruction type. The card gets a heading plus text, a
 * decoded image that opens a full-screen view, or a heading plus the control built by
 * AudioControlClass or VideoControlClass. When there is nothing to show, the card is made
 * transparent and tagged 0. Fonts are applied to the whole card last, so every child added before
 * that gets them.
 */
package com.dorvenia.instructionset;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v7.widget.CardView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvenia.customclasses.ImageBinaryConvertor;
import com.dorvenia.customclasses.SetFont;
import com.dorvenia.databases.InstructionsTableHelper;
import com.dorvenia.dataclasses.db.InstructionsData;
import com.dorvenia.psaudit.FullScreenProfileImage;
import com.dorvenia.psaudit.R;

/**
 * Builds the instruction card (text, image, audio or video) for a module and category.
 */
public class InstructionManagment {

    /**
     * These are compared with getInstructionType(); any other value takes the empty-card branch.
     */
    public static final int FLAG_TEXT = 1;
    public static final int FLAG_AUDIO = 2;
    public static final int FLAG_VIDEO = 3;
    public static final int FLAG_IMAGE = 4;
    /**
     * Holds the row from the latest getGeneratedView call; each call overwrites it.
     */
    InstructionsData instructionsData;
    Context context;
    private InstructionsTableHelper instructionsTableHelper;

    public InstructionManagment(Context context) {
        this.context = context;
        instructionsTableHelper = new InstructionsTableHelper(context);
    }

    /**
     * A categoryId of 0 selects the module's general instructions, and any other value selects the
     * instructions for that category. Tag 0 is set for blank text, a blank or undecodable image,
     * and an unknown type. A null image leaves the card empty without a tag.
     */
    public View getGeneratedView(final int moduleId, final int categoryId) {

        if (categoryId == 0){
            instructionsData = instructionsTableHelper.getModuleGeneralInstructions(moduleId);
        } else {
            instructionsData = instructionsTableHelper.getModuleGeneralInstructions(moduleId , categoryId);
        }

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        CardView rootView = (CardView) inflater.inflate(R.layout.inst_container, null);


        final LinearLayout ll = (LinearLayout) rootView.findViewById(R.id.ll);

        if (instructionsData.getInstructionType() == FLAG_TEXT) {
            ll.removeAllViews();
            // The text is trimmed only for this check; it is shown as stored.
            if (instructionsData.getInstructionText().trim().isEmpty()) {
                ll.setBackgroundColor(Color.TRANSPARENT);
                rootView.setTag(0);
            } else {

                TextView tv = (TextView) inflater.inflate(R.layout.inst_text, null);
                tv.setText("User Guideline");
                tv.setTextSize(16);

                // The container keeps full width and wraps its height around the heading and the
                // text.
                FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                ll.setLayoutParams(param);
                ll.addView(tv);

                TextView tv2 = (TextView) inflater.inflate(R.layout.inst_text, null);
                tv2.setText(instructionsData.getInstructionText());
                ll.addView(tv2);
            }
        } else if (instructionsData.getInstructionType() == FLAG_IMAGE) {

            ll.removeAllViews();

            if (instructionsData.getImage() != null) {

                if (instructionsData.getImage().trim().isEmpty()) {
                    ll.setBackgroundColor(Color.TRANSPARENT);
                    rootView.setTag(0);
                } else {
                    ImageView imageView = (ImageView) inflater.inflate(R.layout.inst_image, null);
                    // The image height is capped at 30, while the container gets a fixed height of
                    // 250 pixels below.
                    imageView.setMaxHeight(30);
                    // The stored image is Base64 text. A null result from decoding is treated like
                    // a blank image.
                    Bitmap bitmap = ImageBinaryConvertor.getBitmapFromBase64String(instructionsData.getImage());
                    if (bitmap != null) {
                        imageView.setImageBitmap(bitmap);

                        FrameLayout.LayoutParams param = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 250);
                        ll.setLayoutParams(param);
                        ll.addView(imageView);

                        imageView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only the module and category ids are passed, not the bitmap.
                                Intent intent = new Intent(context, FullScreenProfileImage.class);
                                intent.putExtra("moduleId", moduleId);
                                intent.putExtra("categoryId", categoryId);
                                context.startActivity(intent);
                            }
                        });

                    } else {
                        ll.setBackgroundColor(Color.TRANSPARENT);
                        rootView.setTag(0);
                    }
                }
            }
        } else if (instructionsData.getInstructionType() == FLAG_AUDIO) {
            TextView tv = (TextView) inflater.inflate(R.layout.inst_text, null);
            tv.setText("Audio Guideline");
            ll.addView(tv);

            // The control shares this instructionsData object, so a finished download updates the
            // path this card's object holds.
            AudioControlClass audioControlClass = new AudioControlClass(context, instructionsData);
            View audioview = audioControlClass.returnAudioView();
            ll.addView(audioview);

        } else if (instructionsData.getInstructionType() == FLAG_VIDEO) {
            TextView tv = (TextView) inflater.inflate(R.layout.inst_text, null);
            tv.setText("Video Guideline");
            ll.addView(tv);

            VideoControlClass videoControlClass = new VideoControlClass(context, instructionsData);
            View view = videoControlClass.returnVideoView();
            ll.addView(view);

        } else {

            rootView.setBackgroundColor(Color.TRANSPARENT);
            rootView.setTag(0);

        }

        // Runs after every branch so the fonts reach all the views added above.
        SetFont setFont =  new SetFont();
        setFont.setFont(context, rootView);

        return rootView;

    }


}
