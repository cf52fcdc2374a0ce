/*
 * Static helpers used across the app's screens: date and title text, HTTP method and URL checks,
 * dp and px conversion, drawable lookups for instruments, avatars and note lengths, piano key
 * indexing, profile status text, and builders for dialogs, snackbars and styled text. Menu
 * handling runs in two stages: handleHeaderMenu deals with the account item using a stored login
 * id, then passes every other item to handleMenuItem, which opens a page through ActivityNavigator
 * or shows a dialog. startPrefetch and startTask each start work on a new thread, and they read or
 * reset the static isReady and isLoading flags that the class keeps for the whole process. The
 * same static state also holds the current profile, a MIDI session and a record list.
 * resizeToScreen sets dialog widths, both directly and through createTitledDialog.
 */
package app.util;

import app.prefs.AppPrefs;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.util.DisplayMetrics;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import app.resources.DrawableRes;
import app.user.model.User;
import app.dialogs.ActivityNavigator;
import app.dialogs.AppDialogs;
import app.dialogs.PrefetchRunnable;
import app.dialogs.SnackbarHelper;
import app.dialogs.TaskRunnable;

import app.account.dialog.AccountDialogs;
import app.account.ui2.AccountViewModel;
import app.data.dao.MusicCatalog;
import app.helper.DialogHelper;
import app.model.SongEvent;
import app.piano.keyboard.BlackKeyAdapter;
import app.piano.keyboard.BlackTopKeyAdapter;
import app.piano.keyboard.WhiteKeyAdapter;
import app.piano.keyboard.WhiteTopKeyAdapter;
import app.storage.entity.Record;

import app.resources.StringResources;
import app.ui.dialog.ApplyClickListener;
import app.ui.dialog.CancelClickListener;
import app.ui.dialog.ConfirmClickListener;
import app.ui.dialog.SaveClickListener;
import app.ui.dialog.SubmitClickListener;

import okhttp3.HttpUrl;

import com.google.android.material.snackbar.Snackbar;

import com.jalsanix.piano_tiles_and_learn.R;
import com.jalsanix.piano_tiles_and_learn.account.ui.user.GradingActivity;
import com.jalsanix.piano_tiles_and_learn.account.ui.user.ProfileActivity;
import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMusicAssessmentActivity;
import com.jalsanix.piano_tiles_and_learn.midi.ui.list.ListMyRecordedMidiMusicActivity;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMidiDeviceActivity;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMusicAssessmentActivity;
import com.jalsanix.piano_tiles_and_learn.midi.ui.view.ViewMyRecordedMidiMusicActivity;
import com.jalsanix.piano_tiles_and_learn.ui.AboutActivity;
import com.jalsanix.piano_tiles_and_learn.ui.FeedbackActivity;
import com.jalsanix.piano_tiles_and_learn.ui.HomeActivity;
import com.jalsanix.piano_tiles_and_learn.ui.SettingsActivity;
import com.jalsanix.piano_tiles_and_learn.ui.piano.PianoActivity;
import com.jalsanix.piano_tiles_and_learn.ui.song.SongsActivity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Common utility functions
 */
public class AppUtils {
	
	/**
	 * Process-wide shared state; of these fields, only isReady and isLoading are read or written
	 * inside this class.
	 */
	public static MusicCatalog.AssessmentItem connectionCallback;
	public static Record midiSession;
	public static boolean isOnline = false;
	/**
	 * Once true, startPrefetch returns at once; nothing here sets it, so each call made before it
	 * is set starts another prefetch thread.
	 */
	public static boolean isReady = false;
	/**
	 * Reset to false by startTask just before that method's thread starts.
	 */
	public static boolean isLoading = false;
	public static User currentProfile = null;
	/**
	 * Has no initializer, so it stays null until something assigns it.
	 */
	public static List<ScoreRecord> records;


	public static String getCurrentDateString(){
		// Uses the device's default locale and time zone with a 24-hour clock: day name, month,
		// day and year, then a dash and hours:minutes.
		return String.valueOf(DateFormat.format("EEE, MMM dd yyyy - HH:mm", new Date().getTime()));
	}

