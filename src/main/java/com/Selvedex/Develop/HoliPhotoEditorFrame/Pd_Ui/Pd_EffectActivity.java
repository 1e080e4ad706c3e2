/*
 * Shows the editor's input bitmap with sixteen filtered thumbnails, lets the user pick one, and on
 * Done writes the chosen result to the shared Pictures folder and hands it back through
 * EditorState. onCreate binds every view, then generatePreviews runs each filter once on
 * originalBitmap for the thumbnails and selects option 1. Each thumbnail click reruns its filter
 * to fill previewView and previewBitmap and records its index in selectedEffect. Pressing the
 * none-flip area shows the unfiltered image while held; releasing it reapplies the stored option
 * through the matching apply method. Done saves previewBitmap, copies it into EditorState.result
 * and returns to Pd_StartActivity, while close only finishes.
 */
package com.Selvedex.Develop.HoliPhotoEditorFrame.Pd_Ui;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import com.Selvedex.Develop.HoliPhotoEditorFrame.R;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.EditorState;
import unnamed.ImageFilter;
import unnamed.ImageFilter.FilterType;

/**
 * The current selection lives in four places that every selection path sets together:
 * selectedEffect, the backgrounds of the sixteen optionLayout fields, the text colors of the
 * sixteen labelView fields, and previewBitmap. Index N ties effectThumbN, optionLayoutN and
 * labelViewN to the value N in selectedEffect, and the ACTION_UP branch maps that value back to an
 * apply method. Adding or reordering an option means keeping all of these numbered sets, the
 * matching click handler, the matching apply method and generatePreviews in step.
 */
public class Pd_EffectActivity extends AppCompatActivity
{
	/**
	 * Each thumbnail is both a picture and a click target: generatePreviews fills it with that
	 * option's filtered bitmap and onCreate attaches a listener that selects the option. The
	 * number in the name is the value the listener stores in selectedEffect, so effectThumb7
	 * selects option 7 and runs the TV filter.
	 */
	public ImageView effectThumb1;
	public ImageView effectThumb2;
	public ImageView effectThumb3;
	public ImageView effectThumb4;
	public ImageView effectThumb5;
	public ImageView effectThumb6;
	public ImageView effectThumb7;
	public ImageView effectThumb8;
	public ImageView effectThumb9;
	public ImageView effectThumb10;
	public ImageView effectThumb11;
	public ImageView effectThumb12;
	public ImageView effectThumb13;
	public ImageView effectThumb14;
	public ImageView effectThumb15;
	public ImageView effectThumb16;
	/**
	 * Its drawable is swapped between pd_noneflipnc on press and pd_noneflipng on release by the
	 * touch listener; the click handlers and apply methods for options 1 to 4 also set
	 * pd_noneflipng.
	 */
	public ImageView noneThumb;
	/**
	 * Static, so it holds whichever ImageView the latest onCreate found; every instance of this
	 * activity writes its preview into that one reference.
	 */
	public static ImageView previewView;
	/**
	 * The background of optionLayoutN marks option N: btntextcolor when selected, white otherwise.
	 * The ACTION_DOWN branch turns all sixteen white while the unfiltered image is shown.
	 */
	public LinearLayout optionLayout1;
	public LinearLayout optionLayout2;
	public LinearLayout optionLayout3;
	public LinearLayout optionLayout4;
	public LinearLayout optionLayout5;
	public LinearLayout optionLayout6;
	public LinearLayout optionLayout7;
	public LinearLayout optionLayout8;
	public LinearLayout optionLayout9;
	public LinearLayout optionLayout10;
	public LinearLayout optionLayout11;
	public LinearLayout optionLayout12;
	public LinearLayout optionLayout13;
	public LinearLayout optionLayout14;
	public LinearLayout optionLayout15;
	public LinearLayout optionLayout16;
	/**
	 * doneButton saves and returns the result, closeButton leaves without saving, noneFlipLayout
	 * is the press-to-compare area, and effectLayout is made visible once the thumbnails have been
	 * generated.
	 */
	public LinearLayout doneButton;
	public LinearLayout closeButton;
	public LinearLayout noneFlipLayout;
	public LinearLayout effectLayout;
	/**
	 * Static and taken from EditorState.inputBitmap in each onCreate. Every filter call in this
	 * class passes originalBitmap rather than previewBitmap, so choosing a second effect starts
	 * again from the input instead of filtering the first result.
	 */
	public static Bitmap originalBitmap;
	/**
	 * The bitmap Done saves and returns. Every selection path assigns it, and generatePreviews
	 * selects option 1 during onCreate, so it refers to originalBitmap itself until another option
	 * is picked.
	 */
	public Bitmap previewBitmap;
	/**
	 * This is set only by done, just before saving.
	 */
	public Bitmap savedBitmap;
	/**
	 * Holds 0 only until generatePreviews calls applyOriginal in onCreate; from then on it is 1 to
	 * 16. In this class it is read only by the ACTION_UP branch, where 0 or any value outside 1 to
	 * 16 matches no branch and nothing is reapplied.
	 */
	public int selectedEffect = 0;
	// Effect thumbnail bitmaps
	public static Bitmap hdrBitmap;
	public static Bitmap softGlowBitmap;
	public static Bitmap lomoBitmap;
	public static Bitmap softGlowDimBitmap;
	public static Bitmap lightBitmap;
	public static Bitmap tvBitmap;
	public static Bitmap grayBitmap;
	public static Bitmap oldBitmap;
	public static Bitmap blockBitmap;
	public static Bitmap pixelateBitmap;
	public static Bitmap blurBitmap;
	public static Bitmap softGlowBrightBitmap;
	public static Bitmap motionBlurHBitmap;
	public static Bitmap motionBlurVBitmap;
	public static Bitmap blurBitmapDeep;
	
	/**
	 * The label under option N shows white text when that option is selected and black text
	 * otherwise; every selection path sets all sixteen so exactly one label is white, and the
	 * ACTION_DOWN branch sets them all black.
	 */
	public TextView labelView1;
	public TextView labelView2;
	public TextView labelView3;
	public TextView labelView4;
	public TextView labelView5;
	public TextView labelView6;
	public TextView labelView7;
	public TextView labelView8;
	public TextView labelView9;
	public TextView labelView10;
	public TextView labelView11;
	public TextView labelView12;
	public TextView labelView13;
	public TextView labelView14;
	public TextView labelView15;
	public TextView labelView16;
	
