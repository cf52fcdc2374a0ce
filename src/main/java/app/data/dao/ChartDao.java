/*
 * Declares an empty data-access contract for charts with no operations.
 */
package app.data.dao;

public interface ChartDao {
}
