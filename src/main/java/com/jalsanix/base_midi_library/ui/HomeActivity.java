package com.jalsanix.base_midi_library.ui;

import androidx.appcompat.app.AppCompatActivity;

import android.os.Bundle;

import app.lib.midi.Layouts;

public class HomeActivity extends AppCompatActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_home);
    }
}
