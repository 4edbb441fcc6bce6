/*
 * Shows one row per audio slot for a visit's module and lets the user record, play back and delete
 * clips in those rows. onCreate reads the visit and module ids from the intent and loads the clips
 * already saved for them. It inflates one playback row per saved clip, then empty microphone rows
 * until the module's audio count is reached. setUpView wires each row with its own MediaPlayer and
 * click handlers. Rows share the activity fields filePath, timer and handler, which each row
 * reassigns when it loads a clip or starts playback, and recording itself happens in
 * AudioRecoringDIalogDialog, which hands back the saved path.
 */
package com.dorvenia.psaudit;

import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.dorvenia.adapters.AudioRecordingAdapter;
import com.dorvenia.customclasses.CustomMethods;
import com.dorvenia.databases.AudioToUploadTableHelper;
import com.dorvenia.databases.ModuleItemsTableHelper;
import com.dorvenia.databases.VisitFlagsTableHelper;
import com.dorvenia.dataclasses.AudioDataBean;
import com.dorvenia.dataclasses.db.ModuleItemsBean;
import com.dorvenia.dialog.AudioRecoringDIalogDialog;
import com.dorvenia.interfaces.RecordingActionListner;
import com.dorvenia.psaudit.base.BaseActivity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class AudioRecordingActivity extends BaseActivity {

    /**
     * Parent for the inflated rows; ButterKnife.bind fills it in onCreate, so it is null before
     * that call.
     */
    LinearLayout main_container;

    ArrayList<AudioDataBean> audioBeanList;

    AudioRecordingAdapter adapter;
    /**
     * Every inflated row in display order, saved clips first.
     */
    ArrayList<View> views;

    /**
     * Path of the clip most recently loaded or recorded by any row; written in setUpView and by
     * the recording callback, and read by the delete confirmation.
     */
    String filePath;

    /**
     * Replaced with a new Timer and Handler each time playback starts; the completion listener and
     * the stop branch cancel the timer of their own row.
     */
    Timer timer = new Timer();
    Handler handler = new Handler();

    ArrayList<MediaPlayer> players = new ArrayList<>();
    ArrayList<Timer[]> rowTimers = new ArrayList<>();

    ModuleItemsTableHelper moduleItemsTableHelper;

    String visitId;
    /**
     * Read from the extra "ModuleId"; it is 0 when the extra is absent.
     */
    int moduleId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_audio_recording);
        // Must follow setContentView, because binding looks up main_container in the inflated
        // layout and the row loops below add to it.
        ButterKnife.bind(this);
        visitId = getIntent().getStringExtra("visitId");
        moduleId = getIntent().getIntExtra("ModuleId",0);

        Toolbar toolbar = (Toolbar) findViewById(R.id.tb);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("moduleName"));

        }

        AudioToUploadTableHelper audioToUploadTableHelper = new AudioToUploadTableHelper(this);
        audioBeanList = audioToUploadTableHelper.getAllAudios(visitId,moduleId);

        moduleItemsTableHelper = new ModuleItemsTableHelper(this);


        Log.i("---", "onCreate: "+moduleId);
        ModuleItemsBean moduleItemsBean = moduleItemsTableHelper.getModulesItems(moduleId);


        views = new ArrayList<>();
        View view;

        // Saved clips for this visit and module come first, each getting a row that opens in
        // playback mode.
        int existedAudioSize = audioBeanList.size();
        for(int i=0;i<existedAudioSize;i++){
            view = getLayoutInflater().inflate(R.layout.audio_rec_lay,null);
            setUpView(view,true,audioBeanList.get(i));
            views.add(view);
            main_container.addView(view);
        }
        // Adds empty recording rows for the remaining slots: with a count of 3 and 1 saved clip
        // this adds 2, giving 3 rows. If saved clips meet or exceed the count, the bound is zero
        // or negative and no empty row is added.
        for(int i=0;i<moduleItemsBean.getCountAudio()-existedAudioSize;i++){
            view = getLayoutInflater().inflate(R.layout.audio_rec_lay,null);
            setUpView(view,false,null);
            views.add(view);
            main_container.addView(view);

        }

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow maps to back navigation; the super call still runs for every
        // item.
        switch (item.getItemId()) {
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Binds one row. isExist rows hide the mic and give the player the saved clip's path at once,
     * while other rows get a path only after a recording is confirmed. audioDataBean is read only
     * when isExist is true, so it may be null otherwise.
     */
    private void setUpView(View view,final boolean isExist,final AudioDataBean audioDataBean){
        // One player per row, captured by every listener below, so rows play independently of each
        // other.
        final MediaPlayer mPlayer = new MediaPlayer();
        // this row's own clip, as filePath is shared by all rows
        final String[] rowPath = {isExist ? audioDataBean.getPath() : null};
        final Timer[] rowTimer = {null};
        players.add(mPlayer);
        rowTimers.add(rowTimer);


        final ProgressBar pb_playing = (ProgressBar) view.findViewById(R.id.pb_playing);

        final LinearLayout mic_layout = (LinearLayout) view.findViewById(R.id.mic_layout);
        final RelativeLayout play_layout = (RelativeLayout) view.findViewById(R.id.play_layout);

        final ImageView stopButton = (ImageView) play_layout.findViewById(R.id.stop);
        final ImageView play = (ImageView) play_layout.findViewById(R.id.play);

        if (isExist){
            mic_layout.setVisibility(View.GONE);
            filePath = audioDataBean.getPath();
            play_layout.setVisibility(View.VISIBLE);

            // A failed setDataSource is only logged, and the row still shows playback controls.
            try {
                mPlayer.setDataSource(filePath);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        play.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // The play button toggles: when idle it starts playback and swaps its icon to
                    // stop, otherwise it stops playback.
                    if (!mPlayer.isPlaying()) {
                        play.setImageResource(R.drawable.btn_stop);
                        timer = rowTimer[0] = new Timer();
                        handler = new Handler();
                        // prepare runs on every start because stop leaves a MediaPlayer in the
                        // stopped state, and start is allowed from there only after prepare is
                        // called again.
                        mPlayer.prepare();
                        mPlayer.start();
                        // Progress is in milliseconds: a 5000 ms clip gives a max of 5000, and
                        // each tick sets the bar to the current position.
                        pb_playing.setMax(mPlayer.getDuration());
                        // The first tick fires after 1 s and then every 1 s. TimerTask runs on the
                        // timer's own thread, so the progress update is posted through the handler
                        // created here on the UI thread.
                        rowTimer[0].schedule(new TimerTask() {
                            @Override
                            public void run() {
                                handler.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        pb_playing.setProgress(mPlayer.getCurrentPosition());
                                    }
                                });
                            }
                        }, 1000, 1000);
                    } else {
                        // Cancelling the timer freezes the progress bar where it was; the next
                        // press goes through the prepare step above before starting again.
                        rowTimer[0].cancel();
                        play.setImageResource(R.drawable.btn_play);
                        mPlayer.stop();
                    }

                } catch (IOException e) {
                    e.printStackTrace();
                    Toast.makeText(AudioRecordingActivity.this, "Something went wrong...", Toast.LENGTH_SHORT).show();
                } catch (IllegalStateException e) {
                    e.printStackTrace();
                    if (rowTimer[0] != null) {
                        rowTimer[0].cancel();
                    }
                    play.setImageResource(R.drawable.btn_play);
                    Toast.makeText(AudioRecordingActivity.this, "Something went wrong...", Toast.LENGTH_SHORT).show();
                }
            }
        });

        // When a clip ends on its own, this resets the icon and stops the player, leaving it in
        // the same stopped state as a manual stop so the next press can prepare and replay.
        mPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                rowTimer[0].cancel();
                play.setImageResource(R.drawable.btn_play);
                mPlayer.stop();
            }
        });


        ImageView micImage = (ImageView) mic_layout.findViewById(R.id.mic);
        mic_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The recording dialog opens only when CustomMethods.checkAllPermissions returns
                // true; otherwise the click does nothing here.
                if (CustomMethods.checkAllPermissions(AudioRecordingActivity.this))
                {

                    AudioRecoringDIalogDialog audioDialog = new AudioRecoringDIalogDialog(visitId,moduleId, AudioRecordingActivity.this, new RecordingActionListner() {
                        @Override
                        public void isOkButtonPressed(String paths) {

                            Log.i("-----", "isOkButtonPressed: "+paths);
                            // The confirmed path replaces filePath, and the row switches from mic
                            // to playback controls.
                            filePath = paths;
                            rowPath[0] = paths;
                            setVisitFlag();
                            mic_layout.setVisibility(View.GONE);
                            play_layout.setVisibility(View.VISIBLE);

                            // the player may still hold the source of a deleted recording
                            mPlayer.reset();
                            // setDataSource is accepted only by an idle player, which reset
                            // guarantees; a failure here is only logged.
                            try {
                                mPlayer.setDataSource(filePath);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }

                        }

                        @Override
                        public void isCancleButtonPressd() {

                        }
                    });

                    // Not cancelable, so the dialog closes only through its own buttons.
                    audioDialog.setCancelable(false);
                    audioDialog.show();
                }
            }
        });

        // The stop icon acts as delete, guarded by a Yes/No confirmation.
        stopButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                new AlertDialog.Builder(AudioRecordingActivity.this)
                        .setMessage("Are you sure want to delete?")
                        .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removes this row's clip, its record and file, whether it was
                                // loaded or recorded on this screen.
                                for (AudioDataBean saved : new AudioToUploadTableHelper(AudioRecordingActivity.this).getAllAudios(visitId, moduleId)) {
                                    if (saved.getPath().equals(rowPath[0]))
                                        new AudioToUploadTableHelper(AudioRecordingActivity.this).deleteAudio(saved.getId());
                                }
                                if (rowPath[0] != null) {
                                    new File(rowPath[0]).delete();
                                }
                                setVisitFlag();
                                // Returns the row to its empty recording state so a new clip can
                                // be recorded in the slot.
                                mic_layout.setVisibility(View.VISIBLE);
                                play_layout.setVisibility(View.GONE);

                            }
                        })
                        .setNegativeButton("No", null)
                        .create().show();

            }
        });

    }

    /** The module counts as done while at least one clip is saved. */
    private void setVisitFlag() {
        new VisitFlagsTableHelper(this).setModuleDone(visitId, moduleId, 1,
                !new AudioToUploadTableHelper(this).getAllAudios(visitId, moduleId).isEmpty());
    }

    @Override
    protected void onDestroy() {
        for (Timer[] rowTimer : rowTimers) {
            if (rowTimer[0] != null) {
                rowTimer[0].cancel();
            }
        }
        for (MediaPlayer player : players) {
            player.release();
        }
        super.onDestroy();
    }

    /**
     * For request code 123, a grant of the first permission recreates the activity so the rows are
     * rebuilt; other codes and denials are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 123:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {

                            AudioRecordingActivity.this.recreate();


                        }
                    });
                }
                break;
        }
    }
}
