/*
 * Lets the user choose and tune an attention signal in a dialog and hands the result to the
 * hosting activity. The fragment keeps one AlertTone in the alert field. The type spinner replaces
 * it with a fresh instance of the chosen class, or with null for "no signal". It then shows or
 * hides rows, enables fields for that type and copies the alert's values into the widgets. Text
 * watchers write the parsed values back into alert as the user types, and the play and stop
 * buttons drive its playback. Save stops playback and passes alert to the listener taken in
 * onAttach, so the host must implement AttentionSignalListener.
 */
package com.symerel.eassimulator.gui.editEASAlert;

import SoundResources.ResId;
import SoundResources.LayoutIds;
import SoundResources.StringIds;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;

import androidx.appcompat.app.AppCompatDialogFragment;

import com.symerel.eassimulator.alert.AlertTone;
import com.symerel.eassimulator.alert.ToneAlert;
import com.symerel.eassimulator.alert.FirstResourceAlert;
import com.symerel.eassimulator.alert.SingleToneSignal;
import com.symerel.eassimulator.alert.LongMediaSignal;
import com.symerel.eassimulator.alert.TwoToneSignal;
import com.symerel.eassimulator.alert.SecondResourceAlert;
import com.symerel.eassimulator.alert.GeneratedToneSignal;
import com.symerel.eassimulator.gui.utils.BaseDialogFragment;

import java.util.ArrayList;

public class AttentionSignalDialogFragment extends BaseDialogFragment{
	public static String TAG = "EditAttentionSignalDialogFragment";
	AttentionSignalListener listener;
	public AlertTone alert = null;

	/**
	 * Leaves alert null, so the spinner starts on "no attention signal". Retaining the instance
	 * keeps the alert being edited across configuration changes.
	 */
	public AttentionSignalDialogFragment(){
		setRetainInstance(true);
	}

	/**
	 * Edits an existing alert; the spinner is preselected from the alert's class.
	 */
	public AttentionSignalDialogFragment(AlertTone alert){
		this.alert = alert;
		setRetainInstance(true);
	}
	
