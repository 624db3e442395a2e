package pitc.com.qesco.consumerfacilitationapp;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

/**
 * Binds each item to a row of the given layout: the item's texts go to the views with the given
 * ids, in order.
 */
abstract class RowAdapter<T> extends ArrayAdapter<T> {

    private final int rowLayout;
    private final int[] viewIds;

    RowAdapter(Context context, int rowLayout, int... viewIds) {
        super(context, rowLayout);
        this.rowLayout = rowLayout;
        this.viewIds = viewIds;
    }

    abstract String[] texts(T item);

    @Override
    public View getView(int position, View row, ViewGroup parent) {
        if (row == null) {
            row = LayoutInflater.from(getContext()).inflate(rowLayout, parent, false);
        }
        String[] texts = texts(getItem(position));
        for (int i = 0; i < viewIds.length; i++) {
            ((TextView) row.findViewById(viewIds[i])).setText(texts[i]);
        }
        return row;
    }
}
