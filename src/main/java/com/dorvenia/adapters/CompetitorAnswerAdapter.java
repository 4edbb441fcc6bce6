/*
 * Lists competitor answers. Each row shows brand, activity and category as bold-labelled HTML,
 * plus an optional description and image. The image is not stored in the list item: a background
 * AsyncTask for each row reads a base64 string by image name from ImagesToUploadTableHelper and
 * decodes it. Back on the UI thread, the task sets the bitmap and hides the row's loading
 * indicator. A new row view is inflated on every getView call.
 */
package com.dorvenia.adapters;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvenia.customclasses.ImageBinaryConvertor;
import com.dorvenia.customclasses.SetFont;
import com.dorvenia.databases.ImagesToUploadTableHelper;
import com.dorvenia.dataclasses.CompetiterUpdateAnswerData;
import com.dorvenia.psaudit.R;
import com.wang.avi.AVLoadingIndicatorView;

import java.util.ArrayList;

public class CompetitorAnswerAdapter extends BaseAdapter {
    Context context;
    ArrayList<CompetiterUpdateAnswerData> answerList;

    public CompetitorAnswerAdapter(Context context, ArrayList<CompetiterUpdateAnswerData> answerList) {
        this.context = context;
        this.answerList = answerList;
    }

    @Override
    public int getCount() {
        return answerList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final View view;
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        view = inflater.inflate(R.layout.row_comp_answers, null);
        new SetFont().setFont(context, (ViewGroup) view);
        TextView tvBrandName = (TextView) view.findViewById(R.id.tv_brand);
        TextView tvCategoryName = (TextView) view.findViewById(R.id.tv_category_name);
        TextView tvActivityName = (TextView) view.findViewById(R.id.tv_activity_name);
        TextView tvDesc = (TextView) view.findViewById(R.id.tv_description);
        ImageView ivImage = (ImageView) view.findViewById(R.id.iv_image);
        AVLoadingIndicatorView pb = (AVLoadingIndicatorView) view.findViewById(R.id.pb);
        // Only whether getImageString is empty decides if the image is shown. The picture itself
        // is fetched by getImageName.
        if (answerList.get(position).getImageString().isEmpty())
            ivImage.setVisibility(View.GONE);
        else {

            try {
                // THREAD_POOL_EXECUTOR lets rows load in parallel instead of queuing one after
                // another. Each task holds the ImageView and indicator of its own freshly inflated
                // row.
                new ImageLoaderAsync(answerList.get(position).getImageName(), ivImage, pb).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The label comes from string resources in bold, followed by a line break and then the
        // value.
        tvBrandName.setText(Html.fromHtml(
                "<b>" + context.getResources().getString(R.string.txt_brand) + "</b><br/>" + answerList.get(position).getBrandName()));
        tvActivityName.setText(Html.fromHtml(
                "<b>" + context.getResources().getString(R.string.txt_activity) + "</b><br/>" + answerList.get(position).getActivityName()));
        tvCategoryName.setText(Html.fromHtml(
                "<b>" + context.getResources().getString(R.string.txt_category) + "</b><br/>" + answerList.get(position).getCategortName()));
        // An empty description hides the view. Otherwise the description gets a bold label and a
        // faint grey background, with alpha 50 of 255.
        if (!answerList.get(position).getDescription().isEmpty()) {
            tvDesc.setText(Html.fromHtml(
                    "<b>" + context.getResources().getString(R.string.txt_desc) + " </b>" + answerList.get(position).getDescription()));
            try {
                tvDesc.setBackground(new ColorDrawable(Color.argb(50,189,195,199)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else
            tvDesc.setVisibility(View.GONE);
        BitmapFactory.Options bmOptions = new BitmapFactory.Options();
        return view;
    }

    /**
     * doInBackground runs off the UI thread and only fills bitmap. onPostExecute runs on the UI
     * thread, so it is the only place the views are touched.
     */
    class ImageLoaderAsync extends AsyncTask {
        String imageName;
        ImageView imageView;
        AVLoadingIndicatorView progressBar;
        Bitmap bitmap;

        public ImageLoaderAsync(String imageName, ImageView imageView, AVLoadingIndicatorView progressBar) {
            this.imageName = imageName;
            this.imageView = imageView;
            this.progressBar = progressBar;
        }

        @Override
        protected Object doInBackground(Object[] params) {
            // The database read and the base64 decode both stay on the worker thread.
            String imageData=new ImagesToUploadTableHelper(context).getImage(imageName);
            bitmap= ImageBinaryConvertor.getBitmapFromBase64String(imageData);
            return null;
        }

        @Override
        protected void onPostExecute(Object o) {
            super.onPostExecute(o);
            // If decoding left bitmap null, the image view is cleared and the indicator is still
            // hidden.
            imageView.setImageBitmap(bitmap);
            progressBar.setVisibility(View.GONE);

        }
    }
}
