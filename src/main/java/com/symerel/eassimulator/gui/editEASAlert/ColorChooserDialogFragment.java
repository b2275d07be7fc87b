package com.symerel.eassimulator.gui.editEASAlert;

import SoundResources.ColorRes;
import SoundResources.LayoutIds;
import SoundResources.ResId;
import adapter.ColorOptionsAdapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * A dialog fragment to allow for basic colors to be selected
 */
public class ColorChooserDialogFragment extends AppCompatDialogFragment {
	
	/**
	 * Each entry is a map with a "value" key holding the color int as a decimal string and a
	 * "name" key. List order is grid position order.
	 */
	private ArrayList colorOptions;
	private ColorOptionsAdapter adapter;
	private ColorChooserListener listener;
	private String title;
	private ColorTarget target;
	public enum ColorTarget {TEXT, TEXT_BACKGROUND}
	
	/**
	 * Used when the framework recreates the fragment: its arguments come back with the title and
	 * target.
	 */
	public ColorChooserDialogFragment() {
		this(null, null);
	}

	/**
	 * Title and target are kept in the arguments bundle, so they survive a recreation, and read
	 * into their fields in onCreateDialog.
	 */
	public ColorChooserDialogFragment(String title, ColorTarget target) {
		setRetainInstance(true);
		Bundle arguments = new Bundle();
		arguments.putString("title", title);
		arguments.putSerializable("target", target);
		setArguments(arguments);
		this.colorOptions = getColorOptions();
	}
	
	/**
	 * Listener to be implemented by parent activity
	 */
	public interface ColorChooserListener {
		/**
		 * Callback when color is selected via the GridView
		 * @param dlgFragment The ColorChooserDialogFragment
		 * @param chosenColor The color chosen
		 * @param target The target of the color change
		 */
		void onColorSelected(AppCompatDialogFragment dlgFragment, int chosenColor, ColorTarget target);
	}
	
	/**
	 * Create the dialog
	 * @param savedInstanceState If the fragment is being re-created from a previous saved state, this is the state.
	 * @return The dialog instance
	 */
	@NonNull
	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = super.onCreateDialog(savedInstanceState);
		// Touching outside the dialog closes it without calling the listener.
		dialog.setCanceledOnTouchOutside(true);
		title = getArguments().getString("title");
		target = (ColorTarget) getArguments().getSerializable("target");
		dialog.setTitle(title);
		return dialog;
	}

	/**
	 * Keep a reference to the activity
	 */
	@Override
	public void onAttach(Context context) {
		super.onAttach(context);
		// The host context must implement ColorChooserListener. Any other host fails here with a
		// ClassCastException.
		try {
			listener = (ColorChooserListener) context;
		} catch (ClassCastException e) {
			throw new ClassCastException(getActivity().toString() + " must implement ColorChooserDialogFragmentListener");
		}
	}
	
	/**
	 * Called when the view is created
	 * @param inflater Layout inflater
	 * @param container Parent view group
	 * @param savedInstanceState Instance of the last creation
	 * @return The view
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(LayoutIds.COLOR_CHOOSER_DIALOG, container, false);
		GridView grid = (GridView) view.findViewById(ResId.COLOR_GRID);
		grid.setSelector(getResources().getDrawable(ColorRes.GRID_SELECTOR));

		adapter = new ColorOptionsAdapter(getActivity(), colorOptions);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new GridView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
				// The stored string is parsed back to the ARGB int, so negative values are
				// expected: white is "-1" and black is "-16777216".
				int chosenColor = Integer.parseInt((String) ((HashMap) colorOptions.get(position)).get("value"));
				listener.onColorSelected(ColorChooserDialogFragment.this, chosenColor, target);
				// The listener is called before dismissal, and the dialog closes after a single
				// pick.
				dismiss();
			}
		});
		
		return view;
	}

	/**
	 * This runs from the constructor, before any context exists, so it uses only Color constants
	 * and Color.parseColor. Position n in this list is item n in the grid.
	 */
	public ArrayList getColorOptions() {
		ArrayList list = new ArrayList();
		HashMap map = null;
		
		map = new HashMap();
		map.put("value", Integer.toString(Color.TRANSPARENT));
		map.put("name", "Transparent");
		list.add(map);
		
		map = new HashMap();
		map.put("value", Integer.toString(Color.WHITE));
		map.put("name", "White");
		list.add(map);
		
		map = new HashMap();
		map.put("value", Integer.toString(Color.BLACK));
		map.put("name", "Black");
		list.add(map);
		
		map = new HashMap();
		map.put("value", Integer.toString(Color.LTGRAY));
		map.put("name", "Light Grey");
		list.add(map);
		
		map = new HashMap();
		map.put("value", Integer.toString(Color.GRAY));
		map.put("name", "Grey");
		list.add(map);
		
		map = new HashMap();
		map.put("value", Integer.toString(Color.DKGRAY));
		map.put("name", "Dark Grey");
		list.add(map);
		
		map = new HashMap();
		map.put("value", Integer.toString(Color.RED));
		map.put("name", "Red");
		list.add(map);
		
		map = new HashMap();
		map.put("value", Integer.toString(Color.GREEN));
		map.put("name", "Green");
		list.add(map);
		
		map = new HashMap();
		map.put("value", Integer.toString(Color.BLUE));
		map.put("name", "Blue");
		list.add(map);
		
		map = new HashMap();
		map.put("value", Integer.toString(Color.CYAN));
		map.put("name", "Cyan");
		list.add(map);
		
		map = new HashMap();
		map.put("value", Integer.toString(Color.MAGENTA));
		map.put("name", "Magenta");
		list.add(map);
		
		map = new HashMap();
		map.put("value", Integer.toString(Color.YELLOW));
		map.put("name", "Yellow");
		list.add(map);
		
		map = new HashMap();
		// Color.parseColor gives full alpha for six-digit hex, so "#ED2939" becomes 0xFFED2939.
		map.put("value", Integer.toString(Color.parseColor("#ED2939")));
		map.put("name", "Imperial Red");
		list.add(map);
		
		map = new HashMap();
		map.put("value", Integer.toString(Color.parseColor("#CE2029")));
		map.put("name", "Fire Engine Red");
		list.add(map);
		
		map = new HashMap();
		map.put("value", Integer.toString(Color.parseColor("#990000")));
		map.put("name", "Crimson Red");
		list.add(map);
		
		map = new HashMap();
		map.put("value", Integer.toString(Color.parseColor("#009900")));
		map.put("name", "Islamic Green");
		list.add(map);
		
		map = new HashMap();
		map.put("value", Integer.toString(Color.parseColor("#228B22")));
		map.put("name", "Forest Green");
		list.add(map);
		
		map = new HashMap();
		map.put("value", Integer.toString(Color.parseColor("#4B5320")));
		map.put("name", "Army Green");
		list.add(map);
		
		map = new HashMap();
		map.put("value", Integer.toString(Color.parseColor("#5D8AA8")));
		map.put("name", "Air Force Blue");
		list.add(map);
		
		map = new HashMap();
		map.put("value", Integer.toString(Color.parseColor("#545AA7")));
		map.put("name", "Liberty");
		list.add(map);
		
		map = new HashMap();
		map.put("value", Integer.toString(Color.parseColor("#000080")));
		map.put("name", "Navy Blue");
		list.add(map);
		
		return list;
	}
}
