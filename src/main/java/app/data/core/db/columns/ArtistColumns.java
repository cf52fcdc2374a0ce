package app.data.core.db.columns;

import app.model.columns.SongColumns;
import app.model.columns.SongValuesBuilder;

// the six artist columns after the id (s, t, aka, u, icon, o), which SongColumns lists
public class ArtistColumns extends SongColumns {

    /**
     * Adds nothing to SongColumns; the builder goes straight to it.
     */
    public ArtistColumns(SongValuesBuilder songValuesBuilder) {
        super(songValuesBuilder);
    }
}
