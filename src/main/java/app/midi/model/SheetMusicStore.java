/*
 * Holds recorded note events in one list shared by all instances, together with per-instance flags
 * and times for recording, pausing and note timing.
 */
package app.midi.model;

import app.model.SongEvent;

import java.util.ArrayList;
import java.util.List;

public class SheetMusicStore {
    public static List<SongEvent> records;
    public long pauseSpan;
    public boolean isTiming;
    public boolean isRecording;
    public boolean isPaused;
    public long pausedAt;
    public long noteGap;
    public long lastNoteOffTime;
    public long lastNoteOnTime;

    public SheetMusicStore() {
        // Because records is static, each new store replaces the shared list for every instance
        // and earlier events are dropped.
        records = new ArrayList<>();
    }

    public void addRecord(int velocity, int pitch, int timestamp) {

        SongEvent record = new SongEvent();
        record.type = 1;
        record.track = 1;
        record.status = velocity;
        record.hand1Sound = String.valueOf(pitch);
        // For example, addRecord(100, 60, 480) gives status 100, hand1Sound "60" and hand1Length
        // 480; every other field gets the same fixed value.
        record.hand1Length = timestamp;
        record.label = "";
        record.offset = 0;
        record.channel = 1;
        record.text = "";
        record.start = 0;
        record.end = 0;
        record.unitBeatDuration = 1000;
        records.add(record);
    }
}
