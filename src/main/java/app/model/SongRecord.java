/*
 * Plain holder for one song's metadata. RecordingController fills songId, title and userId, then
 * inserts it through PerformanceRepository.
 */
package app.model;

public class SongRecord {

    public int songId;
    public int instrument;

    public String title;

    public String artist;

    public String genre;
    public String filePath;

    public int trackCount;

    // midi_song columns
    public int userId;
    public String icon;
    public int tempo;

    public SongRecord() {
    }


}