	/**
	 * Returns the field's text as typed, untrimmed, when it holds any non-whitespace character; an
	 * empty or blank field yields "My music - " followed by the current date string.
	 */
	public static String getTitleOrDefault(EditText title){

		String defaultTitle = new StringBuilder("My music - ")
			.append(getCurrentDateString())
			.toString();
		String trimmedTitle = title.getText().toString().trim();

		if(trimmedTitle.length() > 0){
			defaultTitle = title.getText().toString();
		}


		return defaultTitle;
	}

	/**
	 * True for every method except exactly "GET" and "HEAD"; the match is case-sensitive, so "get"
	 * counts as having a body, and a null method throws NullPointerException.
	 */
	public static boolean hasRequestBody(String method){
		return !(method.equals("GET") || method.equals("HEAD"));
	}

	/**
	 * Narrower than hasRequestBody: only these five upper-case names pass, so "OPTIONS" is false
	 * here but true there.
	 */
	public static boolean isBodyMethod(String method){
		return method.equals("POST") ||
				method.equals("PATCH") ||
				method.equals("PUT") ||
				method.equals("DELETE") ||
				method.equals("MOVE");
	}

	/**
	 * Drops scheme, host and port and keeps the encoded path and query, so a URL with path /a/b
	 * and query x=1 gives "/a/b?x=1", and with no query gives just "/a/b".
	 */
	public static String getFullUrl(HttpUrl request){

		String uriPath = request.encodedPath();
		String uriQuery= request.encodedQuery();

		// encodedQuery is null only when the URL has no '?'; a URL ending in a bare '?' has an
		// empty, non-null query and keeps the trailing '?'.
		if(uriQuery == null){
			return uriPath;
		}

		return uriPath + "?" + uriQuery;
	}

	public static void startPrefetch(){

		if(isReady){
			return;
		}

		// Each call that gets past the isReady check starts its own untracked thread, so repeated
		// calls can run prefetches side by side.
		PrefetchRunnable prefetch = new PrefetchRunnable();
		Thread backgroundTask = new Thread(prefetch);
		backgroundTask.start();
	}

	public static void startTask(String url){
		// The flag is cleared on the calling thread before the task thread starts, and every call
		// starts a new thread for its own url.
		isLoading = false;
		TaskRunnable task = new TaskRunnable(url);
		Thread backgroundTask = new Thread(task);
		backgroundTask.start();
	}

	public static int roundFloat(float value){
		String floatString = String.valueOf(value);
		if(floatString.contains(".")){
			floatString.replace(",", ".");
			floatString.replace(" ", "");
			floatString.replace("\u0665", ".");
		}

		// Rounds half up to the nearest int: 2.5 gives 3, -2.5 gives -2, 2.49 gives 2; the value
		// goes through its String form and Float.valueOf parses it back.
		return Math.round(Float.valueOf(floatString));
	}

