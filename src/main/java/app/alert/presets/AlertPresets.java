/*
 * Turns a preset name into a fully configured AlertMessage for a simulated emergency alert screen,
 * and lists the presets a user can pick. buildAlert runs at most one branch, chosen by exact
 * comparison of the preset name. A branch loads a typeface from the app assets, scales a base text
 * size to the screen's pixel size, and measures a sample string to get a line height relative to
 * the smaller screen side. It then fills the message with a background, optional header, tone and
 * voice, title lines, scrolling lines and an orientation. listPresets returns one property map per
 * preset, whose FileName value is the name buildAlert matches; nothing is kept between calls.
 */
package app.alert.presets;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.DisplayMetrics;

import com.symerel.eassimulator.alert.AlertMessage;
import com.symerel.eassimulator.alert.AlertTitleConfig;
import com.symerel.eassimulator.alert.GeneratedToneSignal;
import com.symerel.eassimulator.alert.HeaderSound;
import com.symerel.eassimulator.alert.LongMediaSignal;
import com.symerel.eassimulator.alert.ScrollingText;
import com.symerel.eassimulator.alert.SingleToneSignal;
import com.symerel.eassimulator.alert.TwoToneSignal;
import com.symerel.eassimulator.alert.VoiceMessage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Static methods that contain all the available EAS Alert presets.
 *
 */

public abstract class AlertPresets {

	/*
	 * Return an AlertMassage based on a preset name and an user given title.
	 */

	public static AlertMessage buildAlert(Context context, String presetName, String title, DisplayMetrics metrics) {

		// A new message is built on every call and the caller's title is set first. A preset name
		// that matches no branch below therefore still returns a message carrying that title, with
		// every other property left at whatever AlertMessage holds by default.
		AlertMessage ea = new AlertMessage();	//EAS alert
		ea.setTitle(title);

		// Font size
		float TEXTSIZE;

		// customFont1, p and rBounds are declared without a value, so Java's definite-assignment
		// check forces every branch to assign them before use, and every branch does. Within a
		// branch p and rBounds may be reused to measure a second text size. customFont2 is only
		// assigned in the Zombie2 branch, where one title uses a second typeface.
		Typeface customFont1;
		Typeface customFont2;
		Paint p;
		Rect rBounds;

		// Text height relative to the smallest screen dimension
		double RelativeHeight;

		// Sum of two ratios: the longer screen side over 850 and the shorter side over 480. An 850
		// by 480 pixel screen gives exactly 2.0, and every size and scroll speed below is
		// multiplied by fontSizeFactor / 2.0, so on such a screen they keep their base value.
		// Worked example for 1920 by 1080: 1920 / 850 ≈ 2.259 plus 1080 / 480 = 2.25 gives ≈
		// 4.509, a multiplier of ≈ 2.254. Taking max and min makes the result the same in portrait
		// and landscape.
		double fontSizeFactor;

		/*
		 * Event 1: Automatic description text test.
		 */

		if (presetName.equals("Test")) {

			// Every branch creates its Typeface from the assets anew on each call; nothing is
			// cached between calls, and each branch picks its own font file.
			customFont1 = Typeface.createFromAsset(context.getAssets(), "fonts/nbp_informa.ttf");

			// The base size for this preset is what DisplayUtils.pxToDp returns for 40 with these
			// metrics; the next two lines scale it. Presets start from different base values, from
			// 20 in Nuclear3 to 100 in Japan1, and this base is the main way their text sizes
			// differ.
			TEXTSIZE = DisplayUtils.pxToDp(40, metrics);
			fontSizeFactor = (Math.max(metrics.heightPixels, metrics.widthPixels) / 850.0) + (Math.min(metrics.heightPixels, metrics.widthPixels) / 480.0);
			// TEXTSIZE becomes base × fontSizeFactor / 2.0, cast back to float. With the 1920 by
			// 1080 factor of ≈ 4.509, a base value B becomes ≈ 2.254 × B; on an 850 by 480 screen
			// it stays B.
			TEXTSIZE = (float) ((TEXTSIZE * fontSizeFactor) / 2.0);

			p = new Paint();
			// The paint gets TEXTSIZE times the display density, so the bounds measured below come
			// out in physical pixels. That is the same unit as heightPixels and widthPixels, which
			// are used to normalise the height two lines further on.
			p.setTextSize(TEXTSIZE * metrics.density);
			p.setTypeface(customFont1);
			rBounds = new Rect();
			// getTextBounds fills rBounds with the box around the characters at indices 0 to 20 of
			// the sample string, in this typeface and size. Only the box height is used
			// afterwards, as the height of one line of text.
			p.getTextBounds("Emergency Alert System", 0, 21, rBounds);

			// The cast to double is needed: both operands are ints, and integer division would
			// give 0 for any text shorter than the screen side. Example: bounds 40 pixels tall on
			// a 1080 pixel shorter side give 40 / 1080 ≈ 0.037. Math.abs keeps the value
			// non-negative. Below, RelativeHeight is added to a relative Y to place one line a
			// text height under another.
			RelativeHeight = (double) Math.abs(rBounds.height()) / Math.min(metrics.heightPixels, metrics.widthPixels);

			// The background is picked by a constant from SoundResources.AlertType. Several
			// presets share one: riotBackground is used by Japan1 and Winter1, and
			// tornadoBackground by Tornado1 and Arab1.
			ea.setBackgroundId(SoundResources.AlertType.testBackground);

			HeaderSound hs1 = new HeaderSound();
			// Header numbers passed to setHeaderNo range from 0 to 4 across the presets, and 0 is
			// the most common. Flood1, Japan1, Nuclear2 and Arab1 never call setSameHeader.
			hs1.setHeaderNo(0);
			ea.setSameHeader(hs1);

			TwoToneSignal as1 = new TwoToneSignal();
			// Tone duration 8.0. Other presets use the same value, except Tsunami1 with 9.0,
			// Japan1 with 15.0 and Arab1 with 3.
			as1.setDuration(8.0);
			as1.setStartDelay(13500);
			ea.setAttentionSignal(as1);

			VoiceMessage vs1 = new VoiceMessage(context, "This is a test of the Emergency Alert System capability. This test message has been initiated by national alert and warning authorities in coordination with emergency alert system participants including broadcast, cable, satellite and wireless " +
			"participants in your area. This is only a test. Had this been an actual emergency, the attention signal you've just heard would have been followed by emergency information, news or instructions. ");

			// The voice delay of 22500 is 9000 more than the tone delay of 13500. Every preset
			// that sets both a tone and a voice on the message keeps this gap between 8000 and
			// 10500.
			vs1.setStartDelay(22500);
			ea.setVoiceMessage(vs1);

			AlertTitleConfig atc1 = new AlertTitleConfig();

			// Only the background colour is set on these title lines, so their text colour stays
			// at AlertTitleConfig's default. Presets such as Winter1 and Nuclear1 also call
			// setTitleTextColor.
			atc1.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			atc1.setTitleTextSize(TEXTSIZE);
			atc1.setTitleText("NATIONAL ALERT");
			// The relative Y values in this preset run 0.10, then 0.15 plus one line height, then
			// 0.35, 0.50, 0.65 and 0.65 plus one line height. The elements are therefore built top
			// to bottom, and the last pair reads as one two-line title.
			atc1.setTitleTextRelativeY(0.10);

			// Blinking is off, but a hide period of 1000 is still passed on every title line. The
			// blinking lines in other presets use 900, 2000 or 5000.
			atc1.setTitleTextBlink(false);
			atc1.setHideTitleTextPeriod(1000);
			atc1.setFont(customFont1, "fonts/nbp_informa.ttf");
			// Each title line is added to the message's title list as soon as it is configured.
			// Scrolling lines go to a separate list through getScrollingTextes.
			ea.getTitleTextes().add(atc1);

			ScrollingText st1 = new ScrollingText();
			st1.setScrollingTextSize(TEXTSIZE);
			st1.setScrollingText("Test of the Emergency Alert System. A Primary Entry Point System has issued an Emergency Action Notification for the following counties: N.A.");
			// Y is 0.15 plus one measured text height, which puts the scrolling line under the
			// title at 0.10. With RelativeHeight ≈ 0.037 from the 1080-pixel example it lands at ≈
			// 0.187.
			st1.setScrollingTextRelativeY(0.15 + RelativeHeight);
			st1.setScrollingTextLoop(true);
			// The scroll speed is scaled by the same fontSizeFactor / 2.0 as the text, so bigger
			// screens move text proportionally faster. 0.18 stays 0.18 on an 850 by 480 screen and
			// becomes ≈ 0.406 at 1920 by 1080.
			st1.setScrollingTextSpeedX(0.18 * fontSizeFactor / 2.0);
			st1.setFont(customFont1, "fonts/nbp_informa.ttf");
			ea.getScrollingTextes().add(st1);

			AlertTitleConfig atc2 = new AlertTitleConfig();

			atc2.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			atc2.setTitleTextSize(TEXTSIZE);
			atc2.setTitleText("Primary Entry Point System");
			atc2.setTitleTextRelativeY(0.35);

			atc2.setTitleTextBlink(false);
			atc2.setHideTitleTextPeriod(1000);
			atc2.setFont(customFont1, "fonts/nbp_informa.ttf");
			ea.getTitleTextes().add(atc2);


			AlertTitleConfig atc4 = new AlertTitleConfig();

			atc4.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			atc4.setTitleTextSize(TEXTSIZE);
			atc4.setTitleText("Issued an");
			atc4.setTitleTextRelativeY(0.50);
			atc4.setTitleTextBlink(false);
			atc4.setHideTitleTextPeriod(1000);
			atc4.setFont(customFont1, "fonts/nbp_informa.ttf");
			ea.getTitleTextes().add(atc4);

			AlertTitleConfig atc6 = new AlertTitleConfig();

			atc6.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			atc6.setTitleTextSize(TEXTSIZE);
			atc6.setTitleText("Emergency Action");

			atc6.setTitleTextRelativeY(0.65);
			atc6.setTitleTextBlink(false);
			atc6.setHideTitleTextPeriod(1000);
			atc6.setFont(customFont1,"fonts/nbp_informa.ttf");
			ea.getTitleTextes().add(atc6);

			AlertTitleConfig atc7 = new AlertTitleConfig();

			atc7.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			atc7.setTitleTextSize(TEXTSIZE);
			atc7.setTitleText("Notification");

			// One measured text height below the 0.65 line, so "Emergency Action" and
			// "Notification" read as one two-line title. Because the offset follows the measured
			// height, the spacing tracks the font size on every screen.
			atc7.setTitleTextRelativeY(0.65 + RelativeHeight);
			atc7.setTitleTextBlink(false);
			atc7.setHideTitleTextPeriod(1000);
			atc7.setFont(customFont1,"fonts/nbp_informa.ttf");
			ea.getTitleTextes().add(atc7);

		}

		else if (presetName.equals("Tornado1")) {

			// Same font and base 40 as the Test branch, so TEXTSIZE, fontSizeFactor and
			// RelativeHeight come out identical. Only the content and layout below differ.
			customFont1 = Typeface.createFromAsset(context.getAssets(), "fonts/nbp_informa.ttf");

			TEXTSIZE = DisplayUtils.pxToDp(40, metrics);
			fontSizeFactor = (Math.max(metrics.heightPixels, metrics.widthPixels) / 850.0) + (Math.min(metrics.heightPixels, metrics.widthPixels) / 480.0);
			TEXTSIZE = (float) ((TEXTSIZE * fontSizeFactor) / 2.0);

			p = new Paint();
			p.setTextSize(TEXTSIZE * metrics.density);
			p.setTypeface(customFont1);
			rBounds = new Rect();
			p.getTextBounds("Emergency Alert System", 0, 21, rBounds);

			RelativeHeight = (double) Math.abs(rBounds.height()) / Math.min(metrics.heightPixels, metrics.widthPixels);

			ea.setBackgroundId(SoundResources.AlertType.tornadoBackground);

			HeaderSound hs2 = new HeaderSound();
			hs2.setHeaderNo(0);
			ea.setSameHeader(hs2);

			TwoToneSignal as2 = new TwoToneSignal();
			as2.setDuration(8.0);
			// The tone at 13000 and the voice at 22000 keep the 9000 gap used by the Test preset,
			// each 500 earlier.
			as2.setStartDelay(13000);
			ea.setAttentionSignal(as2);

			VoiceMessage vs2 = new VoiceMessage(context, "National weather service in Norman has issued a tornado warning" +
					" for: Southwestern Oklahoma county in central Oklahoma, south-eastern Canadian county in central Oklahoma, at 7 PM central daylight time. " +
					"At 6:23 PM central daylight time, National weather service meteorologists and storm spotters reported a large and extremely dangerous tornado, " +
					"6 miles southeast of El Reno, moving east at 20 miles per hour. This is a tornado emergency for Yukon, Richland, Wiley Post Airport, Bethany " +
					"and The Village. Take immediate tornado precautions right now. " +
					"In addition to a tornado, dangerous and extremely large destructive hail, up to softball sizes is expected with this storm. " +
					"Locations impacted include: El Reno, Yukon, Bethany, Mustang and Richland. This is an extremely dangerous and life-threatening situation. " +
					"If you cannot get underground, go to a storm shelter or the interior room of a sturdy building now. " +
					"Take room now in a storm shelter or an interior room of a sturdy building. Stay away from doors and windows. " +
					"Do not stop under bridges or highway overpasses: they will not protect you from a tornado. " +
					"Stay tuned in for news and more information on this alert."
			);
			vs2.setStartDelay(22000);
			ea.setVoiceMessage(vs2);

			AlertTitleConfig atc2_1 = new AlertTitleConfig();
			atc2_1.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			atc2_1.setTitleTextSize(TEXTSIZE);
			atc2_1.setTitleText("Emergency Alert System");
			// Titles sit at 0.15 and 0.45, the Spanish line sits one line height under the English
			// warning, and the scrolling banner sits at a fixed 0.8.
			atc2_1.setTitleTextRelativeY(0.15);
			atc2_1.setTitleTextBlink(false);
			atc2_1.setHideTitleTextPeriod(1000);
			atc2_1.setFont(customFont1, "fonts/nbp_informa.ttf");
			ea.getTitleTextes().add(atc2_1);

			AlertTitleConfig atc2_2 = new AlertTitleConfig();
			atc2_2.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			atc2_2.setTitleTextSize(TEXTSIZE);
			atc2_2.setTitleText("Tornado Warning");
			atc2_2.setTitleTextRelativeY(0.45);
			atc2_2.setTitleTextBlink(false);
			atc2_2.setHideTitleTextPeriod(1000);
			atc2_2.setFont(customFont1, "fonts/nbp_informa.ttf");
			ea.getTitleTextes().add(atc2_2);


			AlertTitleConfig atc2_3 = new AlertTitleConfig();
			atc2_3.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			atc2_3.setTitleTextSize(TEXTSIZE);
			atc2_3.setTitleText("Advertencia de Tornado");
			// Adding RelativeHeight instead of a fixed step ties the gap to the measured text
			// height, so the two lines stay stacked whatever the screen size.
			atc2_3.setTitleTextRelativeY(0.45 + RelativeHeight);
			atc2_3.setTitleTextBlink(false);
			atc2_3.setHideTitleTextPeriod(1000);
			atc2_3.setFont(customFont1, "fonts/nbp_informa.ttf");
			ea.getTitleTextes().add(atc2_3);


			ScrollingText st1 = new ScrollingText();
			st1.setScrollingTextSize(TEXTSIZE);

			st1.setScrollingText("The National Weather Service has issued a Tornado Warning for Canadian, OK and Oklahoma, OK beginning at 6:23 and ending at 7:08 PM.");
			// A fixed 0.8 with no line-height term, so the banner's position does not depend on
			// the font measurement.
			st1.setScrollingTextRelativeY(0.8);
			st1.setScrollingTextLoop(true);
			// A scroll speed of 0.08 is under half of Test's 0.18. It becomes ≈ 0.180 at 1920 by
			// 1080 and stays 0.08 at 850 by 480.
			st1.setScrollingTextSpeedX(0.08 * fontSizeFactor / 2.0);
			st1.setScrollingTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			st1.setFont(customFont1, "fonts/nbp_informa.ttf");

			ea.getScrollingTextes().add(st1);

		}

		else if (presetName.equals("Tsunami1")) {

			// Base size 35 and a different typeface, so both TEXTSIZE and the measured line height
			// differ from the Test preset.
			customFont1 = Typeface.createFromAsset(context.getAssets(),"fonts/sydnie.ttf");

			TEXTSIZE = DisplayUtils.pxToDp(35, metrics);

			fontSizeFactor = (Math.max(metrics.heightPixels, metrics.widthPixels) / 850.0) + (Math.min(metrics.heightPixels, metrics.widthPixels) / 480.0);
			TEXTSIZE = (float) ((TEXTSIZE * fontSizeFactor) / 2.0);
			p = new Paint();

			p.setTextSize(TEXTSIZE * metrics.density);

			p.setTypeface(customFont1);
			rBounds = new Rect();

			p.getTextBounds("Emergency Alert System", 0, 21, rBounds);

			RelativeHeight = (double) Math.abs(rBounds.height()) / Math.min(metrics.heightPixels, metrics.widthPixels);

			ea.setBackgroundId(SoundResources.AlertType.tsunamiBackground);

			HeaderSound hs3 = new HeaderSound();
			hs3.setHeaderNo(0);
			ea.setSameHeader(hs3);

			// A single-tone signal lasting 9.0, the only preset with that duration. Its start
			// delay of 13500 and the voice delay of 24000 give a 10500 gap, the largest among
			// presets that set both.
			SingleToneSignal as3 = new SingleToneSignal();
			as3.setDuration(9.0);
			as3.setStartDelay(13500);
			ea.setAttentionSignal(as3);


			VoiceMessage vs3 = new VoiceMessage(context, "This is the National Weather Service with a tsunami warning from the Pacific Tsunami Warning Center. A tsunami warning remains in effect for the entire state of Hawaii at 1 AM, Hawaii Standard Time. An earthquake occurred with these preliminary parameters: origin time 7:46 PM, March tenth; coordinates: 3 8.3 North, 1 4 2.4 East. Just off the coast of Honcho Japan. The magnitude was 8.9 moment. Sea-level readings confirmed that a tsunami has been generated, which could cause widespread damage. Urgent action should be taken. Tsunami wave heights cannot be predicted and can vary significantly along the coast due to local effects. The time from one tsunami wave to the next can vary from 5 minutes to an hour and the threat can continue for several hours as most of the waves arrive. When no major waves are observed for two hours after the estimated arrival time or arrival of damaging waves has not occurred for at least 2 hours, then local authorities can assume the threat has passed. Since local conditions can cause wide variation of tsunami wave actions, the all clear determination must be made by local authorities. The estimated time of arrival for the first wave in the state of Hawaii is 3:07 AM. Bulletins will be issued hourly or sooner if conditions require it. This tsunami warning will remain in effect until further notice. Please listen to local news media for information and instructions from civil defense. ");
			vs3.setStartDelay(24000);
			ea.setVoiceMessage(vs3);

			AlertTitleConfig atc2_1 = new AlertTitleConfig();
			// Title backgrounds in this preset use alertColor rather than titleColor.
			atc2_1.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.alertColor));
			atc2_1.setTitleTextSize(TEXTSIZE);
			atc2_1.setTitleText("EMERGENCY ALERT SYSTEM");
			atc2_1.setTitleTextRelativeY(0.15);
			atc2_1.setTitleTextBlink(false);
			atc2_1.setHideTitleTextPeriod(1000);
			atc2_1.setFont(customFont1,"fonts/modenine.ttf");
			ea.getTitleTextes().add(atc2_1);

