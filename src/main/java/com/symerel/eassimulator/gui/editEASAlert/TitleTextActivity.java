/*
 * Lets the user edit one alert title and returns it to the caller. The title arrives as a
 * serialized AlertTitleConfig in the launching Intent, next to an int position that is passed back
 * unchanged. onCreate loads the config, then the setup methods bind each widget and attach
 * listeners that write every edit straight into the shared titleText field and update the preview
 * TextView. onStart then pushes the stored values into the widgets, and this relies on fontList,
 * sizeInput and the other fields set in onCreate. Colours come back asynchronously through the
 * ColorChooserListener callback. okButton returns the edited config with RESULT_OK, and backButton
 * returns RESULT_CANCELED with no extras.
 */
package com.symerel.eassimulator.gui.editEASAlert;

import SoundResources.LayoutIds;
import SoundResources.ResId;
import SoundResources.StringIds;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.VerticalSeekBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.FragmentManager;

import com.symerel.eassimulator.alert.AlertTitleConfig;

import inputfilters.RangeInputFilter;

import java.util.ArrayList;
import java.util.HashMap;

import widgets.DecimalDigitsInputFilter;
import widgets.FontAdapter;

public class TitleTextActivity extends AppCompatActivity implements ColorChooserDialogFragment.ColorChooserListener {

    /**
     * Kept as a Context only so that the anonymous listeners can reach getAssets() to load font
     * files.
     */
    private Context activity = this;

    /**
     * The single model every listener mutates; onCreate replaces this default instance when the
     * Intent carries a "TitleText" extra.
     */
    private AlertTitleConfig titleText = new AlertTitleConfig();
    /**
     * Opaque index received under "Position" and echoed back in okButton so the caller can tell
     * which title was edited.
     */
    private int position;

    TextView sizeInput;
    EditText textInput;
    Spinner fontSpinner;
    EditText durationInput;
    CheckBox durationCheckBox;
    VerticalSeekBar verticalSlider;
    SeekBar horizontalSlider;
    /**
     * Raw list of HashMap<String,String> entries with "text" and "path" keys; an entry's index
     * equals its spinner position, which both onStart and the selection listener rely on.
     */
    ArrayList fontList;

    FontAdapter fontAdapter;

