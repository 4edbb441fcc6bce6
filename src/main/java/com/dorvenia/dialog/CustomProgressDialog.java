/*
 * Title-less progress dialog showing an optional icon, a title and an optional message. Setters
 * store values and update the views when they exist. onCreate finds the views and replays all
 * three values through the setters, so anything set before show() is applied.
 */
package com.dorvenia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvenia.psaudit.R;

public class CustomProgressDialog extends Dialog {
    private ImageView ivIcon;
    private TextView tvTitle, tvMessage;
    private int icon = 0;
    private String title;
    private String message;

    public CustomProgressDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.custom_progress_dialog);
        ivIcon = findViewById(R.id.ivIcon);
        tvTitle = findViewById(R.id.tvTitle);
        tvMessage = findViewById(R.id.tvMessage);
        setIcon(icon);
        setTitle(title);
        setMessage(message);
    }

    public void setIcon(int icon) {
        this.icon = icon;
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

    @Override
    public void setTitle(int titleId) {
        setTitle(getContext().getString(titleId));
    }

    public void setMessage(String message) {
        this.message = message;
        if (tvMessage != null) {
            tvMessage.setText(message);
            // A null message hides the text view entirely, while an empty string keeps it visible.
            tvMessage.setVisibility(message == null ? View.GONE : View.VISIBLE);
        }
    }
}
