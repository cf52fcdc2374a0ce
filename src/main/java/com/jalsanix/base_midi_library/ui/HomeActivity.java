/*
 * Shows a static home screen from the activity_home layout, with no logic beyond inflating it.
 */
package com.jalsanix.base_midi_library.ui;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;

import com.jalsanix.piano_tiles_and_learn.R;

public class HomeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
    }
}
