/*
 * Mutable holder for a song's level, score, text tags and duration in seconds.
 */
package app.storage.entity;

public class SongInfo {
    public int level;
    public int score;
    public String title;
    public String artist;
    public String album;
    public String genre;
    public int durationSeconds;
}
