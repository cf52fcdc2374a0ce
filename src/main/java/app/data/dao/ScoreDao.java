/*
 * Empty data-access interface for scores; it declares no operations.
 */
package app.data.dao;

public interface ScoreDao {
}
