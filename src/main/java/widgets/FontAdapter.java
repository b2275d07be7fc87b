/*
 * Feeds the font spinner. getView builds or reuses a TextView row and sets its label and typeface
 * from the entry. BaseAdapter's default getDropDownView calls getView, so the open list shows the
 * same styled rows.
 */
package widgets;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.symerel.eassimulator.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Spinner adapter for the font list: each entry maps "text" to the label and "path" to the font
 * asset, and each row shows its label in its own typeface.
 */
public class FontAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Raw list; every element must be a HashMap with String values under "text" and "path".
     */
    private final ArrayList fonts;
    private final Activity activity;

    public FontAdapter(Context context, ArrayList fonts, Activity activity) {
        this.context = context;
        this.fonts = fonts;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        return fonts.size();
    }

    @Override
    public Object getItem(int position) {
        return fonts.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they change if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is assumed to be a TextView from spinner_item.
        TextView row = (TextView) convertView;
        if (row == null)
            row = (TextView) activity.getLayoutInflater().inflate(R.layout.spinner_item, parent, false);
        HashMap font = (HashMap) fonts.get(position);
        row.setText((String) font.get("text"));
        // createFromAsset throws when the path names no asset.
        row.setTypeface(Typeface.createFromAsset(context.getAssets(), (String) font.get("path")));
        return row;
    }
}
