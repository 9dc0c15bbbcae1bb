/*
 * Plays a bundled alarm sound on the alarm stream in a loop from the moment the screen is created.
 * The Stop button stops playback and finishes the activity, and onDestroy releases the player.
 */
package com.jaldevan.smartapps;

import android.app.Activity;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

/**
 * Plays the alarm sound on a loop until Stop is pressed.
 */
public class FindMyPhoneActivity extends Activity {

    private MediaPlayer player;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.find_my_phone);

        findViewById(R.id.buttonStop).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // If setup failed in onCreate, the exception was only logged and the player may
                // not be in a state where stop() is valid.
                player.stop();
                finish();
            }
        });

        player = new MediaPlayer();
        try {
            // The stream type has to be set before prepare(), so the sound follows the alarm
            // volume rather than the media volume.
            player.setAudioStreamType(AudioManager.STREAM_ALARM);
            // The android.resource URI refers to the raw resource by its numeric id within this
            // package.
            player.setDataSource(this,
                    Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.alarm));
            player.setLooping(true);
            player.prepare();
            player.start();
        } catch (Exception e) {
            Log.e("PebbleSmartApps", "Unable to play the alarm", e);
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the player on every destroy, whether or not Stop was pressed.
        player.release();
        super.onDestroy();
    }
}
