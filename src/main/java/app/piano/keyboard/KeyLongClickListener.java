/*
 * Forwards a long click on one black key to its adapter's BlackKeyListener with disableLongClick
 * false, and consumes it.
 */
package app.piano.keyboard;

import android.view.View;

public class KeyLongClickListener implements View.OnLongClickListener
{
    public final int keyId;
    public final BlackKeyAdapter adapter;
    public KeyLongClickListener(BlackKeyAdapter adapter, int id)
    {
        super();
        this.adapter = adapter;
        this.keyId = id;
    }
    @Override
    public boolean onLongClick(View v)
    {
        BlackKeyAdapter.BlackKeyListener keyListener = this.adapter.keyListener;
        // Without a listener, returns false so the long click is not consumed.
        if( keyListener == null )
        {
            return false;
        }
        keyListener.onKeyLongClick(v,keyId,false);
        return true;
    }
}