	/**
	 * The order of steps matters: setContentView must run before any findViewById, and
	 * generatePreviews must come after every view field is bound, because it calls applyOriginal,
	 * which writes to all sixteen optionLayout and labelView fields and to noneThumb; calling it
	 * earlier would throw a NullPointerException on the first unbound field. The listeners are
	 * attached after generatePreviews, so the initial selection is drawn before any input can
	 * arrive.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{

		super.onCreate(savedInstanceState);
		setContentView(R.layout.pd_activity_effect);
		// Writes through static fields of Pd_EditMainActivity to restyle its effect button and
		// label, so those fields must already hold views when this activity is created or this
		// line throws a NullPointerException.
		Pd_EditMainActivity.effectButton.setImageResource(R.drawable.pd_effect_btn);
		Pd_EditMainActivity.effectLabel.setTextColor(Color.parseColor("#ffffff"));
		
		// Read once per onCreate; a later change to EditorState.inputBitmap is not seen by this
		// instance, and because the field is static, creating another instance replaces the bitmap
		// every instance filters from.
		originalBitmap = EditorState.inputBitmap;
		
		doneButton = (LinearLayout)findViewById(R.id.eDone);
		closeButton = (LinearLayout)findViewById(R.id.eClose);
		previewView = (ImageView) findViewById(R.id.imgEffView);
		previewView.setImageBitmap(originalBitmap);
		noneFlipLayout = (LinearLayout)findViewById(R.id.noneFlipLV);
		effectLayout = (LinearLayout)findViewById(R.id.effect);
		optionLayout1 = (LinearLayout)findViewById(R.id.lv1);
		optionLayout2 = (LinearLayout)findViewById(R.id.lv2);
		optionLayout3 = (LinearLayout)findViewById(R.id.lv3);
		optionLayout4 = (LinearLayout)findViewById(R.id.lv4);
		optionLayout5 = (LinearLayout)findViewById(R.id.lv5);
		optionLayout6 = (LinearLayout)findViewById(R.id.lv6);
		optionLayout7 = (LinearLayout)findViewById(R.id.lv7);
		optionLayout8 = (LinearLayout)findViewById(R.id.lv8);
		optionLayout9 = (LinearLayout)findViewById(R.id.lv9);
		optionLayout10 = (LinearLayout)findViewById(R.id.lv10);
		optionLayout11 = (LinearLayout)findViewById(R.id.lv11);
		optionLayout12 = (LinearLayout)findViewById(R.id.lv12);
		optionLayout13 = (LinearLayout)findViewById(R.id.lv13);
		optionLayout14 = (LinearLayout)findViewById(R.id.lv14);
		optionLayout15 = (LinearLayout)findViewById(R.id.lv15);
		optionLayout16 = (LinearLayout)findViewById(R.id.lv16);
		effectThumb1 = (ImageView) findViewById(R.id.effect1);
		effectThumb2 = (ImageView) findViewById(R.id.effect2);
		effectThumb3 = (ImageView) findViewById(R.id.effect3);
		effectThumb4 = (ImageView) findViewById(R.id.effect4);
		effectThumb5 = (ImageView) findViewById(R.id.effect5);
		effectThumb6 = (ImageView) findViewById(R.id.effect6);
		effectThumb7 = (ImageView) findViewById(R.id.effect7);
		effectThumb8 = (ImageView) findViewById(R.id.effect8);
		effectThumb9 = (ImageView) findViewById(R.id.effect9);
		effectThumb10 = (ImageView) findViewById(R.id.effect10);
		effectThumb11 = (ImageView) findViewById(R.id.effect11);
		effectThumb12 = (ImageView) findViewById(R.id.effect12);
		effectThumb13 = (ImageView) findViewById(R.id.effect13);
		effectThumb14 = (ImageView) findViewById(R.id.effect14);
		effectThumb15 = (ImageView) findViewById(R.id.effect15);
		effectThumb16 = (ImageView) findViewById(R.id.effect16);
		noneThumb = (ImageView) findViewById(R.id.nonebIV);
		labelView1 = (TextView)findViewById(R.id.tv1);
		labelView2 = (TextView)findViewById(R.id.tv2);
		labelView3 = (TextView)findViewById(R.id.tv3);
		labelView4 = (TextView)findViewById(R.id.tv4);
		labelView5 = (TextView)findViewById(R.id.tv5);
		labelView6 = (TextView)findViewById(R.id.tv6);
		labelView7 = (TextView)findViewById(R.id.tv7);
		labelView8 = (TextView)findViewById(R.id.tv8);
		labelView9 = (TextView)findViewById(R.id.tv9);
		labelView10 = (TextView)findViewById(R.id.tv10);
		labelView11 = (TextView)findViewById(R.id.tv11);
		labelView12 = (TextView)findViewById(R.id.tv12);
		labelView13 = (TextView)findViewById(R.id.tv13);
		labelView14 = (TextView)findViewById(R.id.tv14);
		labelView15 = (TextView)findViewById(R.id.tv15);
		labelView16 = (TextView)findViewById(R.id.tv16);
		// Runs fifteen filter passes plus the option 1 selection on the calling thread before the
		// listeners exist, so the screen is not interactive until every thumbnail bitmap has been
		// computed from the full input.
		generatePreviews();
		effectLayout.setVisibility(View.VISIBLE);
		
		// Press-and-hold comparison: holding shows the unfiltered image with no option
		// highlighted, and releasing restores the option recorded in selectedEffect. Neither
		// selectedEffect nor previewBitmap is changed on press, which is what lets the release
		// find the option again.
		noneFlipLayout.setOnTouchListener(new View.OnTouchListener() 
		{
			// The switch compares the whole getAction value, not the masked action, so only plain
			// ACTION_DOWN and ACTION_UP events reach a branch; ACTION_MOVE, ACTION_CANCEL and any
			// other action pass through the switch and change nothing.
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				switch(event.getAction())
				{
				case MotionEvent.ACTION_DOWN:
					// Clearing every highlight keeps the screen consistent with the unfiltered
					// image now shown. previewBitmap still holds the last filtered result, so if
					// Done were reached while the press is held it would save that result rather
					// than what is on screen.
					noneThumb.setImageDrawable(getResources().getDrawable(R.drawable.pd_noneflipnc));
					optionLayout1.setBackgroundColor(getResources().getColor(R.color.white));
					optionLayout2.setBackgroundColor(Color.WHITE);
					optionLayout3.setBackgroundColor(Color.WHITE);
					optionLayout4.setBackgroundColor(Color.WHITE);
					optionLayout5.setBackgroundColor(Color.WHITE);
					optionLayout6.setBackgroundColor(Color.WHITE);
					optionLayout7.setBackgroundColor(Color.WHITE);
					optionLayout8.setBackgroundColor(Color.WHITE);
					optionLayout9.setBackgroundColor(Color.WHITE);
					optionLayout10.setBackgroundColor(Color.WHITE);
					optionLayout11.setBackgroundColor(Color.WHITE);
					optionLayout12.setBackgroundColor(Color.WHITE);
					optionLayout13.setBackgroundColor(Color.WHITE);
					optionLayout14.setBackgroundColor(Color.WHITE);
					optionLayout15.setBackgroundColor(Color.WHITE);
					optionLayout16.setBackgroundColor(Color.WHITE);
					labelView1.setTextColor(Color.BLACK);
					labelView2.setTextColor(Color.BLACK);
					labelView3.setTextColor(Color.BLACK);
					labelView4.setTextColor(Color.BLACK);
					labelView5.setTextColor(Color.BLACK);
					labelView6.setTextColor(Color.BLACK);
					labelView7.setTextColor(Color.BLACK);
					labelView8.setTextColor(Color.BLACK);
					labelView9.setTextColor(Color.BLACK);
					labelView10.setTextColor(Color.BLACK);
					labelView11.setTextColor(Color.BLACK);
					labelView12.setTextColor(Color.BLACK);
					labelView13.setTextColor(Color.BLACK);
					labelView14.setTextColor(Color.BLACK);
					labelView15.setTextColor(Color.BLACK);
					labelView16.setTextColor(Color.BLACK);
					previewView.setImageBitmap(originalBitmap);
					break;
				// Rebuilds the selection by calling the apply method for the stored index, which
				// runs the filter on originalBitmap again instead of reusing a kept result, so
				// every release costs one full filter pass. For example, with selectedEffect at 11
				// the chain reaches applyPixelate, which runs PIXELATE with 5, puts the result in
				// previewView and previewBitmap, and turns option 11's background and label back
				// to the selected colors.
				case MotionEvent.ACTION_UP:
					noneThumb.setImageDrawable(getResources().getDrawable(R.drawable.pd_noneflipng));
					// The chain goes in index order from 1 to 16 and each apply method sets
					// selectedEffect to the same value it was called for, so releasing never
					// changes which option is recorded.
					if(selectedEffect == 1)
					{
						applyOriginal();
					}
					else if(selectedEffect == 2)
					{
						applyHdr();
					}
					else if(selectedEffect ==3)
					{
						applySoftGlow();
					}
					else if(selectedEffect ==4)
					{
						applyLomo();
					}
					else if(selectedEffect ==5)
					{
						applySoftGlowDim();
					}
					else if(selectedEffect ==6)
					{
						applyLight();
					}
					else if(selectedEffect ==7)
					{
						applyTv();
					}
					else if(selectedEffect ==8)
					{
						applyGray();
					}
					else if(selectedEffect ==9)
					{
						applyOld();
					}
					else if(selectedEffect ==10)
					{
						applyBlock();
					}
					else if(selectedEffect ==11)
					{
						applyPixelate();
					}
					else if(selectedEffect ==12)
					{
						applyAverageBlur();
					}
					else if(selectedEffect ==13)
					{
						applySoftGlowBright();
					}
					else if(selectedEffect ==14)
					{
						applyMotionBlurHorizontal();
					}
					else if(selectedEffect ==15)
					{
						applyMotionBlurVertical();
					}
					else if(selectedEffect ==16)
					{
						applyAverageBlurDeep();
					}
					break;
				}
				// Returning true consumes the ACTION_DOWN, which is what makes Android deliver the
				// following ACTION_UP to this listener; if it returned false the release branch
				// would never run and the preview would stay on the unfiltered image.
				return true;
			}
		});
		// Option 1 shows the input with no filter: both previewView and previewBitmap are given
		// originalBitmap itself. Like every thumbnail listener below, its body matches the apply
		// method for the same index, here applyOriginal, so any change to one must be made to the
		// other too.
		effectThumb1.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				selectedEffect = 1;
				noneThumb.setImageDrawable(getResources().getDrawable(R.drawable.pd_noneflipng));
				// The selected option's layout gets btntextcolor and its label white, while the
				// other fifteen get a white background and black text; writing all sixteen each
				// time is what removes the highlight from whichever option was selected before.
				optionLayout1.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
				optionLayout2.setBackgroundColor(Color.WHITE);
				optionLayout3.setBackgroundColor(Color.WHITE);
				optionLayout4.setBackgroundColor(Color.WHITE);
				optionLayout5.setBackgroundColor(Color.WHITE);
				optionLayout6.setBackgroundColor(Color.WHITE);
				optionLayout7.setBackgroundColor(Color.WHITE);
				optionLayout8.setBackgroundColor(Color.WHITE);
				optionLayout9.setBackgroundColor(Color.WHITE);
				optionLayout10.setBackgroundColor(Color.WHITE);
				optionLayout11.setBackgroundColor(Color.WHITE);
				optionLayout12.setBackgroundColor(Color.WHITE);
				optionLayout13.setBackgroundColor(Color.WHITE);
				optionLayout14.setBackgroundColor(Color.WHITE);
				optionLayout15.setBackgroundColor(Color.WHITE);
				optionLayout16.setBackgroundColor(Color.WHITE);
				labelView1.setTextColor(Color.WHITE);
				labelView2.setTextColor(Color.BLACK);
				labelView3.setTextColor(Color.BLACK);
				labelView4.setTextColor(Color.BLACK);
				labelView5.setTextColor(Color.BLACK);
				labelView6.setTextColor(Color.BLACK);
				labelView7.setTextColor(Color.BLACK);
				labelView8.setTextColor(Color.BLACK);
				labelView9.setTextColor(Color.BLACK);
				labelView10.setTextColor(Color.BLACK);
				labelView11.setTextColor(Color.BLACK);
				labelView12.setTextColor(Color.BLACK);
				labelView13.setTextColor(Color.BLACK);
				labelView14.setTextColor(Color.BLACK);
				labelView15.setTextColor(Color.BLACK);
				labelView16.setTextColor(Color.BLACK);
				previewView.setImageBitmap(originalBitmap);
				previewBitmap = originalBitmap;
			}
		});
		// Option 2 runs HDR on originalBitmap with no extra argument, the same call
		// generatePreviews uses for hdrBitmap, so the full preview matches the thumbnail the user
		// tapped.
		effectThumb2.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {

				selectedEffect = 2;
				noneThumb.setImageDrawable(getResources().getDrawable(R.drawable.pd_noneflipng));
				optionLayout2.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
				optionLayout1.setBackgroundColor(Color.WHITE);
				optionLayout3.setBackgroundColor(Color.WHITE);
				optionLayout4.setBackgroundColor(Color.WHITE);
				optionLayout5.setBackgroundColor(Color.WHITE);
				optionLayout6.setBackgroundColor(Color.WHITE);
				optionLayout7.setBackgroundColor(Color.WHITE);
				optionLayout8.setBackgroundColor(Color.WHITE);
				optionLayout9.setBackgroundColor(Color.WHITE);
				optionLayout10.setBackgroundColor(Color.WHITE);
				optionLayout11.setBackgroundColor(Color.WHITE);
				optionLayout12.setBackgroundColor(Color.WHITE);
				optionLayout13.setBackgroundColor(Color.WHITE);
				optionLayout14.setBackgroundColor(Color.WHITE);
				optionLayout15.setBackgroundColor(Color.WHITE);
				optionLayout16.setBackgroundColor(Color.WHITE);
				labelView2.setTextColor(Color.WHITE);
				labelView1.setTextColor(Color.BLACK);
				labelView3.setTextColor(Color.BLACK);
				labelView4.setTextColor(Color.BLACK);
				labelView5.setTextColor(Color.BLACK);
				labelView6.setTextColor(Color.BLACK);
				labelView7.setTextColor(Color.BLACK);
				labelView8.setTextColor(Color.BLACK);
				labelView9.setTextColor(Color.BLACK);
				labelView10.setTextColor(Color.BLACK);
				labelView11.setTextColor(Color.BLACK);
				labelView12.setTextColor(Color.BLACK);
				labelView13.setTextColor(Color.BLACK);
				labelView14.setTextColor(Color.BLACK);
				labelView15.setTextColor(Color.BLACK);
				labelView16.setTextColor(Color.BLACK);
				// The result is stored in both the view and previewBitmap; keeping them the same
				// bitmap is what makes Done save exactly the preview that was shown.
				Bitmap fx = ImageFilter.apply(originalBitmap, FilterType.HDR);
				previewView.setImageBitmap(fx);
				previewBitmap = fx;
			}
		});
		// Option 3 runs SOFT_GLOW with no extra argument, matching softGlowBitmap in
		// generatePreviews and the body of applySoftGlow, which the release branch calls for index
		// 3.
		effectThumb3.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {

				selectedEffect = 3;
				noneThumb.setImageDrawable(getResources().getDrawable(R.drawable.pd_noneflipng));
				optionLayout3.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
				optionLayout2.setBackgroundColor(Color.WHITE);
				optionLayout1.setBackgroundColor(Color.WHITE);
				optionLayout4.setBackgroundColor(Color.WHITE);
				optionLayout5.setBackgroundColor(Color.WHITE);
				optionLayout6.setBackgroundColor(Color.WHITE);
				optionLayout7.setBackgroundColor(Color.WHITE);
				optionLayout8.setBackgroundColor(Color.WHITE);
				optionLayout9.setBackgroundColor(Color.WHITE);
				optionLayout10.setBackgroundColor(Color.WHITE);
				optionLayout11.setBackgroundColor(Color.WHITE);
				optionLayout12.setBackgroundColor(Color.WHITE);
				optionLayout13.setBackgroundColor(Color.WHITE);
				optionLayout14.setBackgroundColor(Color.WHITE);
				optionLayout15.setBackgroundColor(Color.WHITE);
				optionLayout16.setBackgroundColor(Color.WHITE);
				labelView3.setTextColor(Color.WHITE);
				labelView2.setTextColor(Color.BLACK);
				labelView1.setTextColor(Color.BLACK);
				labelView4.setTextColor(Color.BLACK);
				labelView5.setTextColor(Color.BLACK);
				labelView6.setTextColor(Color.BLACK);
				labelView7.setTextColor(Color.BLACK);
				labelView8.setTextColor(Color.BLACK);
				labelView9.setTextColor(Color.BLACK);
				labelView10.setTextColor(Color.BLACK);
				labelView11.setTextColor(Color.BLACK);
				labelView12.setTextColor(Color.BLACK);
				labelView13.setTextColor(Color.BLACK);
				labelView14.setTextColor(Color.BLACK);
				labelView15.setTextColor(Color.BLACK);
				labelView16.setTextColor(Color.BLACK);
				Bitmap fx = ImageFilter.apply(originalBitmap, FilterType.SOFT_GLOW);
				previewView.setImageBitmap(fx);
				previewBitmap = fx;
			}
		});
		// Option 4 runs LOMO on originalBitmap, matching lomoBitmap and applyLomo; it is the last
		// listener that also resets noneThumb to pd_noneflipng, as the listeners for options 1 to
		// 3 do.
		effectThumb4.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {

				selectedEffect = 4;
				noneThumb.setImageDrawable(getResources().getDrawable(R.drawable.pd_noneflipng));
				optionLayout4.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
				optionLayout2.setBackgroundColor(Color.WHITE);
				optionLayout3.setBackgroundColor(Color.WHITE);
				optionLayout1.setBackgroundColor(Color.WHITE);
				optionLayout5.setBackgroundColor(Color.WHITE);
				optionLayout6.setBackgroundColor(Color.WHITE);
				optionLayout7.setBackgroundColor(Color.WHITE);
				optionLayout8.setBackgroundColor(Color.WHITE);
				optionLayout9.setBackgroundColor(Color.WHITE);
				optionLayout10.setBackgroundColor(Color.WHITE);
				optionLayout11.setBackgroundColor(Color.WHITE);
				optionLayout12.setBackgroundColor(Color.WHITE);
				optionLayout13.setBackgroundColor(Color.WHITE);
				optionLayout14.setBackgroundColor(Color.WHITE);
				optionLayout15.setBackgroundColor(Color.WHITE);
				optionLayout16.setBackgroundColor(Color.WHITE);
				labelView4.setTextColor(Color.WHITE);
				labelView2.setTextColor(Color.BLACK);
				labelView3.setTextColor(Color.BLACK);
				labelView1.setTextColor(Color.BLACK);
				labelView5.setTextColor(Color.BLACK);
				labelView6.setTextColor(Color.BLACK);
				labelView7.setTextColor(Color.BLACK);
				labelView8.setTextColor(Color.BLACK);
				labelView9.setTextColor(Color.BLACK);
				labelView10.setTextColor(Color.BLACK);
				labelView11.setTextColor(Color.BLACK);
				labelView12.setTextColor(Color.BLACK);
				labelView13.setTextColor(Color.BLACK);
				labelView14.setTextColor(Color.BLACK);
				labelView15.setTextColor(Color.BLACK);
				labelView16.setTextColor(Color.BLACK);
				Bitmap fx = ImageFilter.apply(originalBitmap, FilterType.LOMO);
				previewView.setImageBitmap(fx);
				previewBitmap = fx;
			}
		});
		// Option 5 calls ImageFilter with SOFT_GLOW and no extra argument, the same arguments as
		// options 3 and 13, matching softGlowDimBitmap and applySoftGlowDim. From here on the
		// listeners and their apply methods leave noneThumb's drawable as it is.
		effectThumb5.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				selectedEffect = 5;
				optionLayout5.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
				optionLayout2.setBackgroundColor(Color.WHITE);
				optionLayout3.setBackgroundColor(Color.WHITE);
				optionLayout4.setBackgroundColor(Color.WHITE);
				optionLayout1.setBackgroundColor(Color.WHITE);
				optionLayout6.setBackgroundColor(Color.WHITE);
				optionLayout7.setBackgroundColor(Color.WHITE);
				optionLayout8.setBackgroundColor(Color.WHITE);
				optionLayout9.setBackgroundColor(Color.WHITE);
				optionLayout10.setBackgroundColor(Color.WHITE);
				optionLayout11.setBackgroundColor(Color.WHITE);
				optionLayout12.setBackgroundColor(Color.WHITE);
				optionLayout13.setBackgroundColor(Color.WHITE);
				optionLayout14.setBackgroundColor(Color.WHITE);
				optionLayout15.setBackgroundColor(Color.WHITE);
				optionLayout16.setBackgroundColor(Color.WHITE);
				labelView5.setTextColor(Color.WHITE);
				labelView2.setTextColor(Color.BLACK);
				labelView3.setTextColor(Color.BLACK);
				labelView4.setTextColor(Color.BLACK);
				labelView1.setTextColor(Color.BLACK);
				labelView6.setTextColor(Color.BLACK);
				labelView7.setTextColor(Color.BLACK);
				labelView8.setTextColor(Color.BLACK);
				labelView9.setTextColor(Color.BLACK);
				labelView10.setTextColor(Color.BLACK);
				labelView11.setTextColor(Color.BLACK);
				labelView12.setTextColor(Color.BLACK);
				labelView13.setTextColor(Color.BLACK);
				labelView14.setTextColor(Color.BLACK);
				labelView15.setTextColor(Color.BLACK);
				labelView16.setTextColor(Color.BLACK);
				Bitmap fx = ImageFilter.apply(originalBitmap, FilterType.SOFT_GLOW);
				previewView.setImageBitmap(fx);
				previewBitmap = fx;
			}
		});
		// Option 6 runs LIGHT on originalBitmap, matching lightBitmap in generatePreviews and
		// applyLight, which the release branch calls when selectedEffect is 6.
		effectThumb6.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {

				selectedEffect = 6;
				optionLayout6.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
				optionLayout2.setBackgroundColor(Color.WHITE);
				optionLayout3.setBackgroundColor(Color.WHITE);
				optionLayout4.setBackgroundColor(Color.WHITE);
				optionLayout5.setBackgroundColor(Color.WHITE);
				optionLayout1.setBackgroundColor(Color.WHITE);
				optionLayout7.setBackgroundColor(Color.WHITE);
				optionLayout8.setBackgroundColor(Color.WHITE);
				optionLayout9.setBackgroundColor(Color.WHITE);
				optionLayout10.setBackgroundColor(Color.WHITE);
				optionLayout11.setBackgroundColor(Color.WHITE);
				optionLayout12.setBackgroundColor(Color.WHITE);
				optionLayout13.setBackgroundColor(Color.WHITE);
				optionLayout14.setBackgroundColor(Color.WHITE);
				optionLayout15.setBackgroundColor(Color.WHITE);
				optionLayout16.setBackgroundColor(Color.WHITE);
				labelView6.setTextColor(Color.WHITE);
				labelView2.setTextColor(Color.BLACK);
				labelView3.setTextColor(Color.BLACK);
				labelView4.setTextColor(Color.BLACK);
				labelView5.setTextColor(Color.BLACK);
				labelView1.setTextColor(Color.BLACK);
				labelView7.setTextColor(Color.BLACK);
				labelView8.setTextColor(Color.BLACK);
				labelView9.setTextColor(Color.BLACK);
				labelView10.setTextColor(Color.BLACK);
				labelView11.setTextColor(Color.BLACK);
				labelView12.setTextColor(Color.BLACK);
				labelView13.setTextColor(Color.BLACK);
				labelView14.setTextColor(Color.BLACK);
				labelView15.setTextColor(Color.BLACK);
				labelView16.setTextColor(Color.BLACK);
				Bitmap fx = ImageFilter.apply(originalBitmap, FilterType.LIGHT);
				previewView.setImageBitmap(fx);
				previewBitmap = fx;
			}
		});
		// Option 7 runs TV on originalBitmap, matching tvBitmap and applyTv; the reset steps list
		// the options in a different order than in other listeners, but all sixteen are still
		// covered.
		effectThumb7.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				selectedEffect = 7;
				optionLayout7.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
				optionLayout2.setBackgroundColor(Color.WHITE);
				optionLayout3.setBackgroundColor(Color.WHITE);
				optionLayout4.setBackgroundColor(Color.WHITE);
				optionLayout5.setBackgroundColor(Color.WHITE);
				optionLayout6.setBackgroundColor(Color.WHITE);
				optionLayout8.setBackgroundColor(Color.WHITE);
				optionLayout9.setBackgroundColor(Color.WHITE);
				optionLayout1.setBackgroundColor(Color.WHITE);
				optionLayout10.setBackgroundColor(Color.WHITE);
				optionLayout11.setBackgroundColor(Color.WHITE);
				optionLayout12.setBackgroundColor(Color.WHITE);
				optionLayout13.setBackgroundColor(Color.WHITE);
				optionLayout14.setBackgroundColor(Color.WHITE);
				optionLayout15.setBackgroundColor(Color.WHITE);
				optionLayout16.setBackgroundColor(Color.WHITE);
				labelView7.setTextColor(Color.WHITE);
				labelView2.setTextColor(Color.BLACK);
				labelView3.setTextColor(Color.BLACK);
				labelView4.setTextColor(Color.BLACK);
				labelView5.setTextColor(Color.BLACK);
				labelView6.setTextColor(Color.BLACK);
				labelView1.setTextColor(Color.BLACK);
				labelView8.setTextColor(Color.BLACK);
				labelView9.setTextColor(Color.BLACK);
				labelView10.setTextColor(Color.BLACK);
				labelView11.setTextColor(Color.BLACK);
				labelView12.setTextColor(Color.BLACK);
				labelView13.setTextColor(Color.BLACK);
				labelView14.setTextColor(Color.BLACK);
				labelView15.setTextColor(Color.BLACK);
				labelView16.setTextColor(Color.BLACK);
				Bitmap fx = ImageFilter.apply(originalBitmap, FilterType.TV);
				previewView.setImageBitmap(fx);
				previewBitmap = fx;
			}
		});
		// Option 8 runs GRAY on originalBitmap, matching grayBitmap and applyGray, and records 8
		// so that releasing the none-flip area reruns the same filter.
		effectThumb8.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				selectedEffect = 8;
				optionLayout8.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
				optionLayout2.setBackgroundColor(Color.WHITE);
				optionLayout3.setBackgroundColor(Color.WHITE);
				optionLayout4.setBackgroundColor(Color.WHITE);
				optionLayout5.setBackgroundColor(Color.WHITE);
				optionLayout6.setBackgroundColor(Color.WHITE);
				optionLayout7.setBackgroundColor(Color.WHITE);
				optionLayout9.setBackgroundColor(Color.WHITE);
				optionLayout1.setBackgroundColor(Color.WHITE);
				optionLayout10.setBackgroundColor(Color.WHITE);
				optionLayout11.setBackgroundColor(Color.WHITE);
				optionLayout12.setBackgroundColor(Color.WHITE);
				optionLayout13.setBackgroundColor(Color.WHITE);
				optionLayout14.setBackgroundColor(Color.WHITE);
				optionLayout15.setBackgroundColor(Color.WHITE);
				optionLayout16.setBackgroundColor(Color.WHITE);
				labelView8.setTextColor(Color.WHITE);
				labelView2.setTextColor(Color.BLACK);
				labelView3.setTextColor(Color.BLACK);
				labelView4.setTextColor(Color.BLACK);
				labelView5.setTextColor(Color.BLACK);
				labelView6.setTextColor(Color.BLACK);
				labelView7.setTextColor(Color.BLACK);
				labelView1.setTextColor(Color.BLACK);
				labelView9.setTextColor(Color.BLACK);
				labelView10.setTextColor(Color.BLACK);
				labelView11.setTextColor(Color.BLACK);
				labelView12.setTextColor(Color.BLACK);
				labelView13.setTextColor(Color.BLACK);
				labelView14.setTextColor(Color.BLACK);
				labelView15.setTextColor(Color.BLACK);
				labelView16.setTextColor(Color.BLACK);
				Bitmap fx = ImageFilter.apply(originalBitmap, FilterType.GRAY);
				previewView.setImageBitmap(fx);
				previewBitmap = fx;
			}
		});
		// Option 9 runs OLD on originalBitmap, matching oldBitmap in generatePreviews and
		// applyOld, which the release branch calls for index 9.
		effectThumb9.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				selectedEffect = 9;
				optionLayout9.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
				optionLayout2.setBackgroundColor(Color.WHITE);
				optionLayout3.setBackgroundColor(Color.WHITE);
				optionLayout4.setBackgroundColor(Color.WHITE);
				optionLayout5.setBackgroundColor(Color.WHITE);
				optionLayout6.setBackgroundColor(Color.WHITE);
				optionLayout7.setBackgroundColor(Color.WHITE);
				optionLayout8.setBackgroundColor(Color.WHITE);
				optionLayout1.setBackgroundColor(Color.WHITE);
				optionLayout10.setBackgroundColor(Color.WHITE);
				optionLayout11.setBackgroundColor(Color.WHITE);
				optionLayout12.setBackgroundColor(Color.WHITE);
				optionLayout13.setBackgroundColor(Color.WHITE);
				optionLayout14.setBackgroundColor(Color.WHITE);
				optionLayout15.setBackgroundColor(Color.WHITE);
				optionLayout16.setBackgroundColor(Color.WHITE);
				labelView9.setTextColor(Color.WHITE);
				labelView2.setTextColor(Color.BLACK);
				labelView3.setTextColor(Color.BLACK);
				labelView4.setTextColor(Color.BLACK);
				labelView5.setTextColor(Color.BLACK);
				labelView6.setTextColor(Color.BLACK);
				labelView7.setTextColor(Color.BLACK);
				labelView8.setTextColor(Color.BLACK);
				labelView1.setTextColor(Color.BLACK);
				labelView10.setTextColor(Color.BLACK);
				labelView11.setTextColor(Color.BLACK);
				labelView12.setTextColor(Color.BLACK);
				labelView13.setTextColor(Color.BLACK);
				labelView14.setTextColor(Color.BLACK);
				labelView15.setTextColor(Color.BLACK);
				labelView16.setTextColor(Color.BLACK);
				Bitmap fx = ImageFilter.apply(originalBitmap,FilterType.OLD);
				previewView.setImageBitmap(fx);
				previewBitmap = fx;
			}
		});
		
		// Option 10 runs BLOCK on originalBitmap with no extra argument, matching blockBitmap and
		// applyBlock.
		effectThumb10.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				selectedEffect = 10;
				optionLayout10.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
				optionLayout2.setBackgroundColor(Color.WHITE);
				optionLayout3.setBackgroundColor(Color.WHITE);
				optionLayout4.setBackgroundColor(Color.WHITE);
				optionLayout5.setBackgroundColor(Color.WHITE);
				optionLayout6.setBackgroundColor(Color.WHITE);
				optionLayout7.setBackgroundColor(Color.WHITE);
				optionLayout8.setBackgroundColor(Color.WHITE);
				optionLayout9.setBackgroundColor(Color.WHITE);
				optionLayout1.setBackgroundColor(Color.WHITE);
				optionLayout11.setBackgroundColor(Color.WHITE);
				optionLayout12.setBackgroundColor(Color.WHITE);
				optionLayout13.setBackgroundColor(Color.WHITE);
				optionLayout14.setBackgroundColor(Color.WHITE);
				optionLayout15.setBackgroundColor(Color.WHITE);
				optionLayout16.setBackgroundColor(Color.WHITE);
				labelView10.setTextColor(Color.WHITE);
				labelView2.setTextColor(Color.BLACK);
				labelView3.setTextColor(Color.BLACK);
				labelView4.setTextColor(Color.BLACK);
				labelView5.setTextColor(Color.BLACK);
				labelView6.setTextColor(Color.BLACK);
				labelView7.setTextColor(Color.BLACK);
				labelView8.setTextColor(Color.BLACK);
				labelView9.setTextColor(Color.BLACK);
				labelView1.setTextColor(Color.BLACK);
				labelView11.setTextColor(Color.BLACK);
				labelView12.setTextColor(Color.BLACK);
				labelView13.setTextColor(Color.BLACK);
				labelView14.setTextColor(Color.BLACK);
				labelView15.setTextColor(Color.BLACK);
				labelView16.setTextColor(Color.BLACK);
				Bitmap fx = ImageFilter.apply(originalBitmap,FilterType.BLOCK);
				previewView.setImageBitmap(fx);
				previewBitmap = fx;
	
			}
		});

		// Option 11 passes PIXELATE with the extra argument 5; generatePreviews and applyPixelate
		// pass the same 5, and changing it in only one place would make the thumbnail, the tapped
		// preview and the restored preview differ.
		effectThumb11.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				selectedEffect = 11;
				optionLayout11.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
				optionLayout2.setBackgroundColor(Color.WHITE);
				optionLayout3.setBackgroundColor(Color.WHITE);
				optionLayout4.setBackgroundColor(Color.WHITE);
				optionLayout5.setBackgroundColor(Color.WHITE);
				optionLayout6.setBackgroundColor(Color.WHITE);
				optionLayout7.setBackgroundColor(Color.WHITE);
				optionLayout8.setBackgroundColor(Color.WHITE);
				optionLayout9.setBackgroundColor(Color.WHITE);
				optionLayout10.setBackgroundColor(Color.WHITE);
				optionLayout1.setBackgroundColor(Color.WHITE);
				optionLayout12.setBackgroundColor(Color.WHITE);
				optionLayout13.setBackgroundColor(Color.WHITE);
				optionLayout14.setBackgroundColor(Color.WHITE);
				optionLayout15.setBackgroundColor(Color.WHITE);
				optionLayout16.setBackgroundColor(Color.WHITE);
				labelView11.setTextColor(Color.WHITE);
				labelView2.setTextColor(Color.BLACK);
				labelView3.setTextColor(Color.BLACK);
				labelView4.setTextColor(Color.BLACK);
				labelView5.setTextColor(Color.BLACK);
				labelView6.setTextColor(Color.BLACK);
				labelView7.setTextColor(Color.BLACK);
				labelView8.setTextColor(Color.BLACK);
				labelView9.setTextColor(Color.BLACK);
				labelView10.setTextColor(Color.BLACK);
				labelView1.setTextColor(Color.BLACK);
				labelView12.setTextColor(Color.BLACK);
				labelView13.setTextColor(Color.BLACK);
				labelView14.setTextColor(Color.BLACK);
				labelView15.setTextColor(Color.BLACK);
				labelView16.setTextColor(Color.BLACK);
				Bitmap fx = ImageFilter.apply(originalBitmap,FilterType.PIXELATE , 5);
				previewView.setImageBitmap(fx);
				previewBitmap = fx;
	
			}
		});
		// Option 12 passes AVERAGE_BLUR with 50, the same as blurBitmap in generatePreviews and
		// applyAverageBlur; option 16 passes identical arguments.
		effectThumb12.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				selectedEffect = 12;
				optionLayout12.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
				optionLayout2.setBackgroundColor(Color.WHITE);
				optionLayout3.setBackgroundColor(Color.WHITE);
				optionLayout4.setBackgroundColor(Color.WHITE);
				optionLayout5.setBackgroundColor(Color.WHITE);
				optionLayout6.setBackgroundColor(Color.WHITE);
				optionLayout7.setBackgroundColor(Color.WHITE);
				optionLayout8.setBackgroundColor(Color.WHITE);
				optionLayout9.setBackgroundColor(Color.WHITE);
				optionLayout10.setBackgroundColor(Color.WHITE);
				optionLayout11.setBackgroundColor(Color.WHITE);
				optionLayout1.setBackgroundColor(Color.WHITE);
				optionLayout13.setBackgroundColor(Color.WHITE);
				optionLayout14.setBackgroundColor(Color.WHITE);
				optionLayout15.setBackgroundColor(Color.WHITE);
				optionLayout16.setBackgroundColor(Color.WHITE);
				labelView12.setTextColor(Color.WHITE);
				labelView2.setTextColor(Color.BLACK);
				labelView3.setTextColor(Color.BLACK);
				labelView4.setTextColor(Color.BLACK);
				labelView5.setTextColor(Color.BLACK);
				labelView6.setTextColor(Color.BLACK);
				labelView7.setTextColor(Color.BLACK);
				labelView8.setTextColor(Color.BLACK);
				labelView9.setTextColor(Color.BLACK);
				labelView10.setTextColor(Color.BLACK);
				labelView11.setTextColor(Color.BLACK);
				labelView1.setTextColor(Color.BLACK);
				labelView13.setTextColor(Color.BLACK);
				labelView14.setTextColor(Color.BLACK);
				labelView15.setTextColor(Color.BLACK);
				labelView16.setTextColor(Color.BLACK);
				Bitmap fx = ImageFilter.apply(originalBitmap,FilterType.AVERAGE_BLUR, 50);
				previewView.setImageBitmap(fx);
				previewBitmap = fx;
	
			}
		});
		// Option 13 calls SOFT_GLOW with no extra argument, matching softGlowBrightBitmap and
		// applySoftGlowBright.
		effectThumb13.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				selectedEffect = 13;
				optionLayout13.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
				optionLayout2.setBackgroundColor(Color.WHITE);
				optionLayout3.setBackgroundColor(Color.WHITE);
				optionLayout4.setBackgroundColor(Color.WHITE);
				optionLayout5.setBackgroundColor(Color.WHITE);
				optionLayout6.setBackgroundColor(Color.WHITE);
				optionLayout7.setBackgroundColor(Color.WHITE);
				optionLayout8.setBackgroundColor(Color.WHITE);
				optionLayout9.setBackgroundColor(Color.WHITE);
				optionLayout10.setBackgroundColor(Color.WHITE);
				optionLayout11.setBackgroundColor(Color.WHITE);
				optionLayout12.setBackgroundColor(Color.WHITE);
				optionLayout1.setBackgroundColor(Color.WHITE);
				optionLayout14.setBackgroundColor(Color.WHITE);
				optionLayout15.setBackgroundColor(Color.WHITE);
				optionLayout16.setBackgroundColor(Color.WHITE);
				labelView13.setTextColor(Color.WHITE);
				labelView2.setTextColor(Color.BLACK);
				labelView3.setTextColor(Color.BLACK);
				labelView4.setTextColor(Color.BLACK);
				labelView5.setTextColor(Color.BLACK);
				labelView6.setTextColor(Color.BLACK);
				labelView7.setTextColor(Color.BLACK);
				labelView8.setTextColor(Color.BLACK);
				labelView9.setTextColor(Color.BLACK);
				labelView10.setTextColor(Color.BLACK);
				labelView11.setTextColor(Color.BLACK);
				labelView12.setTextColor(Color.BLACK);
				labelView1.setTextColor(Color.BLACK);
				labelView14.setTextColor(Color.BLACK);
				labelView15.setTextColor(Color.BLACK);
				labelView16.setTextColor(Color.BLACK);
				Bitmap fx = ImageFilter.apply(originalBitmap,FilterType.SOFT_GLOW);
				previewView.setImageBitmap(fx);
				previewBitmap = fx;
			}
		});
		
		// Option 14 passes MOTION_BLUR with 3 then 0, in that order, matching motionBlurHBitmap
		// and applyMotionBlurHorizontal; option 15 passes the same two numbers swapped.
		effectThumb14.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) {
				selectedEffect = 14;
				optionLayout14.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
				optionLayout2.setBackgroundColor(Color.WHITE);
				optionLayout3.setBackgroundColor(Color.WHITE);
				optionLayout4.setBackgroundColor(Color.WHITE);
				optionLayout5.setBackgroundColor(Color.WHITE);
				optionLayout6.setBackgroundColor(Color.WHITE);
				optionLayout7.setBackgroundColor(Color.WHITE);
				optionLayout8.setBackgroundColor(Color.WHITE);
				optionLayout9.setBackgroundColor(Color.WHITE);
				optionLayout10.setBackgroundColor(Color.WHITE);
				optionLayout11.setBackgroundColor(Color.WHITE);
				optionLayout12.setBackgroundColor(Color.WHITE);
				optionLayout13.setBackgroundColor(Color.WHITE);
				optionLayout1.setBackgroundColor(Color.WHITE);
				optionLayout15.setBackgroundColor(Color.WHITE);
				optionLayout16.setBackgroundColor(Color.WHITE);
				labelView14.setTextColor(Color.WHITE);
				labelView2.setTextColor(Color.BLACK);
				labelView3.setTextColor(Color.BLACK);
				labelView4.setTextColor(Color.BLACK);
				labelView5.setTextColor(Color.BLACK);
				labelView6.setTextColor(Color.BLACK);
				labelView7.setTextColor(Color.BLACK);
				labelView8.setTextColor(Color.BLACK);
				labelView9.setTextColor(Color.BLACK);
				labelView10.setTextColor(Color.BLACK);
				labelView11.setTextColor(Color.BLACK);
				labelView12.setTextColor(Color.BLACK);
				labelView13.setTextColor(Color.BLACK);
				labelView1.setTextColor(Color.BLACK);
				labelView15.setTextColor(Color.BLACK);
				labelView16.setTextColor(Color.BLACK);
				Bitmap fx = ImageFilter.apply(originalBitmap,FilterType.MOTION_BLUR,3, 0);
				previewView.setImageBitmap(fx);
				previewBitmap = fx;
			}
		});
		// Option 15 passes MOTION_BLUR with 0 then 3, the reverse of option 14, matching
		// motionBlurVBitmap and applyMotionBlurVertical.
		effectThumb15.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				selectedEffect = 15;
				optionLayout15.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
				optionLayout2.setBackgroundColor(Color.WHITE);
				optionLayout3.setBackgroundColor(Color.WHITE);
				optionLayout4.setBackgroundColor(Color.WHITE);
				optionLayout5.setBackgroundColor(Color.WHITE);
				optionLayout6.setBackgroundColor(Color.WHITE);
				optionLayout7.setBackgroundColor(Color.WHITE);
				optionLayout8.setBackgroundColor(Color.WHITE);
				optionLayout9.setBackgroundColor(Color.WHITE);
				optionLayout10.setBackgroundColor(Color.WHITE);
				optionLayout11.setBackgroundColor(Color.WHITE);
				optionLayout12.setBackgroundColor(Color.WHITE);
				optionLayout13.setBackgroundColor(Color.WHITE);
				optionLayout14.setBackgroundColor(Color.WHITE);
				optionLayout1.setBackgroundColor(Color.WHITE);
				optionLayout16.setBackgroundColor(Color.WHITE);
				labelView15.setTextColor(Color.WHITE);
				labelView2.setTextColor(Color.BLACK);
				labelView3.setTextColor(Color.BLACK);
				labelView4.setTextColor(Color.BLACK);
				labelView5.setTextColor(Color.BLACK);
				labelView6.setTextColor(Color.BLACK);
				labelView7.setTextColor(Color.BLACK);
				labelView8.setTextColor(Color.BLACK);
				labelView9.setTextColor(Color.BLACK);
				labelView10.setTextColor(Color.BLACK);
				labelView11.setTextColor(Color.BLACK);
				labelView12.setTextColor(Color.BLACK);
				labelView13.setTextColor(Color.BLACK);
				labelView14.setTextColor(Color.BLACK);
				labelView1.setTextColor(Color.BLACK);
				labelView16.setTextColor(Color.BLACK);
				Bitmap fx = ImageFilter.apply(originalBitmap,FilterType.MOTION_BLUR,0, 3);
				previewView.setImageBitmap(fx);
				previewBitmap = fx;
			}
		});
		// Option 16 passes AVERAGE_BLUR with 50, the same arguments as option 12, matching
		// blurBitmapDeep and applyAverageBlurDeep.
		effectThumb16.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) {
				selectedEffect = 16;
				optionLayout16.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
				optionLayout2.setBackgroundColor(Color.WHITE);
				optionLayout3.setBackgroundColor(Color.WHITE);
				optionLayout4.setBackgroundColor(Color.WHITE);
				optionLayout5.setBackgroundColor(Color.WHITE);
				optionLayout6.setBackgroundColor(Color.WHITE);
				optionLayout7.setBackgroundColor(Color.WHITE);
				optionLayout8.setBackgroundColor(Color.WHITE);
				optionLayout9.setBackgroundColor(Color.WHITE);
				optionLayout10.setBackgroundColor(Color.WHITE);
				optionLayout11.setBackgroundColor(Color.WHITE);
				optionLayout12.setBackgroundColor(Color.WHITE);
				optionLayout13.setBackgroundColor(Color.WHITE);
				optionLayout14.setBackgroundColor(Color.WHITE);
				optionLayout15.setBackgroundColor(Color.WHITE);
				optionLayout1.setBackgroundColor(Color.WHITE);
				labelView16.setTextColor(Color.WHITE);
				labelView2.setTextColor(Color.BLACK);
				labelView3.setTextColor(Color.BLACK);
				labelView4.setTextColor(Color.BLACK);
				labelView5.setTextColor(Color.BLACK);
				labelView6.setTextColor(Color.BLACK);
				labelView7.setTextColor(Color.BLACK);
				labelView8.setTextColor(Color.BLACK);
				labelView9.setTextColor(Color.BLACK);
				labelView10.setTextColor(Color.BLACK);
				labelView11.setTextColor(Color.BLACK);
				labelView12.setTextColor(Color.BLACK);
				labelView13.setTextColor(Color.BLACK);
				labelView14.setTextColor(Color.BLACK);
				labelView15.setTextColor(Color.BLACK);
				labelView1.setTextColor(Color.BLACK);
				Bitmap fx = ImageFilter.apply(originalBitmap,FilterType.AVERAGE_BLUR,50);
				previewView.setImageBitmap(fx);
				previewBitmap = fx;
			}
		});
		// Leaving through close writes nothing to storage and leaves EditorState.mode and
		// EditorState.result as they were, so the chosen effect is dropped.
		closeButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();  //Close the activity
			}
		});
		
		doneButton.setOnClickListener(new View.OnClickListener()
		{
			
			// Runs in a fixed order: write previewBitmap to disk and the media store, reset
			// EditorState.mode, request a collection, store a bitmap built from previewBitmap in
			// EditorState.result, open Pd_StartActivity and finish. The last four steps run
			// whether or not the writes succeeded, so EditorState.result is filled even when a
			// save message was shown.
			@Override
			public void onClick(View v) 
			{
				// The target folder is the shared public Pictures directory plus a subfolder named
				// by the app_name string resource, so the folder name follows that resource and
				// any localized value of it.
				File directory = new File(
					    Environment.getExternalStoragePublicDirectory(
					        Environment.DIRECTORY_PICTURES)
					            .getAbsolutePath(), getString(R.string.app_name));
					// If the folder neither exists nor can be made, or the file cannot be written, a
					// message says so. Done still goes on to return the result and leave the screen.
					if (directory.exists() || directory.mkdirs()) {
					    // The pattern gives a fifteen-character stamp, four-digit year, month and
					    // day, an underscore, then hours, minutes and seconds, using the default
					    // locale and time zone. Two saves within the same second produce the same
					    // name, and FileOutputStream then replaces the earlier file.
					    String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss")
					            .format(new Date());
					    File file = new File(directory.getPath() + File.separator
					            + "IMG_" + timeStamp + ".jpg");
					    // This keeps the saved bitmap in savedBitmap for the two
					    // writes below.
					    savedBitmap = previewBitmap;
					    try {
							// Inserts the bitmap into the media store as its own entry with a
							// title of IMG_ followed by Date.toString(), separate from the file
							// written just below, so a successful Done leaves two stored images.
							// This call declares no IOException, so the catch below does not cover
							// runtime exceptions thrown here.
							MediaStore.Images.Media.insertImage(getContentResolver(),
							        savedBitmap, "IMG_"
							                + Calendar.getInstance().getTime(), null);
							// Try-with-resources closes the stream on success and on failure; the
							// JPEG quality of 100 is the highest compress accepts. An IOException
							// from opening, writing, flushing or closing skips to the message
							// below, and the file may then exist partly written.
							try (FileOutputStream out = new FileOutputStream(file)) {
								savedBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
								out.flush();
							}
						} catch (IOException e) {
							// The message appears only for failures reported as IOException from
							// the file stream; the media-store entry above may already have been
							// added by then.
							Toast.makeText(Pd_EffectActivity.this, "The image could not be saved", Toast.LENGTH_SHORT).show();
						}
					    
					} else {
						// Reached only when the folder is missing and mkdirs also fails; neither
						// the media-store insert nor the file write is attempted in that case.
						Toast.makeText(Pd_EffectActivity.this, "The image could not be saved", Toast.LENGTH_SHORT).show();
					}

				// Runs after either branch above; mode is set to 0 before the result bitmap is
				// made and the next activity is started.
				EditorState.mode = 0;
				// Requests finalization and collection just before the result bitmap is created;
				// these are only requests, so nothing here guarantees memory is freed before the
				// allocation.
				releaseMemory();
				// Built from the full area of previewBitmap, origin 0,0 and its own width and
				// height. After a none-flip release this is the restored option's fresh result,
				// and for option 1 the source is originalBitmap.
				EditorState.result = Bitmap.createBitmap(previewBitmap,0,0, previewBitmap.getWidth(), previewBitmap.getHeight());
				Intent intent = new Intent(Pd_EffectActivity.this, Pd_StartActivity.class);
				// FLAG_ACTIVITY_CLEAR_TOP means that if Pd_StartActivity is already in the task,
				// the activities above it are closed and it is brought forward instead of a second
				// copy being stacked on top.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				startActivity(intent);
				finish();
			}
		});
	}	
	// Builds the thumbnail previews for every effect
	public void generatePreviews()
	{	

		// Filters the full originalBitmap fifteen times, with no scaling shown here, and each
		// thumbnail ImageView receives a full-size result; the time and memory needed grow with
		// the input's pixel count. The arguments for each index match the click listener and apply
		// method for that index, which is what keeps a thumbnail and its full preview alike.
		previewView.setImageBitmap(originalBitmap);
		// Selecting option 1 here gives selectedEffect its first non-zero value and sets
		// previewBitmap, so Done pressed before any tap saves and returns the unfiltered input.
		applyOriginal();
		// Each assignment replaces a static field, so the thumbnails from an earlier instance are
		// dropped from these fields; thumbnails three, five and thirteen are built with identical
		// SOFT_GLOW arguments, and twelve and sixteen with identical AVERAGE_BLUR arguments.
		hdrBitmap = ImageFilter.apply(originalBitmap , FilterType.HDR);
		softGlowBitmap = ImageFilter.apply(originalBitmap, FilterType.SOFT_GLOW);
		lomoBitmap = ImageFilter.apply(originalBitmap, FilterType.LOMO);
		softGlowDimBitmap = ImageFilter.apply(originalBitmap, FilterType.SOFT_GLOW);
		lightBitmap = ImageFilter.apply(originalBitmap, FilterType.LIGHT);
		tvBitmap = ImageFilter.apply(originalBitmap, FilterType.TV);
		grayBitmap = ImageFilter.apply(originalBitmap,FilterType.GRAY);
		oldBitmap = ImageFilter.apply(originalBitmap,FilterType.OLD);
		blockBitmap = ImageFilter.apply(originalBitmap,FilterType.BLOCK);
		pixelateBitmap = ImageFilter.apply(originalBitmap,FilterType.PIXELATE, 5);
		blurBitmap = ImageFilter.apply(originalBitmap,FilterType.AVERAGE_BLUR, 50);
		softGlowBrightBitmap = ImageFilter.apply(originalBitmap,FilterType.SOFT_GLOW);
		motionBlurHBitmap = ImageFilter.apply(originalBitmap,FilterType.MOTION_BLUR, 3,0);
		motionBlurVBitmap = ImageFilter.apply(originalBitmap,FilterType.MOTION_BLUR, 0,3);
		blurBitmapDeep = ImageFilter.apply(originalBitmap,FilterType.AVERAGE_BLUR, 50);
		
		// Thumbnail 1 shows originalBitmap itself instead of a filtered result, matching option 1,
		// which never calls ImageFilter.
		effectThumb1.setImageBitmap(originalBitmap);
		effectThumb2.setImageBitmap(hdrBitmap);
		effectThumb3.setImageBitmap(softGlowBitmap);
		effectThumb4.setImageBitmap(lomoBitmap);
		effectThumb5.setImageBitmap(softGlowDimBitmap);
		effectThumb6.setImageBitmap(lightBitmap);
		effectThumb7.setImageBitmap(tvBitmap);
		effectThumb8.setImageBitmap(grayBitmap);
		effectThumb9.setImageBitmap(oldBitmap);
		effectThumb10.setImageBitmap(blockBitmap);
		effectThumb11.setImageBitmap(pixelateBitmap);
		effectThumb12.setImageBitmap(blurBitmap);
		effectThumb13.setImageBitmap(softGlowBrightBitmap);
		effectThumb14.setImageBitmap(motionBlurHBitmap);
		effectThumb15.setImageBitmap(motionBlurVBitmap);
		effectThumb16.setImageBitmap(blurBitmapDeep);
	}
	// Effect Apply methods
	
	public void applyOriginal()
	{
		// Called by generatePreviews during onCreate and by the release branch when selectedEffect
		// is 1; the option 1 click listener runs the same steps. Nothing is filtered:
		// previewBitmap ends up referring to originalBitmap.
		selectedEffect = 1;
		noneThumb.setImageDrawable(getResources().getDrawable(R.drawable.pd_noneflipng));
		optionLayout1.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
		optionLayout2.setBackgroundColor(Color.WHITE);
		optionLayout3.setBackgroundColor(Color.WHITE);
		optionLayout4.setBackgroundColor(Color.WHITE);
		optionLayout5.setBackgroundColor(Color.WHITE);
		optionLayout6.setBackgroundColor(Color.WHITE);
		optionLayout7.setBackgroundColor(Color.WHITE);
		optionLayout8.setBackgroundColor(Color.WHITE);
		optionLayout9.setBackgroundColor(Color.WHITE);
		optionLayout10.setBackgroundColor(Color.WHITE);
		optionLayout11.setBackgroundColor(Color.WHITE);
		optionLayout12.setBackgroundColor(Color.WHITE);
		optionLayout13.setBackgroundColor(Color.WHITE);
		optionLayout14.setBackgroundColor(Color.WHITE);
		optionLayout15.setBackgroundColor(Color.WHITE);
		optionLayout16.setBackgroundColor(Color.WHITE);
		labelView1.setTextColor(Color.WHITE);
		labelView2.setTextColor(Color.BLACK);
		labelView3.setTextColor(Color.BLACK);
		labelView4.setTextColor(Color.BLACK);
		labelView5.setTextColor(Color.BLACK);
		labelView6.setTextColor(Color.BLACK);
		labelView7.setTextColor(Color.BLACK);
		labelView8.setTextColor(Color.BLACK);
		labelView9.setTextColor(Color.BLACK);
		labelView10.setTextColor(Color.BLACK);
		labelView11.setTextColor(Color.BLACK);
		labelView12.setTextColor(Color.BLACK);
		labelView13.setTextColor(Color.BLACK);
		labelView14.setTextColor(Color.BLACK);
		labelView15.setTextColor(Color.BLACK);
		labelView16.setTextColor(Color.BLACK);
		previewView.setImageBitmap(originalBitmap);
		previewBitmap = originalBitmap;
	}
	/**
	 * Called by the release branch when selectedEffect is 2; reruns HDR on originalBitmap and
	 * restores option 2's highlight, as its click listener does.
	 */
	public void applyHdr()
	{
		selectedEffect = 2;
		noneThumb.setImageDrawable(getResources().getDrawable(R.drawable.pd_noneflipng));
		optionLayout2.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
		optionLayout1.setBackgroundColor(Color.WHITE);
		optionLayout3.setBackgroundColor(Color.WHITE);
		optionLayout4.setBackgroundColor(Color.WHITE);
		optionLayout5.setBackgroundColor(Color.WHITE);
		optionLayout6.setBackgroundColor(Color.WHITE);
		optionLayout7.setBackgroundColor(Color.WHITE);
		optionLayout8.setBackgroundColor(Color.WHITE);
		optionLayout9.setBackgroundColor(Color.WHITE);
		optionLayout10.setBackgroundColor(Color.WHITE);
		optionLayout11.setBackgroundColor(Color.WHITE);
		optionLayout12.setBackgroundColor(Color.WHITE);
		optionLayout13.setBackgroundColor(Color.WHITE);
		optionLayout14.setBackgroundColor(Color.WHITE);
		optionLayout15.setBackgroundColor(Color.WHITE);
		optionLayout16.setBackgroundColor(Color.WHITE);
		labelView2.setTextColor(Color.WHITE);
		labelView1.setTextColor(Color.BLACK);
		labelView3.setTextColor(Color.BLACK);
		labelView4.setTextColor(Color.BLACK);
		labelView5.setTextColor(Color.BLACK);
		labelView6.setTextColor(Color.BLACK);
		labelView7.setTextColor(Color.BLACK);
		labelView8.setTextColor(Color.BLACK);
		labelView9.setTextColor(Color.BLACK);
		labelView10.setTextColor(Color.BLACK);
		labelView11.setTextColor(Color.BLACK);
		labelView12.setTextColor(Color.BLACK);
		labelView13.setTextColor(Color.BLACK);
		labelView14.setTextColor(Color.BLACK);
		labelView15.setTextColor(Color.BLACK);
		labelView16.setTextColor(Color.BLACK);
		Bitmap fx = ImageFilter.apply(originalBitmap , FilterType.HDR);
		previewView.setImageBitmap(fx);
		previewBitmap = fx;
	}
	
