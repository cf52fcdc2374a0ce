/*
 * Adapts RecordingController to the names the lesson screen calls. Starting discards the current
 * recording, pausing and resuming only switch the recording indicator, and save passes the order
 * flag and title straight through to saveRecording.
 */
package com.jalsanix.piano_tiles_and_learn.midi.ui.view;

import android.app.Activity;
import android.widget.ImageView;

import app.midi.recording.RecordingController;
import app.midi.synth.MidiPlayer;
import app.viewmodel.SheetMusicViewModel;
import app.viewmodel.SongRenameViewModel;

/**
 * Records what is played during a lesson: start, pause, resume and save, as the lesson screen's
 * recorder and songSaver.
 */
public class LessonRecorder extends RecordingController
{
    public LessonRecorder(Activity activity, int instrumentId, ImageView recordIcon,
                          MidiPlayer midiPlayer, SheetMusicViewModel midiHelper, SongRenameViewModel callback)
    {
        super(activity, instrumentId, recordIcon, midiPlayer, midiHelper, callback);
    }

    public void startRecording()
    {
        // A new start throws away whatever was recorded before.
        discardRecording();
    }

    public void pauseRecording()
    {
        showRecordingStopped();
    }

    public void resumeRecording()
    {
        showRecordingStarted();
    }

    public void save(boolean order, String songTitle)
    {
        saveRecording(order, songTitle);
    }
}
