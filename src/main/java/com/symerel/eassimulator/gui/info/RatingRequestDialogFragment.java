/*
 * Collects a star rating, logs the user's choices to Firebase Analytics, and then steers the user
 * to the store page or to an improvement message. onCreateView wires every control. Submitting
 * hides the first two button rows, saves the rounded rating through AppUsageHelper, and reveals
 * one of two follow-up panels based on whether the rating is at least 4. Every exit calls dismiss
 * then removeSelf, and all exits except the plain OK log an analytics event. The analytics
 * instance comes from onCreate, which must run before any logging helper.
 */
package com.symerel.eassimulator.gui.info;

import SoundResources.LayoutIds;
import SoundResources.ResId;
import SoundResources.StringIds;

import app.ads.AdsConfig;

import android.animation.LayoutTransition;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.symerel.eassimulator.gui.utils.BaseDialogFragment;

import app.alert.presets.AppUsageHelper;
import app.alert.presets.FileStorage;

public class RatingRequestDialogFragment extends BaseDialogFragment {
    public static String TAG = "RatingRequestDialogFragment";

    /**
     * Assigned in onCreate. The logging helpers swallow every exception, so problems here only
     * lose events and never break the dialog.
     */
    protected FirebaseAnalytics analytics;

    public RatingRequestDialogFragment () {
        // A retained instance keeps the analytics field and the fragment itself across
        // configuration changes.
        this.setRetainInstance(true);
    }

    /**
     * Maps a rating to an emoji by bands: exactly 0, then (0,1], (1,2], (2,3], (3,4], and anything
     * above 4. For example, 3.5 lands in (3,4] and 4.5 in the top band. Only a negative value or
     * NaN fails every test and reaches the final return.
     */
    public String emojiForRating(double rating) {
        if (rating == 0) {
            return "\uD83D\uDE2D"; // crying
        } else if ((rating > 0.0) && (rating <= 1.0)) {
            return "\uD83D\uDE22"; // tear face
        } else if ((rating > 1.0) && (rating <= 2.0)) {
            return "\uD83D\uDE1E"; // disappointed face
        }
        else if ((rating > 2.0) && (rating <= 3.0)) {
            return "\uD83D\uDE15"; // confused face
        }
        else if ((rating > 3.0) && (rating <= 4.0)) {
            return "\uD83D\uDE0A"; // smile face
        }
        else if (rating > 4.0) {
            return "\uD83E\uDD29"; // star struck
        }

        return "\uD83D\uDE1E";
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog d = super.onCreateDialog(savedInstanceState);
        // The title is given as a string resource id, which the Dialog resolves itself.
        d.setTitle(StringIds.ratingDialogTitle);
        d.setCanceledOnTouchOutside(true);
        return d;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Must run before any logging helper, since they all use this instance.
        analytics = FirebaseAnalytics.getInstance(getActivity());
        AdsConfig.logAppInfo(getActivity(), analytics);
    }