	/**
	 * Called by the release branch for index 3; runs SOFT_GLOW with no extra argument and
	 * highlights option 3 again.
	 */
	public void applySoftGlow()
	{
		selectedEffect = 3;
		noneThumb.setImageDrawable(getResources().getDrawable(R.drawable.pd_noneflipng));
		optionLayout3.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
		optionLayout2.setBackgroundColor(Color.WHITE);
		optionLayout1.setBackgroundColor(Color.WHITE);
		optionLayout4.setBackgroundColor(Color.WHITE);
		optionLayout5.setBackgroundColor(Color.WHITE);
		optionLayout6.setBackgroundColor(Color.WHITE);
		optionLayout7.setBackgroundColor(Color.WHITE);
		optionLayout8.setBackgroundColor(Color.WHITE);
		optionLayout9.setBackgroundColor(Color.WHITE);
		optionLayout10.setBackgroundColor(Color.WHITE);
		optionLayout11.setBackgroundColor(Color.WHITE);
		optionLayout12.setBackgroundColor(Color.WHITE);
		optionLayout13.setBackgroundColor(Color.WHITE);
		optionLayout14.setBackgroundColor(Color.WHITE);
		optionLayout15.setBackgroundColor(Color.WHITE);
		optionLayout16.setBackgroundColor(Color.WHITE);
		labelView3.setTextColor(Color.WHITE);
		labelView2.setTextColor(Color.BLACK);
		labelView1.setTextColor(Color.BLACK);
		labelView4.setTextColor(Color.BLACK);
		labelView5.setTextColor(Color.BLACK);
		labelView6.setTextColor(Color.BLACK);
		labelView7.setTextColor(Color.BLACK);
		labelView8.setTextColor(Color.BLACK);
		labelView9.setTextColor(Color.BLACK);
		labelView10.setTextColor(Color.BLACK);
		labelView11.setTextColor(Color.BLACK);
		labelView12.setTextColor(Color.BLACK);
		labelView13.setTextColor(Color.BLACK);
		labelView14.setTextColor(Color.BLACK);
		labelView15.setTextColor(Color.BLACK);
		labelView16.setTextColor(Color.BLACK);
		Bitmap fx = ImageFilter.apply(originalBitmap, FilterType.SOFT_GLOW);
		previewView.setImageBitmap(fx);
		previewBitmap = fx;
	}
	
