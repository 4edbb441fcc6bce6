/*
 * Shows StoresBean rows with a name, an address and a status icon, and narrows them by a
 * case-insensitive name search. The constructor copies the caller's list into slist. filter then
 * clears and refills the caller's own list object from that copy. getCount and getView read that
 * same list, so a search changes what the caller's list holds.
 */
package com.dorvenia.adapters;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvenia.customclasses.SetFont;
import com.dorvenia.dataclasses.StoresBean;
import com.dorvenia.psaudit.R;

import java.util.ArrayList;
import java.util.Locale;

public class StoresRawAdapter extends ArrayAdapter<StoresBean> {

    Context context;
    ArrayList<StoresBean> list;
    /**
     * Full set captured at construction; items added to list later are not here and drop out at
     * the next filter call.
     */
    ArrayList<StoresBean> slist; //temporary list for searching
    TextView tv_address, tv_StoreName;
    ImageView imgIndicator;

    StoresBean data;

    public StoresRawAdapter(Context context, int layoutResourceId, ArrayList<StoresBean> list) {
        // The items go to list rather than to ArrayAdapter's storage, so the count comes from list
        // through the getCount override.
        super(context, layoutResourceId);
        this.context = context;
        this.list = list;

        slist = new ArrayList<>();
        this.slist.addAll(list);

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder holder;
        {

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.stores_row_watch, parent, false);
                holder = new ViewHolder(convertView);
            } else {
                // A reused row already carries its ViewHolder as its default tag, set in the
                // ViewHolder constructor.
                holder = (ViewHolder) convertView.getTag();
            }

            data = list.get(position);

            // A null or empty name, or the literal text "null", shows as an empty name.
            String storeName = "";
            if (data.getStoreName() != null && !data.getStoreName().isEmpty() && !data.getStoreName().equals("null"))
                storeName = data.getStoreName();

            String address = "Address is not available";
            // The check trims the address, but the value shown is the untrimmed one.
            if (data.getAddress() != null && !data.getAddress().trim().isEmpty() && !data.getAddress().trim().equals("null"))
                address = data.getAddress();


            // Icon precedence: storeVerified 2 gives red whatever the audit state; otherwise
            // isAudited 0 gives gray and any other value gives the check icon.
            if (data.getStoreVerified() == 2) { //store tobe rejected
                holder.imgIndicator.setImageResource(R.drawable.ic_color_red);
            } else {
                if (data.getIsAudited() == 0) //Not audited
                {
                    holder.imgIndicator.setImageResource(R.drawable.ic_color_gray);
                } else {//store is audited
                    Log.e("==", "isauditedId" + data.getIsAudited());
                    holder.imgIndicator.setImageResource(R.drawable.ic_check_circle_black_48dp);
                }
            }

            // Long names are cut to 17 characters plus ". . .", so a 20-character name becomes 17
            // characters followed by the dots.
            if (storeName.length() > 17)
                storeName = storeName.substring(0, 17) + ". . .";


            holder.tv_address.setText("" + address);
            holder.tv_StoreName.setText("" + storeName);
            // The bean is kept under the R.string.data key, apart from the default tag holding the
            // ViewHolder, so both can be read from the row.
            convertView.setTag(R.string.data, data);


        }
        return convertView;


    }

    /**
     * Lower-cases the query in the default locale. Empty text restores the full copy; otherwise it
     * keeps names containing the text, so "mart" matches "Supermarket". Beans with a null name are
     * left out. notifyDataSetChanged redraws the list.
     */
    public void filter(String filterText) {
        list.clear();
        filterText = filterText.toLowerCase(Locale.getDefault());
        Log.e("adapter", "---allpostsize: " + slist.size());
        if (filterText.length() == 0) {
            list.addAll(slist);
        } else {
            for (StoresBean storesBean : slist) {
                if (storesBean.getStoreName() != null
                        && storesBean.getStoreName().toLowerCase(Locale.getDefault()).contains(filterText)) {
                    list.add(storesBean);
                    Log.e("adapter", "--list filtering: " + list.get(0).getStoreName());
                }
            }
        }
        notifyDataSetChanged();

    }

    public class ViewHolder {

        public final TextView tv_StoreName;
        public final TextView tv_address;
        public final ImageView imgIndicator;

        public ViewHolder(View view) {
            // Fonts are applied only here, once per newly inflated row, because the holder is
            // built only for new views.
            new SetFont().setFont(context, (ViewGroup) view);
            tv_StoreName = (TextView) view.findViewById(R.id.tv_stname);
            tv_address = (TextView) view.findViewById(R.id.tv_address);
            imgIndicator = view.findViewById(R.id.imgIndicator);

            view.setTag(this);
        }
    }
}
