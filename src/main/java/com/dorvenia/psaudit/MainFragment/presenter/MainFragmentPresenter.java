/*
 * Presents the main screen's store list. The presenter builds the model and requests the device
 * location. When a location arrives, the model is asked to prepare data, which comes back through
 * getPreparedData and is drawn card by card in bindViewHolder. The loc object is shared by
 * reference with the model and the list adapters, so writing coordinates into it in the location
 * callback is how they all see the auditor's position. Tapping a store runs day-start,
 * visit-validity, optional-question and merchandiser-restriction checks. The result is the modules
 * screen, an alert, or a two-step forced check-in that wipes the store's earlier visit data.
 * Search text filters the in-memory list by store name.
 */
package com.dorvenia.psaudit.MainFragment.presenter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.text.Html;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorvenia.adapters.StoresAdapter;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.customclasses.LocalStoragePreferences;
import com.dorvenia.customclasses.MessageEvent;
import com.dorvenia.customclasses.MyLocation;
import com.dorvenia.customclasses.SetFont;
import com.dorvenia.databases.ActivityLogsTableHelper;
import com.dorvenia.databases.BAAnswerTableHelper;
import com.dorvenia.databases.BACustomerTableHelper;
import com.dorvenia.databases.ChannelsTableHelper;
import com.dorvenia.databases.ConditionalAnswerTableHelper;
import com.dorvenia.databases.GpsTableHelper;
import com.dorvenia.databases.ImagesToUploadTableHelper;
import com.dorvenia.databases.OSATableHelper;
import com.dorvenia.databases.OtherHelper;
import com.dorvenia.databases.POGTableHelper;
import com.dorvenia.databases.PropositionTableHelper;
import com.dorvenia.databases.QuestionSALEAnswerHelper;
import com.dorvenia.databases.SpotSaleAnswerTableHelper;
import com.dorvenia.databases.VisitFlagsTableHelper;
import com.dorvenia.databases.VisitsTableHelper;
import com.dorvenia.dataclasses.ActivityLogsBean;
import com.dorvenia.dataclasses.StoreData;
import com.dorvenia.dataclasses.db.OptionalQuestionsBean;
import com.dorvenia.dialog.CustomAlertDialog;
import com.dorvenia.dialog.CustomConfirmationDialog;
import com.dorvenia.psaudit.MainFragment.MainFragmentContractor;
import com.dorvenia.psaudit.MainFragment.model.MainFragmentModel;
import com.dorvenia.psaudit.MainFragment.view.recycler.StoreRecyclerAdapter;
import com.dorvenia.psaudit.MainFragment.view.recycler.StoreViewHolder;
import com.dorvenia.psaudit.ModulesListActivity;
import com.dorvenia.psaudit.R;
import com.dorvenia.psaudit.ShopCloseReason.view.ShopCloseReasonActivity;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class MainFragmentPresenter implements MainFragmentContractor.ViewToPresenter, MainFragmentContractor.ModelToPresenter {
    private static final String TAG = "MainFragment_Presenter";
    /**
     * The view is held weakly, but every use calls get() without a null check, so the presenter
     * must only be driven while the view is alive.
     */
    WeakReference<MainFragmentContractor.PresenterToView> mView;
    StoreRecyclerAdapter storesAdapter;
    private StoresAdapter adp;
    private ArrayList<StoreData> list;
    private ArrayList<StoreData> mdList;
    MainFragmentModel model;
    StoreData data;
    /**
     * One Location instance is shared for the presenter's lifetime: the model, StoresAdapter and
     * auditorLocation all hold this same object, and getLocation only changes its coordinates.
     */
    final Location loc = new Location("");
    private int mPreviousVisibleItem;
    /**
     * Static, so the last tapped position is shared by every presenter instance rather than kept
     * per screen.
     */
    private static int selectedPosition;
    Location auditorLocation;
    String visitID;
    Context weakContext;
    /**
     * Set once in viewCreated; while true, every store tap only shows the start-day toast.
     */
    boolean sholudBlockProcess = false;
    LocalStoragePreferences lsp;
    Toast dayStartToast;
    /**
     * Holds the full unfiltered list from getPreparedData; filter searches this and restores it on
     * empty text.
     */
    ArrayList<StoreData> slist;
    int FLAG;
    String incompleteVisitDate;
    boolean shouldLoadInCompleteVisit;

    /**
     * The view must be non-null here, because its activity context is read at once and kept for
     * all later dialogs, toasts, intents and database helpers.
     */
    public MainFragmentPresenter(MainFragmentContractor.PresenterToView mView, boolean shouldLoadInCompleteVisit, String incompleteVisitDate, int FLAG) {
        this.mView = new WeakReference<>(mView);
        this.weakContext = this.mView.get().getActivityContext();
        this.shouldLoadInCompleteVisit = shouldLoadInCompleteVisit;
        this.incompleteVisitDate = incompleteVisitDate;
        this.FLAG = FLAG;
        slist = new ArrayList<>();
    }

    @Override
    public void viewCreated(View view, Bundle savedInstanceState) {
        // The order matters: the model must exist before getLocation, because the location
        // callback calls model.initializeData().
        mView.get().setViews(view, savedInstanceState);
        model = new MainFragmentModel(this, weakContext, shouldLoadInCompleteVisit, incompleteVisitDate, loc, FLAG);
        getLocation();

        //Currentdate Status
        lsp = LocalStoragePreferences.getInstance(weakContext);
        Date dt = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String currentDateStamp = format.format(dt);

        // Blocking only applies when day-start settings equal 1. With dayStarted 0 the day was
        // never started. With dayStarted 1, a stored date other than today's "yyyy-MM-dd" still
        // blocks. Missing settings or any other values leave the flag false.
        if (lsp.getAuditorSettings() != null && lsp.getAuditorSettings().getDayStartSettings() == 1) {
            if (lsp.getAuditorSettings().getDayStarted() == 0) {
                sholudBlockProcess = true;
            } else if (lsp.getAuditorSettings().getDayStarted() == 1) {
                sholudBlockProcess = !lsp.getAuditorSettings().getCurrentDate().equals(currentDateStamp);
            }

        }
    }

    @Override
    public void reportDataError() {

    }

    @Override
    public void viewResumed() {

    }

    @Override
    public void getPreparedData(ArrayList<StoreData> list, ArrayList<StoreData> mdList) {
        // list and slist point to the same object here; filter later swaps list for a new filtered
        // copy while slist keeps the full set.
        this.list = list;
        slist = list;
        this.mdList = mdList;
        storesAdapter = new StoreRecyclerAdapter(this);
        // auditorLocation is the shared loc instance, so map taps later read whatever coordinates
        // the location callback last wrote.
        auditorLocation = loc;
        adp = new StoresAdapter(weakContext, list, visitID, loc);
        // The view is given the recycler adapter, which is built around this presenter's
        // createViewHolder, bindViewHolder and getStoresCount; StoresAdapter is also built but is
        // not handed to the view.
        mView.get().setListAdapter(storesAdapter);
        if (list.size() > 0) {
            mView.get().hideEmptyListText();
        }
        adp.notifyDataSetChanged();
    }

    @Override
    public void dispatchItemClicked(AdapterView<?> parent, View view, int position, long id) {
        if (sholudBlockProcess) {
            // The previous toast is cancelled first, so repeated taps replace the message instead
            // of stacking toasts.
            if (dayStartToast != null) {
                dayStartToast.cancel();
            }
            dayStartToast = Toast.makeText(weakContext, weakContext.getResources().getString(R.string.str_startDay), Toast.LENGTH_SHORT);
            dayStartToast.show();
            return;
        }

        // Only position is used; the parent, view and id arguments may be null, as the card click
        // in bindViewHolder passes them.
        selectedPosition = position;
        OptionalQuestionsBean optionalQuestionsBean = model.getOptionalQuestion();
        data = list.get(selectedPosition);
        // The composite id is the visit id used for the validity check, the intent extras and any
        // later data wipe.
        visitID = data.getCompositId();

        // A valid visit opens the modules screen at once. The sticky event lets the next screen
        // pick up the store and visit id even if it subscribes after the post.
        if (model.isVisitValid(visitID)) {
            MessageEvent me = new MessageEvent(data, visitID, "");
            EventBus.getDefault().postSticky(me);
            Intent intent = new Intent(weakContext, ModulesListActivity.class);
            intent.putExtra("shopData", new Gson().toJson(data));
            intent.putExtra("visitId", visitID);
            mView.get().navigateActivity(intent);
        } else if (optionalQuestionsBean.getStatus() == 1) {

            if (LocalStoragePreferences.getInstance(weakContext).getMerchandiserRestriction() == 1) {

                String lastVisitedId = LocalStoragePreferences.getInstance(weakContext).getLastVisitedId();
                // Proceeds when no store is recorded as last visited or this store is that one;
                // any other stored id means a different store is in progress, which bindViewHolder
                // also marks as "In Progress".
                if (lastVisitedId.trim().equalsIgnoreCase(visitID.trim()) || lastVisitedId.isEmpty()) {
                    if (data.getVisitCompleted() == 1) {
                        // A completed store needs two confirmations before a forced check-in; a
                        // not-completed one gets the optional question's alert.
                        showCompletedStoreWarningDialogFirst();

                    } else
                        mView.get().showAlertDialog("Alert", optionalQuestionsBean.getTitle());
                } else
                    showStoreInProgressDialog();
            } else
                mView.get().showAlertDialog("Alert", optionalQuestionsBean.getTitle());
        } else {
            // Any status other than 1 goes straight to the modules screen, the same as the
            // valid-visit branch.
            Intent i = new Intent(weakContext, ModulesListActivity.class);
            MessageEvent me = new MessageEvent(data, visitID, "");
            EventBus.getDefault().postSticky(me);
            i.putExtra("shopData", new Gson().toJson(data));
            i.putExtra("visitId", visitID);
            mView.get().navigateActivity(i);
        }
    }

    @Override
    public void onSearchTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Non-empty text is lowercased and filtered locally; cleared text reloads from the model
        // instead of restoring slist.
        if (charSequence.toString() != null && charSequence.toString().length() > 0) {
            filter(charSequence.toString().toLowerCase(Locale.getDefault()));
        } else {
            model.initializeData();
        }
    }


    @Override
    public void onListScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        mPreviousVisibleItem = firstVisibleItem;
    }

    /**
     * Opens the modules screen for the store and visit id saved by the last tap in
     * dispatchItemClicked.
     */
    @Override
    public void onAlertPositive() {
        openModuleList();


    }

    /**
     * The first of two confirmation steps; the dialog cannot be cancelled, so only Accept (leading
     * to the second warning) or Cancel closes it.
     */
    private void showCompletedStoreWarningDialogFirst() {
        final CustomConfirmationDialog mAlert = new CustomConfirmationDialog(weakContext);

        mAlert.setTitle("Alert");
        mAlert.setIcon(android.R.drawable.ic_dialog_alert);
        mAlert.setMessage("This store is already completed. Do you wish to force check-in?");
        mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mAlert.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        mAlert.setCancelable(false);
        mAlert.setPositiveButton("Accept", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlert.dismiss();
                showCompletedStoreWarningDialogSecond();

            }
        });

        mAlert.setNegativeButton("Cancel", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlert.dismiss();
            }
        });
        mAlert.show();
    }

    /**
     * On Accept, the store's existing visit data is terminated and its answers deleted before
     * check-in. Cancel leaves everything untouched.
     */
    private void showCompletedStoreWarningDialogSecond() {
        final CustomConfirmationDialog mAlert = new CustomConfirmationDialog(weakContext);

        mAlert.setTitle("Alert");
        mAlert.setIcon(android.R.drawable.ic_dialog_alert);
        mAlert.setMessage("If you force check-in,  all previously taken data of this store will be lost. You will have to service the complete store again");
        mAlert.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        mAlert.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        mAlert.setCancelable(false);
        mAlert.setPositiveButton("Accept", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlert.dismiss();
                //terminate the visit data of this store
                StoreData sd = data;

                // Visit rows, the shop-closed state and visit flags are terminated first; the
                // per-table answer deletes follow, and only then is the modules screen opened.
                new OtherHelper(weakContext, sd).terminateAnswers(sd.getCompositId());
                new VisitsTableHelper(weakContext).terminateRowInVisitsWithTerminateZero(sd.getCompositId());
                new VisitsTableHelper(weakContext).TerminateShopClosed(sd.getCompositId());
                new VisitFlagsTableHelper(weakContext).terminateVisitFalge(sd.getCompositId());

                //delete all answers of this visit
                deleteAllAnswersFromAnswersTables(visitID);

                openModuleList();
            }
        });
        mAlert.setNegativeButton("Cancel", new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlert.dismiss();
            }
        });
        mAlert.show();
    }

    /**
     * Deletes every row keyed by the visit id across the answer tables, the pending image uploads
     * and the GPS records.
     */
    private void deleteAllAnswersFromAnswersTables(String visit_id) {
        /**
         * Delete Ba_Answer_Table Records
         */
        BAAnswerTableHelper bdh = new BAAnswerTableHelper(weakContext);
        bdh.deleteBaAnswerRecordByVisitId(visit_id);

        ConditionalAnswerTableHelper cth = new ConditionalAnswerTableHelper(weakContext);
        cth.deleteByVisitId(visit_id);

        QuestionSALEAnswerHelper qth = new QuestionSALEAnswerHelper(weakContext);
        qth.deleteByVisitId(visit_id);

        OSATableHelper osh = new OSATableHelper(weakContext);
        osh.deleteByVIsitId(visit_id);

        SpotSaleAnswerTableHelper sth = new SpotSaleAnswerTableHelper(weakContext);
        sth.deleteByVisitId(visit_id);
        PropositionTableHelper pth = new PropositionTableHelper(weakContext);
        pth.clearByVisitId(visit_id);
        pth = new PropositionTableHelper(weakContext);
        pth.clearByVisitId(visit_id);
        POGTableHelper pgh = new POGTableHelper(weakContext);
        pgh.clearByVisitId(visit_id);
        ImagesToUploadTableHelper iph = new ImagesToUploadTableHelper(weakContext);
        iph.deleteImageByVisitId(visit_id);
        GpsTableHelper gph = new GpsTableHelper(weakContext);
        gph.clearByVisitId(visit_id);
        BACustomerTableHelper bch = new BACustomerTableHelper(weakContext);
        bch.deleteByVisitId(visitID);
    }

    /**
     * Forces the English locale for the whole process before leaving. Locale.setDefault and
     * updateConfiguration change how later screens resolve resources and format text.
     */
    private void openModuleList() {
        Intent i = new Intent(weakContext, ModulesListActivity.class);
        String lanCode = "en";
        Locale locale = new Locale(lanCode);
        Locale.setDefault(locale);
        Configuration config = new Configuration();
        config.locale = locale;
        weakContext.getResources().updateConfiguration(config, weakContext.getResources().getDisplayMetrics());
        MessageEvent me = new MessageEvent(data, visitID, "");
        // Posted sticky for the same reason as in dispatchItemClicked, with the store and visit id
        // saved from the last tap.
        EventBus.getDefault().postSticky(me);
        i.putExtra("shopData", new Gson().toJson(data));
        i.putExtra("visitId", visitID);
        Log.i("VISIT_ID", "onClick: " + visitID);
        mView.get().navigateActivity(i);
    }

    private void showStoreInProgressDialog() {

        final CustomAlertDialog a = new CustomAlertDialog(weakContext);

        a.setTitle("Alert");

        // Unlike the forced check-in dialogs, this one can be dismissed by back or an outside
        // touch, since it only informs.
        a.setCancelable(true);
        a.setCanceledOnTouchOutside(true);
        a.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        a.getWindow().getAttributes().windowAnimations = R.style.customDialog;
        a.setMessage("There is one store already in progress. Please checkout to service another store");
        a.setActionButton("OK", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                a.dismiss();
            }
        });
        a.show();
    }

    /**
     * Sends the user to the shop-close reason screen, passing the tapped visit id and the store
     * serialized as JSON.
     */
    @Override
    public void onAlertNegative() {
        Intent intent = new Intent(weakContext, ShopCloseReasonActivity.class);
        intent.putExtra("visitId", visitID);
        intent.putExtra("visitData", new Gson().toJson(data));
        mView.get().navigateActivity(intent);
    }

    @Override
    public StoreViewHolder createViewHolder(ViewGroup viewGroup, int i) {
        // Inflated with attachToRoot false because the recycler attaches item views itself.
        View itemView = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.stores_row2, viewGroup, false);
        StoreViewHolder storeViewHolder = new StoreViewHolder(itemView);
        // Applies the thin font to the views under the row's main container before the holder is
        // returned.
        new SetFont().setFontThin(weakContext, (ViewGroup) itemView.findViewById(R.id.main));
        return storeViewHolder;
    }

    /**
     * Strings shorter than 3 characters come back unchanged, and a null argument throws on
     * length(). For example, "ab c de" splits into "ab", "c" and "de", giving "Ab De " with a
     * trailing space.
     */
    public String capitalize(String capString) {
        if (capString.length() < 3)
            return capString;

        String[] words = capString.split("\\s");
        StringBuffer capBuffer = new StringBuffer();
        for (String word : words) {
            // single-character words are skipped
            if (word.length() > 1) {
                capBuffer.append(word.substring(0, 1).toUpperCase() + word.substring(1, word.length()) + " ");
            }
        }

        return String.valueOf(capBuffer);
    }

    @Override
    public void bindViewHolder(final StoreViewHolder holder, final int position) {

        // Reads from list, which after filtering is the filtered copy, so positions match the
        // search result rather than the full set.
        final StoreData data = list.get(position);

        String language = Locale.getDefault().getLanguage();

        Log.i("+++++bindViewHolder", "bindViewHolder: " + new Gson().toJson(data));


        // For Urdu, the store name and frame are mirrored by a 180-degree Y rotation; recycled
        // holders keep the rotation, since it is never reset here.
        if (language.equals("ur")) {
            holder.tv_StoreName.setRotationY(180);
            holder.frameLt.setRotationY(180);
        }


        Log.i(TAG, "StoresAdapter: ");

        // The serial shown is 1-based: position 0 displays "1".
        holder.tv_store_serial.setText("" + (position + 1));
        holder.tv_store_serial.setTypeface(null, Typeface.BOLD);

        holder.mainCard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick:MainFragment " + position);
                // The card tap reuses the list-click path with null parent and view, which
                // dispatchItemClicked does not read.
                dispatchItemClicked(null, null, position, 0);
            }
        });


        holder.tv_contactNum.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Compares the shown text with the "Not Available" placeholder set further down,
                // so only a real number is dialed.
                if (!holder.tv_contactNum.getText().toString().equals("Not Available")) {
                    makePhoneCall(data.getContactPersonNumber());
                } else {
                    Toast.makeText(weakContext, "No contact number available!", Toast.LENGTH_SHORT).show();
                }
            }
        });

        if (data.getStoreClassificationName() != null && data.getStoreClassificationName().length() > 0) {
            holder.tv_classificationName.setText(data.getStoreClassificationName());
        } else {
            holder.tv_classificationName.setText("not available");
        }


        holder.ll_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Location storeLocation = new Location("");
                storeLocation.setLatitude(data.getLatitude());
                storeLocation.setLongitude(data.getLongitude());

                Log.i("+++", "onClick: " + data.getVisitId());

                // Coordinates of exactly 0.0 for both latitude and longitude are treated as
                // missing rather than opened on the map.
                if (data.getLatitude() == 0.0 && data.getLongitude() == 0.0) {
                    Toast.makeText(weakContext, "GPS coordinates not available", Toast.LENGTH_SHORT).show();
                } else {
                    showMap(storeLocation, auditorLocation);
                }
            }
        });

        /*********************distance********************/

        holder.tv_distance.setText(((Math.round(data.getDistance() * 100.0)) / 100.0d) + " Kilometers");

        // The rejected icon shows only for a rejected visit id greater than 0; its tap shows the
        // formatted rejection date and reason.
        if (data.getRejectedVisitId() > 0) {
            holder.visit_rejected_ico.setVisibility(View.VISIBLE);
        } else {
            holder.visit_rejected_ico.setVisibility(View.GONE);
        }

        holder.visit_rejected_ico.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showRejectedDateDialog("Rejected visit of Date : " +
                        CustomMethods.parseDateToddMMyyyy(data.getRejectedDate()) +
                        "\n \nReason : " + data.getRejectedReason());
            }
        });

        // The literal text "null" counts as missing, as do null and blank names. The name goes
        // through Html.fromHtml, so markup in it is rendered. A PJP id of 0 adds "(Unplanned)".
        if (data.getStoreName() != null && !data.getStoreName().trim().isEmpty() && !data.getStoreName().trim().equals("null")) {
            if (data.getPJPId() == 0) {
                holder.tv_StoreName.setText(Html.fromHtml(data.getStoreName() + " (Unplanned)"));
            } else {
                holder.tv_StoreName.setText(Html.fromHtml(data.getStoreName()));
            }

            // The channel name is looked up by channel id only when the store name is usable;
            // otherwise the channel view keeps whatever a recycled holder last showed.
            String channelName = new ChannelsTableHelper(weakContext).getChannelByChannelId(data.getChannelId() + "");
            holder.tv_channelName.setText(channelName);
        }


        // Owner, contact number, landmark and address share one rule: null, blank or the text
        // "null" shows "Not Available".
        if (data.getContactPersonName() != null && !data.getContactPersonName().trim().isEmpty() && !data.getContactPersonName().trim().equals("null"))
            holder.tv_owner.setText(data.getContactPersonName() + "");
        else holder.tv_owner.setText("Not Available");

        if (data.getContactPersonNumber() != null && !data.getContactPersonNumber().trim().isEmpty() && !data.getContactPersonNumber().trim().equals("null"))
            holder.tv_contactNum.setText(data.getContactPersonNumber() + "");
        else holder.tv_contactNum.setText("Not Available");

        if (data.getLandmark() != null && !data.getLandmark().trim().isEmpty() && !data.getLandmark().trim().equals("null"))
            holder.tv_landMark.setText(data.getLandmark() + "");
        else holder.tv_landMark.setText("Not Available");

        if (data.getAddress() != null && !data.getAddress().trim().isEmpty() && !data.getAddress().trim().equals("null"))
            holder.tv_address.setText(data.getAddress() + "");
        else holder.tv_address.setText("Not Available");

        // setOnClickListener replaces the listener set earlier on ll_location, so this one handles
        // map taps for the row.
        holder.ll_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Location storeLocation = new Location("");
                storeLocation.setLatitude(data.getLatitude());
                storeLocation.setLongitude(data.getLongitude());
                Log.i("+++", "onClick: " + new Gson().toJson(data));

                if (data.getLatitude() == 0.0 && data.getLongitude() == 0.0) {
                    Toast.makeText(weakContext, "GPS coordinates not available", Toast.LENGTH_SHORT).show();
                } else {
                    showMap(storeLocation, auditorLocation);
                }
            }
        });


        // Status precedence: terminated first, then completed (with closed overriding the
        // completed look), otherwise incomplete. The In Progress check below can still override a
        // not-completed row.
        if (data.getIsTerminated() == 1) {
            holder.iv_img2.setImageResource(R.drawable.ic_color_red);
            holder.iv_img2.setColorFilter(0);
            holder.tvstore_info.setText("Terminated");
            holder.tvstore_info.setTextColor(Color.parseColor("#f08176"));
            // Runs on every bind, so each time this row is bound again another activity log entry
            // is written.
            new ActivityLogsTableHelper(weakContext).saveActivity(new ActivityLogsBean(data.getCompositId(), System.currentTimeMillis() + "", data.getStoreName() + " Is Terminated", ActivityLogsTableHelper.IS_STORE_TERMINATED));
        } else if (data.getVisitCompleted() == 1) {

            new ActivityLogsTableHelper(weakContext).saveActivity(new ActivityLogsBean(data.getCompositId(), System.currentTimeMillis() + "", data.getStoreName() + " Is Completed", ActivityLogsTableHelper.IS_STORE_COMPLETED));
            holder.iv_img2.setImageResource(R.drawable.ic_check_circle_black_48dp);
            holder.iv_img2.setColorFilter(Color.parseColor("#66bd66"));
            holder.tvstore_info.setText("Completed");
            holder.tvstore_info.setTextColor(Color.parseColor("#66bd66"));

            // A closed shop is also counted as completed; only its icon and label change to
            // "Closed".
            if (data.getShopClosed() == 1) {
                holder.iv_img2.setImageResource(R.drawable.ico_shop_close);
                holder.iv_img2.setColorFilter(Color.parseColor("#66bd66"));
                holder.tvstore_info.setText("Closed");
                holder.tvstore_info.setTextColor(Color.parseColor("#66bd66"));
            }
        } else {
            holder.iv_img2.setImageResource(R.drawable.ic_color_gray);
            holder.iv_img2.setColorFilter(Color.parseColor("#c1bdbd"));
            holder.tvstore_info.setText("Incomplete");
            holder.tvstore_info.setTextColor(Color.parseColor("#c1bdbd"));

        }

        // Marks the row as in progress when it is not completed and its visit id equals the stored
        // last-visited id, regardless of the status set above.
        if ((data.getVisitCompleted() != 1) && (LocalStoragePreferences.getInstance(weakContext).getLastVisitedId().trim().equalsIgnoreCase(data.getVisitId().trim()))) {
            holder.iv_img2.setImageResource(R.drawable.ic_color_gray);
            holder.iv_img2.setColorFilter(Color.parseColor("#e67e22"));
            holder.tvstore_info.setText("In Progress");
        }


    }

    @Override
    public void filter(String charText) {
        // Builds a new list each call, so bindViewHolder and getStoresCount see only the matches.
        // Names are compared lowercased, and stores with a null name never match; for example
        // "mart" matches "City Mart".
        list = new ArrayList<>();
        charText = charText.toLowerCase(Locale.getDefault());
        if (charText.length() == 0) {
            // Empty text restores the full list saved in getPreparedData.
            list = slist;
        } else {
            for (StoreData workplace : slist) {
                if (workplace.getStoreName() != null && workplace.getStoreName().toLowerCase(Locale.getDefault()).contains(charText)) {
                    list.add(workplace);
                }
            }
            Log.i("++++", "filter: " + list.size());
        }
        storesAdapter.notifyDataSetChanged();

    }

    @Override
    public int getStoresCount() {
        // The count follows list, so after a filter it is the number of matches.
        return list.size();
    }


    void getLocation() {
        Log.i(TAG, " OnResume Called In Presenter");
        // A null location is ignored, so the model is only asked to prepare data once a real fix
        // arrives.
        MyLocation.LocationResult locationResult = new MyLocation.LocationResult() {
            @Override
            public void gotLocation(Location location) {
                if (location != null) {
                    // Coordinates are written into the shared loc rather than replacing it, so the
                    // model and adapters holding that instance see the update.
                    loc.setLatitude(location.getLatitude());
                    loc.setLongitude(location.getLongitude());
                    model.initializeData();
                    Log.i(TAG, "gotLocation: " + location.getLatitude());
                }
            }
        };
        MyLocation myLocation = new MyLocation();
        myLocation.getLocation(weakContext, locationResult);
    }

    private void makePhoneCall(String contactNo) {
        Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + contactNo));
        // ACTION_CALL needs CALL_PHONE. Without that permission the method returns without any
        // call or message.
        if (ActivityCompat.checkSelfPermission(weakContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {

            return;
        }
        weakContext.startActivity(intent);
    }


    private void showMap(Location loc, Location auditorLocation) {
        // Builds a maps query URL from the store's coordinates and opens it with ACTION_VIEW.
        String map = "https://maps.google.com/maps?q=loc:" + loc.getLatitude() + "," + loc.getLongitude();
        Intent mapCall = new Intent(Intent.ACTION_VIEW, Uri.parse(map));
        weakContext.startActivity(mapCall);

    }

    /**
     * Hands the rejection message to the view, which owns the dialog.
     */
    void showRejectedDateDialog(String pMessage) {
        mView.get().showRejectedStoreDialog(pMessage);
    }

}
