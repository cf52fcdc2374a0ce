package com.jalsanix.base_midi_library.ui;

import a.b.k.j;

import android.os.Bundle;

import app.lib.midi.Layouts;

public class HomeActivity extends j {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.activity_home);
    }
}