    public void setupTextInput() {
        textInput = (EditText) findViewById(ResId.titleTextInput);
        textInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit stores the typed text in titleText and mirrors it in the preview; if
                // anything throws, the preview shows "Demo" instead.
                TextView titleTextTextView = (TextView) findViewById(ResId.titleTextPreview);
                String text = "Demo";

                try {
                    text = textInput.getText().toString();
                    titleText.setTitleText(text);
                    titleTextTextView.setText(titleTextTextView.getText() + "\n");
                } catch (Exception ex) {
                    text = "Demo";
                }
                titleTextTextView.setText(text);
            }
        });
    }

    public void backButton(View v) {
        Intent returnIntent = new Intent();

        // When this activity runs inside a parent activity, the result must be set on the parent
        // for the caller to receive it.
        if (this.getParent() == null) {
            setResult(android.app.Activity.RESULT_CANCELED, returnIntent);
        } else {
            this.getParent().setResult(android.app.Activity.RESULT_CANCELED, returnIntent);
        }
        this.onBackPressed();
    }

    public void okButton(View v) {
        Intent returnIntent = new Intent();
        // AlertTitleConfig goes through putExtra as a Serializable, the same form onCreate reads
        // back with getSerializable.
        returnIntent.putExtra("TitleText", titleText);
        returnIntent.putExtra("Position", position);

        if (this.getParent() == null) {
            setResult(android.app.Activity.RESULT_OK, returnIntent);
        } else {
            this.getParent().setResult(android.app.Activity.RESULT_OK, returnIntent);
        }
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutIds.titleTextActivity);

        // Any exception while reading the extras or loading the saved font asset drops to the
        // catch, which loads the Sydnie font path instead.
        try {
            Bundle extras = getIntent().getExtras();
            if (extras != null) {
                position = extras.getInt("Position");
                titleText = (AlertTitleConfig) extras.getSerializable("TitleText");
                // The Typeface is rebuilt from the stored path because only the path is read back
                // here; the same path is passed again so the config stays consistent.
                titleText.setFont(Typeface.createFromAsset(activity.getAssets(), titleText.getFontPath()), titleText.getFontPath());
            }
        } catch (Exception ex) {
            this.titleText.setFont(Typeface.createFromAsset(activity.getAssets(), "fonts/sydnie.ttf"), "fonts/sydnie.ttf");
        }
        // The setup calls come after titleText is loaded because setupDurationInput reads the
        // blink state from it.
        this.setupSizeInput();
        this.setupTextInput();
        this.setupFontSpinner();
        this.setupDurationInput();
        this.setupSliders();
    }

    @Override
    protected void onStart() {
        super.onStart();
        TextView titleTextTextView = (TextView) findViewById(ResId.titleTextPreview);

        //Font select spinner:
        int i = 0;
        // Linear search for the entry whose "path" equals the stored font path. If there is no
        // match, neither the selection nor the preview typeface is changed here. setSelection also
        // fires the spinner listener, which stores the same font again.
        for (Object fontObj : fontList) {
            HashMap<String, String> font = (HashMap) fontObj;
            if (titleText.getFontPath().equals(font.get("path"))) {
                Typeface tf = Typeface.createFromAsset(activity.getAssets(), font.get("path"));
                fontSpinner.setSelection(i);
                titleTextTextView.setTypeface(tf);
                break;
            }
            i++;
        }

        LinearLayout bgColorSelect = (LinearLayout) findViewById(ResId.titleTextBackground);
        bgColorSelect.setBackgroundColor(titleText.getTitleTextBackgroundColor());

        //Text color select
        titleTextTextView.setTextColor(titleText.getTitleTextColor());

        //Text size
        titleTextTextView.setTextSize(titleText.getTitleTextSize());
        // The size is a float in the config but the input field takes whole numbers, so 24.6 is
        // shown as "25". Setting the text fires the size watcher, which then stores 25.
        sizeInput.setText(Integer.toString(Math.round(titleText.getTitleTextSize())));

        //Text:
        textInput.setText(titleText.getTitleText());
        titleTextTextView.setText(titleText.getTitleText());

        //Duration
        if (titleText.isTitleTextBlink()) {
            durationCheckBox.setChecked(true);
            durationInput.setEnabled(true);

            // Stored in milliseconds and shown in seconds: 1500 becomes "1.5". Setting the text
            // fires the duration watcher, which parses it back to 1500. The checkbox already has
            // this state from setupDurationInput, so setChecked raises no change event.
            Double duration = (double) titleText.getHideTitleTextPeriod() / 1000;
            durationInput.setText(Double.toString(duration));
        } else {
            durationCheckBox.setChecked(false);
            durationInput.setEnabled(false);
            durationInput.setText("");
            // After the setText above, whose watcher stores its 1000 fallback.
            titleText.setHideTitleTextPeriod(0);
        }

        //Displacement sliders
        verticalSlider.setProgress((int)Math.round(100 * (1.0 - titleText.getTitleTextRelativeY())));
        horizontalSlider.setProgress(((int)Math.round(100 * titleText.getTitleTextRelativeX())));
    }


    /**
     * Only opens the dialog; the chosen colour arrives later in onColorSelected, and the
     * ColorTarget passed here decides which field is set.
     */
    public void selectBackgroundColor(View v) {
        FragmentManager fm = getSupportFragmentManager();
        ColorChooserDialogFragment colorChooserDialogFragment = new ColorChooserDialogFragment(getResources().getString(StringIds.textBackgroundColor), ColorChooserDialogFragment.ColorTarget.TEXT_BACKGROUND);
        colorChooserDialogFragment.show(fm, "dialog");
    }

    public void selectForegroundColor(View v) {
        FragmentManager fm = getSupportFragmentManager();
        ColorChooserDialogFragment colorChooserDialogFragment = new ColorChooserDialogFragment(getResources().getString(StringIds.textColor), ColorChooserDialogFragment.ColorTarget.TEXT);
        colorChooserDialogFragment.show(fm, "dialog");
    }

    public void setupDurationInput() {
        durationCheckBox = (CheckBox) findViewById(ResId.blinkCheckBox);
        durationInput = (EditText) findViewById(ResId.blinkDurationInput);

        // These setText calls run before the watcher below is attached, so here they only fill the
        // field and never change the stored period.
        if (titleText.isTitleTextBlink()) {
            durationCheckBox.setChecked(true);
            durationInput.setEnabled(true);
            Double duration = (double) titleText.getHideTitleTextPeriod() / 1000;
            durationInput.setText(Double.toString(duration));
        } else {

            durationCheckBox.setChecked(false);
            durationInput.setEnabled(false);
            durationInput.setText("");
        }

        durationCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    titleText.setTitleTextBlink(true);
                    // This setText fires the duration watcher, which stores 2000 parsed from "2";
                    // the explicit call below stores the same value.
                    durationInput.setText("2");
                    durationInput.setEnabled(true);
                    titleText.setHideTitleTextPeriod(2000); //Default 2 second display time

                } else {
                    titleText.setTitleTextBlink(false);
                    // The empty text makes the watcher's parse fail and store 1000, so setting 0
                    // afterwards is what actually leaves the period at zero; the order of these
                    // two calls matters.
                    durationInput.setText("");
                    durationInput.setEnabled(false);
                    titleText.setHideTitleTextPeriod(0);
                }
            }
        });

        // Set filter for 0 to 300.00
        InputFilter[] filters = new InputFilter[2];
        // Range limits apply to the typed text, and the second filter limits decimals to two, so
        // "12.345" cannot be entered.
        filters[0] = new RangeInputFilter("0", "300");
        filters[1] = new DecimalDigitsInputFilter(2);
        durationInput.setFilters(filters);

        durationInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    // Seconds to milliseconds, rounded: "1.25" gives 1250 and "300" gives
                    // 300000.
                    Double rawMillis = Double.parseDouble(s.toString()) * 1000;
                    long millis = Math.round(rawMillis);
                    titleText.setHideTitleTextPeriod(millis);

                } catch (Exception ex) {
                    // Reached on empty or unparsable text, for example after the field is cleared,
                    // giving a one second period.
                    titleText.setHideTitleTextPeriod(1000);
                }
            }
        });
    }

    @Override
    public void onColorSelected(AppCompatDialogFragment dialog, int color, ColorChooserDialogFragment.ColorTarget target) {

        // The target that the opening method passed to the dialog picks both the config field and
        // the preview element to recolour.
        switch (target) {
            case TEXT:
                titleText.setTitleTextColor(color);
                TextView titleTextTextView = (TextView) findViewById(ResId.titleTextPreview);
                titleTextTextView.setTextColor(color);
                break;
            case TEXT_BACKGROUND:
                titleText.setTitleTextBackgroundColor(color);
                LinearLayout bgColorSelect = (LinearLayout) findViewById(ResId.titleTextBackground);
                bgColorSelect.setBackgroundColor(color);
                break;
        }
    }

    public void setupSizeInput() {
        sizeInput = (TextView) findViewById(ResId.titleTextSizeInput);

        InputFilter[] filters = new InputFilter[1];
        // Only values from 0 to 500 may be typed; the watcher below also skips text longer than
        // three characters.
        filters[0] = new RangeInputFilter("0", "500");
        sizeInput.setFilters(filters);

        sizeInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                TextView titleTextTextView = (TextView) findViewById(ResId.titleTextPreview);
                if (sizeInput.getText().toString().length() <= 3) {
                    int size = 12;

                    try {
                        // An empty field throws NumberFormatException and falls back to size 12;
                        // "48" gives 48.
                        size = Integer.parseInt(sizeInput.getText().toString());
                    } catch (NumberFormatException nfe) {
                        size = 12;
                    }

                    // The model is updated before the preview's view steps below.
                    titleText.setTitleTextSize(size);
                    titleTextTextView.append("\u200B"); // Hack to make measure work?
                    titleTextTextView.setTextSize(size);
                    titleTextTextView.setText(titleTextTextView.getText()); // Hack2 to measure works?
                    titleTextTextView.measure(0, 0);
                    titleTextTextView.invalidate();
                }
            }
        });
    }

    public void setupFontSpinner() {
        // Rebuilt on each call. The order of the add calls sets the spinner positions, so a
        // reorder changes which index onStart selects for a given path.
        fontList = new ArrayList();
        HashMap<String, String> data;

        data = new HashMap<String, String>();
        data.put("text", "Sydnie");
        data.put("path", "fonts/sydnie.ttf");
        fontList.add(data);

        data = new HashMap<String, String>();
        data.put("text", "NBP Informa");
        data.put("path", "fonts/nbp_informa.ttf");
        fontList.add(data);

        data = new HashMap<String, String>();
        data.put("text", "Minecraftia");
        data.put("path", "fonts/minecraftia.ttf");
        fontList.add(data);

        data = new HashMap<String, String>();
        data.put("text", "ModeSeven");
        data.put("path", "fonts/modeseven.ttf");
        fontList.add(data);

        data = new HashMap<String, String>();
        data.put("text", "Shylock NBP");
        data.put("path", "fonts/shylock_nbp.ttf");
        fontList.add(data);

        data = new HashMap<String, String>();
        data.put("text", "WLM Boring Old Teletext");
        data.put("path", "fonts/teletext.ttf");
        fontList.add(data);

        data = new HashMap<String, String>();
        data.put("text", "Press Start 2P");
        data.put("path", "fonts/press_start_2p.ttf");
        fontList.add(data);

        data = new HashMap<String, String>();
        data.put("text", "Big Blue");
        data.put("path", "fonts/big_blue.ttf");
        fontList.add(data);

        data = new HashMap<String, String>();
        data.put("text", "VCR EAS");
        data.put("path", "fonts/vcr_eas.ttf");
        fontList.add(data);

        data = new HashMap<String, String>();
        data.put("text", "ModeNine");
        data.put("path", "fonts/modenine.ttf");
        fontList.add(data);

        data = new HashMap<String, String>();
        data.put("text", "Tifax");
        data.put("path", "fonts/tifax.ttf");
        fontList.add(data);

        data = new HashMap<String, String>();
        data.put("text", "Kernel Panic NBP");
        data.put("path", "fonts/kernel_panic_nbp.ttf");
        fontList.add(data);

        data = new HashMap<String, String>();
        data.put("text", "Bombardier");
        data.put("path", "fonts/bombardier.ttf");
        fontList.add(data);

        data = new HashMap<String, String>();
        data.put("text", "Atari Smooth");
        data.put("path", "fonts/atari.ttf");
        fontList.add(data);

        data = new HashMap<String, String>();
        data.put("text", "Lucida Console");
        data.put("path", "fonts/lucon.ttf");
        fontList.add(data);

        data = new HashMap<String, String>();
        data.put("text", "Helvetica Black Cond.");
        data.put("path", "fonts/helvetica.ttf");
        fontList.add(data);

        data = new HashMap<String, String>();
        data.put("text", "Gunplay");
        data.put("path", "fonts/gunplay.ttf");
        fontList.add(data);

        data = new HashMap<String, String>();
        data.put("text", "Kremlin");
        data.put("path", "fonts/kremlin.ttf");
        fontList.add(data);

        data = new HashMap<String, String>();
        data.put("text", "Kremlin Kommisat");
        data.put("path", "fonts/kremlin_kommisar.ttf");
        fontList.add(data);

        data = new HashMap<String, String>();
        data.put("text", "Nurkholis");
        data.put("path", "fonts/nurkholis.ttf");
        fontList.add(data);

        data = new HashMap<String, String>();
        data.put("text", "Aceh Darusalam");
        data.put("path", "fonts/aceh_darusalam.ttf");
        fontList.add(data);

        data = new HashMap<String, String>();
        data.put("text", "Running Smobble");
        data.put("path", "fonts/running_smobble.ttf");
        fontList.add(data);

        data = new HashMap<String, String>();
        data.put("text", "Gojuon");
        data.put("path", "fonts/go_ju_on.ttf");
        fontList.add(data);

        data = new HashMap<String, String>();
        data.put("text", "Japan");
        data.put("path", "fonts/japanese.ttf");
        fontList.add(data);

        data = new HashMap<String, String>();
        data.put("text", "ABCD");
        data.put("path", "fonts/usarmy2nd.ttf");
        fontList.add(data);

        data = new HashMap<String, String>();
        data.put("text", "CIA CODE 39");
        data.put("path", "fonts/ciacode39_m.ttf");
        fontList.add(data);

        data = new HashMap<String, String>();
        data.put("text", "hazar");
        data.put("path", "fonts/hazard.ttf");
        fontList.add(data);

        data = new HashMap<String, String>();
        data.put("text", "flags");
        data.put("path", "fonts/flags.ttf");
        fontList.add(data);

        // select spinner

        fontSpinner = (Spinner) findViewById(ResId.fontSpinner);

        // The adapter receives the same list object, so its positions line up with the indexes
        // used in the selection listener.
        fontAdapter = new FontAdapter(this, fontList, this);

        fontSpinner.setAdapter(fontAdapter);

        // font select spinner listener
        fontSpinner.setOnItemSelectedListener(new android.widget.AdapterView.OnItemSelectedListener() {

            // fontIndex is the index into fontList, which matches the adapter position.
            public void onItemSelected(AdapterView parent, View view, int fontIndex, long id) {
                // The path is looked up by the selected index, and the font is loaded twice from
                // assets: once for the config and once for the preview.
                String font = (String) ((HashMap) fontList.get(fontIndex)).get("path");
                titleText.setFont(Typeface.createFromAsset(activity.getAssets(), font), font);
                TextView titleTextTextView = (TextView) findViewById(ResId.titleTextPreview);
                titleTextTextView.setTypeface(Typeface.createFromAsset(activity.getAssets(), font));
                titleTextTextView.invalidate();
            }

            public void onNothingSelected(AdapterView parent) {
            }
        });
    }

    public void setupSliders() {

        verticalSlider = (VerticalSeekBar) findViewById(ResId.verticalPositionSeekBar);
        horizontalSlider = (SeekBar) findViewById(ResId.horizontalPositionSeekBar);

        verticalSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress 0..100 maps to relativeY 1.0..0.0, so the top of the vertical bar is
                // the high progress end; for example 30 gives 0.7.
                double convertedProgress = 1.0 - ((double) progress / 100.0);
                titleText.setTitleTextRelativeY(convertedProgress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        horizontalSlider.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Progress maps directly to relativeX: 40 gives 0.4.
                double convertedProgress = ((double) progress / 100.0);
                titleText.setTitleTextRelativeX(convertedProgress);
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }


}
