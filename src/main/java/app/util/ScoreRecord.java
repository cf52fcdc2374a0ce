/*
 * A mutable holder of public fields with no logic; AppUtils.records keeps a list of these.
 */
package app.util;

public class ScoreRecord {
	public int rank;
	public int count;
	public String title;
	public String subtitle;
	public int width;
	public int height;
}
