/*
 * Edits a list of ScrollingText objects received as a serializable extra. The same ArrayList backs
 * the adapter, is changed in place by taps and Add, and is the list okButton returns. Every change
 * must therefore be followed by notifyDataSetChanged. Leaving any way other than OK sets no
 * result, so the caller gets RESULT_CANCELED with no data.
 */
package com.symerel.eassimulator.gui.editEASAlert;

import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.symerel.eassimulator.R;
import com.symerel.eassimulator.alert.ScrollingText;

import java.util.ArrayList;

/**
 * Lists the scrolling texts of an alert, which arrive under "ScrollingTexts". A tap edits the
 * text of a band, Add appends a band, and OK hands the list back under the same key with
 * RESULT_OK.
 */
public class ListScrollingTextsActivity extends AppCompatActivity {

    ArrayList<ScrollingText> scrollingTexts;
    ArrayAdapter<ScrollingText> adapter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_scrolling_texts);

        // The caller must supply this extra; the list is used as-is without a null check.
        scrollingTexts = (ArrayList<ScrollingText>) getIntent().getSerializableExtra("ScrollingTexts");
        adapter = new ArrayAdapter<ScrollingText>(this, android.R.layout.simple_list_item_1, scrollingTexts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates or reuses simple_list_item_1, whose root is a TextView.
                // Its toString text is then replaced by the band's text.
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(getItem(position).getScrollingText());
                return row;
            }
        };
        ListView list = (ListView) findViewById(R.id.scrollingTextsList);
        list.setAdapter(adapter);
        // The list element itself is passed, not a copy, so the dialog edits the band in place.
        list.setOnItemClickListener((parent, view, position, id) -> editScrollingText(scrollingTexts.get(position)));
    }

    private void editScrollingText(ScrollingText scrollingText) {
        // A plain EditText, prefilled with the current text, is the dialog's whole view.
        final EditText textInput = new EditText(this);
        textInput.setText(scrollingText.getScrollingText());
        new MaterialAlertDialogBuilder(this)
                .setView(textInput)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Only the positive button writes back; Cancel leaves the band untouched.
                    scrollingText.setScrollingText(textInput.getText().toString());
                    adapter.notifyDataSetChanged();
                })
                .setNegativeButton(android.R.string.cancel, null)
                .create()
                .show();
    }

    /**
     * A new band gets the default font, as the bands of a default alert do.
     */
    public void addScrollingText(View view) {
        ScrollingText scrollingText = new ScrollingText();
        // The path must name an existing asset, or createFromAsset throws. The font is set both as
        // a Typeface and as that same path.
        scrollingText.setFont(Typeface.createFromAsset(getAssets(), "fonts/sydnie.ttf"), "fonts/sydnie.ttf");
        scrollingTexts.add(scrollingText);
        adapter.notifyDataSetChanged();
    }

    public void okButton(View view) {
        Intent returnIntent = new Intent();
        // The caller receives the full list, unchanged bands included, in display order.
        returnIntent.putExtra("ScrollingTexts", scrollingTexts);
        setResult(RESULT_OK, returnIntent);
        finish();
    }
}