	/**
	 * Called by the release branch for index 4; runs LOMO and, like the methods for options 1 to
	 * 3, sets noneThumb to pd_noneflipng, which the release branch has already done before calling
	 * it.
	 */
	public void applyLomo()
	{
		selectedEffect = 4;
		noneThumb.setImageDrawable(getResources().getDrawable(R.drawable.pd_noneflipng));
		optionLayout4.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
		optionLayout2.setBackgroundColor(Color.WHITE);
		optionLayout3.setBackgroundColor(Color.WHITE);
		optionLayout1.setBackgroundColor(Color.WHITE);
		optionLayout5.setBackgroundColor(Color.WHITE);
		optionLayout6.setBackgroundColor(Color.WHITE);
		optionLayout7.setBackgroundColor(Color.WHITE);
		optionLayout8.setBackgroundColor(Color.WHITE);
		optionLayout9.setBackgroundColor(Color.WHITE);
		optionLayout10.setBackgroundColor(Color.WHITE);
		optionLayout11.setBackgroundColor(Color.WHITE);
		optionLayout12.setBackgroundColor(Color.WHITE);
		optionLayout13.setBackgroundColor(Color.WHITE);
		optionLayout14.setBackgroundColor(Color.WHITE);
		optionLayout15.setBackgroundColor(Color.WHITE);
		optionLayout16.setBackgroundColor(Color.WHITE);
		labelView4.setTextColor(Color.WHITE);
		labelView2.setTextColor(Color.BLACK);
		labelView3.setTextColor(Color.BLACK);
		labelView1.setTextColor(Color.BLACK);
		labelView5.setTextColor(Color.BLACK);
		labelView6.setTextColor(Color.BLACK);
		labelView7.setTextColor(Color.BLACK);
		labelView8.setTextColor(Color.BLACK);
		labelView9.setTextColor(Color.BLACK);
		labelView10.setTextColor(Color.BLACK);
		labelView11.setTextColor(Color.BLACK);
		labelView12.setTextColor(Color.BLACK);
		labelView13.setTextColor(Color.BLACK);
		labelView14.setTextColor(Color.BLACK);
		labelView15.setTextColor(Color.BLACK);
		labelView16.setTextColor(Color.BLACK);
		Bitmap fx = ImageFilter.apply(originalBitmap, FilterType.LOMO);
		previewView.setImageBitmap(fx);
		previewBitmap = fx;
	}
	
