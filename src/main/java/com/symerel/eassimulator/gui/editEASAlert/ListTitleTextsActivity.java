/*
 * Edits a list of AlertTitleConfig objects received as a serializable extra. Each edit runs in
 * TitleTextActivity: the title and its position go out, and onActivityResult either writes the
 * returned title back at that position or appends it. OK returns the same list with RESULT_OK.
 * Leaving any other way sets no result.
 */
package com.symerel.eassimulator.gui.editEASAlert;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.symerel.eassimulator.R;
import com.symerel.eassimulator.alert.AlertTitleConfig;

import java.util.ArrayList;

/**
 * Lists the title texts of an alert, which arrive under "TitleTexts". A tap opens the title in
 * TitleTextActivity, Add opens a new one there, and OK hands the list back under the same key
 * with RESULT_OK.
 */
public class ListTitleTextsActivity extends AppCompatActivity {

    /**
     * Only one kind of child activity is started, so this single code identifies its results.
     */
    private final int titleTextRequestCode = 1;

    ArrayList<AlertTitleConfig> titleTexts;
    ArrayAdapter<AlertTitleConfig> adapter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_list_title_texts);

        titleTexts = (ArrayList<AlertTitleConfig>) getIntent().getSerializableExtra("TitleTexts");
        // Each row shows the title text in place of the object's toString.
        adapter = new ArrayAdapter<AlertTitleConfig>(this, android.R.layout.simple_list_item_1, titleTexts) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView row = (TextView) super.getView(position, convertView, parent);
                row.setText(getItem(position).getTitleText());
                return row;
            }
        };
        ListView list = (ListView) findViewById(R.id.titleTextsList);
        list.setAdapter(adapter);
        // The position travels with the title, so the result can replace the entry by position,
        // without relying on getting the same object back.
        list.setOnItemClickListener((parent, view, position, id) -> editTitleText(titleTexts.get(position), position));
    }

    /**
     * A position past the end of the list marks a new title, which is added when it comes back.
     */
    private void editTitleText(AlertTitleConfig titleText, int position) {
        Intent nextActivity = new Intent(this, TitleTextActivity.class);
        nextActivity.putExtra("TitleText", titleText);
        nextActivity.putExtra("Position", position);
        startActivityForResult(nextActivity, titleTextRequestCode);
    }

    public void addTitleText(View view) {
        // For example, with three titles the new one goes out with position 3 and is appended as
        // the fourth when it comes back.
        editTitleText(new AlertTitleConfig(), titleTexts.size());
    }

    public void okButton(View view) {
        Intent returnIntent = new Intent();
        returnIntent.putExtra("TitleTexts", titleTexts);
        setResult(RESULT_OK, returnIntent);
        finish();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled edit, or any other request code, leaves the list untouched.
        if (requestCode == titleTextRequestCode && resultCode == RESULT_OK) {
            // If Position is missing, 0 is used and the first title is replaced.
            int position = data.getIntExtra("Position", 0);
            AlertTitleConfig titleText = (AlertTitleConfig) data.getSerializableExtra("TitleText");
            // Any position at or past the size appends, so the list never gains gaps.
            if (position < titleTexts.size())
                titleTexts.set(position, titleText);
            else
                titleTexts.add(titleText);
            adapter.notifyDataSetChanged();
        }
    }
}
