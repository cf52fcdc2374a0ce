/*
 * Mutable holder pairing an int entry id and a label with a creation Date.
 */
package app.storage.entity;

import java.util.Date;

public class HistoryRecord {
    public int entryId;
    public String label;
    public Date createdAt;
}