	/**
	 * Called by the release branch for index 5; runs SOFT_GLOW with no extra argument, the same
	 * call as options 3 and 13, and does not touch noneThumb.
	 */
	public void applySoftGlowDim()
	{
		selectedEffect = 5;
		optionLayout5.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
		optionLayout2.setBackgroundColor(Color.WHITE);
		optionLayout3.setBackgroundColor(Color.WHITE);
		optionLayout4.setBackgroundColor(Color.WHITE);
		optionLayout1.setBackgroundColor(Color.WHITE);
		optionLayout6.setBackgroundColor(Color.WHITE);
		optionLayout7.setBackgroundColor(Color.WHITE);
		optionLayout8.setBackgroundColor(Color.WHITE);
		optionLayout9.setBackgroundColor(Color.WHITE);
		optionLayout10.setBackgroundColor(Color.WHITE);
		optionLayout11.setBackgroundColor(Color.WHITE);
		optionLayout12.setBackgroundColor(Color.WHITE);
		optionLayout13.setBackgroundColor(Color.WHITE);
		optionLayout14.setBackgroundColor(Color.WHITE);
		optionLayout15.setBackgroundColor(Color.WHITE);
		optionLayout16.setBackgroundColor(Color.WHITE);
		labelView5.setTextColor(Color.WHITE);
		labelView2.setTextColor(Color.BLACK);
		labelView3.setTextColor(Color.BLACK);
		labelView4.setTextColor(Color.BLACK);
		labelView1.setTextColor(Color.BLACK);
		labelView6.setTextColor(Color.BLACK);
		labelView7.setTextColor(Color.BLACK);
		labelView8.setTextColor(Color.BLACK);
		labelView9.setTextColor(Color.BLACK);
		labelView10.setTextColor(Color.BLACK);
		labelView11.setTextColor(Color.BLACK);
		labelView12.setTextColor(Color.BLACK);
		labelView13.setTextColor(Color.BLACK);
		labelView14.setTextColor(Color.BLACK);
		labelView15.setTextColor(Color.BLACK);
		labelView16.setTextColor(Color.BLACK);
		Bitmap fx = ImageFilter.apply(originalBitmap, FilterType.SOFT_GLOW);
		previewView.setImageBitmap(fx);
		previewBitmap = fx;
	}
	
