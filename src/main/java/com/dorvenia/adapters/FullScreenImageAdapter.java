/*
 * Pages through a fixed array of drawable resource ids, one full-screen image per page. Each page
 * is inflated when the pager asks for it and added to the container. The page view itself is
 * returned as the page's key and is removed again in destroyItem.
 */
package com.dorvenia.adapters;

import android.app.Activity;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.dorvenia.psaudit.R;

public class FullScreenImageAdapter extends PagerAdapter {

    private Activity _activity;
    private LayoutInflater inflater;
    private int imageResources[];

    // constructor
    public FullScreenImageAdapter(Activity activity,int imageResources[]) {
        this._activity = activity;
        this.imageResources=imageResources;
    }

    @Override
    public int getCount() {
        // The page count is the array length. Positions index straight into imageResources.
        return this.imageResources.length;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Page keys are the page views themselves, so an identity comparison matches them. The
        // cast requires the layout's root to be a RelativeLayout.
        return view == ((RelativeLayout) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        ImageView imgDisplay;

        inflater = (LayoutInflater) _activity
                .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        // attachToRoot is false so that the view can be added to the container explicitly just
        // below.
        View viewLayout = inflater.inflate(R.layout.layout_full_screen_image, container,
                false);

        imgDisplay = (ImageView) viewLayout.findViewById(R.id.imgDisplay);


        imgDisplay.setImageResource(imageResources[position]);

        ((ViewPager) container).addView(viewLayout);

        return viewLayout;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        ((ViewPager) container).removeView((RelativeLayout) object);

    }
}
