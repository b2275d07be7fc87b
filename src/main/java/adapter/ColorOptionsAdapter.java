/*
 * Feeds a grid of colour swatches. For each position it parses the option's colour string and
 * shows that colour as a ColorDrawable in a grid item view. The adapter reads the list it was
 * given on every call, so changes to that list appear after notifyDataSetChanged.
 */
package adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.symerel.eassimulator.R;
import com.symerel.eassimulator.gui.editEASAlert.ColorChooserDialogFragmentGridViewItem;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Adapter of the colour grid: one square swatch per colour option. Each option is a map whose
 * "value" key holds the colour int as a decimal string.
 */
public class ColorOptionsAdapter extends BaseAdapter {

    private final Context context;
    /**
     * A raw list. Every element must be a HashMap whose "value" is a String, or getView throws
     * ClassCastException.
     */
    private final ArrayList colorOptions;

    public ColorOptionsAdapter(Context context, ArrayList colorOptions) {
        this.context = context;
        this.colorOptions = colorOptions;
    }

    @Override
    public int getCount() {
        return colorOptions.size();
    }

    @Override
    public Object getItem(int position) {
        return colorOptions.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids are not stable if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is cast to the swatch type, so every cell of the grid must come from
        // color_grid_item.
        ColorChooserDialogFragmentGridViewItem swatch = (ColorChooserDialogFragmentGridViewItem) convertView;
        if (swatch == null)
            swatch = (ColorChooserDialogFragmentGridViewItem) LayoutInflater.from(context).inflate(R.layout.color_grid_item, parent, false);
        // The string must be a signed decimal int. For example, "-65536" gives 0xFFFF0000, which
        // is opaque red. "#FF0000", "0xFF0000" or "4294901760" (beyond int range) throw
        // NumberFormatException, so colours with the alpha bits set must be stored as negative
        // numbers.
        int color = Integer.parseInt((String) ((HashMap) colorOptions.get(position)).get("value"));
        swatch.setImageDrawable(new ColorDrawable(color));
        return swatch;
    }
}
