/*
 * Holds one row's item and, on a tap, passes the view and that item to the adapter's clickListener
 * as read at tap time, doing nothing when it is unset.
 */
package app.instrument.ui;

import android.view.View;

import app.util.DrawableItem;

public class HomeItemClickListener implements View.OnClickListener {
    public final HomeItemAdapter adapter;
    public final DrawableItem item;

    public HomeItemClickListener(final HomeItemAdapter adapter, final DrawableItem item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        if (adapter.clickListener != null) {
            adapter.clickListener.onItemClick(view, item);
        }
    }
}