	@Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
		// Removes the title bar and lets a tap outside the dialog cancel it.
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setTitle(StringIds.attentionSignalTitle);
		dialog.setCanceledOnTouchOutside(true);
		return dialog;
	}

	@Override
	public void onAttach(Context context){
		super.onAttach(context);
		// The cast checks that the host implements the listener; if not, the exception is rethrown
		// with the activity named in the message.
		try{
			listener = (AttentionSignalListener)context;
		}
		catch(ClassCastException ce){
			throw new ClassCastException(getActivity().toString() + " must implement EditAttentionSignalDialogListener");
		}
	}
	
	/**
	 * Called on save; alert is null when "no attention signal" was chosen.
	 */
	public interface AttentionSignalListener{
		public void onAlertSaved(AppCompatDialogFragment dialog, AlertTone alert);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		View v = inflater.inflate(LayoutIds.attentionSignalDialog, container, false);
		super.hideHeaderIfConfigured(v);
		// These views are final so that the anonymous listeners below can capture them.
		final TableLayout secondFrequencyRow = (TableLayout)v.findViewById(ResId.secondFrequencyRow);
		final TableRow durationRow = (TableRow)v.findViewById(ResId.durationRow);
		final TableRow startDelayRow = (TableRow)v.findViewById(ResId.startDelayRow);
		final EditText firstFrequencyTextBox = (EditText)v.findViewById(ResId.firstFrequencyTextBox);
		firstFrequencyTextBox.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Empty or partial text such as "" or "-" throws and is ignored, and so is any
				// edit while alert is null, leaving the stored value unchanged.
				try{
					double frequency = Double.parseDouble(s.toString());
					alert.setFrequency1(frequency);
				}
				catch(Exception e){
				}
			}
		});
		final EditText secondFrequencyTextBox = (EditText)v.findViewById(ResId.secondFrequencyTextBox);
		secondFrequencyTextBox.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				try{
					double frequency = Double.parseDouble(s.toString());
					alert.setFrequency2(frequency);
				}
				catch(Exception e){
				}
			}
		});
		final EditText durationTextBox = (EditText)v.findViewById(ResId.durationTextBox);
		durationTextBox.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count){
				try{
					double duration = Double.parseDouble(s.toString());
					// Caps the duration at 30: typing 45 stores 30, while the box still shows 45.
					if(duration > 30){
						duration = 30;
					}
					alert.setDuration(duration);
				}
				catch(Exception e){
				}
			}
		});
		final EditText startDelayTextBox = (EditText)v.findViewById(ResId.startDelayTextBox);
		startDelayTextBox.addTextChangedListener(new TextWatcher(){
			@Override
			public void afterTextChanged(Editable s) {}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count){
				try{
					// The box holds seconds and alert stores milliseconds: "1.5" becomes 1500.0
					// and then 1500L. Fractions of a millisecond are truncated, so 0.0015 becomes
					// 1.
					double ms = Double.parseDouble(s.toString()) * 1000;
					long delay = (long)ms;
					alert.setStartDelay(delay);
				}
				catch(Exception e){
				}
			}
		});
		final CheckBox fadeCheckBox = (CheckBox)v.findViewById(ResId.fadeCheckBox);
		// The box is unchecked when there is no alert. It is set before the listener is attached,
		// so this initial state is not written back.
		boolean isFade = this.alert == null ? false : this.alert.isFade();
		fadeCheckBox.setChecked(isFade);
		fadeCheckBox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
			@Override
			public void onCheckedChanged(CompoundButton cb, boolean checked){
				// With no attention signal chosen there is nothing to fade.
				if(alert == null){
					return;
				}
				if(!checked){
					alert.setFade(false);
				}
				else{
					alert.setFade(true);
				}
			}
		});
		ImageButton playButton = (ImageButton)v.findViewById(ResId.playButton);
		playButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Any failure to prepare or start playback is swallowed, so nothing plays and no
				// error is shown.
				try{
					if(alert != null){
						// Restarts from the beginning if the alert is already playing. prepare
						// must run before start.
						if(alert.isPlaying()){
							alert.stop();
						}
						alert.prepare(getActivity());
						alert.start();
					}
				}
				catch(Exception e){
				}
			}
		});
		ImageButton stopButton = (ImageButton)v.findViewById(ResId.stopButton);
		stopButton.setOnClickListener(view -> onStopClick(view));
		// The order of this list fixes spinner positions 0 to 7, which both the preselection block
		// and the switch in onItemSelected rely on; reordering it means updating both.
		ArrayList<String> items = new ArrayList<>();
		items.add(getResources().getString(StringIds.noAttentionSignal));
		items.add(getResources().getString(StringIds.singleToneSignal));
		items.add(getResources().getString(StringIds.twoToneSignal));
		items.add(getResources().getString(StringIds.generatedToneSignal));
		items.add(getResources().getString(StringIds.toneAlert));
		items.add(getResources().getString(StringIds.longMediaSignal));
		items.add(getResources().getString(StringIds.firstResourceAlert));
		items.add(getResources().getString(StringIds.secondResourceAlert));
		Spinner typeSpinner = (Spinner)v.findViewById(ResId.typeSpinner);
		ArrayAdapter<String> adapter = new ArrayAdapter<String>(getActivity(), LayoutIds.spinnerItem, items);
		adapter.setDropDownViewResource(LayoutIds.spinnerItem);
		typeSpinner.setAdapter(adapter);
		if(alert != null){
			// The first matching instanceof wins, so if one of these classes extends another, the
			// more specific check must stay above it. An alert of none of these types gets no
			// setSelection call.
			if(alert instanceof GeneratedToneSignal){
				typeSpinner.setSelection(3);
			}
			else if(alert instanceof ToneAlert){
				typeSpinner.setSelection(4);
			}
			else if(alert instanceof SingleToneSignal){
				typeSpinner.setSelection(1);
			}
			else if(alert instanceof TwoToneSignal){
				typeSpinner.setSelection(2);
			}
			else if(alert instanceof LongMediaSignal){
				typeSpinner.setSelection(5);
			}
			else if(alert instanceof FirstResourceAlert){
				typeSpinner.setSelection(6);
			}
			else if(alert instanceof SecondResourceAlert){
				typeSpinner.setSelection(7);
			}
		}
		else{
			typeSpinner.setSelection(0);
		}
		typeSpinner.setOnItemSelectedListener(new Spinner.OnItemSelectedListener(){
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id){
				// Stops the current alert first, because the branch below may replace it with a
				// new instance.
				if(alert != null){
					try{
						alert.stop();
					}
					catch(Exception e){
					}
				}
				// Each case keeps alert if it is already of the selected class. This covers the
				// selection the spinner reports after setup, so the alert passed in keeps its
				// values. Otherwise it makes a new default instance, and earlier edits are lost.
				// Each case then sets row visibility and field enablement and refreshes the
				// widgets.
				switch(position){
					case 0:
						// no attention signal
						alert = null;
						secondFrequencyRow.setVisibility(View.GONE);
						durationRow.setVisibility(View.GONE);
						startDelayRow.setVisibility(View.GONE);
						break;
					case 1:
						if(alert != null){
							if(!(alert instanceof SingleToneSignal)){
								alert = new SingleToneSignal();
							}
						}
						else{
							alert = new SingleToneSignal();
						}
						secondFrequencyRow.setVisibility(View.VISIBLE);
						durationRow.setVisibility(View.VISIBLE);
						startDelayRow.setVisibility(View.GONE);
						// For this fixed signal the fields are read-only and only show the values
						// that syncFields fills in.
						fadeCheckBox.setEnabled(false);
						durationTextBox.setEnabled(false);
						secondFrequencyTextBox.setEnabled(false);
						firstFrequencyTextBox.setEnabled(false);
						syncFields();
						break;
					case 2:
						if(alert != null){
							if(!(alert instanceof TwoToneSignal)){
								alert = new TwoToneSignal();
							}
						}
						else{
							alert = new TwoToneSignal();
						}
						secondFrequencyRow.setVisibility(View.VISIBLE);
						durationRow.setVisibility(View.VISIBLE);
						startDelayRow.setVisibility(View.VISIBLE);
						fadeCheckBox.setEnabled(false);
						durationTextBox.setEnabled(false);
						secondFrequencyTextBox.setEnabled(false);
						firstFrequencyTextBox.setEnabled(false);
						syncFields();
						break;
					case 3:
						if(alert != null){
							if(!(alert instanceof GeneratedToneSignal)){
								alert = new GeneratedToneSignal();
							}
						}
						else{
							alert = new GeneratedToneSignal();
						}
						secondFrequencyRow.setVisibility(View.VISIBLE);
						durationRow.setVisibility(View.VISIBLE);
						startDelayRow.setVisibility(View.GONE);
						// Only the generated tone and ToneAlert cases enable editing of the fade,
						// duration and frequency fields.
						fadeCheckBox.setEnabled(true);
						durationTextBox.setEnabled(true);
						secondFrequencyTextBox.setEnabled(true);
						firstFrequencyTextBox.setEnabled(true);
						syncFields();
						break;
					case 4:
						if(alert != null){
							if(!(alert instanceof ToneAlert)){
								alert = new ToneAlert();
							}
						}
						else{
							alert = new ToneAlert();
						}
						secondFrequencyRow.setVisibility(View.VISIBLE);
						durationRow.setVisibility(View.VISIBLE);
						startDelayRow.setVisibility(View.VISIBLE);
						fadeCheckBox.setEnabled(true);
						durationTextBox.setEnabled(true);
						secondFrequencyTextBox.setEnabled(true);
						firstFrequencyTextBox.setEnabled(true);
						syncFields();
						break;
					case 5:
						if(alert != null){
							if(!(alert instanceof LongMediaSignal)){
								alert = new LongMediaSignal();
							}
						}
						else{
							alert = new LongMediaSignal();
						}
						secondFrequencyRow.setVisibility(View.VISIBLE);
						durationRow.setVisibility(View.GONE);
						startDelayRow.setVisibility(View.GONE);
						fadeCheckBox.setEnabled(false);
						durationTextBox.setEnabled(false);
						secondFrequencyTextBox.setEnabled(false);
						firstFrequencyTextBox.setEnabled(false);
						syncFields();
						break;
					case 6:
						if(alert != null){
							if(!(alert instanceof  FirstResourceAlert)){
								alert = new FirstResourceAlert();
							}
						}
						else{
							alert = new FirstResourceAlert();
						}
						secondFrequencyRow.setVisibility(View.VISIBLE);
						durationRow.setVisibility(View.GONE);
						startDelayRow.setVisibility(View.GONE);
						fadeCheckBox.setEnabled(false);
						durationTextBox.setEnabled(false);
						secondFrequencyTextBox.setEnabled(false);
						firstFrequencyTextBox.setEnabled(false);
						syncFields();
						break;
					case 7:
						if(alert != null){
							if(!(alert instanceof  SecondResourceAlert)){
								alert = new SecondResourceAlert();
							}
						}
						else{
							alert = new SecondResourceAlert();
						}
						secondFrequencyRow.setVisibility(View.VISIBLE);
						durationRow.setVisibility(View.GONE);
						startDelayRow.setVisibility(View.GONE);
						fadeCheckBox.setEnabled(false);
						durationTextBox.setEnabled(false);
						secondFrequencyTextBox.setEnabled(false);
						firstFrequencyTextBox.setEnabled(false);
						syncFields();
						break;
					}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent){
			}

			// Copies alert into the widgets. Each setText fires the watchers above, which parse
			// the same values back, with the duration capped at 30. The delay is shown in seconds,
			// so 2500 ms is shown as "2.5". An exception stops the copy partway, and later widgets
			// keep their old contents.
			public void syncFields(){
				if(alert != null) {
					try {
						durationTextBox.setText(Double.toString(alert.getDuration()));
						double ms = Double.parseDouble(Double.toString(alert.getStartDelay()));
						double seconds = ms/1000d;
						startDelayTextBox.setText(Double.toString(seconds));
						firstFrequencyTextBox.setText(Double.toString(alert.getFrequency1()));
						secondFrequencyTextBox.setText(Double.toString(alert.getFrequency2()));
						fadeCheckBox.setChecked(alert.isFade());
						}
					catch (Exception e) {
					}
				}
			}
		});
		// Save stops playback, reports alert to the listener, then closes the dialog.
		Button saveButton = (Button)v.findViewById(ResId.saveButton);
		saveButton.setOnClickListener(view -> onSaveClick(view));
		Button cancelButton = (Button)v.findViewById(ResId.cancelButton);
		cancelButton.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Cancel stops playback and closes the dialog without calling the listener.
				if(alert != null){
					try{
						alert.stop();
					}
					catch(Exception e){
					}
				}
				dismiss();
				removeSelf();
			} 
		});
		return v;
	}

	@Override
	public void onStop(){
		super.onStop();
		if(alert != null){
			try{
				alert.stop();
			}
			catch(Exception e){
			}
		}
	}

	/**
	 * Stops only a playing alert; errors from stopping are ignored.
	 */
	private void onStopClick(View v){
		try {
			if (this.alert != null && this.alert.isPlaying()) {
				this.alert.stop();
			}
		}
		catch(Exception e){
		}
	}

	/**
	 * Playback is stopped before the alert is handed over. listener is set in onAttach, and it
	 * receives null when no signal is chosen.
	 */
	private void onSaveClick(View v) {
		if (this.alert != null) {
			try {
				this.alert.stop();
			} catch (Exception e) {
			}
		}
		listener.onAlertSaved(this, this.alert);
		dismiss();
		removeSelf();
	}
}
