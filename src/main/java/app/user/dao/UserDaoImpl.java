package app.user.dao;

import a.s.b_2;
import a.s.c_2;
import a.s.i;
import a.s.o;
import a.u.a.f.f;

import app.user.data.db.entity.User;

import java.util.concurrent.atomic.AtomicBoolean;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UserDaoImpl implements UserDao {
  public final i database;

  public final c_2<User> insertionAdapter;

  public final b_2<User> updateAdapter;

  public final o ratedAppUpdate;

  public final o coinsUpdate;

  public UserDaoImpl(i __db) {
    this.database = __db;
    this.insertionAdapter = new c_2<User>(__db) {
      @Override
      public String b() {
        return "INSERT OR IGNORE INTO `user` (`id`,`name`,`username`,`password`,`url`,`externalId`,`iconUrl`,`iconDrawbleId`,`coins`,`score`,`progress`,`performance`,`isRatedApp`,`score_l`,`score_p`,`assessment_progress`,`assessment_performance`,`assessment_score`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void d(f stmt, User value) {
        stmt.b.bindLong(1, value.id);
        if (value.name == null) {
          stmt.b.bindNull(2);
        } else {
          stmt.b.bindString(2, value.name);
        }
        if (value.username == null) {
          stmt.b.bindNull(3);
        } else {
          stmt.b.bindString(3, value.username);
        }
        if (value.password == null) {
          stmt.b.bindNull(4);
        } else {
          stmt.b.bindString(4, value.password);
        }
        if (value.url == null) {
          stmt.b.bindNull(5);
        } else {
          stmt.b.bindString(5, value.url);
        }
        if (value.externalId == null) {
          stmt.b.bindNull(6);
        } else {
          stmt.b.bindString(6, value.externalId);
        }
        if (value.iconUrl == null) {
          stmt.b.bindNull(7);
        } else {
          stmt.b.bindString(7, value.iconUrl);
        }
        stmt.b.bindLong(8, value.iconDrawbleId);
        stmt.b.bindLong(9, value.coins);
        stmt.b.bindDouble(10, value.score);
        stmt.b.bindDouble(11, value.progress);
        stmt.b.bindDouble(12, value.performance);
        stmt.b.bindLong(13, value.isRatedApp);
        stmt.b.bindDouble(14, value.scoreL);
        stmt.b.bindDouble(15, value.scoreP);
        stmt.b.bindDouble(16, value.assessmentProgress);
        stmt.b.bindDouble(17, value.assessmentPerformance);
        stmt.b.bindDouble(18, value.assessmentScore);
      }
    };
    new AtomicBoolean(false);
    this.updateAdapter = new b_2<User>(__db) {
      @Override
      public String b() {
        return "UPDATE OR REPLACE `user` SET `id` = ?,`name` = ?,`username` = ?,`password` = ?,`url` = ?,`externalId` = ?,`iconUrl` = ?,`iconDrawbleId` = ?,`coins` = ?,`score` = ?,`progress` = ?,`performance` = ?,`isRatedApp` = ?,`score_l` = ?,`score_p` = ?,`assessment_progress` = ?,`assessment_performance` = ?,`assessment_score` = ? WHERE `id` = ?";
      }

      @Override
      public void d(f stmt, User value) {
        stmt.b.bindLong(1, value.id);
        if (value.name == null) {
          stmt.b.bindNull(2);
        } else {
          stmt.b.bindString(2, value.name);
        }
        if (value.username == null) {
          stmt.b.bindNull(3);
        } else {
          stmt.b.bindString(3, value.username);
        }
        if (value.password == null) {
          stmt.b.bindNull(4);
        } else {
          stmt.b.bindString(4, value.password);
        }
        if (value.url == null) {
          stmt.b.bindNull(5);
        } else {
          stmt.b.bindString(5, value.url);
        }
        if (value.externalId == null) {
          stmt.b.bindNull(6);
        } else {
          stmt.b.bindString(6, value.externalId);
        }
        if (value.iconUrl == null) {
          stmt.b.bindNull(7);
        } else {
          stmt.b.bindString(7, value.iconUrl);
        }
        stmt.b.bindLong(8, value.iconDrawbleId);
        stmt.b.bindLong(9, value.coins);
        stmt.b.bindDouble(10, value.score);
        stmt.b.bindDouble(11, value.progress);
        stmt.b.bindDouble(12, value.performance);
        stmt.b.bindLong(13, value.isRatedApp);
        stmt.b.bindDouble(14, value.scoreL);
        stmt.b.bindDouble(15, value.scoreP);
        stmt.b.bindDouble(16, value.assessmentProgress);
        stmt.b.bindDouble(17, value.assessmentPerformance);
        stmt.b.bindDouble(18, value.assessmentScore);
        stmt.b.bindLong(19, value.id);
      }
    };
    new AtomicBoolean(false);
    this.ratedAppUpdate = new o(__db) {
      @Override
      public String b() {
        final String _query = "UPDATE user SET isRatedApp = ? WHERE id = ?";
        return _query;
      }
    };
    new AtomicBoolean(false);
    this.coinsUpdate = new o(__db) {
      @Override
      public String b() {
        final String _query = "UPDATE user SET coins = ? WHERE id = ?";
        return _query;
      }
    };
    new AtomicBoolean(false);
  }
}
