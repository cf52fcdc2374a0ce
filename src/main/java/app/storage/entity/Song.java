/*
 * Plain holder, with no logic, of one song's row: leaderboard strings, coin cost and base easy
 * score, album and artist ids, genres and icon, the same scoreL and scoreP per-difficulty fields
 * as Record, integer perf values and tempo.
 */
package app.storage.entity;

public class Song {
    public int id;
    public String t;
    public String leaderboardL;
    public String leaderboardP;
    public int coinCost;
    public int baseEasyScore;
    public int preloaded;
    public String f;
    public int g;
    public String genres;
    public int album;
    public int s;
    public int artist;
    public int fav;
    public String u;
    public String icon;
    public String l;
    public int scoreL;
    public int scoreLEasy;
    public int scoreLMedium;
    public int scoreLHard;
    public int scoreP;
    public int scorePEasy;
    public int scorePMedium;
    public int scorePHard;
    public int scorePInfinity;
    public int perfAccuracy;
    public int perfSpeed;
    public int perfOther;
    public int tempo;
}
