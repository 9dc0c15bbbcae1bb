/*
 * Runs a camera preview that watch intents control: onCreate and onNewIntent both hand the intent
 * to handleAction, where TAKE_PHOTO schedules a shot and CLOSE releases the camera and finishes.
 * The camera is opened in onResume and released in onPause, and the surface callbacks track
 * whether the preview surface exists. startPreview is called from both sides and goes ahead only
 * once both are ready, so they may arrive in either order. Each shot is saved as a timestamped
 * JPEG in the public pictures folder.
 */
package com.jaldevan.smartapps;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Shows the camera preview. The TAKE_PHOTO action takes a photo after the shutter delay of the
 * preferences, and CLOSE closes the camera.
 */
public class CameraActivity extends Activity implements SurfaceHolder.Callback {

    private Camera camera;
    private SurfaceHolder holder;
    /**
     * Set by surfaceCreated and cleared by surfaceDestroyed, so that startPreview never binds the
     * camera to a surface that doesn't exist.
     */
    private boolean surfaceReady;
    /**
     * Bound to the thread that creates the activity, so the delayed shot runs on the main thread,
     * as the camera's callers here do.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera);
        holder = ((SurfaceView) findViewById(R.id.previewSurfaceView)).getHolder();
        holder.addCallback(this);
        // This runs before onResume has opened the camera, which works only because TAKE_PHOTO is
        // delayed; takePhoto returns silently if the camera is still null when the delay ends.
        handleAction(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so that getIntent() later returns the newest action, not the
        // one the activity was created with.
        setIntent(intent);
        handleAction(intent);
    }

    private void handleAction(Intent intent) {
        if ("TAKE_PHOTO".equals(intent.getAction())) {
            // The delay is in seconds, so a setting of 3 posts the shot 3000 ms later.
            int delay = PreferenceHelper.getCameraShutterDelay(this);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    takePhoto();
                }
            }, delay * 1000L);
        } else if ("CLOSE".equals(intent.getAction())) {
            // Releasing before finish() means the camera is free at once instead of only when
            // onPause runs.
            releaseCamera();
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The isFinishing check keeps onResume from reopening the camera after CLOSE has already
        // called finish().
        if (camera == null && !isFinishing()) {
            camera = Camera.open();
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        releaseCamera();
        super.onPause();
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    private void startPreview() {
        // Returns early until both the camera is open and the surface exists; whichever of the two
        // comes second makes the call that starts the preview.
        if (camera == null || !surfaceReady) return;
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            Log.e("PebbleSmartApps", "Unable to start the camera preview", e);
        }
    }

    private void takePhoto() {
        if (camera == null) return;
        camera.takePicture(null, null, new Camera.PictureCallback() {
            @Override
            public void onPictureTaken(byte[] data, Camera cam) {
                File dir = Environment.getExternalStoragePublicDirectory(
                        Environment.DIRECTORY_PICTURES);
                // mkdirs returns false when the folder already exists; its result is ignored, and
                // a folder that can't be made shows up as an IOException below.
                dir.mkdirs();
                // The name has one-second resolution, so two shots within the same second both
                // produce a name like IMG_20240101_120000.jpg and the second overwrites the first.
                String name = "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date())
                        + ".jpg";
                try {
                    FileOutputStream out = new FileOutputStream(new File(dir, name));
                    try {
                        out.write(data);
                    } finally {
                        out.close();
                    }
                } catch (IOException e) {
                    Log.e("PebbleSmartApps", "Unable to write the photo", e);
                }
                // android.hardware.Camera stops the preview after takePicture, so it is restarted
                // here.
                cam.startPreview();
            }
        });
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        surfaceReady = true;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Nothing else is done here; the camera itself is released by onPause.
        surfaceReady = false;
    }
}