			AlertTitleConfig atc2_2 = new AlertTitleConfig();
			atc2_2.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.alertColor));
			atc2_2.setTitleTextSize(TEXTSIZE);
			atc2_2.setTitleText("National Weather Service");
			atc2_2.setTitleTextRelativeY(0.30);
			atc2_2.setTitleTextBlink(false);
			atc2_2.setHideTitleTextPeriod(1000);
			atc2_2.setFont(customFont1,"fonts/sydnie.ttf");
			ea.getTitleTextes().add(atc2_2);

			AlertTitleConfig atc2_3 = new AlertTitleConfig();
			atc2_3.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.alertColor));
			atc2_3.setTitleTextSize(TEXTSIZE);
			atc2_3.setTitleText("Issued a");
			atc2_3.setTitleTextRelativeY(0.55);
			atc2_3.setTitleTextBlink(false);
			atc2_3.setHideTitleTextPeriod(1000);
			atc2_3.setFont(customFont1,"fonts/sydnie.ttf");
			ea.getTitleTextes().add(atc2_3);

			AlertTitleConfig atc2_4 = new AlertTitleConfig();
			atc2_4.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.alertColor));
			atc2_4.setTitleTextSize(TEXTSIZE);
			atc2_4.setTitleText("Tsunami Warning");
			// Two measured line heights below 0.55, leaving about one empty line under "Issued a".
			// If RelativeHeight were 0.037, this Y would be 0.55 + 0.074 = 0.624.
			atc2_4.setTitleTextRelativeY(0.55 + RelativeHeight * 2.0);
			// The only blinking line in this preset, with a 900 hide period instead of the 1000
			// used on its other lines.
			atc2_4.setTitleTextBlink(true);
			atc2_4.setHideTitleTextPeriod(900);
			atc2_4.setFont(customFont1,"fonts/sydnie.ttf");
			ea.getTitleTextes().add(atc2_4);

			// Orientation is forced to portrait. Test and Tornado1 never call
			// setScreenOrientation, so they keep whatever AlertMessage holds by default.
			ea.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		}

		else if (presetName.equals("Flood1")) {

			// Base size 30 with the modenine typeface, which is the font also handed to the
			// scrolling line below.
			customFont1 = Typeface.createFromAsset(context.getAssets(),"fonts/modenine.ttf");

			TEXTSIZE = DisplayUtils.pxToDp(30, metrics);

			fontSizeFactor = (Math.max(metrics.heightPixels, metrics.widthPixels) / 850.0) + (Math.min(metrics.heightPixels, metrics.widthPixels) / 480.0);
			TEXTSIZE = (float) ((TEXTSIZE * fontSizeFactor) / 2.0);
			p = new Paint();

			p.setTextSize(TEXTSIZE * metrics.density);
			p.setTypeface(customFont1);
			rBounds = new Rect();
			p.getTextBounds("Emergency Alert System", 0, 21, rBounds);
			RelativeHeight = (double) Math.abs(rBounds.height()) / Math.min(metrics.heightPixels, metrics.widthPixels);

			// No header sound is set for this preset; the audio is only the single tone and the
			// voice.
			ea.setBackgroundId(SoundResources.AlertType.floodBackground);

			SingleToneSignal as4 = new SingleToneSignal();
			as4.setDuration(8.0);
			// A start delay of 0 plays the tone at once. The voice follows at 10000, a gap within
			// the 8000 to 10500 range kept by every preset that sets both.
			as4.setStartDelay(0);
			ea.setAttentionSignal(as4);

			VoiceMessage vs5 = new VoiceMessage(context,
					"The National Weather Service in Mount Holly New Jersey has issued a flash-flood warning for: Cape May County, southeastern Atlantic County, until 7 PM. " +
							"At 3:59 PM national weather service Doppler radar indicated flash flooding from thunderstorms over Cape May in southeastern Atlantic County. " +
							"Locations in the warning include, but are not limited to Atlantic City and Ocean City. " +
							"Additional rainfall amounts of 1 to 3 inches are possible in the warned area between 4 PM and 7 PM. " +
							"There will probably be a short break in the showers and thunderstorms affecting the warning area towards 5 PM. " +
							"However, there is another batch of heavy rain spreading northwards from southern Delaware that should arrive at around 6 PM. " +
							"This warning replaces the previously issued flood advisory. " +
							"A flash flood warning means that a flash flood is imminent or occurring. If you are in the warning area move to a higher ground immediately. " +
							"Residents living along streams and creeks should take immediate precautions to protect life and property. " +
							"Remember to never attempt to cross flowing waters of unknown depth by foot or in an automobile. "
			);

			vs5.setStartDelay(10000);
			ea.setVoiceMessage(vs5);


			ScrollingText st4 = new ScrollingText();
			st4.setScrollingTextSize(TEXTSIZE);

			st4.setScrollingText("The National Weather Service has issued a Flash Flood Warning for the following counties/areas: Atlantic NJ - Cape May NJ. Effective Until 08/11/2012 20:14:00 EDT.");
			// Zero plus two line heights puts the banner near the top edge, two text heights down.
			// The leading 0 does not change the value.
			st4.setScrollingTextRelativeY(0 + RelativeHeight * 2.0);
			st4.setScrollingTextLoop(true);
			st4.setScrollingTextSpeedX(0.08 * fontSizeFactor / 2.0);
			st4.setScrollingTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.panelColor));
			st4.setFont(customFont1,"fonts/modenine.ttf");

			ea.getScrollingTextes().add(st4);

			// Portrait is forced, as in most branches.
			ea.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		}

		else if (presetName.equals("Japan1")) {

			// Typeface
			customFont1 = Typeface.createFromAsset(context.getAssets(), "fonts/japanese.ttf");

			// The background is set before the sizing steps here, unlike most branches. The order
			// has no effect because the two steps share no values.
			ea.setBackgroundId(SoundResources.AlertType.riotBackground);

			// Base 100 is the largest base for TEXTSIZE among the presets, used for the short
			// banner text. On an 850 by 480 screen it stays 100, and at 1920 by 1080 it becomes ≈
			// 225.
			TEXTSIZE = DisplayUtils.pxToDp(100, metrics);

			fontSizeFactor = (Math.max(metrics.heightPixels, metrics.widthPixels) / 850.0) + (Math.min(metrics.heightPixels, metrics.widthPixels) / 480.0);
			TEXTSIZE = (float) ((TEXTSIZE * fontSizeFactor) / 2.0);
			p = new Paint();

			p.setTextSize(TEXTSIZE * metrics.density);
			p.setTypeface(customFont1);
			rBounds = new Rect();
			p.getTextBounds("Emergency Alert System", 0, 21, rBounds);

			RelativeHeight = (double) Math.abs(rBounds.height()) / Math.min(metrics.heightPixels, metrics.widthPixels);

			// A GeneratedToneSignal with one frequency of 450.0, duration 15.0 and start delay
			// 1000. This preset sets no voice message and no header, so the tone is its only
			// audio.
			GeneratedToneSignal as5 = new GeneratedToneSignal();
			as5.setDuration(15.0);
			as5.setStartDelay(1000);
			as5.setFrequency1(450.0);
			ea.setAttentionSignal(as5);

			// The scrolling banner sits at 0.67 and loops. Its text colour titleColor on a
			// panelColor background reverses the pair used by the side lines further down, which
			// draw panelColor text on titleColor.
			ScrollingText st5 = new ScrollingText();
			st5.setScrollingTextSize(TEXTSIZE);
			st5.setScrollingText("JAPANESE RIOT ALERT");
			st5.setScrollingTextRelativeY(0.67);
			st5.setScrollingTextLoop(true);
			st5.setScrollingTextSpeedX(0.08 * fontSizeFactor / 2.0);
			st5.setScrollingTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.panelColor));
			st5.setScrollingTextColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			st5.setFont(customFont1,"fonts/japanese.ttf");

			ea.getScrollingTextes().add(st5);

			// Sub title 1

			float SUBTEXTSIZE_1_1;
			// The sub-title size comes from base 50 with the same multiplier, so this preset mixes
			// four base sizes: 100, 50, 25 and 180. A sub-title is always half the banner size on
			// any screen.
			SUBTEXTSIZE_1_1 = DisplayUtils.pxToDp(50, metrics);

			SUBTEXTSIZE_1_1 = (float) ((SUBTEXTSIZE_1_1 * fontSizeFactor) / 2.0);
			AlertTitleConfig atcr5 = new AlertTitleConfig();

			atcr5.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			atcr5.setTitleTextSize(SUBTEXTSIZE_1_1);
			atcr5.setTitleText("Riots Tokyo");
			atcr5.setTitleTextRelativeY(0.6);

			// Blinking with a 900 hide period, placed at 0.6, just above the scrolling banner at
			// 0.67.
			atcr5.setTitleTextBlink(true);
			atcr5.setHideTitleTextPeriod(900);

			atcr5.setFont(customFont1, "fonts/japanese.ttf");

			ea.getTitleTextes().add(atcr5);
			// Side texts

			float SIDESUBTEXTSIZE_1_1;	// Side text
			// Base 25 for the side texts, a quarter of the banner's base 100.
			SIDESUBTEXTSIZE_1_1 = DisplayUtils.pxToDp(25, metrics);

			SIDESUBTEXTSIZE_1_1 = (float) ((SIDESUBTEXTSIZE_1_1 * fontSizeFactor) / 2.0);

			AlertTitleConfig atcr4 = new AlertTitleConfig();

			atcr4.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			atcr4.setTitleTextColor(context.getResources().getColor(SoundResources.ColorRes.panelColor));

			atcr4.setTitleTextSize(SIDESUBTEXTSIZE_1_1);
			atcr4.setTitleText("Curfew in Place");
			atcr4.setTitleTextRelativeY(0.2);

			atcr4.setTitleTextBlink(false);
			atcr4.setHideTitleTextPeriod(900);
			atcr4.setFont(customFont1, "fonts/japanese.ttf");

			ea.getTitleTextes().add(atcr4);

			// The same Paint is resized to the side-text size and measured again. RelativeHeight
			// was taken at the 100-based size, four times the 25-based size, so it would space
			// these lines far too widely.
			p.setTextSize(SIDESUBTEXTSIZE_1_1 * metrics.density);
			p.setTypeface(customFont1);
			rBounds = new Rect();
			p.getTextBounds("Emergency Alert System", 0, 21, rBounds);

			// RelativeHeight2 is one side-text line height relative to the shorter screen side,
			// measured with the same sample characters as before.
			double RelativeHeight2 = (double) Math.abs(rBounds.height()) / Math.min(metrics.heightPixels, metrics.widthPixels);

			AlertTitleConfig atcr6 = new AlertTitleConfig();

			atcr6.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			atcr6.setTitleTextColor(context.getResources().getColor(SoundResources.ColorRes.panelColor));

			atcr6.setTitleTextSize(SIDESUBTEXTSIZE_1_1);
			atcr6.setTitleText("Situation");
			// 0.25 plus one side-text height places "Situation" below "Curfew in Place" at 0.2.
			// The offset is scaled for the smaller side text.
			atcr6.setTitleTextRelativeY(0.25 + RelativeHeight2);

			// Blinks with a 5000 hide period, the longest used by any blinking line in this class.
			atcr6.setTitleTextBlink(true);
			atcr6.setHideTitleTextPeriod(5000);
			atcr6.setFont(customFont1, "fonts/japanese.ttf");

			ea.getTitleTextes().add(atcr6);


			AlertTitleConfig atcr6b = new AlertTitleConfig();

			atcr6b.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.highlightColor));
			atcr6b.setTitleTextColor(context.getResources().getColor(SoundResources.ColorRes.textColor));

			atcr6b.setTitleTextSize(SIDESUBTEXTSIZE_1_1);
			atcr6b.setTitleText("Interruption");
			atcr6b.setTitleTextRelativeY(0.05);
			// The only element in this class with a relative X set; at 0.35 it shifts
			// "Interruption" sideways, while every other element only gets a Y.
			atcr6b.setTitleTextRelativeX(0.35);

			atcr6b.setTitleTextBlink(false);
			atcr6b.setHideTitleTextPeriod(5000);
			atcr6b.setFont(customFont1, "fonts/japanese.ttf");

			ea.getTitleTextes().add(atcr6b);

			// Large "x" symbol near the bottom
			float SUBTEXTSIZE_1_2;
			// Base 180 for a single glyph, the largest base size in the class. It is scaled by the
			// same multiplier, so it stays 3.6 times the sub-title size.
			SUBTEXTSIZE_1_2 = DisplayUtils.pxToDp(180, metrics);

			SUBTEXTSIZE_1_2 = (float) ((SUBTEXTSIZE_1_2 * fontSizeFactor) / 2.0);
			AlertTitleConfig atcr5b = new AlertTitleConfig();
			atcr5b.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			atcr5b.setTitleTextColor(context.getResources().getColor(SoundResources.ColorRes.panelColor));

			atcr5b.setTitleTextSize(SUBTEXTSIZE_1_2);
			atcr5b.setTitleText("x");
			atcr5b.setTitleTextRelativeY(0.85);

			atcr5b.setTitleTextBlink(false);
			atcr5b.setHideTitleTextPeriod(5000);
			atcr5b.setFont(customFont1,"fonts/hazard.ttf");
			ea.getTitleTextes().add(atcr5b);

			// SCREEN_ORIENTATION_USER uses the user's preferred orientation instead of forcing
			// one. This preset is the only one in the class that does so.
			ea.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_USER);

		}

		else if (presetName.equals("Winter1")) {

			// Base 35 with the modeseven typeface; every element in this branch is built with it.
			customFont1 = Typeface.createFromAsset(context.getAssets(),"fonts/modeseven.ttf");

			TEXTSIZE = DisplayUtils.pxToDp(35, metrics);

			fontSizeFactor = (Math.max(metrics.heightPixels, metrics.widthPixels) / 850.0) + (Math.min(metrics.heightPixels, metrics.widthPixels) / 480.0);
			TEXTSIZE = (float) ((TEXTSIZE * fontSizeFactor) / 2.0);
			p = new Paint();

			p.setTextSize(TEXTSIZE * metrics.density);
			p.setTypeface(customFont1);
			rBounds = new Rect();
			p.getTextBounds("Emergency Alert System", 0, 21, rBounds);
			RelativeHeight = (double) Math.abs(rBounds.height()) / Math.min(metrics.heightPixels, metrics.widthPixels);


			ea.setBackgroundId(SoundResources.AlertType.riotBackground);


			HeaderSound hs6 = new HeaderSound();
			// Header number 1, used by no other preset.
			hs6.setHeaderNo(1);
			ea.setSameHeader(hs6);

			TwoToneSignal as6 = new TwoToneSignal();
			as6.setDuration(8.0);
			as6.setStartDelay(13000);
			ea.setAttentionSignal(as6);

			VoiceMessage vs7 = new VoiceMessage(context,	"The National Weather service in Salt Lake City has issued a winter storm warning for" +
					" heavy snow which is in effect from 6 PM this evening to 9 AM mountain standard time Wednesday. The winter storm watch is no longer in effect. " +
					"Affected area: the central and southern wasatch front incluing Salt Lake City. " +
					"Snow accumulations: total amounts of 6 to 12 inches are expected through Wednesday morning. " +
					"Timing: snow will develop this evening, becoming heavy at times overnight into Tuesday morning. " +
					"The snow will gradually taper off during day Tuesday. " +
					"Additional heavy snowfall can be expected south and southeast of both the Great Salt Lake and Utah lake Tuesday night into Tuesday morning. " +
					"Impacts: winter weather conditions will make travel difficult between monday night and Tuesday morning. All area roadways will be impacted. " +
					"A winter storm warning means significant accumulations of snow are expected. Driving conditions can be hazardous. Use caution. " +
					"Keep winter survival kit in your vehicle in case of an emergency.");
			vs7.setStartDelay(22000);
			ea.setVoiceMessage(vs7);

			AlertTitleConfig atc1_1 = new AlertTitleConfig();
			atc1_1.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			atc1_1.setTitleTextColor(context.getResources().getColor(SoundResources.ColorRes.alertColor));
			atc1_1.setTitleTextSize(TEXTSIZE);
			atc1_1.setTitleText("EMERGENCY ALERT SYSTEM");
			atc1_1.setTitleTextRelativeY(0.2);
			atc1_1.setTitleTextBlink(false);
			atc1_1.setHideTitleTextPeriod(1000);
			atc1_1.setFont(customFont1, "fonts/modeseven.ttf");

			ea.getTitleTextes().add(atc1_1);

			ScrollingText st6 = new ScrollingText();
			st6.setScrollingTextSize(TEXTSIZE);

			st6.setScrollingTextColor(context.getResources().getColor(SoundResources.ColorRes.alertColor));
			st6.setScrollingTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			st6.setScrollingText("The National Weather Service has issued a Winter Storm Warning for the following counties/areas: Davis UT - Morgan UT - Salt Lake UT - Utah UT. Effective until 09:00:00 MST.");
			// 0.25 plus one line height puts the scrolling line under the title at 0.2. On the
			// 1080-pixel example with RelativeHeight ≈ 0.037 it sits at ≈ 0.287.
			st6.setScrollingTextRelativeY(0.25 + RelativeHeight);
			st6.setScrollingTextLoop(true);
			// Same 0.18 speed as the Test banner, scaled by the same multiplier.
			st6.setScrollingTextSpeedX(0.18 * fontSizeFactor / 2.0);
			st6.setFont(customFont1, "fonts/modeseven.ttf");

			ea.getScrollingTextes().add(st6);

			AlertTitleConfig atc1_2 = new AlertTitleConfig();
			atc1_2.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			atc1_2.setTitleTextColor(context.getResources().getColor(SoundResources.ColorRes.alertColor));
			atc1_2.setTitleTextSize(TEXTSIZE);
			atc1_2.setTitleText("National Weather Service");
			// The remaining titles step down through 0.5, 0.6 and 0.75, below the scrolling line.
			atc1_2.setTitleTextRelativeY(0.5);
			atc1_2.setTitleTextBlink(false);
			atc1_2.setHideTitleTextPeriod(1000);
			atc1_2.setFont(customFont1, "fonts/modeseven.ttf");

			ea.getTitleTextes().add(atc1_2);

			AlertTitleConfig atc1_3 = new AlertTitleConfig();
			atc1_3.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			atc1_3.setTitleTextColor(context.getResources().getColor(SoundResources.ColorRes.alertColor));
			atc1_3.setTitleTextSize(TEXTSIZE);
			atc1_3.setTitleText("Issued a");
			atc1_3.setTitleTextRelativeY(0.6);
			atc1_3.setTitleTextBlink(false);
			atc1_3.setHideTitleTextPeriod(1000);
			atc1_3.setFont(customFont1, "fonts/modeseven.ttf");

			ea.getTitleTextes().add(atc1_3);

			AlertTitleConfig atc1_4 = new AlertTitleConfig();
			atc1_4.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			atc1_4.setTitleTextColor(context.getResources().getColor(SoundResources.ColorRes.alertColor));
			atc1_4.setTitleTextSize(TEXTSIZE);
			atc1_4.setTitleText("Winter Storm Warning");
			atc1_4.setTitleTextRelativeY(0.75);
			atc1_4.setTitleTextBlink(false);
			atc1_4.setHideTitleTextPeriod(1000);
			atc1_4.setFont(customFont1, "fonts/modeseven.ttf");

			ea.getTitleTextes().add(atc1_4);

			ea.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		}

		else if (presetName.equals("Nuclear1")) {

			// Same font and base 40 as Test, so the sizing values match that branch.
			customFont1 = Typeface.createFromAsset(context.getAssets(),"fonts/nbp_informa.ttf");

			TEXTSIZE = DisplayUtils.pxToDp(40, metrics);
			fontSizeFactor = (Math.max(metrics.heightPixels, metrics.widthPixels) / 850.0) + (Math.min(metrics.heightPixels, metrics.widthPixels) / 480.0);
			TEXTSIZE = (float) ((TEXTSIZE * fontSizeFactor) / 2.0);

			p = new Paint();
			p.setTextSize(TEXTSIZE * metrics.density);

			p.setTypeface(customFont1);
			rBounds = new Rect();
			p.getTextBounds("Emergency Alert System", 0, 21, rBounds);
			RelativeHeight = (double) Math.abs(rBounds.height()) / Math.min(metrics.heightPixels, metrics.widthPixels);

			ea.setBackgroundId(SoundResources.AlertType.nuclearBackground);

			HeaderSound hs4 = new HeaderSound();
			hs4.setHeaderNo(0);
			ea.setSameHeader(hs4);

			// The tone starts at 13000 and the voice at 22000, a gap of 9000.
			TwoToneSignal as8 = new TwoToneSignal();
			as8.setDuration(8.0);
			as8.setStartDelay(13000);
			ea.setAttentionSignal(as8);

			VoiceMessage vs9 = new VoiceMessage(context, "The following message is transmitted at the request of the United States Government. " +
					"This is a national emergency. Important instructions will follow. This is not a test. " +
					"A massive launch of nuclear missiles has taken place from North Korea. " +
					"Five of these missiles have already hit Japan and South Korea and two are on course for the United States. " +
					"According to NORAD, one missile is headed towards Alaska and the other is headed for Hawaii. Estimated impact in about 10 minutes for Alaska and 13 minutes for Hawaii. " +
					"Residents in these states should seek out a fallout shelter immediately. Fallout is a product of nuclear weaponry. Prolonged exposure will result in certain death. " +
					"If you are near a fallout shelter, go to this location now. As a last resource, go to a basement or underground shelter and place as many objects " +
					"as you can between you and the outside. Take a battery powered ic_radio and listen for further statements and updates. " +
					"This is an emergency action notification. The emergency alert system has been activated. All broadcast stations, cable systems and " +
					"wireless connections shall transmit this notification message. During this emergency, most stations will remain on the air " +
					"providing news to the public in assigned areas. You are listening to the emergency alert system. Do not use your telephone. " +
					"The telephone lines should be kept open for emergency use. "
			);
			vs9.setStartDelay(22000);
			ea.setVoiceMessage(vs9);

			AlertTitleConfig atc = new AlertTitleConfig();
			// Titles and scroller in this preset draw textColor text on an alertColor background.
			atc.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.alertColor));
			atc.setTitleTextColor(context.getResources().getColor(SoundResources.ColorRes.textColor));
			atc.setTitleTextSize(TEXTSIZE);
			atc.setTitleText("EMERGENCY ALERT SYSTEM");
			atc.setTitleTextRelativeY(0.20);
			atc.setTitleTextBlink(false);
			atc.setHideTitleTextPeriod(1000);
			atc.setFont(customFont1,"fonts/bombardier.ttf");
			ea.getTitleTextes().add(atc);

			ScrollingText st2 = new ScrollingText();
			st2.setScrollingTextSize(TEXTSIZE);

			st2.setScrollingTextColor(context.getResources().getColor(SoundResources.ColorRes.textColor));
			st2.setScrollingTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			st2.setScrollingText("The following message is transmitted at the request of the U.S. Federal Emergency Management Agency: " +
					"NORAD detected a launch of nuclear missiles from North Korea. " +
					"Residents in the following states should seek a fallout shelter immediately: Alaska, Hawaii. " +
					"If you cannot find a fallout shelter, go to any place undeground. Take a battery powered ic_radio and tune for further " +
					"information. Do not leave your shelter until further notice. Residents in other areas should be prepared for the " +
					"possibility of subsequent attacks. This is NOT a test. The Emergency Alert System has been activated: all broadcast "+
					"stations, cable systems and wireless connections shall transmit this notification message. This is NOT a test. ");
			// 0.80 plus one line height puts the scroller near the bottom, well below the
			// "National Emergency" title at 0.50.
			st2.setScrollingTextRelativeY(0.80 + RelativeHeight);
			st2.setScrollingTextLoop(true);
			st2.setScrollingTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.alertColor));
			// A speed of 0.1 becomes ≈ 0.225 at 1920 by 1080.
			st2.setScrollingTextSpeedX(0.1 * fontSizeFactor / 2.0);
			st2.setFont(customFont1, "fonts/nbp_informa.ttf");


			ea.getScrollingTextes().add(st2);

			// Main title
			AlertTitleConfig at = new AlertTitleConfig();

			at.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.alertColor));
			at.setTitleTextColor(context.getResources().getColor(SoundResources.ColorRes.textColor));

			at.setTitleTextSize(TEXTSIZE);
			at.setTitleText("National Emergency");

			at.setTitleTextRelativeY(0.50);
			at.setTitleTextBlink(false);
			at.setHideTitleTextPeriod(1000);
			at.setFont(customFont1, "fonts/sydnie.ttf");
			ea.getTitleTextes().add(at);

			// Portrait is forced after every visual element is added.
			ea.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		}

		else if (presetName.equals("Zombie1")) {

			customFont1 = Typeface.createFromAsset(context.getAssets(),"fonts/nbp_informa.ttf");

			TEXTSIZE = DisplayUtils.pxToDp(40, metrics);
			fontSizeFactor = (Math.max(metrics.heightPixels, metrics.widthPixels) / 850.0) + (Math.min(metrics.heightPixels, metrics.widthPixels) / 480.0);
			TEXTSIZE = (float) ((TEXTSIZE * fontSizeFactor) / 2.0);

			p = new Paint();
			p.setTextSize(TEXTSIZE * metrics.density);

			p.setTypeface(customFont1);
			rBounds = new Rect();
			// From this preset on, the sample string differs; indices 0 to 20 are still what gets
			// measured, so only the glyphs sampled change.
			p.getTextBounds("Emergency Broadcast System", 0, 21, rBounds);
			RelativeHeight = (double) Math.abs(rBounds.height()) / Math.min(metrics.heightPixels, metrics.widthPixels);


			ea.setBackgroundId(SoundResources.AlertType.outbreakBackground);

			HeaderSound hs3 = new HeaderSound();
			hs3.setHeaderNo(0);

			TwoToneSignal as18 = new TwoToneSignal();
			as18.setDuration(8.0);
			as18.setStartDelay(13000);

			VoiceMessage vs7 = new VoiceMessage(context,

					"The United States office of Civil Defense has issued the following alert: " +
							"There is an epidemic of mass murder being committed by a virtual army of unidentified assassins. " +
							"The murders are taking place in villages and cities, in rural homes and suburbs accross the country with no apparent pattern nor reason for the slayings. " +
							"It seems to be a sudden general explosion of mass homicide. " +
							"Eyewitnesses say these murderers are being commited by ordinary-looking people. " +
							"Some say they appear to be in a kind of trance. Others describe them as being misshapen monsters. " +
							"At this point, there's no really authentic way to say who or what to look for and guard yourself against. " +
							"The mayors of Pittsburgh, Philadelphia, and Miami, along with the governments of several eastern and Midwestern states indicated that " +
							"the National Guard may be mobilized at any moment, but that has not happened as yet. " +
							"The main advice news reporters have been able to get from official sources is to tell private citizens to stay inside their homes behind locked doors. " +
							"Do not venture outside for any reason until the nature of this crisis has been determined, and until we can advise what course of action to take. " +
							"Stay tuned to ic_radio and TV broadcasts for special instructions as this crisis develops further. "
			);
			// A voice start delay of 0 begins speech immediately.
			vs7.setStartDelay(0);

			AlertTitleConfig at3 = new AlertTitleConfig();
			at3.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.alertColor));
			at3.setTitleTextColor(context.getResources().getColor(SoundResources.ColorRes.textColor));


			at3.setTitleTextSize(TEXTSIZE);
			at3.setTitleText("Emergency Broadcast System");
			// The title sits at 0.52 and the scroller at 0.83; neither uses RelativeHeight.
			at3.setTitleTextRelativeY(0.52);
			at3.setTitleTextBlink(false);
			at3.setHideTitleTextPeriod(1000);
			at3.setFont(customFont1, "fonts/nbp_informa.ttf");
			ea.getTitleTextes().add(at3);


			ScrollingText st1 = new ScrollingText();
			st1.setScrollingTextSize(TEXTSIZE);

			st1.setScrollingText("The United States office of Civil Defense has issued the following alert: " +
					"There is an epidemic of mass murder being committed by a virtual army of unidentified assassins. " +
					"The murders are taking place in villages and cities, in rural homes and suburbs accross the country with no apparent pattern nor reason for the slayings. " +
					"It seems to be a sudden general explosion of mass homicide. " +
					"Eyewitnesses say these murderers are being commited by ordinary-looking people. " +
					"Some say they appear to be in a kind of trance. Others describe them as being misshapen monsters. " +
					"At this point, there's no really authentic way to say who or what to look for and guard yourself against. " +
					"The mayors of Pittsburgh, Philadelphia, and Miami, along with the governments of several eastern and Midwestern states indicated that " +
					"the National Guard may be mobilized at any moment, but that has not happened as yet. " +
					"The main advice news reporters have been able to get from official sources is to tell private citizens to stay inside their homes behind locked doors. " +
					"Do not venture outside for any reason until the nature of this crisis has been determined, and until we can advise what course of action to take. " +
					"Stay tuned to ic_radio and TV broadcasts for special instructions as this crisis develops further. ");

			st1.setScrollingTextRelativeY(0.83);
			st1.setScrollingTextLoop(true);
			st1.setScrollingTextSpeedX(0.08 * fontSizeFactor / 2.0);
			st1.setScrollingTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.alertColor));
			st1.setScrollingTextColor(context.getResources().getColor(SoundResources.ColorRes.textColor));
			st1.setFont(customFont1, "fonts/nbp_informa.ttf");

			ea.getScrollingTextes().add(st1);

			// The voice is attached only after the visual elements are configured, and the
			// orientation is then forced to portrait.
			ea.setVoiceMessage(vs7);
			ea.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		}

		else if (presetName.equals("Cordyceps1")) {

			customFont1 = Typeface.createFromAsset(context.getAssets(),"fonts/nbp_informa.ttf");

			// Base 30 here sizes the scrolling line. The title further down gets a larger size
			// recomputed from base 40.
			TEXTSIZE = DisplayUtils.pxToDp(30, metrics);

			fontSizeFactor = (Math.max(metrics.heightPixels, metrics.widthPixels) / 850.0) + (Math.min(metrics.heightPixels, metrics.widthPixels) / 480.0);
			TEXTSIZE = (float) ((TEXTSIZE * fontSizeFactor) / 2.0);
			p = new Paint();

			p.setTextSize(TEXTSIZE * metrics.density);
			p.setTypeface(customFont1);
			rBounds = new Rect();
			p.getTextBounds("Emergency Broadcast System", 0, 21, rBounds);
			RelativeHeight = (double) Math.abs(rBounds.height()) / Math.min(metrics.heightPixels, metrics.widthPixels);


			ea.setBackgroundId(SoundResources.AlertType.cordycepsBackground);

			HeaderSound hs27 = new HeaderSound();
			// Header number 2, shared with Zombie2 and WW32.
			hs27.setHeaderNo(2);
			ea.setSameHeader(hs27);


			SingleToneSignal as27 = new SingleToneSignal();
			as27.setDuration(8.0);

			// A tone delay of 8500 with the voice at 17000 gives a gap of 8500.
			as27.setStartDelay(8500);

			ea.setAttentionSignal(as27);

			VoiceMessage vs29 =	new VoiceMessage(context,"This is an emergency action notification emitted by the Federal Emergency Management Agency in collaboration with the U.S. Department of Health & Human Services Activities. " +
					"A spore based brain infection is rapidly spreading across the country and abroad. " +
					"This infection is caused by a fungus which wraps its hosts' brains and grows while the host is still alive, " +
					"taking away their higher brain function and causing the infected to become hyper-aggressive. " +
					"The infection is highly contagious and both direct contact and airbone transmissions have been reported. " +
					"For this reason, all international and interstate travel is currently not allowed. " +
					"The following orders must be followed by all residents in the affected areas: Stay at home with " +
					"doors and windows securely locked and avoid as much human contact and exposure to the outside " +
					"environment as possible. Report all cases of infection to your local authorities so that the infected can promptly be quarentined. " +
					"Do not attempt any contact with infected people for they become highly aggressive and attack any uninfected on sight. " +
					"Gas masks are currently being distributed by the authorities and should be worn untill further notice.  "+
					"The emergency alert system has been activated: all broadcast stations, cable systems and wireless "+
					"connections in the affected areas shall transmit this message. ");
			vs29.setStartDelay(17000);
			ea.setVoiceMessage(vs29);

			ScrollingText st28 = new ScrollingText();
			st28.setScrollingTextSize(TEXTSIZE);
			st28.setScrollingText("Emergency action notification: A spore-based brain infection is rapidly spreading across the country and abroad. Highly contagious. " +
					"International and interstate travel is not allowed. The following orders must be followed by all residents in the affected areas: " +
					"1) Stay at home with doors and windows securely locked. Avoid human contact and exposure to the outside environment. " +
					"2) Report all cases of infection to your local authorities. " +
					"3) Do not attempt any contact with infected people for they become highly aggressive. " +
					"4) Gas masks are currently being distributed by the authorities in all affected areas. Masks must be worn until further notice. " +
					"This is not a test. The emergency alert system has been activated: all broadcast stations, cable systems and wireless " +
					"connections in the affected areas shall transmit this message. Stay tuned for more information on this situation. " +
					"This is not a test. ");

			st28.setScrollingTextRelativeY(0.76);
			st28.setScrollingTextLoop(true);
			// A speed of 0.05 becomes ≈ 0.113 at 1920 by 1080, one of the slower banners.
			st28.setScrollingTextSpeedX(0.05 * fontSizeFactor / 2.0);
			st28.setScrollingTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.alertColor));
			st28.setScrollingTextColor(context.getResources().getColor(SoundResources.ColorRes.textColor));
			st28.setFont(customFont1,"fonts/nbp_informa.ttf");
			ea.getScrollingTextes().add(st28);

			// TEXTSIZE is recomputed from base 40 using the fontSizeFactor already known, so the
			// title below is a third larger than the scroller. st28 keeps its 30-based size
			// because a float argument is passed by value.
			TEXTSIZE = DisplayUtils.pxToDp(40, metrics);
			TEXTSIZE = (float) ((TEXTSIZE * fontSizeFactor) / 2.0);

			AlertTitleConfig atc22 = new AlertTitleConfig();

			atc22.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.alertColor));
			atc22.setTitleTextColor(context.getResources().getColor(SoundResources.ColorRes.textColor));
			atc22.setTitleTextSize(TEXTSIZE);
			atc22.setTitleText("Emergency Alert System");
			// The title sits at 0.35, above the scrolling banner at 0.76.
			atc22.setTitleTextRelativeY(0.35);
			atc22.setTitleTextBlink(false);
			atc22.setHideTitleTextPeriod(1000);
			atc22.setFont(customFont1, "fonts/modenine.ttf");
			ea.getTitleTextes().add(atc22);

			ea.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		}

		else if (presetName.equals("WW3")) {

			customFont1 = Typeface.createFromAsset(context.getAssets(),"fonts/nbp_informa.ttf");


			// Base 25 for the only visible text in this preset, the scrolling banner.
			TEXTSIZE = DisplayUtils.pxToDp(25, metrics);

			fontSizeFactor = (Math.max(metrics.heightPixels, metrics.widthPixels) / 850.0) + (Math.min(metrics.heightPixels, metrics.widthPixels) / 480.0);
			TEXTSIZE = (float) ((TEXTSIZE * fontSizeFactor) / 2.0);
			p = new Paint();

			p.setTextSize(TEXTSIZE * metrics.density);
			p.setTypeface(customFont1);
			rBounds = new Rect();
			p.getTextBounds("Emergency Broadcast System", 0, 21, rBounds);
			RelativeHeight = (double) Math.abs(rBounds.height()) / Math.min(metrics.heightPixels, metrics.widthPixels);

			ea.setBackgroundId(SoundResources.AlertType.evacuationBackground);

			HeaderSound hs35 = new HeaderSound();
			// Header number 4, used by no other preset.
			hs35.setHeaderNo(4);
			ea.setSameHeader(hs35);

			// No tone and no voice are set, so the header and this scrolling banner are the only
			// content besides the background.
			ScrollingText st39 = new ScrollingText();
			st39.setScrollingTextSize(TEXTSIZE);

			st39.setScrollingText("PRINCE GEORGE'S COUNTY RESIDENTS ARE INSTRUCTED TO GO DIRECTLY TO THE HEALTH DEPARTMENT AT 147 KIRKWOOD AVE. PICK-UPS EVERY 15 MINUTES FROM COMMUNITY COLLEGE CAMPUS IN UNIVERSITY TOWN. /// EMERGENCY EVACUATION IN PROGRESS /// HEAD IMMEDIATELY TO YOUR NEAREST EMERGENCY SERVICE SHELTER. TROOPS WILL BE THERE TO MEET YOU. BRING A PHOTO ID AND NO MORE THAN ONE BAGGAGE ITEM PER PERSON. /// BE AWARE OF YOUR SURROUNDINGS. REMAIN ALERT. ");
			st39.setScrollingTextRelativeY(0.76);
			st39.setScrollingTextLoop(true);
			// A speed of 0.1 becomes ≈ 0.225 at 1920 by 1080.
			st39.setScrollingTextSpeedX(0.1 * fontSizeFactor / 2.0);


			st39.setScrollingTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.alertColor));
			st39.setScrollingTextColor(context.getResources().getColor(SoundResources.ColorRes.textColor));

			st39.setFont(customFont1,"fonts/bombardier.ttf");

			ea.getScrollingTextes().add(st39);

			TEXTSIZE = DisplayUtils.pxToDp(40, metrics);


			// Portrait is forced.
			ea.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		}

		else if (presetName.equals("Nuclear2")) {

			customFont1 = Typeface.createFromAsset(context.getAssets(), "fonts/nbp_informa.ttf");

			// Base 35 with nbp_informa for measuring; the visible elements below are given a
			// different font path through setFont.
			TEXTSIZE = DisplayUtils.pxToDp(35, metrics);
			fontSizeFactor = (Math.max(metrics.heightPixels, metrics.widthPixels) / 850.0) + (Math.min(metrics.heightPixels, metrics.widthPixels) / 480.0);
			TEXTSIZE = (float) ((TEXTSIZE * fontSizeFactor) / 2.0);
			p = new Paint();

			p.setTextSize(TEXTSIZE * metrics.density);
			p.setTypeface(customFont1);
			rBounds = new Rect();
			p.getTextBounds("Emergency Broadcast System", 0, 21, rBounds);
			RelativeHeight = (double) Math.abs(rBounds.height()) / Math.min(metrics.heightPixels, metrics.widthPixels);

			ea.setBackgroundId(SoundResources.AlertType.wartimeBackground);

			VoiceMessage vs40 = new VoiceMessage(context, "This is the Wartime Broadcasting Service. " +
					"This country has been attacked with nuclear weapons. " +
					"Communications have been severely disrupted, and the number of casualties and the extent of the damage are not yet known. " +
					"We shall bring you further information as soon as possible. Meanwhile, stay tuned to this wavelength, stay calm and stay in your own house. " +
					"Remember there is nothing to be gained by trying to get away. By leaving your homes you could be exposing yourself to greater danger. " +
					"If you leave, you may find yourself without food, without water, without accommodation and without protection. " +
					"Radioactive fall-out, which follows a nuclear explosion, is many times more dangerous if you are directly exposed to it in the open. " +
					"Roofs and walls offer substantial protection. The safest place is indoors. Make sure gas and other fuel supplies are turned off and that all fires are extinguished. " +
					"If mains water is available, this can be used for fire-fighting. You should also refill all your containers for drinking water after the fires have been put out, " +
					"because the mains water supply may not be available for very long. Water must not be used for flushing lavatories: until you are told that lavatories may be used again, " +
					"other toilet arrangements must be made. Use your water only for essential drinking and cooking purposes. Water means life. Don't waste it. " +
					"Make your food stocks last: ration your supply, because it may have to last for fourteen days or more. If you have fresh food in the house, " +
					"use this first to avoid wasting it: food in tins will keep. If you live in an area where a fall-out warning has been given, " +
					"stay in your fall-out room until you are told it is safe to come out. When the immediate danger has passed the sirens will sound a steady note. " +
					"The all clear message will also be given on this wavelength. If you leave the fall-out room to go to the lavatory or replenish food or water supplies, " +
					"do not remain outside the room for a minute longer than is necessary. Do not, in any circumstances, go outside the house. " +
					"Radioactive fall-out can kill. You cannot see it or feel it, but it is there. " +
					"If you go outside, you will bring danger to your family and you may die. " +
					"Stay in your fall-out room until you are told it is safe to come out or you hear the all clear on the sirens. " +
					"Here are the main points again: Stay in your own homes, and if you live in an area where a fall-out warning has been given " +
					"stay in your fall-out room, until you are told it is safe to come out. " +
					"The message that the immediate danger has passed will be given by the sirens and repeated on this wavelength. " +
					"Make sure that the gas and all fuel supplies are turned off and that all fires are extinguished. " +
					"Water must be rationed, and used only for essential drinking and cooking purposes. It must not be used for flushing lavatories. " +
					"Ration your food supply: it may have to last for fourteen days or more. We shall repeat this broadcast in two hours' time. " +
					"Stay tuned to this wavelength, but switch your radios off now to save your batteries until we come on the air again. " +
					"That is the end of this broadcast. "
			);
			// No header and no tone are set, so the voice is the only audio and starts at 2000.
			vs40.setStartDelay(2000);
			ea.setVoiceMessage(vs40);


			ScrollingText st40 = new ScrollingText();
			st40.setScrollingTextSize(TEXTSIZE);

			st40.setScrollingText("THIS COUNTRY HAS BEEN ATTACKED WITH NUCLEAR WEAPONS. /// STAY IN YOUR OWN HOMES, " +
					"AND IF YOU LIVE IN AN AREA WHERE A FALL-OUT WARNING HAS BEEN GIVEN STAY IN YOUR FALL-OUT ROOM, " +
					"UNTIL YOU ARE TOLD IT IS SAFE TO COME OUT. THE MESSAGE THAT THE IMMEDIATE DANGER HAS PASSED " +
					"WILL BE GIVEN BY THE SIRENS AND REPEATED ON THIS WAVELENGTH. MAKE SURE THAT THE GAS " +
					"AND ALL FUEL SUPPLIES ARE TURNED OFF AND THAT ALL FIRES ARE EXTINGUISHED. " +
					"///WATER MUST BE RATIONED, AND USED ONLY FOR ESSENTIAL DRINKING AND COOKING PURPOSES. " +
					"IT MUST NOT BE USED FOR FLUSHING LAVATORIES. " +
					"RATION YOUR FOOD SUPPLY: IT MAY HAVE TO LAST FOR FOURTEEN DAYS OR MORE. /// "
			);

			// The scroller sits at a fixed 0.80 and loops.
			st40.setScrollingTextRelativeY(0.80);
			st40.setScrollingTextLoop(true);
			// A speed of 0.05 becomes ≈ 0.113 at 1920 by 1080.
			st40.setScrollingTextSpeedX(0.05 * fontSizeFactor / 2.0);
			st40.setScrollingTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			st40.setScrollingTextColor(context.getResources().getColor(SoundResources.ColorRes.textColor));
			st40.setFont(customFont1, "fonts/kernel_panic_nbp.ttf");

			ea.getScrollingTextes().add(st40);

			AlertTitleConfig atc41 = new AlertTitleConfig();
			// Color.parseColor turns a "#RRGGBB" string into an opaque colour int, so this title
			// uses a literal colour instead of a colour resource.
			atc41.setTitleTextBackgroundColor(Color.parseColor("#545AA7"));
			atc41.setTitleTextColor((context.getResources().getColor(SoundResources.ColorRes.textColor)));
			atc41.setTitleTextSize(TEXTSIZE);
			atc41.setTitleText("WARTIME BROADCASTING SERVICE");
			atc41.setTitleTextRelativeY(0.25);
			atc41.setTitleTextBlink(false);
			atc41.setHideTitleTextPeriod(1000);
			atc41.setFont(customFont1,"fonts/kernel_panic_nbp.ttf");
			ea.getTitleTextes().add(atc41);

			// TITLETEXTSIZE1 is only the unscaled base 145; TITLETEXTSIZE2 is the scaled value
			// actually passed to the title.
			float TITLETEXTSIZE1 = DisplayUtils.pxToDp(145, metrics);	// Large symbol text
			float TITLETEXTSIZE2 = (float) ((TITLETEXTSIZE1 * fontSizeFactor) / 2.0);

			AlertTitleConfig atc42 = new AlertTitleConfig();

			atc42.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			atc42.setTitleTextColor((context.getResources().getColor(SoundResources.ColorRes.textColor)));
			atc42.setTitleTextSize(TITLETEXTSIZE2);
			// "E" char from hazard.ttf
			atc42.setTitleText("E");
			// The symbol sits at 0.60, between the title at 0.25 and the scroller at 0.80, with a
			// 500 hide period.
			atc42.setTitleTextRelativeY(0.60);
			atc42.setTitleTextBlink(false);
			atc42.setHideTitleTextPeriod(500);
			atc42.setFont(customFont1,"fonts/hazard.ttf");

			ea.getTitleTextes().add(atc42);

			ea.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		}

		else if (presetName.equals("Nuclear3")) {

			customFont1 = Typeface.createFromAsset(context.getAssets(), "fonts/modenine.ttf");

			// Base 20, the smallest base for TEXTSIZE in the class, used for both scrolling lines.
			TEXTSIZE = DisplayUtils.pxToDp(20, metrics);
			fontSizeFactor = (Math.max(metrics.heightPixels, metrics.widthPixels) / 850.0) + (Math.min(metrics.heightPixels, metrics.widthPixels) / 480.0);
			TEXTSIZE = (float) ((TEXTSIZE * fontSizeFactor) / 2.0);
			p = new Paint();

			p.setTextSize(TEXTSIZE * metrics.density);
			p.setTypeface(customFont1);
			rBounds = new Rect();
			p.getTextBounds("Emergency Alert System", 0, 21, rBounds);

			RelativeHeight = (double) Math.abs(rBounds.height()) / Math.min(metrics.heightPixels, metrics.widthPixels);

			ea.setBackgroundId(SoundResources.AlertType.longIslandBackground);

			HeaderSound hs1  = new HeaderSound();
			hs1.setHeaderNo(0);
			ea.setSameHeader(hs1);

			TwoToneSignal as1  = new TwoToneSignal();
			as1.setDuration(8.0);
			// The tone starts at 13000 and the voice at 22000, a gap of 9000.
			as1.setStartDelay(13000);

			ea.setAttentionSignal(as1);

			VoiceMessage vs33 = new VoiceMessage(context, "This is a national emergency. Important instructions will follow. " +
					"The following message is transmitted at the request of the president of the United States. " +
					"A nuclear missile is heading towards the United States. Impact is expected to occur in the area of Long Island, New York within the next 15 minutes. " +
					"At this time, all residents within a 300 mile radius of Long Island should seek out a fallout shelter immediately. " +
					"As a last resource, go to a basement, subway, or other underground location. " +
					"Place as many dense objects between you and the outside as possible, avoid windows. " +
					"Major cities in the fallout risk area include Baltimore, Buffalo, Boston, New York City, Philadelphia, Pittsburgh, Washington D.C.. " +
					"Have a battery powered ic_radio for your stay in the shelter. " +
					"Wait for an all clear signal from authorities before exiting the shelters as fallout is deadly. " +
					"Tune to stations serving your area for further information on this situation. " +
					"The president will be speaking over all stations shortly. Stand by for this message. " +
					"This is an emergency action notification. All broadcast stations, cable systems and wireless networks shall transmit this emergency action notification message. " +
					"During this emergency, most stations will remain on the air providing news and information to the public in assigned areas. " +
					"If you are not in the affected area, you should tune to stations providing information for your local area. " +
					"You are listening to the Emergency Alert System serving the New York City area. " +
					"Do not use your telephone. All telephone lines should be kept open for emergency use. " +
					"The emergency alert system has been activated. "
			);
			vs33.setStartDelay(22000);
			ea.setVoiceMessage(vs33);


			ScrollingText st33 = new ScrollingText();
			st33.setScrollingTextSize(TEXTSIZE);
			// Both scrollers in this preset draw alertColor text on a textColor background.
			st33.setScrollingTextColor(context.getResources().getColor(SoundResources.ColorRes.alertColor));
			st33.setScrollingTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.textColor));

			st33.setScrollingText("A NUCLEAR MISSILE IS HEADING TOWARDS THE UNITED STATES. " +
					"/// IMPACT IS EXPECTED TO OCCUR IN THE AREA OF LONG ISLAND, NEW YORK WITHIN THE NEXT 15 MINUTES. " +
					"/// ALL RESIDENTS WITHIN A 300 MILE RADIUS OF LONG ISLAND SHOULD SEEK OUT A FALLOUT SHELTER IMMEDIATELY " +
					"OR GO TO A BASEMENT, SUBWAY OR ANY OTHER UNDERGROUND LOCATION.");

			// 0.9 minus two line heights puts the main banner one text height above the cities
			// line at 0.9 minus one, so the two stack without a gap. With RelativeHeight 0.02 they
			// sit at 0.86 and 0.88.
			st33.setScrollingTextRelativeY(0.9 - RelativeHeight * 2.0);
			st33.setScrollingTextLoop(true);
			// A speed of 0.04 becomes ≈ 0.090 at 1920 by 1080.
			st33.setScrollingTextSpeedX(0.04 * fontSizeFactor / 2.0);
			st33.setFont(customFont1, "fonts/modenine.ttf");

			ea.getScrollingTextes().add(st33);

			// Cities scrolling

			ScrollingText st34 = new ScrollingText();
			st34.setScrollingTextSize(TEXTSIZE);

			st34.setScrollingTextColor(context.getResources().getColor(SoundResources.ColorRes.alertColor));
			st34.setScrollingTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.textColor));

			st34.setScrollingText(" ---- ---- ---- ---- ---- " +
					"MAJOR CITIES IN THE FALLOUT RISK AREA INCLUDE: " +
					"BALTIMORE ---- " +
					"BUFFALO ---- " +
					"BOSTON ---- " +
					"NEW YORK CITY ---- " +
					"PHILADELPHIA ---- " +
					"PITTSBURGH ---- " +
					"WASHINGTON D.C. ---- " +
					"---- ---- ---- ---- ");

			// 0.9 minus one line height puts the cities line directly under the main banner.
			st34.setScrollingTextRelativeY(0.9 - RelativeHeight);
			st34.setScrollingTextLoop(true);
			st34.setScrollingTextSpeedX(0.025 * fontSizeFactor / 2.0);	// Slower than the line above
			st34.setFont(customFont1, "fonts/modenine.ttf");
			ea.getScrollingTextes().add(st34);

			// Portrait is forced.
			ea.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		}

		else if (presetName.equals("Zombie2")) {

			// Base 30 with the tifax typeface for every text line except the symbol.
			customFont1 = Typeface.createFromAsset(context.getAssets(),"fonts/tifax.ttf");


			TEXTSIZE = DisplayUtils.pxToDp(30, metrics);
			fontSizeFactor = (Math.max(metrics.heightPixels, metrics.widthPixels) / 850.0) + (Math.min(metrics.heightPixels, metrics.widthPixels) / 480.0);
			TEXTSIZE = (float) ((TEXTSIZE * fontSizeFactor) / 2.0);
			p = new Paint();

			p.setTextSize(TEXTSIZE * metrics.density);
			p.setTypeface(customFont1);
			rBounds = new Rect();
			p.getTextBounds("Emergency Broadcast System", 0, 21, rBounds);
			RelativeHeight = (double) Math.abs(rBounds.height()) / Math.min(metrics.heightPixels, metrics.widthPixels);

			ea.setBackgroundId(SoundResources.AlertType.pandemicBackground);

			HeaderSound hs31 = new HeaderSound();
			// Header number 2, the same as Cordyceps1 and WW32.
			hs31.setHeaderNo(2);
			ea.setSameHeader(hs31);

			SingleToneSignal as31 = new SingleToneSignal();
			as31.setDuration(8.0);
			// A tone delay of 8500 with the voice at 17000 gives a gap of 8500.
			as31.setStartDelay(8500);

			ea.setAttentionSignal(as31);

			VoiceMessage vs32 = new VoiceMessage(context, "The following message is transmitted " +
					"at the request of the Pennsylvania state police department: " +
					"an unidentified virus strain is rapidly spreading across the state of Pennsylvania. " +
					"The first reports of the virus are believed to have been in state college. " +
					"The virus has since spread throughout the state of Pennsylvania. " +
					"It is believed that it will spread to adjacent states within the next 12 hours. " +
					"Symptoms of this virus include: initial nausea and vomiting, blurred vision, loss of muscle control and unconsciousness. " +
					"State college has also reported that some of the affected persons have been through a death-like dormant state " +
					"before waking up and becoming extremely violent. " +
					"Because this appears to be an airborne virus, authorities recommend that the following action should be taken by all members of the public: " +
					"Stay indoors and lock all windows and doors. " +
					"Turn off all heating and air conditioning systems. " +
					"Wear breathing masks to prevent catching the virus. " +
					"Ration your food and water supplies so they last for one to two weeks. " +
					"If you show any of the symptoms, inform the local authorities so that you can be quarantined in your home as soon as possible. " +
					"Any residents on neighboring states hearing this message should also take these precautionary actions. " +
					"All efforts are being made to stop the propagation of this virus. " +
					"Streets should be kept unobstructed for emergency personnel. " +
					"Most importantly: stay safe and avoid panic. " +
					"Unruly behaviors will not be tolerated: you will be arrested. "
			);

			vs32.setStartDelay(17000);
			ea.setVoiceMessage(vs32);

			AlertTitleConfig atc38 = new AlertTitleConfig();
			atc38.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			atc38.setTitleTextSize(TEXTSIZE);
			atc38.setTitleText("EMERGENCY ALERT SYSTEM");
			// The title sits at 0.10, at the top of the stack.
			atc38.setTitleTextRelativeY(0.10);
			atc38.setTitleTextBlink(false);
			atc38.setHideTitleTextPeriod(1000);
			atc38.setFont(customFont1,"fonts/tifax.ttf");
			ea.getTitleTextes().add(atc38);

			ScrollingText st36 = new ScrollingText();
			st36.setScrollingTextSize(TEXTSIZE);

			st36.setScrollingText("Civil Authorities have issued a *** Contagious Disease Warning *** " +
					"for the following areas: State of Pennsylvania. " +
					"Effective Untill Further Notice. ");

			// 0.10 plus two line heights places the banner below the title at 0.10. The 0 term
			// does not change the value.
			st36.setScrollingTextRelativeY(0 + 0.10 + RelativeHeight * 2.0);
			st36.setScrollingTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			st36.setScrollingTextLoop(true);
			st36.setScrollingTextSpeedX(0.18 * fontSizeFactor / 2.0);
			st36.setFont(customFont1,"fonts/tifax.ttf");

			ea.getScrollingTextes().add(st36);

			AlertTitleConfig atc37_1 = new AlertTitleConfig();

			atc37_1.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			atc37_1.setTitleTextSize(TEXTSIZE);
			atc37_1.setTitleText("Civil Authorities");
			// The title stack continues at 0.35, 0.50 and 0.65, with "Warning" one line height
			// under "Contagious Disease".
			atc37_1.setTitleTextRelativeY(0.35);
			atc37_1.setTitleTextBlink(false);
			atc37_1.setHideTitleTextPeriod(1000);
			atc37_1.setFont(customFont1,"fonts/tifax.ttf");
			ea.getTitleTextes().add(atc37_1);

			AlertTitleConfig atc37_2 = new AlertTitleConfig();

			atc37_2.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			atc37_2.setTitleTextSize(TEXTSIZE);
			atc37_2.setTitleText("Issued a");
			atc37_2.setTitleTextRelativeY(0.50);
			atc37_2.setTitleTextBlink(false);
			atc37_2.setHideTitleTextPeriod(1000);
			atc37_2.setFont(customFont1,"fonts/tifax.ttf");
			ea.getTitleTextes().add(atc37_2);


			AlertTitleConfig atc37_3 = new AlertTitleConfig();
			atc37_3.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			atc37_3.setTitleTextSize(TEXTSIZE);
			atc37_3.setTitleText("Contagious Disease");
			atc37_3.setTitleTextRelativeY(0.65);
			atc37_3.setTitleTextBlink(false);
			atc37_3.setHideTitleTextPeriod(1000);
			atc37_3.setFont(customFont1,"fonts/tifax.ttf");
			ea.getTitleTextes().add(atc37_3);


			AlertTitleConfig atc37_4 = new AlertTitleConfig();
			atc37_4.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			atc37_4.setTitleTextSize(TEXTSIZE);
			atc37_4.setTitleText("Warning");
			atc37_4.setTitleTextRelativeY(0.65 + RelativeHeight);
			atc37_4.setTitleTextBlink(false);
			atc37_4.setHideTitleTextPeriod(1000);
			atc37_4.setFont(customFont1,"fonts/tifax.ttf");
			ea.getTitleTextes().add(atc37_4);

			// Symbol from "hazard.ttf"
			float TITLETEXTSIZE = DisplayUtils.pxToDp(90, metrics);
			// The symbol's base 90 is scaled by the same multiplier as the text, so it stays three
			// times the 30-based title size on any screen.
			TITLETEXTSIZE = (float) ((TITLETEXTSIZE * fontSizeFactor) / 2.0);

			// customFont2 is loaded only here, so the symbol gets its own typeface while the text
			// keeps customFont1.
			customFont2 = Typeface.createFromAsset(context.getAssets(),"fonts/hazard.ttf");

			// p is reused with the symbol typeface at the symbol size. RelativeHeight2 therefore
			// reflects that font's glyph height, not the text font's.
			p.setTextSize(TITLETEXTSIZE * metrics.density);
			p.setTypeface(customFont2);
			rBounds = new Rect();
			p.getTextBounds("Emergency Broadcast System", 0, 21, rBounds);
			double RelativeHeight2 = (double) Math.abs(rBounds.height()) / Math.min(metrics.heightPixels, metrics.widthPixels);

			AlertTitleConfig atc39 = new AlertTitleConfig();

			atc39.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			atc39.setTitleTextSize(TITLETEXTSIZE);
			// The escaped quote makes the title a one-character string.
			atc39.setTitleText("\"");
			// 0.75 plus one symbol height, measured at the symbol size.
			atc39.setTitleTextRelativeY(0.75 + RelativeHeight2);
			atc39.setTitleTextBlink(false);
			atc39.setHideTitleTextPeriod(1500);
			atc39.setFont(customFont2, "fonts/hazard.ttf");
			ea.getTitleTextes().add(atc39);

			// Portrait is forced.
			ea.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		}

		else if (presetName.equals("Zombie3")) {

			// Base 30 with the kernel_panic_nbp typeface for the title and scroller.
			customFont1 = Typeface.createFromAsset(context.getAssets(),"fonts/kernel_panic_nbp.ttf");

			TEXTSIZE = DisplayUtils.pxToDp(30, metrics);
			fontSizeFactor = (Math.max(metrics.heightPixels, metrics.widthPixels) / 850.0) + (Math.min(metrics.heightPixels, metrics.widthPixels) / 480.0);
			TEXTSIZE = (float) ((TEXTSIZE * fontSizeFactor) / 2.0);
			p = new Paint();

			p.setTextSize(TEXTSIZE * metrics.density);
			p.setTypeface(customFont1);
			rBounds = new Rect();
			p.getTextBounds("Emergency Broadcast System", 0, 21, rBounds);
			RelativeHeight = (double) Math.abs(rBounds.height()) / Math.min(metrics.heightPixels, metrics.widthPixels);

			ea.setBackgroundId(SoundResources.AlertType.zombieAlertBackground);

			HeaderSound hs29 = new HeaderSound();
			// Header number 3, shared with Zombie4.
			hs29.setHeaderNo(3);
			ea.setSameHeader(hs29);

			SingleToneSignal as29 = new SingleToneSignal();
			as29.setDuration(8.0);
			// A single tone at frequency 4000.0 with a start delay of 16000. The voice follows at
			// 24000, a gap of 8000.
			as29.setFrequency1(4000.0);
			as29.setStartDelay(16000);
			ea.setAttentionSignal(as29);

			VoiceMessage vs30 = new VoiceMessage(context, "The following message is transmitted at the request of the United States government. " +
					"Attacks by the undead have been reported in several states across the country. They include Massachusetts, Michigan, New York, Ohio and Texas. " +
					"The dead are rising from their graves, and attacking the living. At this time, " +
					"it is expected that more attacks of this nature will occur in several other states during the next few hours. " +
					"The reason behind this phenomenon is still unknown. It has been observed that an exchange of fluids is a method of transmission, " +
					"which might be an indicator of a virus or bacteria-induced disease. " +
					"People who are attacked and bit, have been displaying the following symptoms: nausea and vomiting, blurred vision, loss of muscle control and unconsciousness. " +
					"After that, a period of apparent death will follow from which the affected person will wake up and attempt to feed on human flesh. " +
					"This period of semi death can last from minutes to hours. " +
					"The revived person appears not to have any memories and will attack any living person on sight. " +
					"This is an extremely dangerous situation. " +
					"To protect yourself from this phenomenon, all residents are instructed to follow these instructions: " +
					"stay away from any of these undead creatures, get inside a building few doors and windows. " +
					"Seek shelter in a room above or below ground, preferably one that is blocked by several doors. " +
					"Make sure you take food, water and a ic_radio, TV or cellphone with you to your refuge. " +
					"It is not known whether this event will last for hours, days or even longer. " +
					"Stay calm, as authorities have been dispatched to deal with these creatures. " +
					"An all clear signal will be sent when this situation is under control. "
			);

			vs30.setStartDelay(24000);
			ea.setVoiceMessage(vs30);

			AlertTitleConfig atc36 = new AlertTitleConfig();
			atc36.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.alertColor));
			atc36.setTitleTextColor(context.getResources().getColor(SoundResources.ColorRes.panelColor));

			atc36.setTitleTextSize(TEXTSIZE);
			atc36.setTitleText("EMERGENCY ALERT SYSTEM");
			atc36.setTitleTextRelativeY(0.25);
			// The title blinks with a 2000 hide period.
			atc36.setTitleTextBlink(true);
			atc36.setHideTitleTextPeriod(2000);
			atc36.setFont(customFont1,"fonts/kernel_panic_nbp.ttf");
			ea.getTitleTextes().add(atc36);

			// Scroll description - "kernel_panic_nbp.ttf"

			ScrollingText st32 = new ScrollingText();
			st32.setScrollingTextSize(TEXTSIZE);
			st32.setScrollingText("*** Civil Authorities have issued a *** Biological Hazard Warning *** For the following states: " +
					"Massachusetts, Michigan, New York, Ohio and Texas *** " +
					"In effect until Further Notice *** Message: The dead are rising from their graves and attacking the living. " +
					"More attacks of this nature might occur in several other states during the next few hours. " +
					"*** Instructions: " +
					"1 - Stay away from any of these undead creatures. " +
					"2 - Seek shelter inside a building few doors and windows. " +
					"3 - Take food, water and a ic_radio, TV or cellphone with you to your refuge. " +
					"4 - Stay calm, as authorities have been dispatched to deal with these creatures. " +
					"*** An all clear signal will be sent when this situation is under control. ");
			// 0.9 minus one line height keeps the scroller's line just above 0.9 on any screen
			// size.
			st32.setScrollingTextRelativeY(0.9 - RelativeHeight);
			st32.setScrollingTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.alertColor));
			st32.setScrollingTextColor(context.getResources().getColor(SoundResources.ColorRes.panelColor));

			st32.setScrollingTextLoop(true);
			// A speed of 0.18 becomes ≈ 0.406 at 1920 by 1080.
			st32.setScrollingTextSpeedX(0.18 * fontSizeFactor / 2.0);
			st32.setFont(customFont1,"fonts/kernel_panic_nbp.ttf");
			ea.getScrollingTextes().add(st32);

			// Landscape is forced; Arab1 is the only other preset that does so.
			ea.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

		}


		else if (presetName.equals("Zombie4")) {

			// Base 30 with the helvetica typeface for the title and scroller.
			customFont1 = Typeface.createFromAsset(context.getAssets(),"fonts/helvetica.ttf");

			TEXTSIZE = DisplayUtils.pxToDp(30, metrics);
			fontSizeFactor = (Math.max(metrics.heightPixels, metrics.widthPixels) / 850.0) + (Math.min(metrics.heightPixels, metrics.widthPixels) / 480.0);
			TEXTSIZE = (float) ((TEXTSIZE * fontSizeFactor) / 2.0);
			p = new Paint();

			p.setTextSize(TEXTSIZE * metrics.density);
			p.setTypeface(customFont1);
			rBounds = new Rect();
			p.getTextBounds("Emergency Broadcast System", 0, 21, rBounds);
			RelativeHeight = (double) Math.abs(rBounds.height()) / Math.min(metrics.heightPixels, metrics.widthPixels);

			ea.setBackgroundId(SoundResources.AlertType.newJerseyBackground);

			HeaderSound hs30 = new HeaderSound();
			// Header number 3, the same as Zombie3.
			hs30.setHeaderNo(3);
			ea.setSameHeader(hs30);

			TwoToneSignal as30 = new TwoToneSignal();
			as30.setDuration(8.0);
			// A two-tone signal with frequency1 4000.0. The delays of 16000 for the tone and 24000
			// for the voice match Zombie3.
			as30.setFrequency1(4000.0);
			as30.setStartDelay(16000);
			ea.setAttentionSignal(as30);

			VoiceMessage vs31 = new VoiceMessage(context, "The following message is transmited at the request of the New Jersey Police Department. " +
					"An unidentified contagious disease, possibly a virus, is rapidly spreading across the state of New Jersey. " +
					"The infected people turn extremely violent within seconds after contagion. " +
					"This is an extremely dangerous and life-threatening situation. " +
					"Masses of infected individuals are attacking the non-infected and causing chaos, damage and destruction in the state of New Jersey. " +
					"They have been observed to bite healthy people, causing transmission. " +
					"Interstate and international travel are not allowed until further notice. " +
					"The following actions must be taken by all members of the public. " +
					"Avoid the streets and other open areas. " +
					"Stay indoors with windows and doors secured and firmly locked. " +
					"Pile heavy objects against them, if possible, so that they can't be easily opened or forced from the outside. " +
					"Ration water and food supples for one to two weeks as it is not known whether this event will last for hours, days or even longer. " +
					"Do not turn on any lights or make sounds which may attract the infected people to your shelter. " +
					"Stay calm, as authorities have been dispatched and are currently taking care of the problem. " +
					"An all clear signal will be sent when this situation is under control. " +
					"Tune in to your local ic_radio station every six hours for new reports. " +
					"Remember to keep the volume down when you do it. " +
					"The emergency alert system has been activated. " +
					"All cable systems, ic_radio stations and internet connections in the afflicted areas shall transmit this message. " +
					"Do not use the telephone lines: they must be kept free for emergency calls. "
			);

			vs31.setStartDelay(24000);
			ea.setVoiceMessage(vs31);

			AlertTitleConfig atc35 = new AlertTitleConfig();
			atc35.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.alertColor));
			atc35.setTitleTextColor(context.getResources().getColor(SoundResources.ColorRes.textColor));

			atc35.setTitleTextSize(TEXTSIZE);
			atc35.setTitleText("* EMERGENCY ALERT SYSTEM *");
			atc35.setTitleTextRelativeY(0.46);
			// The title blinks with a 2000 hide period at 0.46.
			atc35.setTitleTextBlink(true);
			atc35.setHideTitleTextPeriod(2000);
			atc35.setFont(customFont1,"fonts/helvetica.ttf");
			ea.getTitleTextes().add(atc35);

			ScrollingText st30 = new ScrollingText();
			st30.setScrollingTextSize(TEXTSIZE);

			st30.setScrollingText("*** New Jersey Police Department issued a *** Biological Hazard Warning *** " +
					"Unidentified virus strain rapidly spreading across the state of NJ *** " +
					"In effect until Further Notice *** Masses of infected individuals are attacking the non-infected. " +
					"*** Following actions should be taken by all members of the public: Stay indoors. Secure doors and windows. " +
					"Ration water and food supples for one to two weeks. Turn off any lights and unnecessary electrical equipment. **** ");

			// 0.8 minus one line height lifts the scroller by one text height from 0.8.
			st30.setScrollingTextRelativeY(0.8 - RelativeHeight);
			st30.setScrollingTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.alertColor));
			st30.setScrollingTextColor(context.getResources().getColor(SoundResources.ColorRes.textColor));

			st30.setScrollingTextLoop(true);
			// 0.20 is the fastest base scroll speed among the presets; it becomes ≈ 0.451 at 1920
			// by 1080.
			st30.setScrollingTextSpeedX(0.20 * fontSizeFactor / 2.0);
			st30.setFont(customFont1,"fonts/helvetica.ttf");

			ea.getScrollingTextes().add(st30);

			// Portrait is forced.
			ea.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		}

		else if (presetName.equals("Arab1")) {

			// Base 30 with the aceh_darusalam typeface for the top bar and the scroller.
			customFont1 =  Typeface.createFromAsset(context.getAssets(), "fonts/aceh_darusalam.ttf");

			TEXTSIZE = DisplayUtils.pxToDp(30, metrics);
			fontSizeFactor = (Math.max(metrics.heightPixels, metrics.widthPixels) / 850.0) + (Math.min(metrics.heightPixels, metrics.widthPixels) / 480.0);
			TEXTSIZE = (float) ((TEXTSIZE * fontSizeFactor) / 2.0);
			p = new Paint();

			p.setTextSize(TEXTSIZE * metrics.density);
			p.setTypeface(customFont1);
			rBounds = new Rect();
			p.getTextBounds("Emergency Broadcast System", 0, 21, rBounds);
			RelativeHeight = (double) Math.abs(rBounds.height()) / Math.min(metrics.heightPixels, metrics.widthPixels);

			ea.setBackgroundId(SoundResources.AlertType.tornadoBackground);

			// A LongMediaSignal with duration 3, frequency 8000.0 and no start delay. No voice and
			// no header are set for this preset.
			LongMediaSignal as29 = new LongMediaSignal();
			as29.setDuration(3);
			as29.setFrequency1(8000.0);
			as29.setStartDelay(0);
			ea.setAttentionSignal(as29);

			// bg1 is one opaque colour int shared by the top bar and the scroller, so the two
			// always match.
			int bg1 = Color.parseColor("#009900");

			// Top bar
			AlertTitleConfig at11ar = new AlertTitleConfig();
			at11ar.setTitleTextBackgroundColor(bg1);
			at11ar.setTitleTextColor(context.getResources().getColor(SoundResources.ColorRes.textColor));
			at11ar.setTitleTextSize(TEXTSIZE);
			at11ar.setTitleText("METSYS TRELA YCNEGREME");
			at11ar.setTitleTextRelativeY(0.25);
			at11ar.setTitleTextBlink(false);
			at11ar.setHideTitleTextPeriod(2000);
			at11ar.setFont(customFont1, "fonts/aceh_darusalam.ttf");
			ea.getTitleTextes().add(at11ar);

			// Arabic looking text

			ScrollingText st28 = new ScrollingText();
			st28.setScrollingTextSize(TEXTSIZE);
			st28.setScrollingText("Sarin, or GB, is an organophosphorus compound. It is a colorless, odorless liquid, " +
					"used as a chemical weapon owing to its extreme potency as a nerve agent. " +
					"It has been classified as a weapon of mass destruction by the UN. " +
					"Production and stockpiling of sarin was outlawed by the Chemical Weapons Convention. " +
					"Even at very low concentrations, sarin can be fatal within one minute after direct ingestion of a lethal dose, due to suffocation from lung muscle paralysis, " +
					"unless some antidotes, typically atropine or Biperiden and pralidoxime, are quickly administered to a person. " +
					"People who absorb a non-lethal dose, but do not receive immediate medical treatment, may suffer permanent neurological damage. ");

			// 0.9 minus one line height, so the scroller's line ends near 0.9.
			st28.setScrollingTextRelativeY(0.9 - RelativeHeight);
			st28.setScrollingTextBackgroundColor(bg1);
			st28.setScrollingTextColor(context.getResources().getColor(SoundResources.ColorRes.textColor));

			st28.setScrollingTextLoop(true);
			// A speed of 0.18 becomes ≈ 0.406 at 1920 by 1080.
			st28.setScrollingTextSpeedX(0.18 * fontSizeFactor / 2.0);

			st28.setFont(customFont1,"fonts/aceh_darusalam.ttf");

			ea.getScrollingTextes().add(st28);

			// Blinking Mask Icons
			float TITLETEXTSIZE2 = DisplayUtils.pxToDp(160, metrics);
			// The symbol's base 160 is scaled by the same multiplier, 5.33 times the 30-based
			// text.
			TITLETEXTSIZE2 = (float) ((TITLETEXTSIZE2 * fontSizeFactor) / 2.0);
			// The symbol size in physical pixels, which is the value given to the Paint for
			// measuring.
			float scaledTitleTextSize = TITLETEXTSIZE2 * metrics.density;

			p.setTypeface(Typeface.createFromAsset(context.getAssets(), "fonts/hazard.ttf"));
			p.setTextSize(scaledTitleTextSize);
			p.setTypeface(customFont1);
			rBounds = new Rect();
			p.getTextBounds("Emergency Broadcast System", 0, 21, rBounds);
			// TitleRelativeHeight is the height measured at the 160-based size, relative to the
			// shorter screen side.
			double TitleRelativeHeight = (double) Math.abs(rBounds.height()) / Math.min(metrics.heightPixels, metrics.widthPixels);

			AlertTitleConfig atc31_2 = new AlertTitleConfig();

			atc31_2.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			atc31_2.setTitleTextColor(context.getResources().getColor(SoundResources.ColorRes.textColor));

			atc31_2.setTitleTextSize(TITLETEXTSIZE2);
			// "q" char from "hazard.ttf"
			atc31_2.setTitleText(" q ");
			// 0.3 plus one measured symbol-size height places the icon below the top bar at 0.25.
			atc31_2.setTitleTextRelativeY(0.3 + TitleRelativeHeight);

			// Blinks with a 2000 hide period.
			atc31_2.setTitleTextBlink(true);
			atc31_2.setHideTitleTextPeriod(2000);
			atc31_2.setFont(customFont1,"fonts/hazard.ttf");
			ea.getTitleTextes().add(atc31_2);


			// Landscape is forced.
			ea.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
		}

		else if (presetName.equals("WW32")) {

			customFont1 = Typeface.createFromAsset(context.getAssets(),"fonts/nbp_informa.ttf");

			// Base 34 for the top title; the lines after it switch to a 28-based size.
			TEXTSIZE = DisplayUtils.pxToDp(34, metrics);
			fontSizeFactor = (Math.max(metrics.heightPixels, metrics.widthPixels) / 850.0) + (Math.min(metrics.heightPixels, metrics.widthPixels) / 480.0);
			TEXTSIZE = (float) ((TEXTSIZE * fontSizeFactor) / 2.0);
			p = new Paint();

			p.setTextSize(TEXTSIZE * metrics.density);
			p.setTypeface(customFont1);
			rBounds = new Rect();
			p.getTextBounds("Emergency Broadcast System", 0, 21, rBounds);
			RelativeHeight = (double) Math.abs(rBounds.height()) / Math.min(metrics.heightPixels, metrics.widthPixels);

			ea.setBackgroundId(SoundResources.AlertType.coldWarBackground);

			HeaderSound hs22 = new HeaderSound();
			// Header number 2, the same as Cordyceps1 and Zombie2.
			hs22.setHeaderNo(2);
			ea.setSameHeader(hs22);

			TwoToneSignal as22 = new TwoToneSignal();
			as22.setDuration(8.0);
			// A tone delay of 8500 with the voice at 17000 gives a gap of 8500.
			as22.setStartDelay(8500);

			// The only preset that sets a second frequency, 800.0 and 900.0, and turns fading off
			// on its tone.
			as22.setFrequency1(800.0);
			as22.setFrequency2(900.0);

			as22.setFade(false);

			ea.setAttentionSignal(as22);

			VoiceMessage vs22 = new VoiceMessage(context,
					"The following message is transmitted at the request of the Department of Defense and the Seattle Police department. " +
							"At 4:20 PM Pacific Standard Time, a large presence of soviet troops was reported at the docks near the king dome in the Alaskan Way Viaduct. " +
							"A U.S. air force aircraft confirmed the presence of two regiments of soviet armored infantry moving towards the interstate 90 bridge. " +
							"Their immediate intention appears to be the capture of Seattle and the surrounding suburbs. " +
							"If you are in the greater Seattle area, you are required to evacuate immediately. " +
							"All residents that remain do so at their own risk. " +
							"The following areas must also evacuate immediately: western king county and western Washington, including Seattle and northwestern Pierce County in western Washington. " +
							"Suggested evacuation routes are: state highway 99, interstate 5 and interstate 405. Other routes may be used as well. " +
							"Do not carry any firearms or weapons. " +
							"Do not approach soldiers in a threatening manner. If you must approach, do so with your hands over your head and make no sudden movements. " +
							"Do not go near unexploded bombs, landmines, artillery shells or other ordinances. These are dangerous and could explode at any time. " +
							"Do not attract the attention of low flying aircraft. " +
							"Again, at 4:20 PM Pacific Standard Time, a large presence of soviet troops was reported unloading at the docks near the king they are moving towards the interstate 90 bridge. " +
							"Stay tuned to this station or other media outlets for more information as this situation develops.");
			vs22.setStartDelay(17000);
			ea.setVoiceMessage(vs22);


			AlertTitleConfig atc22i = new AlertTitleConfig();
			atc22i.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			atc22i.setTitleTextSize(TEXTSIZE);
			atc22i.setTitleText("EMERGENCY BROADCAST SYSTEM");
			// The title sits at 0.20 and keeps the 34-based size, because TEXTSIZE is only
			// reassigned after this call.
			atc22i.setTitleTextRelativeY(0.20);
			atc22i.setTitleTextBlink(false);
			atc22i.setHideTitleTextPeriod(1000);
			atc22i.setFont(customFont1, "fonts/teletext.ttf");
			ea.getTitleTextes().add(atc22i);

			// TEXTSIZE is recomputed from base 28 with the existing fontSizeFactor for the
			// scroller and sub-titles that follow.
			TEXTSIZE = DisplayUtils.pxToDp(28, metrics);
			TEXTSIZE = (float) ((TEXTSIZE * fontSizeFactor) / 2.0);

			// p is measured again at the 28-based size, so RelativeHeight matches the smaller
			// text.
			p.setTextSize(TEXTSIZE * metrics.density);
			p.setTypeface(customFont1);
			rBounds = new Rect();
			p.getTextBounds("Emergency Broadcast System", 0, 21, rBounds);
			RelativeHeight = (double) Math.abs(rBounds.height()) / Math.min(metrics.heightPixels, metrics.widthPixels);

			// Bottom bar 1 - scroll text

			ScrollingText st22 = new ScrollingText();
			st22.setScrollingTextSize(TEXTSIZE);
			st22.setScrollingText("*** RESIDENTS IN SEATTLE AREA ARE REQUIRED TO EVACUATE IMMEDIATELY *** THE FOLLOWING AREAS MUST ALSO EVACUATE IMMEDIATELY: " +
					"WESTERN KING COUNTY AND WESTERN WASHINGTON, INCLUDING SEATTLE AND NORTHWESTERN PIERCE COUNTY IN WESTERN WASHINGTON " +
					"*** SUGGESTED EVACUATION ROUTES: STATE HIGHWAY 99, INTERSTATE 5 AND INTERSTATE 405. OTHER ROUTES MAY BE USED AS WELL.  ***");

			// The scroller sits at a fixed 0.9 and loops.
			st22.setScrollingTextRelativeY(0.9);
			st22.setScrollingTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.alertColor));

			st22.setScrollingTextLoop(true);

			st22.setScrollingTextSpeedX(0.18 * fontSizeFactor / 2.0);
			st22.setFont(customFont1, "fonts/minecraftia.ttf");

			ea.getScrollingTextes().add(st22);

			// Sub title 1

			float SUBTEXTSIZE_1_1;
			// SUBTEXTSIZE_1_1 takes the 28-based TEXTSIZE, so the three sub-title lines match the
			// scroller size.
			SUBTEXTSIZE_1_1 = TEXTSIZE;

			AlertTitleConfig atc22a = new AlertTitleConfig();

			atc22a.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			atc22a.setTitleTextSize(SUBTEXTSIZE_1_1);
			atc22a.setTitleText("Large presence of soviet troops");

			// The three sub-title lines sit at 0.35, 0.50 and 0.65, an even 0.15 apart.
			atc22a.setTitleTextRelativeY(0.35);
			atc22a.setTitleTextBlink(false);
			atc22a.setHideTitleTextPeriod(1000);
			atc22a.setFont(customFont1,"fonts/minecraftia.ttf");
			ea.getTitleTextes().add(atc22a);

			// Sub title 2 - Main text (line 1)

			AlertTitleConfig atc22b = new AlertTitleConfig();
			atc22b.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));
			atc22b.setTitleTextSize(SUBTEXTSIZE_1_1);
			atc22b.setTitleText("dettected near King Dome in Seattle");
			atc22b.setTitleTextRelativeY(0.50);

			atc22b.setTitleTextBlink(false);
			atc22b.setHideTitleTextPeriod(1000);
			atc22b.setFont(customFont1,"fonts/minecraftia.ttf");
			ea.getTitleTextes().add(atc22b);

			// Sub title 2 - Main text (line 2)
			AlertTitleConfig atc22c = new AlertTitleConfig();
			atc22c.setTitleTextBackgroundColor(context.getResources().getColor(SoundResources.ColorRes.titleColor));

			atc22c.setTitleTextSize(SUBTEXTSIZE_1_1);
			atc22c.setTitleText("moving to the interstate 90 bridge.");
			atc22c.setTitleTextRelativeY(0.65);
			atc22c.setTitleTextBlink(false);
			atc22c.setHideTitleTextPeriod(1000);
			atc22c.setFont(customFont1,"fonts/minecraftia.ttf");
			ea.getTitleTextes().add(atc22c);

			// Portrait is forced.
			ea.setScreenOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

		}

		// Returns the message built by the matching branch, or the title-only message when no
		// branch matched.
		return ea;

	}

	/*
	 * Return a list the Alert titles and descriptions
	 */

	public static ArrayList listPresets(Context context) {

		// A raw ArrayList holding one HashMap<String,String> per preset. Callers receive untyped
		// elements and must cast each one to a Map.
		ArrayList alertList = new ArrayList();

		// 1 - EAS test
		Map<String,String> itemProperties = new HashMap<String,String>();
		// File is the empty string and Type is "Default" in every entry built here. Permission is
		// either a fixed "YES" or the result of permissionStatus.
		itemProperties.put("File", "");
		itemProperties.put("Type", "Default");
		itemProperties.put("Permission", "YES");
		// FileName is the exact string buildAlert compares against, so it must match a branch
		// there letter for letter. Otherwise buildAlert returns a message carrying only the title.
		itemProperties.put("FileName", "Test");
		itemProperties.put("Title", "EAS Test");
		itemProperties.put("Description", "Test message of the Emergency Alert System.");
		// Entries are appended in the order built here, which is the order of the returned list.
		alertList.add(itemProperties);

		// 2 - Winter Storm Warning
		itemProperties = new HashMap<String,String>();
		itemProperties.put("File", "");
		itemProperties.put("Type", "Default");
		itemProperties.put("Permission", "YES");
		itemProperties.put("FileName", "Winter1");
		itemProperties.put("Title", "Winter Storm Warning - Salt Lake City");
		itemProperties.put("Description", "Salt Lake City, Utah - U.S.A.");
		alertList.add(itemProperties);

		// 3 - Flash Flood Warning
		itemProperties = new HashMap<String,String>();
		itemProperties.put("File", "");
		itemProperties.put("Type", "Default");
		itemProperties.put("Permission", "YES");
		itemProperties.put("FileName", "Flood1");
		itemProperties.put("Title", "Flash Flood Warning - Atlantic City");
		itemProperties.put("Description", "Atlantic City, New Jersey - U.S.A. (August 2012)");
		alertList.add(itemProperties);

		// 4 - Tornado Warning
		itemProperties = new HashMap<String,String>();
		itemProperties.put("File", "");
		itemProperties.put("Type", "Default");
		itemProperties.put("Permission", "YES");
		itemProperties.put("FileName", "Tornado1");
		itemProperties.put("Title", "Tornado Warning - Oklahoma");
		itemProperties.put("Description", "Oklahoma - U.S.A. (May 2013).");
		alertList.add(itemProperties);

		// 5 - Tsunami Warning
		itemProperties = new HashMap<String,String>();
		itemProperties.put("File", "");
		itemProperties.put("Type", "Default");
		itemProperties.put("Permission", "YES");
		itemProperties.put("FileName", "Tsunami1");
		itemProperties.put("Title", "Tsunami Warning - Hawaii");
		itemProperties.put("Description", "Hawaii - U.S.A. (March 2011).");
		alertList.add(itemProperties);

		// 6 - Riot Alert
		itemProperties = new HashMap<String,String>();
		itemProperties.put("File", "");
		itemProperties.put("Type", "Default");
		itemProperties.put("Permission", "YES");
		itemProperties.put("FileName", "Japan1");
		itemProperties.put("Title", "Riot Alert - Tokyo");
		itemProperties.put("Description", "An alert with japanese looking text and a 450 Hz attention signal. No speech.");
		alertList.add(itemProperties);

		// 7 - Middle Eastern Alert
		itemProperties = new HashMap<String,String>();
		itemProperties.put("File", "");
		itemProperties.put("Type", "Default");
		itemProperties.put("Permission", "YES");
		itemProperties.put("FileName", "Arab1");
		itemProperties.put("Title", "Middle Eastern Alert");
		itemProperties.put("Description", "An alert using an arabic looking font and a blinking chemical mask sign. No speech.");
		alertList.add(itemProperties);

		// 8 - North Korean Nuclear Attack
		itemProperties = new HashMap<String,String>();
		itemProperties.put("File", "");
		itemProperties.put("Type", "Default");
		// Permission comes from permissionStatus and is checked separately for each entry. It is
		// "YES" only when the edition check passes. Nine entries use this check and the other
		// eight are fixed to "YES".
		itemProperties.put("Permission", permissionStatus(context));
		itemProperties.put("FileName", "Nuclear1");
		itemProperties.put("Title", "North Korean Nuclear Attack");
		itemProperties.put("Description", "North Korean nuclear attack on the U.S.A., South Korea and Japan.");
		alertList.add(itemProperties);

		// 9 - Nuclear Attack Alert
		itemProperties = new HashMap<String,String>();
		itemProperties.put("File", "");
		itemProperties.put("Type", "Default");
		itemProperties.put("Permission", permissionStatus(context));
		itemProperties.put("FileName", "Nuclear3");
		itemProperties.put("Title", "Nuclear Attack Alert - Long Island");
		itemProperties.put("Description", "Imminent nuclear strike on Long Island, New York - U.S.A.");
		alertList.add(itemProperties);

		// 10 - World War III Evacuation Alert
		itemProperties = new HashMap<String,String>();
		itemProperties.put("File","");
		itemProperties.put("Type","Default");
		itemProperties.put("Permission", permissionStatus(context));
		itemProperties.put("FileName","WW3");
		itemProperties.put("Title","World War III Evacuation Alert");
		itemProperties.put("Description","Russian invasion of the United States' East Coast, inspired by the video game \"Call of Duty: Modern Warfare 2\" (developed by Infinity Ward and published by Activision). No speech.");
		alertList.add(itemProperties);

		// 11 - Cold War Gone Wrong
		itemProperties = new HashMap<String,String>();
		itemProperties.put("File","");
		itemProperties.put("Type","Default");
		itemProperties.put("Permission", "YES");
		itemProperties.put("FileName","WW32");
		itemProperties.put("Title","Cold War Gone Wrong");
		itemProperties.put("Description","Alternate history scenario where the USSR attacks the U.S. and invades the city of Seattle, heating up the Cold War. Scenario inspired by the video game \"World in Conflict\" (developed by the Massive Entertainment and published by Ubisoft).");
		alertList.add(itemProperties);

		// 12 - Wartime Broadcasting Service
		itemProperties = new HashMap<String,String>();
		itemProperties.put("File","");
		itemProperties.put("Type","Default");
		itemProperties.put("Permission", permissionStatus(context));
		itemProperties.put("FileName","Nuclear2");
		itemProperties.put("Title","Wartime Broadcasting Service");
		itemProperties.put("Description","United Kingdom's post nuclear attack statement during the cold war. The voice message in this alert uses the real script of the official statement that would have been broadcast on the Wartime Broadcasting Service"+
							" in the hours after a nuclear attack.");
		alertList.add(itemProperties);

		// 13 - Zombie Outbreak Warning
		itemProperties = new HashMap<String,String>();
		itemProperties.put("File","");
		itemProperties.put("Type","Default");
		itemProperties.put("Permission", permissionStatus(context));
		itemProperties.put("FileName","Zombie1");
		itemProperties.put("Title","Zombie Outbreak Warning");
		itemProperties.put("Description","Beginning of a zombie outbreak in the 60's, inspired by George A. Romero's \"Night of the Living Dead.\"");
		alertList.add(itemProperties);

		// 14 - Zombie Virus Pandemic
		itemProperties = new HashMap<String,String>();
		itemProperties.put("File","");
		itemProperties.put("Type","Default");
		itemProperties.put("Permission", permissionStatus(context));
		itemProperties.put("FileName","Zombie2");
		itemProperties.put("Title","Zombie Virus Pandemic - Pennsylvania");
		itemProperties.put("Description","Airborne zombie virus spreading in the state of Pennsylvania - U.S.A.");
		alertList.add(itemProperties);

		// 15 - Cordyceps Brain Infection Alert
		itemProperties = new HashMap<String,String>();
		itemProperties.put("File","");
		itemProperties.put("Type","Default");
		itemProperties.put("Permission", permissionStatus(context));
		itemProperties.put("FileName","Cordyceps1");
		itemProperties.put("Title","Cordyceps Brain Infection Alert");
		itemProperties.put("Description","Beginning of a recombinant fungal infection pandemic which causes the infected to become highly aggressive, inspired by the video game \"The Last of Us\" (developed by Naughty Dog"+
						" and published by Sony Computer Entertainment).");
		alertList.add(itemProperties);

		// 16 - Zombie Alert
		itemProperties = new HashMap<String,String>();
		itemProperties.put("File","");
		itemProperties.put("Type","Default");
		itemProperties.put("Permission", permissionStatus(context));
		itemProperties.put("FileName","Zombie3");
		itemProperties.put("Title","Zombie Alert");
		itemProperties.put("Description","A zombie pandemic spreading across several states of the U.S.A.");
		alertList.add(itemProperties);

		// 17 - Zombie Alert, New Jersey
		itemProperties = new HashMap<String,String>();
		itemProperties.put("File","");
		itemProperties.put("Type","Default");
		itemProperties.put("Permission", permissionStatus(context));
		itemProperties.put("FileName","Zombie4");
		itemProperties.put("Title","World War Z - New Jersey");
		itemProperties.put("Description","Zombie infection quickly spreading in the state of New Jersey, inspired by the movie World War Z distributed by Paramount Pictures.");
		alertList.add(itemProperties);

		// Returns 17 entries, one for each preset name that buildAlert handles.
		return alertList;

	}

	/*
	 * Return "YES" if package is pro, "NO" otherwise
	 */

	private static String permissionStatus(Context context) {
		// Maps the boolean from AppUsageHelper.isProEdition onto the "YES" or "NO" strings stored
		// under the Permission key.
		if (AppUsageHelper.isProEdition(context)) {
			return "YES";
		}
		else {
			return "NO";
		}
	}

}
