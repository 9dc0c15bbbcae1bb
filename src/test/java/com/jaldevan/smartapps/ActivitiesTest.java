/*
 * Drives the find-my-phone and camera screens from the watch side using Robolectric. Each test
 * sends a watch message through WatchTest's send, takes the activity intent this starts and builds
 * that activity, then checks the media player, the saved photo, or that the activity is finishing.
 */
package com.jaldevan.smartapps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Environment;
import android.os.Looper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.io.File;

public class ActivitiesTest extends WatchTest {

    @Test
    public void findMyPhonePlaysTheAlarmUntilStop() {
        // A one-element array lets the lambda below store the player it sees created.
        MediaPlayer[] player = new MediaPlayer[1];
        // Without media info for the data source, Robolectric's player would fail in prepare() and
        // never start.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((created, shadow) -> player[0] = created);
        send(1, 101, 2, 0, 3, 1);
        Intent started = shadowOf(app).getNextStartedActivity();
        FindMyPhoneActivity activity = Robolectric.buildActivity(FindMyPhoneActivity.class, started).setup().get();
        assertTrue(player[0].isPlaying());
        assertTrue(player[0].isLooping());

        activity.findViewById(R.id.buttonStop).performClick();
        assertFalse(player[0].isPlaying());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void cameraTakesAPhotoAndCloses() {
        send(1, 101, 2, 0, 3, 3);
        Intent takePhoto = shadowOf(app).getNextStartedActivity();
        assertEquals("TAKE_PHOTO", takePhoto.getAction());
        ActivityController<CameraActivity> camera = Robolectric.buildActivity(CameraActivity.class, takePhoto).setup();
        // Runs the main looper's pending work so that the shot posted by handleAction can reach
        // the picture callback.
        shadowOf(Looper.getMainLooper()).idle();
        File[] photos = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).listFiles();
        // Exactly one file is expected, so the pictures folder must start out empty.
        assertEquals(1, photos.length);
        assertTrue(photos[0].getName().endsWith(".jpg"));

        send(1, 101, 2, 0, 3, 4);
        // Delivers the second intent through onNewIntent, the CLOSE path, to the same activity
        // instance.
        camera.newIntent(shadowOf(app).getNextStartedActivity());
        assertTrue(camera.get().isFinishing());
    }
}
