/*
 * Lists stores as rows showing name, channel, contact details, address, distance and visit status,
 * with buttons to call the contact or open the store on a map. A full copy of the initial list is
 * kept so that filter can rebuild the displayed list from it by store-name substring. Each row is
 * inflated anew in getView and carries its StoreData as a view tag. Binding a terminated or
 * completed store also writes an activity-log record.
 */
package com.dorvenia.adapters;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.SetFont;
import com.dorvenia.databases.ActivityLogsTableHelper;
import com.dorvenia.databases.ChannelsTableHelper;
import com.dorvenia.dataclasses.ActivityLogsBean;
import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.dialog.CustomAlertDialog;
import com.dorvenia.psaudit.R;

import java.util.ArrayList;
import java.util.Locale;

public class StoresAdapter extends ArrayAdapter<StoreData> {

    /**
     * Displayed list, the same instance passed to the ArrayAdapter constructor; filter clears and
     * refills it in place, which also changes the caller's list.
     */
    ArrayList<StoreData> list;
    Context context;
    Location auditorLocation;
    /**
     * Reassigned on every getView call; the click listeners capture data rather than these fields,
     * so each row's handlers act on that row's own store.
     */
    TextView tv_StoreName, tv_owner, tv_contactNum, tv_landMark, tv_address, tv_subLocality, tv_channelName, tv_distance;
    ImageView iv_img2, visit_rejected_ico;
    LinearLayout ll_call, ll_location;
    private static final String TAG = "StoresAdapter";
    /**
     * Snapshot of all stores taken at construction, used by filter as the unfiltered source.
     */
    ArrayList<StoreData> slist;
    String visitId;

    int lastPosition = 0;

    public StoresAdapter(Context context, ArrayList<StoreData> list, String visitId,Location auditorLocation) {
        super(context, R.layout.stores_row, list);
        this.context = context;
        this.auditorLocation = auditorLocation;
        this.visitId = visitId;
        this.list = list;
        slist = new ArrayList<>();
        this.slist.addAll(list);
    }


    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        final StoreData data = list.get(pos);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // convertView is not reused; every call inflates a new row, so each row starts from the
        // layout's defaults, such as the rejected icon's initial visibility.
        convertView = inflater.inflate(R.layout.stores_row, parent, false);
        new SetFont().setFontThin(context, (ViewGroup) convertView.findViewById(R.id.main));

       String lang = Locale.getDefault().getLanguage();
        RelativeLayout rl = convertView.findViewById(R.id.frameLt);
        tv_StoreName = convertView.findViewById(R.id.tv_stname);
        tv_owner = convertView.findViewById(R.id.tv_owner);
        tv_contactNum = convertView.findViewById(R.id.tv_contactNum);
        tv_subLocality = convertView.findViewById(R.id.tv_subLocality);
        tv_landMark = convertView.findViewById(R.id.tv_landMark);
        tv_address = convertView.findViewById(R.id.tv_address);
        tv_distance = convertView.findViewById(R.id.tv_distance);

        ll_call = convertView.findViewById(R.id.ll_call);
        ll_location = convertView.findViewById(R.id.ll_location);
        tv_channelName = convertView.findViewById(R.id.tv_channelname);
        // For an Urdu locale, the store name and frame are mirrored by a 180-degree rotation
        // around the Y axis.
        if (lang.equals("ur")){
            tv_StoreName.setRotationY(180);
            rl.setRotationY(180);
        }
        Log.i(TAG, "StoresAdapter: ");
        iv_img2 = convertView.findViewById(R.id.iv_img2);
        visit_rejected_ico = convertView.findViewById(R.id.visit_rejected_ico);

