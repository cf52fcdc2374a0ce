/*
 * Plain holder, with no logic, of one account: login and profile strings, avatar url or drawable
 * id, coin balance, score, progress and performance totals for play and for assessments, and
 * isRatedApp.
 */
package app.user.model;

public class User {
    public int id;
    public String name;
    public String username;
    public String password;
    public String url;
    public String externalId;
    public String iconUrl;
    public int iconDrawbleId;
    public int coins;
    public float score;
    public float progress;
    public float performance;
    public int isRatedApp;
    public float scoreL;
    public float scoreP;
    public float assessmentProgress;
    public float assessmentPerformance;
    public float assessmentScore;

    public User() {
    }
}
