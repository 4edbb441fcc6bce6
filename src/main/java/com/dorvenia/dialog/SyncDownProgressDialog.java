/*
 * A progress dialog whose values can be set before or after it is shown: each setter stores its
 * value, and onCreate copies the stored title, message, maximum and progress into the layout's
 * views. The setters for progress, progress message, center text and title also update their view
 * once it exists, found by checking the view field for null.
 */
package com.dorvenia.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.dorvenia.psaudit.R;

public class SyncDownProgressDialog extends Dialog {
    TextView tvMessage, tvProgressMessage, tvCenterProgress;
    ProgressBar progressBar;
    private int icon = 0;
    private String title;
    private String message;
    private int maxProgress;
    private int progress;
    private String progressMessage;

    private String centerProgress;

    public String getProgressMessage() {
        return progressMessage;
    }

    /**
     * Text set before onCreate is stored but not shown, since onCreate copies neither this field
     * nor centerProgress into its view.
     */
    public void setProgressMessage(String progressMessage) {
        this.progressMessage = progressMessage;
        if (tvProgressMessage != null)
            tvProgressMessage.setText(progressMessage);
    }

    public SyncDownProgressDialog(Context context) {
        super(context);
    }

    public int getMaxProgress() {
        return maxProgress;
    }

    public int getProgress() {
        return progress;
    }

    public String getCenterProgress() {
        return centerProgress;
    }

    public void setCenterProgress(String centerProgress) {
        this.centerProgress = centerProgress;
        if (tvCenterProgress != null)
            tvCenterProgress.setText(this.centerProgress);
    }

    /**
     * The maximum is only stored; the bar reads it once in onCreate, so a value changed later does
     * not reach the bar.
     */
    public void setMaxProgress(int maxProgress) {
        this.maxProgress = maxProgress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
        if (progressBar != null)
            progressBar.setProgress(progress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.custom_sync_down_progress_dialog);

        TextView tvTitle = (TextView) findViewById(R.id.tvTitle);
        // tvTitle gets the title only here, at creation.
        tvTitle.setText(getTitle());
        tvMessage = findViewById(R.id.tvMessage);
        progressBar = findViewById(R.id.progressBar);
        tvProgressMessage = findViewById(R.id.tvProgressMessage);
        tvCenterProgress = findViewById(R.id.tvCenterProgress);
        tvMessage.setText(getMessage());
        progressBar.setMax(getMaxProgress());
        progressBar.setProgress(getProgress());

    }

    public String getTitle() {
        return title;
    }

    /**
     * A String argument resolves to this overload rather than Dialog.setTitle(CharSequence), so
     * the window title itself is not set.
     */
    public void setTitle(String title) {
        this.title = title;
        // Once the dialog is created, a new title is shown in the message view.
        if (tvMessage != null)
            tvMessage.setText(title);
    }

    public String getMessage() {
        return message;
    }

    /**
     * The message is only stored; it reaches tvMessage once, in onCreate.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public int getIcon() {
        return icon;
    }
}