	/**
	 * Called by the release branch for index 6; reruns LIGHT on originalBitmap and highlights
	 * option 6.
	 */
	public void applyLight()
	{
		selectedEffect = 6;
		optionLayout6.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
		optionLayout2.setBackgroundColor(Color.WHITE);
		optionLayout3.setBackgroundColor(Color.WHITE);
		optionLayout4.setBackgroundColor(Color.WHITE);
		optionLayout5.setBackgroundColor(Color.WHITE);
		optionLayout1.setBackgroundColor(Color.WHITE);
		optionLayout7.setBackgroundColor(Color.WHITE);
		optionLayout8.setBackgroundColor(Color.WHITE);
		optionLayout9.setBackgroundColor(Color.WHITE);
		optionLayout10.setBackgroundColor(Color.WHITE);
		optionLayout11.setBackgroundColor(Color.WHITE);
		optionLayout12.setBackgroundColor(Color.WHITE);
		optionLayout13.setBackgroundColor(Color.WHITE);
		optionLayout14.setBackgroundColor(Color.WHITE);
		optionLayout15.setBackgroundColor(Color.WHITE);
		optionLayout16.setBackgroundColor(Color.WHITE);
		labelView6.setTextColor(Color.WHITE);
		labelView2.setTextColor(Color.BLACK);
		labelView3.setTextColor(Color.BLACK);
		labelView4.setTextColor(Color.BLACK);
		labelView5.setTextColor(Color.BLACK);
		labelView1.setTextColor(Color.BLACK);
		labelView7.setTextColor(Color.BLACK);
		labelView8.setTextColor(Color.BLACK);
		labelView9.setTextColor(Color.BLACK);
		labelView10.setTextColor(Color.BLACK);
		labelView11.setTextColor(Color.BLACK);
		labelView12.setTextColor(Color.BLACK);
		labelView13.setTextColor(Color.BLACK);
		labelView14.setTextColor(Color.BLACK);
		labelView15.setTextColor(Color.BLACK);
		labelView16.setTextColor(Color.BLACK);
		Bitmap fx = ImageFilter.apply(originalBitmap, FilterType.LIGHT);
		previewView.setImageBitmap(fx);
		previewBitmap = fx;
	}
	
