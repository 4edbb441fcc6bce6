/*
 * Binds editable SKU quantity rows in a RecyclerView and writes every quantity change straight
 * back into the row's QuestionSaleAnsBean, so the list returned by getList or getSkuList always
 * carries the current counts. Each bound row offers four ways to change the count: typing, a
 * number-picker dialog, and plus and minus buttons, all funnelled through the count field's text.
 * A per-field TextWatcher, swapped on every bind, parses that text into the bean. Deleting a row
 * removes it from the shared list and reports through SkuCountItemCallBacks whether the list is
 * now empty.
 */
package com.dorvenia.adapters;

import android.content.Context;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.codetroopers.betterpickers.numberpicker.NumberPickerBuilder;
import com.codetroopers.betterpickers.numberpicker.NumberPickerDialogFragment;
import com.dorvenia.dataclasses.QuestionSaleAnsBean;
import com.dorvenia.psaudit.R;
import com.dorvenia.viewholder.SaleViewHolder;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.Map;
import java.util.WeakHashMap;

public class SaleAdapter extends RecyclerView.Adapter<SaleViewHolder> {
    /**
     * Beans are edited in place, so the caller's list reference sees every quantity change without
     * a separate save step.
     */
    ArrayList<QuestionSaleAnsBean> list;
    Context context;
    /**
     * One timestamp for the whole adapter, so the one-second touch debounce spans all rows, not
     * just the row last touched.
     */
    private long mLastClickTime;
    SkuCountItemCallBacks skuCountItemCallBacks;
    /**
     * Keyed by the recycled EditText so a rebind can find and detach the watcher from the previous
     * bind; weak keys let entries go once the view is collected.
     */
    private final Map<View, TextWatcher> countWatchers = new WeakHashMap<>();


    public SaleAdapter(Context context, ArrayList<QuestionSaleAnsBean> skuList, SkuCountItemCallBacks skuCountItemCallBacks) {
        this.list = skuList;
        this.context = context;
        this.skuCountItemCallBacks = skuCountItemCallBacks;
    }

    public ArrayList<QuestionSaleAnsBean> getList() {
        return list;
    }

    /**
     * Swaps the backing reference only; observers are not notified, so the caller must trigger a
     * refresh.
     */
    public void setList(ArrayList<QuestionSaleAnsBean> list) {
        this.list = list;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public SaleViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout_sale_sku_quantity, parent, false);

