/*
 * Consumes every long click on a white key by returning true, without any callback.
 */
package app.piano.keyboard;

import android.view.View;

public class WhiteKeyLongClickListener implements View.OnLongClickListener
{

    public WhiteKeyLongClickListener(WhiteKeyAdapter adapter)
    {
        super();
    }

    @Override
    public boolean onLongClick(View v)
    {
        return true;
    }

}
