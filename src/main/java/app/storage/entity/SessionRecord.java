/*
 * Mutable holder for one played session: its ids, result, mode, name, total score, accuracy and
 * play Date.
 */
package app.storage.entity;

import java.util.Date;

public class SessionRecord {
    public int sessionId;
    public int trackIndex;
    public String result;
    public String mode;
    public String name;
    public int totalScore;
    public Date playedAt;
    public int accuracy;
}
