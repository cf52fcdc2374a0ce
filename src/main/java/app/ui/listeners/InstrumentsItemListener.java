/*
 * Serves as the instrument adapter's select listener and holds the instruments activity; this
 * class adds no methods beyond its constructor.
 */
package app.ui.listeners;

import app.instrument.ui.InstrumentAdapter;

import com.jalsanix.piano_tiles_and_learn.ui.InstrumentsActivity;

public class InstrumentsItemListener implements InstrumentAdapter.InstrumentSelectListener {

    public final InstrumentsActivity activity;

    public InstrumentsItemListener(InstrumentsActivity activity) {
        this.activity = activity;
    }
}