        ll_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number must be non-null, non-blank and not the literal text "null"; the same
                // test later decides what tv_contactNum shows.
                if (data.getContactPersonNumber() != null && !data.getContactPersonNumber().trim().isEmpty() && !data.getContactPersonNumber().trim().equals("null")) {
                    makePhoneCall(data.getContactPersonNumber());
                } else {
                    Toast.makeText(context, "No contact number available!", Toast.LENGTH_SHORT).show();
                }

            }
        });

        ll_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Location storeLocation = new Location("");
                storeLocation.setLatitude(data.getLatitude());
                storeLocation.setLongitude(data.getLongitude());

                Log.i("+++---", new Gson().toJson(data) + "StorData: " + data.toString());
                Log.i("+++", data.getLatitude() + "onClick: " + data.getLongitude());
                Log.i("+++===", storeLocation.getLatitude() + "onClick: " + storeLocation.getLongitude());

                // Coordinates of exactly 0.0, 0.0 are treated as missing.
                if ((storeLocation.getLatitude() == 0.0) && (storeLocation.getLongitude() == 0.0)) {
                    Toast.makeText(context, "GPS coordinates not available", Toast.LENGTH_SHORT).show();
                } else {

                    showMap(storeLocation,auditorLocation);

                }


            }
        });

        // Rounds to two decimals: 3.14159 becomes Math.round(314.159) = 314, which is cast to
        // double and divided by 100 to give 3.14.
        tv_distance.setText(((double) Math.round(data.getDistance() * 100) / 100) + " Kilometers");


        // A positive rejected visit id shows the rejected icon; tapping it opens a dialog with the
        // formatted rejection date and the reason.
        if(data.getRejectedVisitId()>0){
            visit_rejected_ico.setVisibility(View.VISIBLE);
        }
        visit_rejected_ico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                showRejectedDateDialog("Rejected visit of Date : "+CustomMethods.parseDateToddMMyyyy(data.getRejectedDate()) + "\n \n" + "Reason : " + data.getRejectedReason());
            }
        });

        // The store name goes through Html.fromHtml, so any markup in it is interpreted; a PJP id
        // of 0 appends "(UnPlanned)". The channel name is looked up only when a store name is
        // present.
        if (data.getStoreName() != null && !data.getStoreName().trim().isEmpty() && !data.getStoreName().trim().equals("null")) {
            if (data.getPJPId() == 0) {
                tv_StoreName.setText(Html.fromHtml(data.getStoreName() + "(UnPlanned)"));
            } else {
                tv_StoreName.setText(Html.fromHtml(data.getStoreName()));
            }
            tv_channelName.setText(new ChannelsTableHelper(context).getChannelByChannelId(data.getChannelId() + ""));
        }

        if (data.getContactPersonName() != null && !data.getContactPersonName().trim().isEmpty() && !data.getContactPersonName().trim().equals("null")) {
            tv_owner.setText(data.getContactPersonName() + "");
        } else {
            tv_owner.setText("not available");
        }

        if (data.getContactPersonNumber() != null && !data.getContactPersonNumber().trim().isEmpty() && !data.getContactPersonNumber().trim().equals("null")) {
            tv_contactNum.setText(data.getContactPersonNumber() + "");
        } else {
            tv_contactNum.setText("not available");
        }

        if (data.getLandmark() != null && !data.getLandmark().trim().isEmpty() && !data.getLandmark().trim().equals("null")) {
            tv_landMark.setText(data.getLandmark() + "");
        } else {
            tv_landMark.setText("not available");
        }

        if (data.getAddress() != null && !data.getAddress().trim().isEmpty() && !data.getAddress().trim().equals("null")) {
            tv_address.setText(data.getAddress() + "");
        } else {
            tv_address.setText("not available");
        }

        // Termination outranks completion for the status icon. Each time getView binds a
        // terminated or completed row, a new activity-log entry stamped with the current time is
        // saved.
        if (data.getIsTerminated() == 1) {
            iv_img2.setImageResource(R.drawable.ic_color_red);
            ActivityLogsTableHelper activityLogsTableHelper = new ActivityLogsTableHelper(context);
            ActivityLogsBean activityLogsBean = new ActivityLogsBean(data.getCompositId(), System.currentTimeMillis() + "", data.getStoreName() + " Is Terminated", ActivityLogsTableHelper.IS_STORE_TERMINATED);
            activityLogsTableHelper.saveActivity(activityLogsBean);
        } else if (data.getVisitCompleted() == 1) {
            ActivityLogsTableHelper activityLogsTableHelper = new ActivityLogsTableHelper(context);
            ActivityLogsBean activityLogsBean = new ActivityLogsBean(data.getCompositId(), System.currentTimeMillis() + "", data.getStoreName() + " Is Completed", ActivityLogsTableHelper.IS_STORE_COMPLETED);
            activityLogsTableHelper.saveActivity(activityLogsBean);

            // A completed visit whose shop was closed shows a closed-shop icon tinted orange
            // instead of the check mark.
            if (data.getShopClosed() == 1) {
                iv_img2.setImageResource(R.drawable.ico_shop_close);
                iv_img2.setColorFilter(Color.parseColor("#f39c12"));
            } else {
                iv_img2.setImageResource(R.drawable.ic_check_circle_black_48dp);
            }
        } else {
            iv_img2.setImageResource(R.drawable.ic_color_gray);
        }

        // Attaches the store to the row view under this key so code holding the view can get it
        // back.
        convertView.setTag(R.string.data, data);
        lastPosition = pos;
        return convertView;
    }

    /**
     * Case-insensitive substring match on the store name using the default locale; an empty query
     * restores every store from the snapshot, and stores with a null name never match.
     */
    public void filter(String text) {

        list.clear();
        text = text.toLowerCase(Locale.getDefault());
        if (text.length() == 0) {
            list.addAll(slist);
        } else {
            for (StoreData s : slist) {

                if (s.getStoreName() != null && s.getStoreName().toLowerCase(Locale.getDefault()).contains
                        (text)) {

                    list.add(s);
                }
            }
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Counts the filtered list that filter rewrites.
        return list.size();
    }

    /**
     * Places the call directly with ACTION_CALL; if CALL_PHONE has not been granted, it returns
     * without calling and without asking for the permission.
     */
    private void makePhoneCall(String storePhone) {
        Intent dialIntent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + storePhone));
        if (ActivityCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        context.startActivity(dialIntent);
    }

    /**
     * setMakerLocation is the store and mylocLatLng the auditor's position, which here appears in
     * the log.
     */
    private void showMap(Location setMakerLocation, Location mylocLatLng) {

        Intent mapIntent = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse("https://maps.google.com/maps?saddr=" + mylocLatLng.getLatitude() + "," + mylocLatLng.getLongitude() + "&daddr=" + setMakerLocation.getLatitude() + "," + setMakerLocation.getLongitude()));


        // The intent that is started shows the store's coordinates as a map pin.
        String uri = "https://maps.google.com/maps?q=loc:" + setMakerLocation.getLatitude() + "," + setMakerLocation.getLongitude();
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        context.startActivity(intent);

        Intent intent1 = new Intent(android.content.Intent.ACTION_VIEW,
                Uri.parse("https://maps.google.com/maps?saddr=0,0&daddr=25.3988,68.3399"));



        Log.i(TAG, "ShopLocation : Latitude :" + setMakerLocation.getLatitude() +" Longitude :"+ setMakerLocation.getLongitude() +"----"+ " AuditorLocation : Latitude :" + mylocLatLng.getLatitude());

    }


    /**
     * Shows a cancelable dialog with the given message, whose OK button dismisses it.
     */
    void showRejectedDateDialog(String msg) {
        final CustomAlertDialog dialog = new CustomAlertDialog(context);
        dialog.setTitle("Rejected Visit!");
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setMessage(msg);
        dialog.setActionButton("OK", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

}
