/*
 * Forwards touch events on one black key to the adapter's BlackKeyListener, setting disableKey for
 * every action other than ACTION_DOWN and ACTION_MOVE.
 */
package app.piano.keyboard;

import android.view.MotionEvent;
import android.view.View;

public class KeyTouchListener implements View.OnTouchListener
{
    public final int keyId;
    public final BlackKeyAdapter adapter;
    public KeyTouchListener(BlackKeyAdapter adapter,int id)
    {
        super();
        this.adapter = adapter;
        this.keyId = id;
    }
    @Override
    public boolean onTouch(View view, MotionEvent motionEvent)
    {
        // A repeated ACTION_MOVE on the key touched last is swallowed without a callback.
        if( this.adapter.lastTouchedKey == this.keyId && motionEvent.getAction() == MotionEvent.ACTION_MOVE )
        {
            return true;
        }
        if(motionEvent.getAction() == MotionEvent.ACTION_DOWN || motionEvent.getAction() == MotionEvent.ACTION_MOVE)
        {
            this.adapter.keyListener.onKeyTouch(view,motionEvent,keyId,false);
        }
        else
        {
            this.adapter.keyListener.onKeyTouch(view,motionEvent,keyId,true);
        }
        this.adapter.lastTouchedKey = this.keyId;
        // Returning false leaves the event to the view's own handling, which drives long-click
        // detection.
        return false;
    }
}
