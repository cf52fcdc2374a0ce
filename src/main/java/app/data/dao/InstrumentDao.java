/*
 * Declares one write that sets an instrument row's status and d by id.
 */
package app.data.dao;

import java.util.Date;

public interface InstrumentDao {
    void updateStatus(int id, int status, Date d);
}
