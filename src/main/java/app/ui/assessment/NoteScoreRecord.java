package app.ui.assessment;

// One note of a lesson's result: where it is in the song, the notes expected and played, and the colours of
// its note grade and duration grade
public class NoteScoreRecord {
    /**
     * The adapter shows index as the bar number and subIndex as the beat number.
     */
    public int index;
    public int subIndex;
    public String expectedNotes;
    public String playedNotes;
    /**
     * Colour resource ids, not colour values.
     */
    public int noteGrade;
    public int durationGrade;
}
