/*
 * Single-button alert dialog that can be configured before or after it is shown. Each setter
 * stores its value in a field and also pushes it to the view if the view already exists. onCreate
 * inflates the layout and applies the stored title, message, button text and listener, so values
 * set before show() still appear.
 */
package com.dorvenia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.dorvenia.psaudit.R;

public class CustomAlertDialog extends Dialog {
    private TextView tvTitle, tvMessage;
    private Button btnAction;
    private String title;
    private String message;
    /**
     * Button label used when setActionButton is never called.
     */
    private String actionText = "Ok";
    private View.OnClickListener actionListener;

    public CustomAlertDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to come before setContentView, because Android rejects window feature requests once
        // content has been added.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.custom_alert_dialog);
        tvTitle = findViewById(R.id.tvTitle);
        tvMessage = findViewById(R.id.tvMessage);
        btnAction = findViewById(R.id.btnAction);
        tvTitle.setText(title);
        tvMessage.setText(message);
        btnAction.setText(actionText);
        btnAction.setOnClickListener(actionListener);
    }

    public void setTitle(String title) {
        this.title = title;
        // Before onCreate the view is still null, so the value is only stored and applied there
        // later.
        if (tvTitle != null)
            tvTitle.setText(title);
    }

    public void setMessage(String message) {
        this.message = message;
        if (tvMessage != null)
            tvMessage.setText(message);
    }

    public void setActionButton(String text, View.OnClickListener listener) {
        this.actionText = text;
        this.actionListener = listener;
        if (btnAction != null) {
            btnAction.setText(text);
            btnAction.setOnClickListener(listener);
        }
    }
}
