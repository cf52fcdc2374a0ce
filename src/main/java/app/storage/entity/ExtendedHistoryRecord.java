/*
 * Subclass of BaseRecord that adds no members of its own.
 */
package app.storage.entity;

import app.model.BaseRecord;

public class ExtendedHistoryRecord extends BaseRecord{
}
