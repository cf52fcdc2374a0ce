package app.dialogs;

import app.music.tables.NoteTables;

import java.util.HashSet;
import java.util.Set;

/**
 * The slots of the black-key row (ids 53 to 104) that hold no black key: between E and F and between B and C.
 */
public class BlackKeyIds {

    // black-row slots without a key: hidden in the black keyboard rows
    public static final Set<Integer> hiddenKeyIds = new HashSet<>();

    // black-row slots without a key: a touch there is not a black key
    public static final Set<Integer> ids = hiddenKeyIds;

    static {
        // Both bounds are inclusive, which gives 52 slots. A slot that noteNames does not name
        // "rest", or does not contain at all, is not added.
        for (int id = 53; id <= 104; id++) {
            if ("rest".equals(NoteTables.noteNames.get(id))) {
                hiddenKeyIds.add(id);
            }
        }
    }
}
