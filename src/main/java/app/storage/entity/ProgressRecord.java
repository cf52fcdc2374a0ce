/*
 * Mutable holder for a sequence position with a note count, note text and note length.
 */
package app.storage.entity;

public class ProgressRecord {
    public int sequencePosition;
    public int noteCount;
    public String noteText;
    public int noteLength;
}