	/**
	 * Builds and shows the export dialog; each of the four export actions gets its own listener,
	 * which holds both the dialog and the title field.
	 */
	public static void showSaveMidiDialog(final Activity activity){
		Dialog exportNotesDialog = new Dialog(activity);

		// requestWindowFeature has to come before setContentView, or Android throws when the
		// feature is requested.
		exportNotesDialog.requestWindowFeature(Window.FEATURE_ACTION_MODE_OVERLAY);
		exportNotesDialog.setContentView(R.layout.dialog_midi_save_options);
		// A transparent window background leaves only the layout's own background visible around
		// the content.
		exportNotesDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		exportNotesDialog.setCancelable(true);

		//handle close button click event
		exportNotesDialog.findViewById(R.id.dialog_btn_close).setOnClickListener(new CancelClickListener(exportNotesDialog));

		//handle dialog title
		TextView dialogTitle = exportNotesDialog.findViewById(R.id.dialog_title);
		dialogTitle.setText(activity.getApplicationContext().getResources().getString(StringResources.dialog_page_title_save_as_midi_title));

		exportNotesDialog.findViewById(R.id.parent_view_dialog);
		// The export listeners are attached after show(); the views already exist from
		// setContentView, so the lookups below find them.
		exportNotesDialog.show();

		final EditText titleInput = exportNotesDialog.findViewById(R.id.editText_midi_name);
		TextView saveAsMidi = exportNotesDialog.findViewById(R.id.action_save_notes_midi);
		saveAsMidi.setOnClickListener(new SubmitClickListener(exportNotesDialog, titleInput));

		TextView saveAsMusicXML = exportNotesDialog.findViewById(R.id.action_save_notes_musicXML);
		saveAsMusicXML.setOnClickListener(new ConfirmClickListener(exportNotesDialog, titleInput));

		TextView saveAsCSV 		= exportNotesDialog.findViewById(R.id.action_save_notes_csv);
		saveAsCSV.setOnClickListener(new SaveClickListener(exportNotesDialog, titleInput));

		TextView saveAsPdf 	= exportNotesDialog.findViewById(R.id.action_save_notes_pdf);
		saveAsPdf.setOnClickListener(new ApplyClickListener(exportNotesDialog, titleInput));
	}

