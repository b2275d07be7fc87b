/*
 * Shows the bundled background images in a swipeable pager and returns the chosen one to the
 * caller. The page index is kept in currentPosition, which is read from the launching intent's
 * "position" extra or from saved state and updated on each page change. A single tap records the
 * current page, looks up the drawable resource id of its image, and goes through onBackPressed.
 * That method puts backgroundArray, the position and, if set, the id into the result intent. An
 * options item with id 1 opens an image picker, whose result is resolved to a file path before the
 * activity ends.
 */
package com.symerel.eassimulator.gui.editEASAlert;

import SoundResources.ResId;
import SoundResources.LayoutIds;
import SoundResources.StringIds;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.GestureDetector;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PagerContainer;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.PagerAdapter;

import app.alert.presets.DisplayUtils;

import java.util.ArrayList;

public class BackgroundChooserActivity extends Activity {
	Display display;
	int screenWidth, screenHeight;
	PagerContainer pagerContainer;
	ViewPager viewPager;
	BackgroundPagerAdapter adapter;
	byte[] backgroundArray;
	GestureDetector gestureDetector;
	/**
	 * Matches the picker's result in onActivityResult.
	 */
	private final int pickRequestCode = 3;
	Context context = this;
	/**
	 * currentPosition stays -1 until it is read. selectedId stays 0 until a tap sets it, and while
	 * it is 0 the "id" extra is left out.
	 */
	int currentPosition = -1, selectedIndex = 0, selectedId = 0;

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == pickRequestCode){
			if(resultCode == RESULT_OK){
				Uri selectedImage = data.getData();
				String[] projection = { MediaStore.Images.Media.DATA };
				// Queries the picked URI for its DATA column to get a file path.
				// inJustDecodeBounds then reads only the image size into options and decodes no
				// bitmap. The base onBackPressed is called directly, bypassing this class's
				// override, so this path builds no result intent.
				Cursor cursor = getContentResolver().query(selectedImage,projection, null, null, null);
				cursor.moveToFirst();
				int columnIndex = cursor.getColumnIndex(projection[0]);
				String picturePath = cursor.getString(columnIndex);
				cursor.close();
				BitmapFactory.Options options = new BitmapFactory.Options();
				options.inJustDecodeBounds = true;
				BitmapFactory.decodeFile(picturePath, options);
				super.onBackPressed();
			}
		}
	}

	@Override
	public void onBackPressed(){
		// When the activity is embedded in a parent, the result has to be set on the parent to
		// reach the caller.
		Intent returnIntent = new Intent();
		returnIntent.putExtra("BackgroundArray", backgroundArray);
		returnIntent.putExtra("position", currentPosition);
		if(selectedId != 0){
			returnIntent.putExtra("id", selectedId);
		}
		if(getParent() == null){
			setResult(RESULT_OK, returnIntent);
		}
		else{
			getParent().setResult(RESULT_OK, returnIntent);
		}
		try {
			super.onBackPressed();
		}
		catch(Exception e){
		}
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(LayoutIds.backgroundChooser);

		try{
			// If the intent has no extras, the exception is swallowed and currentPosition stays
			// -1; an extras bundle without "position" gives 0.
			if(savedInstanceState != null){
				currentPosition = savedInstanceState.getInt("CurrentPosition");
			}
			else{
				currentPosition = getIntent().getExtras().getInt("position");
			}
		}
		catch(Exception e){
		}

		gestureDetector = new GestureDetector(this, new BackgroundTapListener());
		pagerContainer = (PagerContainer)findViewById(ResId.pagerContainer);
		viewPager = pagerContainer.getViewPager();
		adapter = new BackgroundPagerAdapter();
		viewPager.setAdapter(adapter);
		viewPager.setOffscreenPageLimit(adapter.getCount());
		viewPager.setPageMargin(15);
		// Turning off child clipping lets neighbouring pages be drawn beside the current one,
		// spaced 15 px apart.
		viewPager.setClipChildren(false);
		viewPager.setCurrentItem(currentPosition);
		viewPager.setOffscreenPageLimit(1);
		viewPager.setOnTouchListener(new View.OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event){
				// Returning false lets the pager still handle swipes after the detector has seen
				// the event.
				gestureDetector.onTouchEvent(event);
				return false;
			}
		});
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener(){
			@Override
			public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels){
			}

			@Override
			public void onPageSelected(int position){
				currentPosition = position;
			}

			@Override
			public void onPageScrollStateChanged(int state){
			}
		});
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		int id = item.getItemId();
		switch (id) {
			case 1:
				Intent pickPhoto = new Intent(Intent.ACTION_PICK);
				pickPhoto.setType("image/*");
				startActivityForResult(pickPhoto, pickRequestCode);
				return true;
		}
		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onSaveInstanceState(Bundle savedInstanceState){
		super.onSaveInstanceState(savedInstanceState);
		savedInstanceState.putInt("CurrentPosition", currentPosition);
	}

	private class BackgroundPagerAdapter extends PagerAdapter{
		/**
		 * A page's index is its position in this list. background33 comes before background32, so
		 * page 32 shows background33, while its label shows the number 32.
		 */
		public ArrayList backgroundNames;
		public BackgroundPagerAdapter(){
			backgroundNames = new ArrayList();
			backgroundNames.add("background00");
			backgroundNames.add("background01");
			backgroundNames.add("background02");
			backgroundNames.add("background03");
			backgroundNames.add("background04");
			backgroundNames.add("background05");
			backgroundNames.add("background06");
			backgroundNames.add("background07");
			backgroundNames.add("background08");
			backgroundNames.add("background09");
			backgroundNames.add("background10");
			backgroundNames.add("background11");
			backgroundNames.add("background12");
			backgroundNames.add("background13");
			backgroundNames.add("background14");
			backgroundNames.add("background15");
			backgroundNames.add("background16");
			backgroundNames.add("background17");
			backgroundNames.add("background18");
			backgroundNames.add("background19");
			backgroundNames.add("background20");
			backgroundNames.add("background21");
			backgroundNames.add("background22");
			backgroundNames.add("background23");
			backgroundNames.add("background24");
			backgroundNames.add("background25");
			backgroundNames.add("background26");
			backgroundNames.add("background27");
			backgroundNames.add("background28");
			backgroundNames.add("background29");
			backgroundNames.add("background30");
			backgroundNames.add("background31");
			backgroundNames.add("background33");
			backgroundNames.add("background32");
		}

		@Override
		public int getCount(){
			return backgroundNames.size();
		}

		@Override
		public boolean isViewFromObject(View view, Object object){
			return view == object;
		}

		@Override
		@SuppressWarnings("deprecation")
		public Object instantiateItem(ViewGroup container, int position){
			// The page is built with a label showing its position in a font from assets, and the
			// drawable named for that position is decoded scaled to the display metrics. On
			// OutOfMemoryError the page keeps no background and a garbage collection is requested.
			// The view itself is returned as the page key, which isViewFromObject compares by
			// identity.
			View layoutView = getLayoutInflater().inflate(LayoutIds.backgroundPage, null);
			display = getWindowManager().getDefaultDisplay();
			Point size = DisplayUtils.getDisplaySize(display);
			screenWidth = size.x;
			screenHeight = size.y;
			DisplayMetrics outMetrics = new DisplayMetrics ();
			getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
			TextView label = (TextView)layoutView.findViewById(ResId.backgroundLabel);
			label.setText(getResources().getString(StringIds.background) + " " + position);
			label.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/sydnie.ttf"));
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inPreferredConfig = Bitmap.Config.RGB_565;
			Bitmap loadedBitmap;
			try{
				// getIdentifier turns the name into a drawable resource id, or 0 if none exists.
				loadedBitmap = DisplayUtils.decodeScaledBitmap(context, getResources().getIdentifier((String)backgroundNames.get(position) , "drawable", context.getPackageName()), outMetrics);
				layoutView.setBackground(new BitmapDrawable(getResources(), loadedBitmap));
			}
			catch (OutOfMemoryError e) {
				System.gc();
			}
			container.addView(layoutView, 0);
			return layoutView;
		}

		public String getBackgroundName(int position){
			return (String)backgroundNames.get(position);
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object view){
			View viewObject = (View)view;
			// Clears the background so the page no longer holds its bitmap once it is removed.
			viewObject.setBackground(null);
			container.removeView(viewObject);
		}
	}

	class BackgroundTapListener extends GestureDetector.SimpleOnGestureListener {
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e){
			currentPosition = viewPager.getCurrentItem();
			display = getWindowManager().getDefaultDisplay();
			Point size = DisplayUtils.getDisplaySize(display);
			screenWidth = size.x;
			screenHeight = size.y;
			selectedId = getResources().getIdentifier(adapter.getBackgroundName(currentPosition), "drawable", context.getPackageName());
			onBackPressed();
			return false;
		}
	}
}
