/*
 * Plain mutable record of one assessment: song and user ids, a status, a long date, text for plays
 * and notes, and float performance values.
 */
package app.model;

public class Assessment {
    public int id;
    public int songId;
    public int userId;
    public int status;
    public long date;
    public String plays;
    public String submissionNotes;
    public float perfAccuracy;
    public float perfScore;
    public float perfSync;
    public float perfSpeed;
    public float perfTodo1;
    public float perfTodo2;
    public float perfTodo3;
    public float perfTodo4;

    public Assessment() {
    }
}
