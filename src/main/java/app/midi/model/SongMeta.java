/*
 * Plain holder for a song's title, artist and album text.
 */
package app.midi.model;

public class SongMeta {
    public String title;
    public String artist;
    public String album;
}
