package app.data.dao;

import java.util.concurrent.atomic.AtomicBoolean;

public final class ScoreDaoImpl
        implements ScoreDao {

        public ScoreDaoImpl(a.s.i database) {
                new AtomicBoolean(false);
                new AtomicBoolean(false);
        }
    }
