/*
 * Builds a dialog for recording a voice clip by holding a button, playing it back and deleting it,
 * and reports results to an OnCompleteListener. The constructor inflates the dialog and wires
 * every handler through intRecordAudio; showRecodingDialog sets the file path and picks the record
 * or playback panel. Pressing the record button picks an output location and starts MediaRecorder;
 * releasing it stops recording and passes the path, the Base64 file contents and the duration in
 * seconds to the listener. Playback uses MediaPlayer, with a Handler runnable that moves the seek
 * bar every 50 ms, and dismissing the dialog releases the player. setOnCompleteListener must be
 * called before a recording ends or a delete is confirmed, since both call the listener.
 */
package com.taldalix.msplsyn.Utility;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.media.MediaMetadataRetriever;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Base64;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.taldalix.msplsyn.Common.activity.BaseActivity;
import com.taldalix.msplsyn.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import org.apache.commons.io.FileUtils;

public class RecordingHelper extends BaseActivity {

    /**
     * Dialogs, toasts and the content resolver all use this context, not the activity's own.
     */
    private final Context mCtx;
    private Dialog recAudioDlg;
    private ImageView playImageView, stopImageView, deleteImageView;
    private Button cancelButton, uploadButton;
    private SeekBar seekbar;
    private LinearLayout playaudiolinearlayout, recordlinearlayout;
    private TextView txtCountDown;


    private CountDownTimer mCountDownTimer;
    /**
     * The path used for recording, playback, deletion and encoding. It is set by
     * showRecodingDialog, replaced on each record press and set to "" after a delete.
     */
    private String outputFile;
    /**
     * Non-null only while recording; the touch handler uses null to tell that startRecording
     * failed.
     */
    private MediaRecorder mediaRecorder = null;
    /**
     * Non-null only between startPlaying and releasePlayer or stopPlaying.
     */
    private MediaPlayer mediaPlayer = null;
    private OnCompleteListener onCompleteListener;
    /**
     * Handler() binds to the looper of the thread that builds the helper, so construction must
     * happen on a thread with a looper, normally the main thread.
     */
    private final Handler seekHandler = new Handler();
    private Runnable runnable;

    /**
     * State of the MediaStore entry for the latest recording on API above 29; getDuration and
     * voiceToString resolve recordedUri back to a file path.
     */
    private ContentValues recodedContentValues;
    private ContentResolver recodedContentResolver;
    private FileOutputStream recordedFileOutputStream;
    private Uri recordedUri;


    /**
     * The dialog is built at once, so mCtx must be able to host a dialog when the helper is
     * constructed.
     */
    public RecordingHelper(Context mCtx) {
        this.mCtx = mCtx;
        intRecordAudio();
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        this.onCompleteListener = onCompleteListener;
    }

    /**
     * With bType true the playback panel is shown for the existing file at strFileName; with false
     * the record panel is shown. Any failure is only logged.
     */
    public void showRecodingDialog(boolean bType, String strFileName) {
        try {
            Log.e("showRecodingDialog", "SSS " + strFileName);
            outputFile = strFileName;
            if (bType) {
                recordlinearlayout.setVisibility(View.GONE);
                playaudiolinearlayout.setVisibility(View.VISIBLE);
            } else {
                recordlinearlayout.setVisibility(View.VISIBLE);
                playaudiolinearlayout.setVisibility(View.GONE);
            }
            this.recAudioDlg.show();
        } catch (Exception ex) {
            Log.e("showRecodingDialog", ex.getMessage());
        }
    }

