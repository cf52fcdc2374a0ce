package app.midi.model;

import app.model.SongEvent;

import java.util.ArrayList;
import java.util.List;

public class SheetMusicStore {
    public static List<SongEvent> records;
    public long tempo;
    public boolean isLooping;
    public boolean isMuted;
    public boolean isVisible;
    public long ticksPerBeat;
    public long startTick;
    public long endTick;
    public long lastTick;

    public SheetMusicStore() {
        records = new ArrayList<>();
    }

    public void addRecord(int velocity, int pitch, int timestamp) {

        SongEvent record = new SongEvent();
        record.type = 1;
        record.track = 1;
        record.status = velocity;
        record.hand1Sound = String.valueOf(pitch);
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
