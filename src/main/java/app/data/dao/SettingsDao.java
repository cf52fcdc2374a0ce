/*
 * Declares one bulk insertion of a list of ExtendedHistoryRecord values.
 */
package app.data.dao;

import app.storage.entity.ExtendedHistoryRecord;

import java.util.List;

public interface SettingsDao {
    void insertAll(List<ExtendedHistoryRecord> records);
}