    /**
     * Finds every view in dlg_rec_audio and attaches all handlers. The dialog starts
     * non-cancelable, so back press and outside taps do not close it until a record gesture allows
     * it.
     */
    private void intRecordAudio() {
        recAudioDlg = new Dialog(mCtx);
        recAudioDlg.setContentView(R.layout.dlg_rec_audio);
        recAudioDlg.setCancelable(false);
        recAudioDlg.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        txtCountDown = recAudioDlg.findViewById(R.id.countDownTV);
        ImageView imgVoiceRecord = recAudioDlg.findViewById(R.id.mainRoundButton);
        recordlinearlayout = recAudioDlg.findViewById(R.id.recordLinearLayout);
        playaudiolinearlayout = recAudioDlg.findViewById(R.id.myVoiceLinearLayout);
        playImageView = recAudioDlg.findViewById(R.id.playImageViewid);
        stopImageView = recAudioDlg.findViewById(R.id.stopImageViewid);
        deleteImageView = recAudioDlg.findViewById(R.id.deleteImageViewid);
        seekbar = recAudioDlg.findViewById(R.id.audioclipseekbarid);
        cancelButton = recAudioDlg.findViewById(R.id.cancelvoiceclipbuttonid);
        uploadButton = recAudioDlg.findViewById(R.id.uploadvoiceclipbuttonid);
        ImageView imageView = recAudioDlg.findViewById(R.id.id_rec_close_img);


        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                recAudioDlg.dismiss();
            }
        });

        // Every way of closing the dialog (close icon, cancel, upload, delete) ends here, so
        // playback and seek-bar updates always stop on dismiss.
        recAudioDlg.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                releasePlayer();
            }
        });


        // Runs for 30000 ms with 1000 ms ticks and only drives the label, which shows whole
        // seconds left: 12500 ms shows "12".
        mCountDownTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                txtCountDown.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {

            }
        };


        // Reposts itself every 50 ms and reads mediaPlayer, so it must be removed before the
        // player is released; releasePlayer and stopPlaying remove it first.
        runnable = new Runnable() {
            @Override
            public void run() {
                seekbar.setProgress(mediaPlayer.getCurrentPosition());
                seekHandler.postDelayed(runnable, 50);
            }
        };

        imgVoiceRecord.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                try {
                    // Any touch makes the dialog cancelable; a finished or failed press makes it
                    // non-cancelable again.
                    recAudioDlg.setCancelable(true);

                    playaudiolinearlayout.setVisibility(View.GONE);
                    recordlinearlayout.setVisibility(View.VISIBLE);
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        Log.i("CaptureEventClicks", "one");

                        // Above API 29 a MediaStore audio entry is created, and its file path,
                        // read from the DATA column, becomes the recorder's output. The stream is
                        // opened and closed at once; nothing is written through it.
                        if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q) {
                            recodedContentResolver = mCtx.getContentResolver();
                            recodedContentValues = new ContentValues();
                            recodedContentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, "smart"); //file name
                            recodedContentValues.put(MediaStore.MediaColumns.MIME_TYPE, "audio/mp4");
                            recodedContentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MUSIC + File.separator + "AcmeAudio");
                            recordedUri = recodedContentResolver.insert(MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, recodedContentValues);
                            // If the path cannot be resolved it is "", startRecording then fails,
                            // and the "Recording failed" toast is shown.
                            outputFile = getRealPathFromURI(mCtx, recordedUri);
                            try {
                                recordedFileOutputStream = (FileOutputStream) recodedContentResolver.openOutputStream(recordedUri);
                                if (recordedFileOutputStream != null) {
                                    recordedFileOutputStream.close();
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        } else {
                            // On API 29 and below the name is fixed, so each recording overwrites
                            // the last one.
                            outputFile = Environment.getExternalStorageDirectory().getAbsolutePath() + "/recording.mp4";
                        }

                        startRecording();
                        // startRecording leaves mediaRecorder null on any failure, which is how
                        // failure is detected here.
                        if (mediaRecorder != null) {
                            mCountDownTimer.start();
                            Toast.makeText(mCtx, "Recording started", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mCtx, "Recording failed", Toast.LENGTH_SHORT).show();
                        }
                    } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                        txtCountDown.setText("30");
                        mCountDownTimer.cancel();
                        if (mediaRecorder == null) {
                            recAudioDlg.setCancelable(false);
                            return true;
                        }

                        Toast.makeText(mCtx, "Recording stopped", Toast.LENGTH_SHORT).show();

                        stopRecording();

                        recAudioDlg.setCancelable(false);

                        recordlinearlayout.setVisibility(View.GONE);
                        playaudiolinearlayout.setVisibility(View.VISIBLE);

                        // Recording is stopped first so the file is finished before its bytes are
                        // encoded and its duration is read.
                        onCompleteListener.onComplete(true, outputFile, voiceToString(), getDuration());
                    }
                } catch (Exception ex) {
                    Log.e("imgVoiceRecord", ex.getMessage());
                }
                // Returning true consumes ACTION_DOWN, which is needed for the matching ACTION_UP
                // to reach this listener.
                return true;
            }
        });

        playImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                seekbar = (SeekBar) recAudioDlg.findViewById(R.id.audioclipseekbarid);
                startPlaying();
            }
        });

        stopImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                stopPlaying();
            }
        });

        deleteImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AlertDialog.Builder builder = new AlertDialog.Builder(mCtx);
                builder.setMessage("Delete voice clip ?");
                builder.setPositiveButton("delete", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            Log.e("showRecodingDialog", "outputFile " + outputFile);
                            // Above API 29 the deletion finishes later, inside the scan callback,
                            // and no toast is shown on that path.
                            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q) {
                                deleteAudioFileAndroidQ(outputFile);
                            } else {
                                File file = new File(outputFile);
                                if (file.exists()) {
                                    file.delete();
                                    Toast.makeText(mCtx, "Audio deleted", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(mCtx, "file doesn't exist", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception ex) {
                            Log.e("imgDelete", "prepare() failed" + ex.toString());
                        }
                        // After a delete the path is cleared and the listener gets status false,
                        // empty strings and a duration of "0".
                        outputFile = "";
                        recordlinearlayout.setVisibility(View.VISIBLE);
                        playaudiolinearlayout.setVisibility(View.GONE);
                        recAudioDlg.dismiss();
                        onCompleteListener.onComplete(false, "", "", "0");
                    }
                });
                // Cancel also closes the recording dialog, not just the confirmation.
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        recAudioDlg.dismiss();
                    }
                });
                builder.create().show();

            }
        });

        seekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });


        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recAudioDlg.dismiss();
            }
        });

        uploadButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                recAudioDlg.dismiss();
            }
        });
    }

    /**
     * Releases any earlier player so only one exists. prepare blocks until the file is ready. The
     * runnable is posted to this thread's looper, so it runs after this method returns and setMax
     * has already taken effect.
     */
    public void startPlaying() {
        releasePlayer();
        mediaPlayer = new MediaPlayer();
        try {
            Log.e("startPlaying", outputFile);
            mediaPlayer.setDataSource(outputFile);
            mediaPlayer.prepare();
            mediaPlayer.start();
            seekHandler.postDelayed(runnable, 0);
            seekbar.setMax(mediaPlayer.getDuration());
            Toast.makeText(mCtx, "media play started", Toast.LENGTH_SHORT).show();

        } catch (Exception ex) {
            Log.e("startPlaying", "prepare() failed" + ex.toString());
            // Releasing on failure also removes the runnable, so it never reads a half-built
            // player.
            releasePlayer();
        }
    }

    /**
     * Does nothing when there is no player and can be called any number of times.
     */
    private void releasePlayer() {
        seekHandler.removeCallbacks(runnable);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Scans the path to get its MediaStore URI, then deletes through the content resolver in the
     * callback; the method returns before the deletion happens.
     */
    private void deleteAudioFileAndroidQ(String audioPath) {
        try {
            MediaScannerConnection.scanFile(mCtx, new String[]{audioPath}, null, new MediaScannerConnection.OnScanCompletedListener() {
                public void onScanCompleted(String path, Uri uri) {
                    if (uri != null) {
                        mCtx.getContentResolver().delete(uri, null, null);
                    }
                }
            });
        } catch (Exception exc) {
            Log.e("deleteAudioFileAndroidQ", "Exception " + exc.toString());
        }
    }

    /**
     * With no active player, the stop call throws and is only logged; the seek updates have
     * already been removed and the bar reset.
     */
    public void stopPlaying() {
        try {
            seekHandler.removeCallbacks(runnable);
            seekbar.setProgress(0);

            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;

            Toast.makeText(mCtx, "Media play stopped", Toast.LENGTH_SHORT).show();

        } catch (Exception exc) {
            Log.e("stopPlaying", "Exception " + exc.toString());
        }
    }

    /**
     * MediaRecorder needs this order: source, format, encoder, output, prepare, start. Any
     * exception releases the recorder and leaves the field null.
     */
    private void startRecording() {
        try {
            mediaRecorder = new MediaRecorder();
            mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
            mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q) {
                mediaRecorder.setOutputFile(outputFile);
            } else {
                mediaRecorder.setOutputFile(outputFile);
            }
            mediaRecorder.prepare();
            mediaRecorder.start();
        } catch (java.io.IOException ex) {
            Log.e("startRecording", "IOException " + ex.toString());
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        } catch (Exception ex) {
            Log.e("startRecording", "Exception " + ex.toString());
            if (mediaRecorder != null) {
                mediaRecorder.release();
                mediaRecorder = null;
            }
        }

    }

    /**
     * Reads the DATA column of the first row. It returns "" on any failure, including a null
     * cursor, and the cursor is always closed.
     */
    public String getRealPathFromURI(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.MediaColumns.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } catch (Exception e) {
            Log.e("startRecording", e.toString());
            return "";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * stop throws a RuntimeException when no valid audio was captured, such as after a very short
     * press; the recorder is still released either way.
     */
    private void stopRecording() {
        try {
            mediaRecorder.stop();
        } catch (RuntimeException stopException) {
            Log.e("voiceRecordinglog", "stop recording failed" + stopException.toString());
        }
        mediaRecorder.release();
        mediaRecorder = null;
    }


    /**
     * Returns "0" when the metadata cannot be read. Above API 29 the path comes from recordedUri,
     * not outputFile.
     */
    public String getDuration() {
        String strDuration = "0";
        MediaMetadataRetriever metaRetriver = new MediaMetadataRetriever();
        try {
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q) {
                metaRetriver.setDataSource(getRealPathFromURI(mCtx, recordedUri));
            } else {
                metaRetriver.setDataSource(outputFile);
            }
            String duration = metaRetriver.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            Log.e("getDuration", duration);
            long time = Long.parseLong(duration);

            // Whole seconds of the clip are kept: 75000 ms gives "75".
            long sec = time / 1000;
            strDuration = String.valueOf(sec);
        } catch (Exception ex) {
            Log.e("getDuration", ex.getMessage());
        } finally {
            try {
                metaRetriver.release();
            } catch (Exception ex) {
                Log.e("getDuration", "release failed " + ex.toString());
            }
        }
        return strDuration;
    }

    /**
     * Reads the whole file into memory. Base64.DEFAULT breaks the output into lines, and any
     * failure returns "".
     */
    public String voiceToString() {
        try {
            File file;
            if (android.os.Build.VERSION.SDK_INT > android.os.Build.VERSION_CODES.Q && recordedUri != null) {
                file = new File(getRealPathFromURI(mCtx, recordedUri));
            } else {
                file = new File(outputFile);
            }
            String encodedFile = Base64.encodeToString(FileUtils.readFileToByteArray(file), Base64.DEFAULT);
            return encodedFile;
        } catch (IOException ex) {
            Log.e("voiceToString", "IOException: " + ex.getMessage());
        } catch (Exception ex) {
            Log.e("voiceToString", "Exception: " + ex.getMessage());
        }
        return "";

    }
}