	/**
	 * Called by the release branch for index 7; reruns TV on originalBitmap and puts the result in
	 * both previewView and previewBitmap.
	 */
	public void applyTv()
	{
		selectedEffect = 7;
		optionLayout7.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
		optionLayout2.setBackgroundColor(Color.WHITE);
		optionLayout3.setBackgroundColor(Color.WHITE);
		optionLayout4.setBackgroundColor(Color.WHITE);
		optionLayout5.setBackgroundColor(Color.WHITE);
		optionLayout6.setBackgroundColor(Color.WHITE);
		optionLayout8.setBackgroundColor(Color.WHITE);
		optionLayout9.setBackgroundColor(Color.WHITE);
		optionLayout1.setBackgroundColor(Color.WHITE);
		optionLayout10.setBackgroundColor(Color.WHITE);
		optionLayout11.setBackgroundColor(Color.WHITE);
		optionLayout12.setBackgroundColor(Color.WHITE);
		optionLayout13.setBackgroundColor(Color.WHITE);
		optionLayout14.setBackgroundColor(Color.WHITE);
		optionLayout15.setBackgroundColor(Color.WHITE);
		optionLayout16.setBackgroundColor(Color.WHITE);
		labelView7.setTextColor(Color.WHITE);
		labelView2.setTextColor(Color.BLACK);
		labelView3.setTextColor(Color.BLACK);
		labelView4.setTextColor(Color.BLACK);
		labelView5.setTextColor(Color.BLACK);
		labelView6.setTextColor(Color.BLACK);
		labelView8.setTextColor(Color.BLACK);
		labelView9.setTextColor(Color.BLACK);
		labelView1.setTextColor(Color.BLACK);
		labelView10.setTextColor(Color.BLACK);
		labelView11.setTextColor(Color.BLACK);
		labelView12.setTextColor(Color.BLACK);
		labelView13.setTextColor(Color.BLACK);
		labelView14.setTextColor(Color.BLACK);
		labelView15.setTextColor(Color.BLACK);
		labelView16.setTextColor(Color.BLACK);
		Bitmap fx = ImageFilter.apply(originalBitmap, FilterType.TV);
		previewView.setImageBitmap(fx);
		previewBitmap = fx;
	}
	
	/**
	 * Called by the release branch for index 8; reruns GRAY on originalBitmap and restores option
	 * 8's colors.
	 */
	public void applyGray()
	{
		selectedEffect = 8;
		optionLayout8.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
		optionLayout2.setBackgroundColor(Color.WHITE);
		optionLayout3.setBackgroundColor(Color.WHITE);
		optionLayout4.setBackgroundColor(Color.WHITE);
		optionLayout5.setBackgroundColor(Color.WHITE);
		optionLayout6.setBackgroundColor(Color.WHITE);
		optionLayout7.setBackgroundColor(Color.WHITE);
		optionLayout9.setBackgroundColor(Color.WHITE);
		optionLayout1.setBackgroundColor(Color.WHITE);
		optionLayout10.setBackgroundColor(Color.WHITE);
		optionLayout11.setBackgroundColor(Color.WHITE);
		optionLayout12.setBackgroundColor(Color.WHITE);
		optionLayout13.setBackgroundColor(Color.WHITE);
		optionLayout14.setBackgroundColor(Color.WHITE);
		optionLayout15.setBackgroundColor(Color.WHITE);
		optionLayout16.setBackgroundColor(Color.WHITE);
		labelView8.setTextColor(Color.WHITE);
		labelView2.setTextColor(Color.BLACK);
		labelView3.setTextColor(Color.BLACK);
		labelView4.setTextColor(Color.BLACK);
		labelView5.setTextColor(Color.BLACK);
		labelView6.setTextColor(Color.BLACK);
		labelView7.setTextColor(Color.BLACK);
		labelView1.setTextColor(Color.BLACK);
		labelView9.setTextColor(Color.BLACK);
		labelView10.setTextColor(Color.BLACK);
		labelView11.setTextColor(Color.BLACK);
		labelView12.setTextColor(Color.BLACK);
		labelView13.setTextColor(Color.BLACK);
		labelView14.setTextColor(Color.BLACK);
		labelView15.setTextColor(Color.BLACK);
		labelView16.setTextColor(Color.BLACK);
		Bitmap fx = ImageFilter.apply(originalBitmap, FilterType.GRAY);
		previewView.setImageBitmap(fx);
		previewBitmap = fx;
	}
	
	/**
	 * Called by the release branch for index 9; reruns OLD on originalBitmap and restores option
	 * 9's colors.
	 */
	public void applyOld()
	{
		selectedEffect = 9;
		optionLayout9.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
		optionLayout2.setBackgroundColor(Color.WHITE);
		optionLayout3.setBackgroundColor(Color.WHITE);
		optionLayout4.setBackgroundColor(Color.WHITE);
		optionLayout5.setBackgroundColor(Color.WHITE);
		optionLayout6.setBackgroundColor(Color.WHITE);
		optionLayout7.setBackgroundColor(Color.WHITE);
		optionLayout8.setBackgroundColor(Color.WHITE);
		optionLayout1.setBackgroundColor(Color.WHITE);
		optionLayout10.setBackgroundColor(Color.WHITE);
		optionLayout11.setBackgroundColor(Color.WHITE);
		optionLayout12.setBackgroundColor(Color.WHITE);
		optionLayout13.setBackgroundColor(Color.WHITE);
		optionLayout14.setBackgroundColor(Color.WHITE);
		optionLayout15.setBackgroundColor(Color.WHITE);
		optionLayout16.setBackgroundColor(Color.WHITE);
		labelView9.setTextColor(Color.WHITE);
		labelView2.setTextColor(Color.BLACK);
		labelView3.setTextColor(Color.BLACK);
		labelView4.setTextColor(Color.BLACK);
		labelView5.setTextColor(Color.BLACK);
		labelView6.setTextColor(Color.BLACK);
		labelView7.setTextColor(Color.BLACK);
		labelView8.setTextColor(Color.BLACK);
		labelView1.setTextColor(Color.BLACK);
		labelView10.setTextColor(Color.BLACK);
		labelView11.setTextColor(Color.BLACK);
		labelView12.setTextColor(Color.BLACK);
		labelView13.setTextColor(Color.BLACK);
		labelView14.setTextColor(Color.BLACK);
		labelView15.setTextColor(Color.BLACK);
		labelView16.setTextColor(Color.BLACK);
		Bitmap fx = ImageFilter.apply(originalBitmap, FilterType.OLD);
		previewView.setImageBitmap(fx);
		previewBitmap = fx;
	}
	
	/**
	 * Called by the release branch for index 10; reruns BLOCK with no extra argument.
	 */
	public void applyBlock()
	{
		selectedEffect = 10;
		optionLayout10.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
		optionLayout2.setBackgroundColor(Color.WHITE);
		optionLayout3.setBackgroundColor(Color.WHITE);
		optionLayout4.setBackgroundColor(Color.WHITE);
		optionLayout5.setBackgroundColor(Color.WHITE);
		optionLayout6.setBackgroundColor(Color.WHITE);
		optionLayout7.setBackgroundColor(Color.WHITE);
		optionLayout8.setBackgroundColor(Color.WHITE);
		optionLayout9.setBackgroundColor(Color.WHITE);
		optionLayout1.setBackgroundColor(Color.WHITE);
		optionLayout11.setBackgroundColor(Color.WHITE);
		optionLayout12.setBackgroundColor(Color.WHITE);
		optionLayout13.setBackgroundColor(Color.WHITE);
		optionLayout14.setBackgroundColor(Color.WHITE);
		optionLayout15.setBackgroundColor(Color.WHITE);
		optionLayout16.setBackgroundColor(Color.WHITE);
		labelView10.setTextColor(Color.WHITE);
		labelView2.setTextColor(Color.BLACK);
		labelView3.setTextColor(Color.BLACK);
		labelView4.setTextColor(Color.BLACK);
		labelView5.setTextColor(Color.BLACK);
		labelView6.setTextColor(Color.BLACK);
		labelView7.setTextColor(Color.BLACK);
		labelView8.setTextColor(Color.BLACK);
		labelView9.setTextColor(Color.BLACK);
		labelView1.setTextColor(Color.BLACK);
		labelView11.setTextColor(Color.BLACK);
		labelView12.setTextColor(Color.BLACK);
		labelView13.setTextColor(Color.BLACK);
		labelView14.setTextColor(Color.BLACK);
		labelView15.setTextColor(Color.BLACK);
		labelView16.setTextColor(Color.BLACK);
		Bitmap fx = ImageFilter.apply(originalBitmap, FilterType.BLOCK);
		previewView.setImageBitmap(fx);
		previewBitmap = fx;
	}
	/**
	 * Called by the release branch for index 11; passes PIXELATE with 5, the value also used by
	 * the option 11 listener and generatePreviews.
	 */
	public void applyPixelate()
	{
		selectedEffect = 11;
		optionLayout11.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
		optionLayout2.setBackgroundColor(Color.WHITE);
		optionLayout3.setBackgroundColor(Color.WHITE);
		optionLayout4.setBackgroundColor(Color.WHITE);
		optionLayout5.setBackgroundColor(Color.WHITE);
		optionLayout6.setBackgroundColor(Color.WHITE);
		optionLayout7.setBackgroundColor(Color.WHITE);
		optionLayout8.setBackgroundColor(Color.WHITE);
		optionLayout9.setBackgroundColor(Color.WHITE);
		optionLayout10.setBackgroundColor(Color.WHITE);
		optionLayout1.setBackgroundColor(Color.WHITE);
		optionLayout12.setBackgroundColor(Color.WHITE);
		optionLayout13.setBackgroundColor(Color.WHITE);
		optionLayout14.setBackgroundColor(Color.WHITE);
		optionLayout15.setBackgroundColor(Color.WHITE);
		optionLayout16.setBackgroundColor(Color.WHITE);
		labelView11.setTextColor(Color.WHITE);
		labelView2.setTextColor(Color.BLACK);
		labelView3.setTextColor(Color.BLACK);
		labelView4.setTextColor(Color.BLACK);
		labelView5.setTextColor(Color.BLACK);
		labelView6.setTextColor(Color.BLACK);
		labelView7.setTextColor(Color.BLACK);
		labelView8.setTextColor(Color.BLACK);
		labelView9.setTextColor(Color.BLACK);
		labelView10.setTextColor(Color.BLACK);
		labelView1.setTextColor(Color.BLACK);
		labelView12.setTextColor(Color.BLACK);
		labelView13.setTextColor(Color.BLACK);
		labelView14.setTextColor(Color.BLACK);
		labelView15.setTextColor(Color.BLACK);
		labelView16.setTextColor(Color.BLACK);
		Bitmap fx = ImageFilter.apply(originalBitmap, FilterType.PIXELATE,5);
		previewView.setImageBitmap(fx);
		previewBitmap = fx;
	}
	/**
	 * Called by the release branch for index 12; passes AVERAGE_BLUR with 50, the same arguments
	 * as applyAverageBlurDeep.
	 */
	public void applyAverageBlur()
	{
		selectedEffect = 12;
		optionLayout12.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
		optionLayout2.setBackgroundColor(Color.WHITE);
		optionLayout3.setBackgroundColor(Color.WHITE);
		optionLayout4.setBackgroundColor(Color.WHITE);
		optionLayout5.setBackgroundColor(Color.WHITE);
		optionLayout6.setBackgroundColor(Color.WHITE);
		optionLayout7.setBackgroundColor(Color.WHITE);
		optionLayout8.setBackgroundColor(Color.WHITE);
		optionLayout9.setBackgroundColor(Color.WHITE);
		optionLayout10.setBackgroundColor(Color.WHITE);
		optionLayout11.setBackgroundColor(Color.WHITE);
		optionLayout1.setBackgroundColor(Color.WHITE);
		optionLayout13.setBackgroundColor(Color.WHITE);
		optionLayout14.setBackgroundColor(Color.WHITE);
		optionLayout15.setBackgroundColor(Color.WHITE);
		optionLayout16.setBackgroundColor(Color.WHITE);
		labelView12.setTextColor(Color.WHITE);
		labelView2.setTextColor(Color.BLACK);
		labelView3.setTextColor(Color.BLACK);
		labelView4.setTextColor(Color.BLACK);
		labelView5.setTextColor(Color.BLACK);
		labelView6.setTextColor(Color.BLACK);
		labelView7.setTextColor(Color.BLACK);
		labelView8.setTextColor(Color.BLACK);
		labelView9.setTextColor(Color.BLACK);
		labelView10.setTextColor(Color.BLACK);
		labelView11.setTextColor(Color.BLACK);
		labelView1.setTextColor(Color.BLACK);
		labelView13.setTextColor(Color.BLACK);
		labelView14.setTextColor(Color.BLACK);
		labelView15.setTextColor(Color.BLACK);
		labelView16.setTextColor(Color.BLACK);
		Bitmap fx = ImageFilter.apply(originalBitmap,FilterType.AVERAGE_BLUR, 50);
		previewView.setImageBitmap(fx);
		previewBitmap = fx;
	}
	
