/*
 * Shows one row per image slot for a single visit and module, both fixed when the adapter is
 * built. Each ImageLayoutBean gives a slot's title and position. getView looks that position up in
 * the images table, fetches the stored Base64 picture through ImagesToUploadTableHelper, and
 * decodes it with ImageBinaryConvertor. When there is no saved row, or the stored text does not
 * decode to an image, the row shows the camera icon instead.
 */
package com.dorvenia.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvenia.customclasses.ImageBinaryConvertor;
import com.dorvenia.customclasses.SetFont;
import com.dorvenia.databases.ImagesTableHelper;
import com.dorvenia.databases.ImagesToUploadTableHelper;
import com.dorvenia.dataclasses.ImageLayoutBean;
import com.dorvenia.dataclasses.db.ImagesBean;
import com.dorvenia.psaudit.R;

import java.util.ArrayList;

public class ImageAdapter extends BaseAdapter {
    Context context;
    ArrayList<ImageLayoutBean> list;
    String visitId;
    int moduleId;

    public ImageAdapter(Context context, ArrayList<ImageLayoutBean> list, String visitId, int moduleId) {
        this.context = context;
        this.list = list;
        this.visitId = visitId;
        this.moduleId = moduleId;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the item id, so an id follows the slot's place in the list, not
        // the slot itself.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row, so every row brought into view repeats the two table
        // reads below.
        View view = LayoutInflater.from(context).inflate(R.layout.eachview_image, parent, false);
        new SetFont().setFont(context, (ViewGroup) view);
        ImageLayoutBean bean = list.get(position);
        ((TextView) view.findViewById(R.id.tv_title)).setText(bean.getCategoryName());
        ImageView iv = view.findViewById(R.id.iv_image);

        // A slot shows its saved photo, or the camera icon until one is taken.
        ImagesBean saved = new ImagesTableHelper(context).getImageByPosition(visitId, moduleId, bean.getPosition());
        Bitmap bitmap = null;
        if (saved != null) {
            // The saved row's image path is the key passed to the upload table. The string it
            // returns is decoded as Base64, and bytes that are not an image give a null bitmap,
            // which falls through to the camera icon.
            bitmap = ImageBinaryConvertor.getBitmapFromBase64String(new ImagesToUploadTableHelper(context).getImage(saved.getImagePath()));
        }
        if (bitmap != null) {
            iv.setImageBitmap(bitmap);
        } else {
            iv.setImageResource(R.drawable.ico_camera_white);
        }
        return view;
    }
}
