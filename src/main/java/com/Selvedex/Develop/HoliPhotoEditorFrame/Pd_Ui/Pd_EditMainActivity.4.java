package com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PointF;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Display;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.Selvedex.Develop.HoliPhotoEditorFrame.R;
import com.unity3d.services.banners.BannerView;
import unnamed.BaseActivity;
import unnamed.EditableImageView;
import unnamed.EditableTextView;
import unnamed.EditorState;
import unnamed.MoveGestureDetector;
import unnamed.PermissionHelper;
import unnamed.ScaleGestureHelper;
import unnamed.ValueGestureDetector;

@SuppressLint("ResourceAsColor")
public class Pd_EditMainActivity extends BaseActivity implements
		View.OnTouchListener {

	public static TextView duplicateLabel;
	public static ImageView adjustIcon;
	public static TextView adjustLabel;
	public static ImageView backgroundIcon;
	public static TextView bgLabel;
	public int adjustLevel;
	public static ImageView bgColorIcon;
	public static TextView colorBgLabel;
	public LinearLayout bottomBar3, effectsLayout2;

	public ViewGroup canvasLayer;
	public static ImageView cutIcon;
	public static TextView cutLabel;
	public static ImageView duplicateIcon;
	public static ImageView effectButton;
	public static TextView eraserLabel;
	public static TextView flipLabel;
	public static TextView wallpaperLabel;
	public static ImageView eraseIcon;
	public static TextView effectLabel;
	public static ImageView flipIcon;
	public static ImageView saveIcon;
	public static TextView saveLabel;
	public Bitmap cropBitmap;
	public static ImageView setWallIcon;
	public static ImageView stickerIcon;
	public static TextView stickerLabel;
	public static ImageView textIcon;
	public static TextView textLabel;
	public static RelativeLayout bottomBar2, seekBarLayout;
	public static EditableTextView activeText;
	public static EditableImageView activeSticker;
	public static ImageView backgroundImage;

	public float centerX = 0, centerY = 0;

	public AlertDialog.Builder alertBuilder;

	// Advertise
	public BannerView adBanner;


	public class MoveListener extends MoveGestureDetector.SimpleMoveListener {
		@Override
		public boolean onMove(MoveGestureDetector detector) {
			// The focus delta is per event, so each move adds to the translation.
			PointF d = detector.getFocusDelta();
			addTranslateX(Pd_EditMainActivity.this, d.x);
			addTranslateY(Pd_EditMainActivity.this, d.y);
			return true;
		}
	}


	public class AdjustGestureListener extends ScaleGestureHelper.SimpleListener {

		@Override
		public boolean onChange(ScaleGestureHelper detector) {
			// The int cast truncates toward zero, so alpha 100 with a delta of 0.9 gives 100.9,
			// which stays 100, while a delta of -0.9 gives 99.1, which becomes 99.
			setAlpha(
					Pd_EditMainActivity.this,
					(int) (getAlpha(Pd_EditMainActivity.this) + detector
							.getShiftDelta()));
			// Clamps after the new value is already stored, so alpha stays within 0..255; for
			// example 250 + 12 = 262 is cut back to 255.
			if (getAlpha(Pd_EditMainActivity.this) > 255) {
				setAlpha(Pd_EditMainActivity.this, 255);
				return true;
			}
			if (getAlpha(Pd_EditMainActivity.this) < 0) {
				setAlpha(Pd_EditMainActivity.this, 0);
				return true;
			}
			return true;
		}
	}

	public class ScaleListener extends
			ScaleGestureDetector.SimpleOnScaleGestureListener {
		@Override
		public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
			multiplyScaleFactor(Pd_EditMainActivity.this,
					scaleGestureDetector.getScaleFactor());

			// Clamps the product of the factors to 0.1..10 after multiplying; for example a scale
			// of 8 times a factor of 1.5 gives 12, which is stored as 10.
			setScaleFactor(
					Pd_EditMainActivity.this,
					Math.max(0.1f,
							Math.min(getScaleFactor(Pd_EditMainActivity.this),
									10.0f)));


			// Returning true marks the event as handled, so the next getScaleFactor is relative to
			// this event rather than accumulated.
			return true;
		}
	}

	public class BlurGestureListener extends ValueGestureDetector.SimpleListener {

		@Override
		public boolean onSwipe(ValueGestureDetector detector) {
			// Subtracting means a positive rotation delta lowers the stored rotation.
			subtractRotation(Pd_EditMainActivity.this, detector.getRotationDelta());
			return true;
		}
	}

	/*
		This function checks that if the app has permission to access the
		gallery or not.
		If the permission is not granted, it requests the permission.
	*/
	public final void requestStoragePermission() {
		// Below Lollipop this returns without asking for anything.
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return;
		}
		// Asks only when at least one of the two is missing, and then always asks for both
		// together.
		if (hasReadStoragePermission() && hasWriteStoragePermission()) {
			return;
		}
		PermissionHelper.requestPermissions(
				this,
				new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.WRITE_EXTERNAL_STORAGE},
				112);
	}

	/*
		This function requests the storage read and camera permissions.
	*/
	public final void requestCameraPermission() {


		// Uses the same request code 112 as requestStoragePermission, so a result handler cannot
		// tell the two apart by code.
		PermissionHelper.requestPermissions(
				this,
				new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
						Manifest.permission.CAMERA}, 112);

	}


	/*
		These two functions are used to set the selected text or sticker to the user
		interface. They also disable any previously selected sticker or text.
	*/
	public final void setSelectedItem(EditableTextView selectedTextView) {
		// Both kinds of selection are cleared first, so at most one text or sticker is in edit
		// mode. The argument must be non-null because setInEdit is called on it.
		if (activeSticker != null) {
			activeSticker.setInEdit(false);
		}
		if (activeText != null) {
			activeText.setInEdit(false);
		}

		activeText = selectedTextView;
		activeText.setInEdit(true);
	}

	public final void setSelectedOverlay(EditableImageView selectedImageView) {
		if (activeSticker != null) {
			activeSticker.setInEdit(false);
		}
		if (activeText != null) {
			activeText.setInEdit(false);
		}

		activeSticker = selectedImageView;
		activeSticker.setInEdit(true);
	}


	/*
		This is an override function that is called when an activity completes its
		operation.
		It checks for the result of the activity and run tasks accordingly.
	*/
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Any result other than RESULT_OK leaves EditorState unchanged and opens nothing.
		if (resultCode == Activity.RESULT_OK) {
			Uri selectedImageUri = resolveResultUri(data);

			System.out.println("Croping");

			// The crop screen gets its input only through these static EditorState fields; the
			// Intent carries no extras.
			EditorState.cropImageUri = selectedImageUri;

			// A 1:1 ratio makes the crop square.
			EditorState.cropRatioY = 1;
			EditorState.cropRatioX = 1;

			startActivity(new Intent(this,
					Pd_CropActivity.class));
		}

	}


	/*
		This is an override method of the back button of the phone.
		It resets all menu icons and labels to their unselected look,
		hides the bottom bar and the slider layout, and closes the editor.
	*/
	@Override
	public void onBackPressed() {


		// These views are static fields, so they are reset to the unselected look before the
		// activity finishes.
		adjustIcon
				.setImageDrawable(getResources().getDrawable(R.drawable.pd_adjust_btn));
		backgroundIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.pd_bg_btn));
		bgColorIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.pd_color_bg_btn));
		cutIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.pd_cut_btn));
		duplicateIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.pd_duplicate_btn));
		eraseIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.pd_eraser_btn));
		effectButton.setImageDrawable(getResources().getDrawable(
				R.drawable.pd_effect_btn));
		flipIcon.setImageDrawable(getResources()
				.getDrawable(R.drawable.pd_flip_btn));
		stickerIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.pd_sticker_btn));
		saveIcon.setImageDrawable(getResources()
				.getDrawable(R.drawable.pd_save_btn));
		textIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.pd_text_btn));
		setWallIcon.setImageDrawable(getResources().getDrawable(
				R.drawable.pd_wallpaper_btn));

		adjustLabel.setTextColor(getResources().getColor(
				R.color.graytextcolor));
		bgLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
		colorBgLabel.setTextColor(getResources()
				.getColor(R.color.graytextcolor));
		cutLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
		duplicateLabel.setTextColor(getResources()
				.getColor(R.color.graytextcolor));
		eraserLabel.setTextColor(getResources()
				.getColor(R.color.graytextcolor));
		effectLabel.setTextColor(getResources().getColor(
				R.color.graytextcolor));
		flipLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
		stickerLabel
				.setTextColor(getResources().getColor(R.color.graytextcolor));
		saveLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
		textLabel.setTextColor(getResources().getColor(R.color.graytextcolor));
		wallpaperLabel.setTextColor(getResources()
				.getColor(R.color.graytextcolor));



		EditorState.currentMenu = EditorState.mainMenu;

		bottomBar2.setVisibility(View.GONE);

		seekBarLayout.setVisibility(View.GONE);


		finish();

	}

	/*
		This is a method called when a screen rotation is detected.
		This occurs when a user rotates the phone's screen.
		The function checks if the orientation is landscape mode.
		If the orientation is landscape mode, it recomputes the focus center
		from the display size.
	*/
	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		switch (newConfig.orientation) {
			case Configuration.ORIENTATION_LANDSCAPE:
				Display mdisp = getWindowManager().getDefaultDisplay();
				int maxX = mdisp.getWidth();
				int maxY = mdisp.getHeight();

				// The axes cross here: centerX comes from the display height and centerY from the
				// width over 2.4, so a 1920x1080 display gives centerX 540 and centerY 800.
				// Portrait leaves the center unchanged.
				centerX = maxY / 2f;
				centerY = maxX / 2.4f;
				Log.d("mFocusX:Landscape: " + centerX, "mFocusX: Landscape "
						+ centerY);

				break;
			case Configuration.ORIENTATION_PORTRAIT:
				break;

			default:
				break;
		}
	}

}
