/*
 * Plain holder, with no logic, of one user's result for one song: scoreL and scoreP values per
 * difficulty, float totals such as progress and performance, and a type code.
 */
package app.storage.entity;

public class Record {
    public int id;
    public int userId;
    public int songId;
    public int scoreL;
    public int scoreLEasy;
    public int scoreLMedium;
    public int scoreLHard;
    public int scoreP;
    public int scorePEasy;
    public int scorePMedium;
    public int scorePHard;
    public int scorePInfinity;
    public float score;
    public float perfAccuracy;
    public float perfSpeed;
    public float progress;
    public float performance;
    public int type;
}
