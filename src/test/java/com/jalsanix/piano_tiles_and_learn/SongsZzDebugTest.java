package com.jalsanix.piano_tiles_and_learn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SongsZzDebugTest {
    @Test public void a() { p(); }
    @Test public void b() { p(); }
    private void p() {
        java.io.File f = RuntimeEnvironment.getApplication().getDatabasePath("syntaxia_piano_tiles_and_learn");
        System.out.println("P3DBG " + f + " exists=" + f.exists());
        com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase.getInstance(RuntimeEnvironment.getApplication()).getOpenHelper().getReadableDatabase();
        System.out.println("P3DBG after " + f.exists() + " inst=" + System.identityHashCode(com.jalsanix.piano_tiles_and_learn.db.ProjectDatabase.INSTANCE));
    }
}