	/**
	 * Every span covers the whole text with SPAN_INCLUSIVE_INCLUSIVE, so text inserted later at
	 * either end takes the same styles. A foregroundColor of 0 means no colour span, so fully
	 * transparent black cannot be requested; textSize is in pixels and is applied only when it is
	 * above 0.
	 */
	public static SpannableStringBuilder buildStyledText(String text, int foregroundColor, int textSize, boolean bold, boolean italic, boolean underline){
		SpannableStringBuilder styledText = new SpannableStringBuilder(text);
		int textLength = styledText.length();
		styledText.clearSpans();
		// When both flags are set, this span and the separate BOLD and ITALIC spans below are all
		// applied.
		if (bold && italic) {
			styledText.setSpan(new StyleSpan(Typeface.BOLD_ITALIC), 0, textLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}

		if(bold) {
			styledText.setSpan(new StyleSpan(Typeface.BOLD), 0, textLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}

		if(italic){
			styledText.setSpan(new StyleSpan(Typeface.ITALIC), 0, textLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}

		if(underline){
			styledText.setSpan(new UnderlineSpan(), 0, textLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}

		if(foregroundColor != 0){
			styledText.setSpan(new ForegroundColorSpan(foregroundColor), 0, textLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}

		if(textSize > 0){
			styledText.setSpan(new AbsoluteSizeSpan(textSize), 0, textLength, Spannable.SPAN_INCLUSIVE_INCLUSIVE);
		}

		return styledText;
	}

	/**
	 * timeStamp is unboxed, so null throws NullPointerException; the time is formatted in the
	 * default time zone on a 24-hour clock, with an @ before the time.
	 */
	public static String formatDateTime(final Long timeStamp) {
		Date date = new Date(timeStamp);
		String dateFormatted = DateFormat.format("EEE, MMM dd, yyyy @ HH:mm", date.getTime()).toString();
		return dateFormatted;
	}

	/**
	 * Null passes through as null instead of throwing, unlike the input to formatDateTime.
	 */
	public static Long toMillis(final Date date) {
		if(date == null){
			return null;
		}

		return date.getTime();
	}

	public static int dpToPx(Activity activity, int dp){
		DisplayMetrics displayMetrics = activity.getApplicationContext().getResources().getDisplayMetrics();
		// Multiplies by the screen density and rounds: 10 dp at density 2.75 is 27.5, which rounds
		// to 28 px.
		int px = Math.round(dp * (displayMetrics.density));
		return px;
	}

	public static int pxToDp(Activity activity, int px){
		DisplayMetrics displayMetrics = activity.getApplicationContext().getResources().getDisplayMetrics();
		// density is a float, so this is not integer division: 28 px at density 2.75 gives 10.18,
		// which rounds to 10 dp.
		int dp = Math.round(px / (displayMetrics.density));
		return dp;
	}


	/**
	 * Handles only the account item itself: a stored user id above 1 counts as logged in and gets
	 * the logout dialog, while an id of 1 or less gets the login dialog. Every other item goes on
	 * to handleMenuItem, whose result is returned.
	 */
	public static boolean handleHeaderMenu(Activity activity, MenuItem item, AccountViewModel accountViewModel){
		// Get the user id
		int profileUserId = AppPrefs.getInt(activity, "profileLoggedInUserId", 1);

		AccountDialogs accountDialogs = new AccountDialogs();

		switch (item.getItemId()){
			case R.id.header_menu_account:
				if(profileUserId > 1){
					activity.findViewById(R.id.parent_view);
					accountDialogs.showLogoutDialog(activity, accountViewModel, HomeActivity.class, true);
				}else{
					activity.findViewById(R.id.parent_view);
					accountDialogs.showLoginDialog(activity, accountViewModel, ViewMusicAssessmentActivity.class, true);
				}
				return true;
		}

		return handleMenuItem(activity, item);
	}


	/**
	 * Returns true for each id it recognises, so the caller's menu handling stops there, and false
	 * for unknown ids. Each page is opened with a new, empty Bundle.
	 */
	public static boolean handleMenuItem(Activity activity, MenuItem item){

		Bundle mBundle = new Bundle();

		AppDialogs appDialogs = new AppDialogs();

		switch (item.getItemId()){
			case R.id.header_menu_home:
				ActivityNavigator.navigate(activity, HomeActivity.class, mBundle);
				return true;

			case R.id.header_menu_play_piano:
				ActivityNavigator.navigate(activity, PianoActivity.class, mBundle);
				return true;

			case R.id.header_menu_game_analytics:
				ActivityNavigator.navigate(activity, ProfileActivity.class, mBundle);
				return true;

			case R.id.header_menu_game_songbook:
				ActivityNavigator.navigate(activity, SongsActivity.class, mBundle);
				return true;

			case R.id.header_menu_assessment_songbook:
				ActivityNavigator.navigate(activity, ListMusicAssessmentActivity.class, mBundle);
				return true;

			case R.id.header_menu_assessment_grades:
				ActivityNavigator.navigate(activity, GradingActivity.class, mBundle);
				return true;

			case R.id.header_menu_my_songs:
				ActivityNavigator.navigate(activity, ListMyRecordedMidiMusicActivity.class, mBundle);
				return true;

			case R.id.header_menu_midi_device:
				// The MIDI device page needs API 23 or newer; older devices get a snackbar
				// instead, and the item still counts as handled.
				if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
					SnackbarHelper.showSnackbar(activity, activity.findViewById(R.id.parent_view), activity.getResources().getString(R.string.device_sdk_version_too_old),
							activity.getResources().getString(R.string.action_ok), -2);

				}
				else{
					ActivityNavigator.navigate(activity, ViewMidiDeviceActivity.class, mBundle);
				}
				return true;

			case R.id.header_menu_settings:
				ActivityNavigator.navigate(activity, SettingsActivity.class, mBundle);
				return true;

			case R.id.header_menu_feedback:
				ActivityNavigator.navigate(activity, FeedbackActivity.class, mBundle);
				return true;

			case R.id.header_menu_about:
				ActivityNavigator.navigate(activity, AboutActivity.class, mBundle);
				return true;

			case R.id.header_menu_rate_app:
				appDialogs.showRatingDialog(activity, activity.findViewById(R.id.parent_view));
				return true;

			case R.id.header_menu_go_vip:
				activity.findViewById(R.id.parent_view);
				appDialogs.showVipDialog(activity, "com.jalsanix.piano_tiles_and_learn.adsfree");
				return true;

			// Reached only when handleMenuItem is called directly, because handleHeaderMenu
			// returns for this id before calling it; the item is consumed with no action.
			case R.id.header_menu_account:
				return true;

			default:
				// do nothing
		}

		return false;
	}

	/**
	 * Any code not listed, 0 included, falls back to the grand piano icon.
	 */
	public static int getInstrumentIconRes(int instrument){
		switch (instrument){
			case 1:
				return DrawableRes.instr_bright_grand_piano_40;
			case 2:
				return DrawableRes.instr_electric_piano_40;
			case 3:
				return DrawableRes.instr_honky_tonk_piano_40;
			case 54:
				return DrawableRes.instr_synth_40;
			case 10:
				return DrawableRes.instr_music_box_40;
			case 13:
				return DrawableRes.instr_xylophone_40;
			case 23:
				return DrawableRes.instr_harmonica_40;
			case 19:
				return DrawableRes.instr_church_organ_40;
			case 21:
				return DrawableRes.instr_accordion_40;
			case 40:
				return DrawableRes.instr_violin_40;
			case 42:
				return DrawableRes.instr_cello_40;
			default:
				return DrawableRes.instr_grand_piano_40;
		}
	}

	/**
	 * Only exact, case-sensitive names match; any other name gives the first avatar, and a null
	 * name throws NullPointerException from the String switch.
	 */
	public static int getAvatarResId(String avatarName){
		switch(avatarName){
			case "Avatar 1":
				 return DrawableRes.account_avatar_1;
			case "Avatar 2":
				return DrawableRes.account_avatar_2;
			case "Avatar 3":
				return DrawableRes.account_avatar_3;
			case "Avatar 4":
				return DrawableRes.account_avatar_4;
			case "Avatar 5":
				return DrawableRes.account_avatar_5;
			case "Avatar 6":
				return DrawableRes.account_avatar_6;
			case "Avatar 7":
				return DrawableRes.account_avatar_7;
			case "Avatar 8":
				return DrawableRes.account_avatar_8;
			case "Avatar 9":
				return DrawableRes.account_avatar_9;
			case "Avatar 10":
				return DrawableRes.account_avatar_10;
		}

		return DrawableRes.account_avatar_1;
	}

	public static void resizeToScreen(Activity activity, View view){
		// Only the width is changed; the cast needs FrameLayout layout params, so the view must
		// sit in a FrameLayout.
		FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getLayoutParams();
		Resources resources = activity.getResources();
		int screenWidthDp = resources.getConfiguration().screenWidthDp;
		int screenHeightDp = resources.getConfiguration().screenHeightDp;

		int newWidth = dpToPx(activity, screenWidthDp);

		// Keep the screen fit a bit
		// Limit the screen for large screens
		if(screenWidthDp > screenHeightDp){
			// A screen wider than it is tall takes this branch, and a square screen takes the
			// portrait branch. Landscape screens wider than 680 dp are capped at 680 dp; others
			// get 90% of their width, so 600 dp at density 2 is 1200 px minus 120, giving 1080 px.
			if(screenWidthDp > 680){
				newWidth = dpToPx(activity, 680);
			}
			else {
				newWidth = Math.round(dpToPx(activity, screenWidthDp) - (0.1f * dpToPx(activity, screenWidthDp)));
			}
		}
		else{
			// It is portrait mode
			if(screenHeightDp > 500){
				// Portrait screens taller than 500 dp get 80% of their width, so 400 dp at density
				// 2 gives 800 minus 160, which is 640 px; shorter portrait screens keep the full
				// width.
				newWidth = Math.round(dpToPx(activity, screenWidthDp) - (0.2f * dpToPx(activity, screenWidthDp)));
			}
		}

		layoutParams.width = newWidth;
		// Setting the params again makes the view request a new layout with the changed width.
		view.setLayoutParams(layoutParams);

	}

	/**
	 * Each listed noteValue maps to one drawable pair, and a midiCode above 52 picks the _sharp
	 * variant; unlisted values, Integer.MAX_VALUE among them, give the rest icon whatever the
	 * midiCode.
	 */
	public static int getNoteIconRes(int noteValue, int midiCode){

		int imageRef = DrawableRes.note_rest;

		switch (noteValue){

			case 1:
				imageRef = (midiCode > 52) ? DrawableRes.note_16th_sharp : DrawableRes.note_16th;
				break;
			case 2:
				imageRef = (midiCode > 52) ? DrawableRes.note_8th_sharp : DrawableRes.note_8th;
				break;
			case 3:
				imageRef = (midiCode > 52) ? DrawableRes.note_8th_dot_sharp : DrawableRes.note_8th_dot;
				break;
			case 4:
				imageRef = (midiCode > 52) ? DrawableRes.note_quater_sharp : DrawableRes.note_quater;
				break;
			case 6:
				imageRef = (midiCode > 52) ? DrawableRes.note_quater_dot_sharp : DrawableRes.note_quater_dot;
				break;
			case 8:
				imageRef = (midiCode > 52) ? DrawableRes.note_half_sharp : DrawableRes.note_half;
				break;
			case 12:
				imageRef = (midiCode > 52) ? DrawableRes.note_half_dot_sharp : DrawableRes.note_half_dot;
				break;
			case 16:
				imageRef = (midiCode > 52) ? DrawableRes.note_full_sharp : DrawableRes.note_full;
				break;
			case 625:
				imageRef = (midiCode > 52) ? DrawableRes.note_32nd_sharp : DrawableRes.note_32nd;
				break;
			case 3125:
				imageRef = (midiCode > 52) ? DrawableRes.note_64th_sharp : DrawableRes.note_64th;
				break;
			case 15625:
				imageRef = (midiCode > 52) ? DrawableRes.note_128th_sharp : DrawableRes.note_128th;
				break;
			case Integer.MAX_VALUE:
				imageRef = DrawableRes.note_rest;
				break;
			default:
				imageRef = DrawableRes.note_rest;
				break;
		}

		return imageRef;
	}

	/**
	 * Uses its own scale, where 3, 6, 9 and 12 give note_quater, note_half, note_half_dot and
	 * note_full (or their _sharp forms for midiCode above 52); any other value keeps the rest
	 * icon.
	 */
	public static int getSimpleNoteIconRes(int noteValue, int midiCode){

		int imageRef = DrawableRes.note_rest;

		switch (noteValue){

			case 3:
				imageRef = (midiCode > 52) ? DrawableRes.note_quater_sharp : DrawableRes.note_quater;
				break;
			case 6:
				imageRef = (midiCode > 52) ? DrawableRes.note_half_sharp : DrawableRes.note_half;
				break;
			case 9:
				imageRef = (midiCode > 52) ? DrawableRes.note_half_dot_sharp : DrawableRes.note_half_dot;
				break;
			case 12:
				imageRef = (midiCode > 52) ? DrawableRes.note_full_sharp : DrawableRes.note_full;
				break;
			default:
				break;
		}

		return imageRef;
	}

	/**
	 * The index is (octave - 1) * 7 + letter index + 2, where c through b are 1 through 7, and
	 * rest or an unknown letter is 0. Octave "4" with "G" gives 21 + 5 + 2 = 28; sharps share
	 * their letter's index, and a non-numeric octave throws NumberFormatException.
	 */
	public static int getNoteIndex(String octave, String key){
		String lowerNoteName = key.toLowerCase();

		if(lowerNoteName.contains("_flat")){
			// Flats are renamed to sharps first, so e_flat becomes d_sharp and gets index 2.
			lowerNoteName = AppUtils.flatToSharp(lowerNoteName);
		}

		int octaveIndex = (Integer.valueOf(octave) - 1) * 7;
		int keyIndex = 1;

		// rest has to be tested before the letter checks, because "rest" contains 'e' and would
		// otherwise score 3.
		if(lowerNoteName.equals("rest")){
			keyIndex = 0;
		}
		else if(lowerNoteName.contains("c")){
			// contains is used, not equals, so the first letter found in c, d, e, f, g, a, b order
			// wins; "a_sharp" reaches a because none of c through g appears in it.
			keyIndex = 1;
		}
		else if(lowerNoteName.contains("d")){
			keyIndex = 2;
		}
		else if(lowerNoteName.contains("e")){
			keyIndex = 3;
		}
		else if(lowerNoteName.contains("f")){
			keyIndex = 4;
		}
		else if(lowerNoteName.contains("g")){
			keyIndex = 5;
		}
		else if(lowerNoteName.contains("a")){
			keyIndex = 6;
		}
		else if(lowerNoteName.contains("b")){
			keyIndex = 7;
		}
		else {
			keyIndex = 0;
		}

		return octaveIndex + keyIndex + 2;
	}

	/**
	 * Expects lower-case input and checks d_, e_, g_ and a_ in that order; any other input, b_flat
	 * included, gives a_sharp.
	 */
	public static String flatToSharp(String flatNote){
		if(flatNote.contains("d_")){
			return "c_sharp";
		}
		else if(flatNote.contains("e_")){
			return "d_sharp";
		}
		else if(flatNote.contains("g_")){
			return "f_sharp";
		}
		else if(flatNote.contains("a_")){
			return "g_sharp";
		}
		else {
			return "a_sharp";
		}
	}

	/**
	 * The result is the piano subject string, a space, then a suffix chosen by band: 90 and up,
	 * 70-89, 60-69, 50-59, 41-49, 0-40. The 40 boundary is exclusive, so exactly 40 gets the
	 * profile_status_gt_0 text.
	 */
	public static String getProfileStatus(Context context, int avgScore){
		String subject = context.getResources()
				.getString(StringResources.profile_status_subject_piano);
		String status;

		if(avgScore >= 90){
			status = new StringBuilder(subject).append(" ")
					.append(context.getResources().getString(StringResources.profile_status_gt_90))
					.toString();
		}
		else if(avgScore >= 70){
			status = new StringBuilder(subject).append(" ")
					.append(context.getResources().getString(StringResources.profile_status_gt_70))
					.toString();
		}
		else if(avgScore >= 60){
			status = new StringBuilder(subject).append(" ")
					.append(context.getResources().getString(StringResources.profile_status_gt_60))
					.toString();
		}
		else if(avgScore >= 50){
			status = new StringBuilder()
					.append(subject)
					.append(" ")
					.append(context.getResources().getString(StringResources.profile_status_gt_50))
					.toString();
		}
		else if(avgScore > 40){
			status = new StringBuilder(subject).append(" ")
					.append(context.getResources().getString(StringResources.profile_status_gt_40))
					.toString();
		}
		else if (avgScore >= 00){
			status = new StringBuilder(subject).append(" ")
					.append(context.getResources().getString(StringResources.profile_status_gt_0))
					.toString();
		}
		else {
			status = new StringBuilder()
					.append(subject)
					.append(" ")
					.append(context.getResources().getString(StringResources.profile_status_gt_50))
					.toString();
		}

		return status;
	}


	// A dialog of the app's look, registered for DialogHelper.closeCurrentDialogs: its title set, its width fit to the screen
	public static Dialog createTitledDialog(Activity activity, int layoutId, boolean cancelable, int titleRes){
		Dialog dialog = DialogHelper.createDialog(activity, Window.FEATURE_ACTION_MODE_OVERLAY, layoutId);
		TextView title = (TextView) DialogHelper.setupDialog(0, dialog.getWindow(), dialog, cancelable, R.id.dialog_title);
		// resizeToScreen casts to FrameLayout.LayoutParams, so whatever view setupTitle returns
		// must sit in a FrameLayout.
		resizeToScreen(activity, DialogHelper.setupTitle(activity, titleRes, title, dialog, R.id.parent_view_dialog));
		return dialog;
	}

	// The key label of a radio button of dialog_keys_label, as the pref keyLabel keeps it; null when it is not checked
	public static String getCheckedKeyLabel(View view){
		// The cast throws ClassCastException for any view that is not a RadioButton; an unchecked
		// button returns null before its id is looked at.
		if(!((RadioButton) view).isChecked()){
			return null;
		}

		switch (view.getId()){
			case R.id.radioButton_none:
				return "noKey";

			case R.id.radioButton_doremi:
				return "doReMi";

			case R.id.radioButton_abcd:
				return "ABCD_Style";

			// Any other button id gives null, even when the button is checked.
			default:
				return null;
		}
	}

	// The keys of the keyboard rows: white keys 1-52, black-key slots 53-104
	public static void setKeyIds(WhiteKeyAdapter whiteKeysAdapter, BlackKeyAdapter blackKeysAdapter, WhiteTopKeyAdapter whiteTopKeysAdapter, BlackTopKeyAdapter blackTopKeysAdapter){
		ArrayList<Integer> whiteKeys = new ArrayList<>();
		ArrayList<Integer> blackKeys = new ArrayList<>();
		for(int i = 0; i < 52; i++){
			whiteKeys.add(i + 1);
			blackKeys.add(i + 53);
		}

		// The two white adapters share one list instance and the two black adapters share another,
		// so a change made through one adapter's keyIds also shows in its partner's.
		whiteKeysAdapter.keyIds = whiteKeys;
		whiteTopKeysAdapter.keyIds = whiteKeys;
		blackKeysAdapter.keyIds = blackKeys;
		blackTopKeysAdapter.keyIds = blackKeys;
		// Only the top white adapter gets a background, and it is given a colour resource id, not
		// a resolved ARGB value.
		whiteTopKeysAdapter.backgroundColor = R.color.colorBlueGreyFunky_1;
	}

	// The metronome's beats per minute for a tempo slider position: 70 to 280, in steps of 5 when rounded
	public static int getSliderTempo(int progress, boolean roundToNearest){
		// A linear map: progress 50 gives 70 + 105 = 175, and progress 33 gives 139.3, which
		// rounds to 139.
		int tempo = roundFloat(70 + progress * 2.1f);
		// Progress below 0 or above 100 would fall outside the range, so the result is clamped to
		// 70 through 280.
		tempo = Math.max(70, Math.min(280, tempo));
		// Integer division drops the remainder, so 139 becomes 135, not 140, while 175 stays 175.
		return roundToNearest ? (tempo / 5) * 5 : tempo;
	}

	// A long snackbar on the page
	public static void showLongSnackbar(Activity activity, View parentView, String message){
		// Snackbar.make starts from parentView when it looks for a parent to attach to; the
		// colours are read from the activity's resources on each call.
		Snackbar snackbar = Snackbar.make(parentView, message, Snackbar.LENGTH_LONG);
		snackbar.setActionTextColor(activity.getResources().getColor(R.color.yellow_800));
		snackbar.getView().setBackgroundTintList(ColorStateList.valueOf(activity.getResources().getColor(R.color.colorPrimaryDark)));
		snackbar.setTextColor(activity.getResources().getColor(R.color.colorWhite));
		snackbar.show();
	}

	// Opens one of the user's recordings, watched or played along as the pref isPlayingOrWatching says
	public static void openRecording(Activity activity, SongEvent song){
		Bundle bundle = new Bundle();
		// The artist line is always the fixed my_songs_artist string, never a field of the song,
		// and isLoading is passed as the int 0.
		bundle.putInt("playingNowSongId", song.id);
		bundle.putString("playingNowSong", song.title);
		bundle.putInt("isLoading", 0);
		bundle.putString("playingNowSongBy", activity.getString(R.string.my_songs_artist));
		ActivityNavigator.openActivity(activity, ViewMyRecordedMidiMusicActivity.class, bundle);
	}

	// Asks before one of the user's recordings is deleted
	public static void confirmDeleteRecording(Activity activity, SongEvent song, DialogInterface.OnClickListener cancelListener, DialogInterface.OnClickListener deleteListener){
		// The dialog itself changes nothing: deletion happens only in the caller's deleteListener,
		// which runs on OK. The message is the delete text, then ": " and the song title.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(activity.getString(R.string.delete_midi_song_message) + ": " + song.title);
		builder.setTitle(activity.getString(R.string.delete_midi_song_title));
		builder.setNegativeButton(activity.getString(R.string.action_cancel), cancelListener);
		builder.setPositiveButton(activity.getString(R.string.action_ok), deleteListener);
		builder.show();
	}

}
