/*
 * Yes/no dialog with an optional icon, configurable before or after it is shown. Setters keep
 * every value in fields and touch views only once onCreate has found them. onCreate then sets
 * title and message directly and replays the icon and both buttons through their setters, so
 * earlier settings take effect. The buttons default to Yes and No with null listeners.
 */
package com.dorvenia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvenia.psaudit.R;

public class CustomConfirmationDialog extends Dialog {
    private ImageView ivIcon;
    private TextView tvTitle, tvMessage;
    private Button btnPositive, btnNegative;
    /**
     * 0 means no icon, and the image view is then hidden.
     */
    private int icon = 0;
    private String title;
    private String message;
    private String positiveText = "Yes", negativeText = "No";
    private View.OnClickListener positiveListener, negativeListener;

    public CustomConfirmationDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.custom_confirmation_dialog);
        ivIcon = findViewById(R.id.ivIcon);
        tvTitle = findViewById(R.id.tvTitle);
        tvMessage = findViewById(R.id.tvMessage);
        btnPositive = findViewById(R.id.btnPositive);
        btnNegative = findViewById(R.id.btnNegative);
        // Goes through setIcon so that a zero value also hides the image view, not only skips
        // loading it.
        setIcon(icon);
        tvTitle.setText(title);
        tvMessage.setText(message);
        setPositiveButton(positiveText, positiveListener);
        setNegativeButton(negativeText, negativeListener);
    }

    public void setIcon(int icon) {
        this.icon = icon;
        // Skips setImageResource for 0, which is not a usable resource id; any nonzero id loads
        // that drawable, and the next line makes the view visible.
        if (ivIcon != null && icon != 0)
            ivIcon.setImageResource(icon);
        if (ivIcon != null)
            ivIcon.setVisibility(icon == 0 ? View.GONE : View.VISIBLE);
    }

    public void setTitle(String title) {
        this.title = title;
        if (tvTitle != null)
            tvTitle.setText(title);
    }

    public void setMessage(String message) {
        this.message = message;
        if (tvMessage != null)
            tvMessage.setText(message);
    }

    /**
     * A null listener removes click handling, so the button then does nothing when tapped.
     */
    public void setPositiveButton(String text, View.OnClickListener listener) {
        this.positiveText = text;
        this.positiveListener = listener;
        if (btnPositive != null) {
            btnPositive.setText(text);
            btnPositive.setOnClickListener(listener);
        }
    }

    public void setNegativeButton(String text, View.OnClickListener listener) {
        this.negativeText = text;
        this.negativeListener = listener;
        if (btnNegative != null) {
            btnNegative.setText(text);
            btnNegative.setOnClickListener(listener);
        }
    }
}