    private void logRating(double rating) {
        // Every event carries the current count of saved custom alert files alongside the rating.
        // Any failure, including counting the files, is ignored so that feedback logging cannot
        // interrupt the dialog.
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("custom_alert_count", FileStorage.countSavedFiles(getActivity()));
            bundle.putDouble("rating", rating);

            analytics.logEvent("user_feedback_rate", bundle);
        } catch (Exception e) {}
    }

    private void logGoToPlayStore() {
        // Logs the store choice with the same saved-file count. Errors are swallowed as in
        // logRating.
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("custom_alert_count", FileStorage.countSavedFiles(getActivity()));
            analytics.logEvent("user_feedback_go_to_play_store", bundle);
        } catch (Exception e) {}
    }

    private void logIgnore() {
        // Shared by the Later and No thanks buttons, so both count as ignoring the request.
        try {
            Bundle bundle = new Bundle();
            bundle.putInt("custom_alert_count", FileStorage.countSavedFiles(getActivity()));
            analytics.logEvent("user_feedback_ignore", bundle);
        } catch (Exception e) {}
    }

    /**
     * Runs on every rating change, programmatic ones included, since fromUser is not checked. A
     * layout without the emoji view is tolerated.
     */
    private void onRatingChanged(View rootView, RatingBar ratingBar,  float rating, boolean fromUser) {
        TextView emoji = (TextView) rootView.findViewById(ResId.ratingEmoji);
        if (emoji != null) {
            emoji.setText(emojiForRating(rating));
        }
    }

    private void onLaterClicked(View selfView) {
        logIgnore();
        dismiss();
        removeSelf();
    }

    private void onSubmitRating(View rootView, RatingBar rateStarsView, View selfView) {
        LinearLayout ratingButtons = (LinearLayout) rootView.findViewById(ResId.ratingButtons);
        // Hides the initial button row and, below, the rate-now/no-thanks row, so only the panel
        // chosen further down is left.
        ratingButtons.setVisibility(View.GONE);

        double stars = rateStarsView.getRating();
        logRating(stars);

        LinearLayout rateNowNoThanksButtons = (LinearLayout) rootView.findViewById(ResId.rateNowNoThanksButtons);
        rateNowNoThanksButtons.setVisibility(View.GONE);
        // The rating is rounded to whole stars before it is passed to saveRatingIfAbsent.
        // Math.round rounds halves up, so 3.5 is saved as 4 and 2.5 as 3.
        AppUsageHelper.saveRatingIfAbsent(getActivity(), (int)Math.round(stars));

        // The branch tests the unrounded value. A rating of 3.5 is saved as 4 above but still gets
        // the improvement panel, because 3.5 >= 4 is false.
        if (stars >= 4) {
            LinearLayout rateNowReviewContainer = (LinearLayout) rootView.findViewById(ResId.rateNowReviewContainer);
            rateNowReviewContainer.setVisibility(View.VISIBLE);

            LinearLayout rateStarsAndEmojiContainer = (LinearLayout) rootView.findViewById(ResId.rateStarsAndEmojiContainer);
            rateStarsAndEmojiContainer.setVisibility(View.VISIBLE);

            TextView rateText = (TextView) rootView.findViewById(ResId.rateText);
            // Appends the rating's emoji to the text already in the view. For example, 4 stars
            // adds the smile face and 5 adds the top-band emoji.
            rateText.setText(String.format("%s %s", rateText.getText(), emojiForRating(stars)));

            // Loads the typeface from the app assets at this path and applies it only to the rate
            // text.
            Typeface sydnieFont = Typeface.createFromAsset(getActivity().getAssets(), "fonts/sydnie.ttf");
            rateText.setTypeface(sydnieFont);
        } else {
            LinearLayout improveMessageContainer = (LinearLayout) rootView.findViewById(ResId.improveMessageContainer);
            improveMessageContainer.setVisibility(View.VISIBLE);

            LinearLayout improveButtons = (LinearLayout) rootView.findViewById(ResId.improveButtons);
            improveButtons.setVisibility(View.VISIBLE);
        }
    }

    private void onRateNowClicked(View selfView) {
        // Opens the store first, then logs the event and closes the dialog.
        AppUsageHelper.openProStore(getActivity());
        logGoToPlayStore();
        dismiss();
        removeSelf();
    }

    private void onNoThanksClicked(View selfView) {
        logIgnore();
        dismiss();
        removeSelf();
    }

    private void onCloseClicked(View selfView) {
        // The OK button closes without logging anything, unlike Later and No thanks.
        dismiss();
        removeSelf();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.dialogRatingRequest, container, false);

        TextView subtitleText = (TextView) v.findViewById(ResId.ratingSubtitle);
        String appName = getActivity().getString(StringIds.appName);
        // Replaces the literal [APP_NAME] placeholder in the subtitle string with the app's name.
        String appRatingSubtitle = getActivity().getString(StringIds.ratingSubtitle).replace("[APP_NAME]", appName);

        subtitleText.setText(appRatingSubtitle);

        // Remove ads from rating dialog for Pro edition.
        if (AppUsageHelper.isProEdition(getActivity())) {
            TextView adsText = (TextView) v.findViewById(ResId.adsText);
            adsText.setVisibility(View.GONE);

            TextView adSubtitle = (TextView) v.findViewById(ResId.adSubtitle);
            adSubtitle.setVisibility(View.GONE);
        }

        LinearLayout outerDialogContainer = (LinearLayout) v.findViewById(ResId.outerDialogContainer);
        // Animates size changes so the container resizes smoothly when the submit step swaps
        // panels. The layout must define a LayoutTransition on this container, or
        // getLayoutTransition returns null.
        outerDialogContainer.getLayoutTransition().enableTransitionType(LayoutTransition.CHANGING);

        Button laterButton = (Button) v.findViewById(ResId.laterButton);
        // Later and Submit are optional and null-checked. The rating bar and the rate-now,
        // no-thanks and OK buttons are looked up without checks and must exist in the layout.
        if (laterButton != null)
            laterButton.setOnClickListener((selfView) -> onLaterClicked(selfView));

        RatingBar stars = (RatingBar) v.findViewById(ResId.ratingStars);
        stars.setOnRatingBarChangeListener(
                (ratingBar, rating, fromUser) -> onRatingChanged(v, ratingBar, rating, fromUser));
        Button submitRatingButton = (Button) v.findViewById(ResId.submitRatingButton);

        if (submitRatingButton != null)
            submitRatingButton.setOnClickListener((selfView) -> onSubmitRating(v, stars, selfView));

        Button rateNowButton = (Button) v.findViewById(ResId.rateNowButton);
        rateNowButton.setOnClickListener((selfView) -> onRateNowClicked(selfView));

        Button noThanksButton = (Button) v.findViewById(ResId.noThanksButton);
        noThanksButton.setOnClickListener((selfView) -> onNoThanksClicked(selfView));

        Button okButton = (Button) v.findViewById(ResId.okButton);
        okButton.setOnClickListener((selfView) -> onCloseClicked(selfView));

        return v;
    }
}