	/**
	 * Called by the release branch for index 13; runs SOFT_GLOW with no extra argument and
	 * highlights option 13.
	 */
	public void applySoftGlowBright()
	{
		selectedEffect = 13;
		optionLayout13.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
		optionLayout2.setBackgroundColor(Color.WHITE);
		optionLayout3.setBackgroundColor(Color.WHITE);
		optionLayout4.setBackgroundColor(Color.WHITE);
		optionLayout5.setBackgroundColor(Color.WHITE);
		optionLayout6.setBackgroundColor(Color.WHITE);
		optionLayout7.setBackgroundColor(Color.WHITE);
		optionLayout8.setBackgroundColor(Color.WHITE);
		optionLayout9.setBackgroundColor(Color.WHITE);
		optionLayout10.setBackgroundColor(Color.WHITE);
		optionLayout11.setBackgroundColor(Color.WHITE);
		optionLayout12.setBackgroundColor(Color.WHITE);
		optionLayout1.setBackgroundColor(Color.WHITE);
		optionLayout14.setBackgroundColor(Color.WHITE);
		optionLayout15.setBackgroundColor(Color.WHITE);
		optionLayout16.setBackgroundColor(Color.WHITE);
		labelView13.setTextColor(Color.WHITE);
		labelView2.setTextColor(Color.BLACK);
		labelView3.setTextColor(Color.BLACK);
		labelView4.setTextColor(Color.BLACK);
		labelView5.setTextColor(Color.BLACK);
		labelView6.setTextColor(Color.BLACK);
		labelView7.setTextColor(Color.BLACK);
		labelView8.setTextColor(Color.BLACK);
		labelView9.setTextColor(Color.BLACK);
		labelView10.setTextColor(Color.BLACK);
		labelView11.setTextColor(Color.BLACK);
		labelView12.setTextColor(Color.BLACK);
		labelView1.setTextColor(Color.BLACK);
		labelView14.setTextColor(Color.BLACK);
		labelView15.setTextColor(Color.BLACK);
		labelView16.setTextColor(Color.BLACK);
		Bitmap fx = ImageFilter.apply(originalBitmap,FilterType.SOFT_GLOW);
		previewView.setImageBitmap(fx);
		previewBitmap = fx;
	}
	
	/**
	 * Called by the release branch for index 14; passes MOTION_BLUR with 3 then 0, the order used
	 * by the option 14 listener and motionBlurHBitmap.
	 */
	public void applyMotionBlurHorizontal()
	{
		selectedEffect = 14;
		optionLayout14.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
		optionLayout2.setBackgroundColor(Color.WHITE);
		optionLayout3.setBackgroundColor(Color.WHITE);
		optionLayout4.setBackgroundColor(Color.WHITE);
		optionLayout5.setBackgroundColor(Color.WHITE);
		optionLayout6.setBackgroundColor(Color.WHITE);
		optionLayout7.setBackgroundColor(Color.WHITE);
		optionLayout8.setBackgroundColor(Color.WHITE);
		optionLayout9.setBackgroundColor(Color.WHITE);
		optionLayout10.setBackgroundColor(Color.WHITE);
		optionLayout11.setBackgroundColor(Color.WHITE);
		optionLayout12.setBackgroundColor(Color.WHITE);
		optionLayout13.setBackgroundColor(Color.WHITE);
		optionLayout1.setBackgroundColor(Color.WHITE);
		optionLayout15.setBackgroundColor(Color.WHITE);
		optionLayout16.setBackgroundColor(Color.WHITE);
		labelView14.setTextColor(Color.WHITE);
		labelView2.setTextColor(Color.BLACK);
		labelView3.setTextColor(Color.BLACK);
		labelView4.setTextColor(Color.BLACK);
		labelView5.setTextColor(Color.BLACK);
		labelView6.setTextColor(Color.BLACK);
		labelView7.setTextColor(Color.BLACK);
		labelView8.setTextColor(Color.BLACK);
		labelView9.setTextColor(Color.BLACK);
		labelView10.setTextColor(Color.BLACK);
		labelView11.setTextColor(Color.BLACK);
		labelView12.setTextColor(Color.BLACK);
		labelView13.setTextColor(Color.BLACK);
		labelView1.setTextColor(Color.BLACK);
		labelView15.setTextColor(Color.BLACK);
		labelView16.setTextColor(Color.BLACK);
		Bitmap fx = ImageFilter.apply(originalBitmap,FilterType.MOTION_BLUR,3,0);
		previewView.setImageBitmap(fx);
		previewBitmap = fx;
	}
	
	/**
	 * Called by the release branch for index 15; passes MOTION_BLUR with 0 then 3, the reverse of
	 * applyMotionBlurHorizontal.
	 */
	public void applyMotionBlurVertical()
	{
		selectedEffect = 15;
		optionLayout15.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
		optionLayout2.setBackgroundColor(Color.WHITE);
		optionLayout3.setBackgroundColor(Color.WHITE);
		optionLayout4.setBackgroundColor(Color.WHITE);
		optionLayout5.setBackgroundColor(Color.WHITE);
		optionLayout6.setBackgroundColor(Color.WHITE);
		optionLayout7.setBackgroundColor(Color.WHITE);
		optionLayout8.setBackgroundColor(Color.WHITE);
		optionLayout9.setBackgroundColor(Color.WHITE);
		optionLayout10.setBackgroundColor(Color.WHITE);
		optionLayout11.setBackgroundColor(Color.WHITE);
		optionLayout12.setBackgroundColor(Color.WHITE);
		optionLayout13.setBackgroundColor(Color.WHITE);
		optionLayout14.setBackgroundColor(Color.WHITE);
		optionLayout1.setBackgroundColor(Color.WHITE);
		optionLayout16.setBackgroundColor(Color.WHITE);
		labelView15.setTextColor(Color.WHITE);
		labelView2.setTextColor(Color.BLACK);
		labelView3.setTextColor(Color.BLACK);
		labelView4.setTextColor(Color.BLACK);
		labelView5.setTextColor(Color.BLACK);
		labelView6.setTextColor(Color.BLACK);
		labelView7.setTextColor(Color.BLACK);
		labelView8.setTextColor(Color.BLACK);
		labelView9.setTextColor(Color.BLACK);
		labelView10.setTextColor(Color.BLACK);
		labelView11.setTextColor(Color.BLACK);
		labelView12.setTextColor(Color.BLACK);
		labelView13.setTextColor(Color.BLACK);
		labelView14.setTextColor(Color.BLACK);
		labelView1.setTextColor(Color.BLACK);
		labelView16.setTextColor(Color.BLACK);
		Bitmap fx = ImageFilter.apply(originalBitmap,FilterType.MOTION_BLUR,0,3);
		previewView.setImageBitmap(fx);
		previewBitmap = fx;
	}
	/**
	 * Called by the release branch for index 16; passes AVERAGE_BLUR with 50 and highlights option
	 * 16, the last of the sixteen.
	 */
	public void applyAverageBlurDeep()
	{
		selectedEffect = 16;
		optionLayout16.setBackgroundColor(getResources().getColor(R.color.btntextcolor));
		optionLayout2.setBackgroundColor(Color.WHITE);
		optionLayout3.setBackgroundColor(Color.WHITE);
		optionLayout4.setBackgroundColor(Color.WHITE);
		optionLayout5.setBackgroundColor(Color.WHITE);
		optionLayout6.setBackgroundColor(Color.WHITE);
		optionLayout7.setBackgroundColor(Color.WHITE);
		optionLayout8.setBackgroundColor(Color.WHITE);
		optionLayout9.setBackgroundColor(Color.WHITE);
		optionLayout10.setBackgroundColor(Color.WHITE);
		optionLayout11.setBackgroundColor(Color.WHITE);
		optionLayout12.setBackgroundColor(Color.WHITE);
		optionLayout13.setBackgroundColor(Color.WHITE);
		optionLayout14.setBackgroundColor(Color.WHITE);
		optionLayout15.setBackgroundColor(Color.WHITE);
		optionLayout1.setBackgroundColor(Color.WHITE);
		labelView16.setTextColor(Color.WHITE);
		labelView2.setTextColor(Color.BLACK);
		labelView3.setTextColor(Color.BLACK);
		labelView4.setTextColor(Color.BLACK);
		labelView5.setTextColor(Color.BLACK);
		labelView6.setTextColor(Color.BLACK);
		labelView7.setTextColor(Color.BLACK);
		labelView8.setTextColor(Color.BLACK);
		labelView9.setTextColor(Color.BLACK);
		labelView10.setTextColor(Color.BLACK);
		labelView11.setTextColor(Color.BLACK);
		labelView12.setTextColor(Color.BLACK);
		labelView13.setTextColor(Color.BLACK);
		labelView14.setTextColor(Color.BLACK);
		labelView15.setTextColor(Color.BLACK);
		labelView1.setTextColor(Color.BLACK);
		Bitmap fx = ImageFilter.apply(originalBitmap,FilterType.AVERAGE_BLUR,50);
		previewView.setImageBitmap(fx);
		previewBitmap = fx;
	}
	/**
	 * Asks the runtime to run pending finalizers and then requests garbage collection twice; all
	 * three are requests the runtime may delay. Nothing here clears or recycles the static bitmap
	 * fields, so bitmaps they still reference stay reachable afterwards.
	 */
	public void releaseMemory()
	{
		System.runFinalization();
		Runtime.getRuntime().gc();
		System.gc();
	}

}
