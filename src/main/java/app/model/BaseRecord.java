/*
 * Plain mutable record of one step of a score: sound, length, dot flag and notations for each
 * hand, a chord, bar number, beat duration and play speed.
 */
package app.model;

public class BaseRecord {
    public int s;
    public int seq;
    public String hand1Sound;
    public int hand1Length;
    public String hand2Sound;
    public int hand2Length;
    public int unitBeatDuration;
    public String chord;
    public int chordLength;
    public int barNo;
    public int playSpeed;
    public int hand1HasDot;
    public int hand2HasDot;
    public String hand1Notations;
    public String hand2Notations;
}
