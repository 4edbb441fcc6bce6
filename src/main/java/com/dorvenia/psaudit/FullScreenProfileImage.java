/*
 * Chooses the image source by whether the "userimagePath" extra exists: a file path when it does,
 * otherwise the instructions table for the moduleId and categoryId extras. Every route that yields
 * no bitmap falls back to the empty-profile drawable. A tap on the image closes the screen.
 */
package com.dorvenia.psaudit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.dorvenia.customclasses.ImageBinaryConvertor;
import com.dorvenia.databases.InstructionsTableHelper;
import com.dorvenia.dataclasses.db.InstructionsData;
import com.dorvenia.psaudit.base.BaseActivity;

/** Shows the profile picture (extra userimagePath) or a module's instruction image (extras moduleId, categoryId). */
public class FullScreenProfileImage extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_full_screen_image);
        ImageView imgDisplay = (ImageView) findViewById(R.id.imgDisplay);
        String path = getIntent().getStringExtra("userimagePath");
        Bitmap bitmap = null;
        // A path that is present but empty skips decoding and shows the placeholder, without
        // falling through to the instructions lookup.
        if (path != null) {
            if (!path.isEmpty()) bitmap = BitmapFactory.decodeFile(path);
        } else {
            int moduleId = getIntent().getIntExtra("moduleId", 0);
            int categoryId = getIntent().getIntExtra("categoryId", 0);
            InstructionsTableHelper helper = new InstructionsTableHelper(this);
            // categoryId 0, which is also the default when the extra is missing, selects the
            // module-wide instructions; any other value selects that category's own instructions.
            InstructionsData data = categoryId == 0 ? helper.getModuleGeneralInstructions(moduleId)
                    : helper.getModuleGeneralInstructions(moduleId, categoryId);
            if (data != null && data.getImage() != null)
                bitmap = ImageBinaryConvertor.getBitmapFromBase64String(data.getImage());
        }
        // decodeFile gives null for an unreadable file, so that case also reaches the placeholder.
        if (bitmap != null) imgDisplay.setImageBitmap(bitmap);
        else imgDisplay.setImageResource(R.drawable.user_profile_empty);
        imgDisplay.setOnClickListener(v -> finish());
    }
}
