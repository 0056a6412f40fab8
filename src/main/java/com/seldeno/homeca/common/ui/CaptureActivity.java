package com.seldeno.homeca.common.ui;

import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.seldeno.homeca.common.util.decoding.CaptureActivityHandler;
import com.seldeno.homeca.common.util.view.ViewfinderView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.ixtevan.sjkd.xk.R;

import java.io.IOException;
import java.util.Vector;

import unnamed.BeepListener;
import unnamed.CameraManager;
import unnamed.InactivityTimer;

/**
 * This activity opens the camera in real-time mode for the purpose of reading QR codes.
 * The decoding is done in the CaptureActivityHandler class
 *
 * Extends BaseActivity
 * implements SurfaceHolder.Callback
 *
 */

public class CaptureActivity extends BaseActivity implements SurfaceHolder.Callback {


    /**
     * Null whenever the camera is not open. It is created only after openDriver succeeds and is
     * cleared in onPause.
     */
    public CaptureActivityHandler handler;
    public ViewfinderView viewfinderView;
    /**
     * True between surfaceCreated and surfaceDestroyed. It decides whether onResume opens the
     * camera itself or waits for the surface callback.
     */
    public boolean hasSurface;
    public Vector<BarcodeFormat> decodeFormats;
    public String characterSet;
    public InactivityTimer inactivityTimer;
    public MediaPlayer mediaPlayer;
    public boolean playBeep;
    public boolean vibrate;


    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Initializes the camera manager
        CameraManager.init(getApplication());

        setContentView(R.layout.activity_capture);

        getSupportActionBar().setTitle(getString(R.string.read_qr_code));


        // Finds the viewfinder view
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

        hasSurface = false;

        inactivityTimer = new InactivityTimer(this);
    }


    @Override
    public void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // After a pause without a stop the surface survives and surfaceCreated will not fire
        // again, so the camera must be reopened here.
        if (hasSurface) {
            // The activity was paused but not stopped, so the surface still exists.

            //Initialize the camera with the new surface
            boolean driverOpened = true;
            try {
                CameraManager.instance.openDriver(surfaceHolder);
            } catch (IOException | RuntimeException e) {
                // If the camera fails to open, no handler is created, so no frames are decoded
                // until the next resume.
                driverOpened = false;
            }
            //If it is the first time to reach the onResume stage, we create the handler
            if (driverOpened && handler == null) {
                handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
            }
        } else {
            // Install the callback and wait for surfaceCreated() to init the camera.
            surfaceHolder.addCallback(this);
            // Older platform versions require the push-buffers type for a camera preview surface.
            // Later versions ignore it.
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }

        // These are cleared after any handler has been built, so handlers created later in
        // surfaceCreated receive null formats and charset.
        decodeFormats = null;
        characterSet = null;

        //Check the sound mode to decide to play the beep or not
        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep is skipped in silent and vibrate ringer modes, but vibration is still left on
        // below.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }

        //Initiate and prepare the mediaPlayer object  (for the beep sound)
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            // The player is built only once and reused on later resumes. It is also not built when
            // the first resume happens while the ringer is not in normal mode.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepListener);
            AssetFileDescriptor file = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                mediaPlayer.setVolume(0.10f, 0.10f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                // If loading the sound fails, mediaPlayer stays null and handleDecode skips the
                // beep.
                mediaPlayer = null;
            }
        }
        vibrate = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        //Close the handler to avoid receiving messages from the camera
        if (handler != null) {
            // The handler is stopped before the camera is closed so that it receives no further
            // messages from a camera that is being released.
            handler.quitSynchronously();
            handler = null;
        }

        //Close the camera to avoid receiving frames
        CameraManager.instance.closeDriver();
    }

    @Override
    public void onDestroy() {
        // The timer is shut down before super.onDestroy so that it stops while the activity is
        // still valid.
        inactivityTimer.shutdown();
        super.onDestroy();
    }

    public Handler getHandler() {
        return handler;
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();

    }

    /**
     * Called when a qrcode is read correctly.
     */

    //If the QRcode is read correctly, we return the information to the activity that invoke it
    // and we finish the current activity
    public void handleDecode(Result obj, Bitmap barcode) {
        //Resets the inactivity timer
        inactivityTimer.onActivity();
        viewfinderView.drawResultBitmap(barcode);


        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            // Vibrates for 200 ms, which requires the vibrate permission.
            vibrator.vibrate(200);
        }

        // If the qrcode has been read, we return it to the calling activity
        // and we finish this activity
        Intent resultIntent = new Intent();
        // The result is set before the "ddns" extra is added. The same Intent object is passed, so
        // the extra still reaches the caller, because the result is only read after finish().
        this.setResult(RESULT_OK, resultIntent);
        // The caller reads the decoded text under the key "ddns".
        resultIntent.putExtra("ddns", obj.toString());

        CaptureActivity.this.finish();
    }


    /**
     * When we open the activity, we need to init the camera to start reading, after the camera
     * has been initiated, we create the handler with which we will receive the qr codes.
     */

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The guard stops a second surfaceCreated from reopening the camera. hasSurface is set
        // before the open, so a failed open is not retried until the surface is destroyed.
        if (!hasSurface) {
            hasSurface = true;
            try {
                CameraManager.instance.openDriver(holder);
            } catch (IOException | RuntimeException e) {
                // If the open fails, no handler is created and the preview shows no decoding.
                return;
            }
            if (handler == null) {
                handler = new CaptureActivityHandler(this, decodeFormats, characterSet);
            }
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        hasSurface = false;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * This is a field initializer, so it is assigned before onCreate runs and is ready when
     * onResume sets it on the player.
     */
    public final MediaPlayer.OnCompletionListener beepListener = new BeepListener(this);

}