        return new SaleViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final SaleViewHolder saleViewHolder, final int position) {

        QuestionSaleAnsBean questionSaleAnsBean = list.get(position);
        // Detaching the previous watcher first matters: otherwise the setText calls below would
        // write this row's text into the bean of whichever row the view showed before.
        TextWatcher oldWatcher = countWatchers.remove(saleViewHolder.et_count);
        if (oldWatcher != null) {
            saleViewHolder.et_count.removeTextChangedListener(oldWatcher);
        }

        saleViewHolder.tv_title.setText(questionSaleAnsBean.getSKUName());
        // A stored quantity of zero or less is shown and saved as 1, so a freshly bound row never
        // reports 0.
        if (questionSaleAnsBean.getSKUQuantity() > 0) {
            saleViewHolder.et_count.setText(questionSaleAnsBean.getSKUQuantity() + "");
        } else {
            saleViewHolder.et_count.setText("1");
            questionSaleAnsBean.setSKUQuantity(1);
        }
        saleViewHolder.et_count.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Ignore repeated touches within one second
                if (SystemClock.elapsedRealtime() - mLastClickTime < 1000) {
                    return false;
                }
                mLastClickTime = SystemClock.elapsedRealtime();

                // Precondition: the adapter's context must be an AppCompatActivity, or this cast
                // throws when the field is touched.
                final AppCompatActivity activity = (AppCompatActivity) context;
                // The picker allows whole numbers from 1 to 999 only, matching the bounds the plus
                // and minus buttons enforce.
                NumberPickerBuilder npb = new NumberPickerBuilder()
                        .setDecimalVisibility(View.INVISIBLE).setPlusMinusVisibility(View.INVISIBLE)
                        .setMaxNumber(new BigDecimal(999))
                        .setMinNumber(new BigDecimal(1))
                        .setFragmentManager(activity.getSupportFragmentManager())
                        .setStyleResId(R.style.BetterPickersDialogFragment)
                        .addNumberPickerDialogHandler(new NumberPickerDialogFragment.NumberPickerDialogHandlerV2() {

                            @Override
                            public void onDialogNumberSet(int reference, BigInteger number, double decimal, boolean isNegative, BigDecimal fullNumber) {
                                // Setting the text fires the count watcher, which is what stores
                                // the picked number in the bean.
                                saleViewHolder.et_count.setText(number.toString());
                            }
                        });
                npb.setLabelText("item(s)");

                npb.show();
                // Returning true consumes the touch; a debounced touch returns false and falls
                // through to the field's default handling.
                return true;
            }
        });

        saleViewHolder.btn_delete.setOnClickListener(view -> {
            // The row is removed from the shared list itself; notifyDataSetChanged then rebinds
            // every visible row.
            list.remove(position);
            this.notifyDataSetChanged();
            // Reports true only when the last row has just been removed, so the caller can show
            // its empty-state placeholder.
            if (getItemCount() < 1) {
                skuCountItemCallBacks.showOrHidePlaceHolder(true);
            } else {
                skuCountItemCallBacks.showOrHidePlaceHolder(false);
            }
        });

        saleViewHolder.btn_add.setOnClickListener(view -> {

            // An empty field counts as no value and is reset to 1 rather than parsed.
            if (!saleViewHolder.et_count.getText().toString().isEmpty()) {

                int count = Integer.parseInt(saleViewHolder.et_count.getText().toString());
                // Upper bound 999: a count of 998 becomes 999, while 999 is left unchanged.
                if (count < 999) {
                    count++;
                    questionSaleAnsBean.setSKUQuantity(count);
                    saleViewHolder.et_count.setText(count + "");
                }
            } else {
                questionSaleAnsBean.setSKUQuantity(1);
                saleViewHolder.et_count.setText("1");
            }
        });

        saleViewHolder.btn_sub.setOnClickListener(view -> {

            if (!saleViewHolder.et_count.getText().toString().isEmpty()) {

                int count = Integer.parseInt(saleViewHolder.et_count.getText().toString());
                // Lower bound 1: a count of 2 becomes 1, while 1 is left unchanged.
                if (count > 1) {
                    count--;
                    questionSaleAnsBean.setSKUQuantity(count);
                    saleViewHolder.et_count.setText(count + "");
                }
            } else {
                questionSaleAnsBean.setSKUQuantity(1);
                saleViewHolder.et_count.setText("1");
            }
        });

        // Covers every text change, whether typed, picked or set by a button; the buttons also set
        // the bean directly, so it gets the same value twice.
        TextWatcher countWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (!charSequence.toString().isEmpty()) {
                    questionSaleAnsBean.setSKUQuantity(Integer.parseInt(charSequence.toString()));
                    Log.d("+++---000", "onTextChanged: count bean : " + questionSaleAnsBean.getSKUQuantity());
                } else {
                    // Cleared text stores 0 rather than 1, so until the field is refilled the bean
                    // can hold a quantity the bind step would reject.
                    questionSaleAnsBean.setSKUQuantity(0);
                    Log.d("+++---000", "onTextChanged: count bean : " + questionSaleAnsBean.getSKUQuantity());
                }

            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
        // Added only after the initial setText above, so showing the stored value does not trigger
        // a write to the bean.
        saleViewHolder.et_count.addTextChangedListener(countWatcher);
        countWatchers.put(saleViewHolder.et_count, countWatcher);

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    public ArrayList<QuestionSaleAnsBean> getSkuList() {
        return list;
    }


    /**
     * Implemented by the owner of the list to toggle its empty-list placeholder after a delete.
     */
    public interface SkuCountItemCallBacks {
        void showOrHidePlaceHolder(boolean isVisible);
    }
}
