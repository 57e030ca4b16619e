/*
 * Builds an imprint screen entirely in code, with no layout file: twelve views (two headings, five
 * image dividers and five text blocks) are stacked in one RelativeLayout inside a ScrollView. Each
 * view gets a numeric id from 1 to 12, and every view after the first is placed BELOW the id
 * before it. These ids form a chain that fixes the vertical order. Every size and margin goes
 * through dptopx, which turns density-independent pixels into screen pixels.
 */
package com.selvolor.cz.More;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvolor.cz.R;

public class ImpressumActivity extends Activity{

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		//Fonts
		final Typeface myTypeface = Typeface.createFromAsset(
		        getAssets(), "fonts/mainact_pro_light.ttf");
		final Typeface serifSemi = Typeface.createFromAsset(
		        getAssets(), "fonts/TheSerif-Semi.ttf");
		
		// The scroll view is the content root, so the stacked blocks can scroll when they are
		// taller than the screen.
		ScrollView rScroll = new ScrollView(this);
		// Width fills the parent, and height is fixed at 570 dp, converted to pixels for this
		// screen.
		LayoutParams rScrollP = new LayoutParams(LayoutParams.FILL_PARENT, dptopx(570));
		rScroll.setSmoothScrollingEnabled(true);
		rScroll.setLayoutParams(rScrollP);
		
		
		
		final RelativeLayout layoutMore = new RelativeLayout(this);
		LayoutParams layoutMoreP = new LayoutParams(LayoutParams.FILL_PARENT, dptopx(570));
		
		// Colours are ARGB with alpha FF, so both are opaque; the gradient runs from the lighter
		// grey at the top to the darker grey at the bottom.
		int ehighwhite = 0xFFF7F7F7;
		int elowwhite = 0xFFBABABA;
		int colors2[] = { ehighwhite, elowwhite };
		GradientDrawable layoutMoreBack = new GradientDrawable(
				GradientDrawable.Orientation.TOP_BOTTOM, colors2);
		// A radius of zero keeps the background's corners square.
		layoutMoreBack.setCornerRadius(0f);

		final TextView head = new TextView(this);
		LayoutParams headP = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		head.setTypeface(myTypeface);
		head.setText("Impressum");
		// setTextSize with a plain number uses scaled pixels (sp), so the heading follows the
		// user's font size setting.
		head.setTextSize(35);
		head.setTextColor(getResources().getColor(R.color.freitags));
		// The heading has no placement rule, so it sits at the top left, offset only by its
		// margins; id 1 is the anchor the divider below refers to.
		head.setId(1);
		// Margins are given as left, top, right, bottom; every view uses 18 dp left and 17 dp
		// right, so all rows share one column.
		headP.setMargins(dptopx(18), dptopx(10), dptopx(17), 0);
		head.setLayoutParams(headP);

		final ImageView vaTrennerHead = new ImageView(this);
		// The title divider is a fixed 500 dp wide and 12 dp high; the plain dividers further down
		// are 10 dp high.
		LayoutParams vaTrennerHeadP = new LayoutParams(dptopx(500), dptopx(12));
		vaTrennerHead.setImageDrawable(getResources().getDrawable(
				R.drawable.va_trenner_title));
		// adjustViewBounds lets the ImageView shrink its bounds to keep the drawable's aspect
		// ratio within these limits.
		vaTrennerHead.setAdjustViewBounds(true);
		vaTrennerHead.setId(2);
		// BELOW names the id set on the heading; if an id changes without the rule that points to
		// it, the chain breaks and views overlap at the top.
		vaTrennerHeadP.addRule(RelativeLayout.BELOW, 1);
		vaTrennerHeadP.setMargins(dptopx(18), dptopx(2), dptopx(17), 0);
		vaTrennerHead.setLayoutParams(vaTrennerHeadP);
		
		final TextView clubSub = new TextView(this);
		LayoutParams clubSubP = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		clubSub.setTypeface(serifSemi);
		clubSub.setText("Tanzhaus Muster\nHome of delicate Music");
		// setLineSpacing adds 1 pixel and multiplies the line height by 1.2, which loosens the
		// multi-line blocks.
		clubSub.setLineSpacing(1f, 1.2f);
		clubSub.setTextSize(16);
		clubSub.setTextColor(getResources().getColor(R.color.text_imp));
		clubSub.setId(3);
		clubSubP.addRule(RelativeLayout.BELOW, 2);
		clubSubP.setMargins(dptopx(18), dptopx(4), dptopx(17), 0);
		clubSub.setLayoutParams(clubSubP);
		
		final ImageView moreTrennerStrich = new ImageView(this);
		LayoutParams moreTrennerStrichP = new LayoutParams(dptopx(500), dptopx(10));
		moreTrennerStrich.setImageDrawable(getResources().getDrawable(
				R.drawable.va_trenner_strich));
		moreTrennerStrich.setAdjustViewBounds(true);
		moreTrennerStrich.setId(4);
		moreTrennerStrichP.addRule(RelativeLayout.BELOW, 3);
		moreTrennerStrichP.setMargins(dptopx(18), dptopx(4), dptopx(17), 0);
		moreTrennerStrich.setLayoutParams(moreTrennerStrichP);

		final TextView clubT = new TextView(this);
		LayoutParams clubTP = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		clubT.setTypeface(serifSemi);
		// The newlines split the block into lines; with WRAP_CONTENT height the view grows to fit
		// them all, and every view chained below moves down with it.
		clubT.setText("Inhaltlicher Verantwortlicher\nMax Mustermann & Erika Musterfrau GbR\nGewerbegebiet Musterdorf\nMusterstra\u00dfe 1\n01234 Musterstadt / Deutschland");
		clubT.setTextSize(16);
		clubT.setLineSpacing(1f, 1.2f);
		clubT.setTextColor(getResources().getColor(R.color.text_imp));
		clubT.setId(5);
		clubTP.addRule(RelativeLayout.BELOW, 4);
		clubTP.setMargins(dptopx(18), dptopx(4), dptopx(17), 0);
		clubT.setLayoutParams(clubTP);
		
		final ImageView moreTrennerStrich2 = new ImageView(this);
		LayoutParams moreTrennerStrich2P = new LayoutParams(dptopx(500), dptopx(10));
		moreTrennerStrich2.setImageDrawable(getResources().getDrawable(
				R.drawable.va_trenner_strich));
		moreTrennerStrich2.setAdjustViewBounds(true);
		moreTrennerStrich2.setId(6);
		moreTrennerStrich2P.addRule(RelativeLayout.BELOW, 5);
		moreTrennerStrich2P.setMargins(dptopx(18), dptopx(4), dptopx(17), 0);
		moreTrennerStrich2.setLayoutParams(moreTrennerStrich2P);
		
		final TextView clubKontakt = new TextView(this);
		LayoutParams clubKontaktP = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		clubKontakt.setTypeface(serifSemi);
		clubKontakt.setText("Infos & Kontakt:\ninfo@tanzhaus.example");
		clubKontakt.setTextSize(16);
		clubKontakt.setLineSpacing(1f, 1.2f);
		clubKontakt.setTextColor(getResources().getColor(R.color.text_imp));
		clubKontakt.setId(7);
		clubKontaktP.addRule(RelativeLayout.BELOW, 6);
		clubKontaktP.setMargins(dptopx(18), dptopx(4), dptopx(17), 0);
		clubKontakt.setLayoutParams(clubKontaktP);
		

		// This second section heading uses the light face at 35 sp like the first, and it chains
		// below id 7, the contact block.
		final TextView umsetzung = new TextView(this);
		LayoutParams umsetzungP = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		umsetzung.setTypeface(myTypeface);
		umsetzung.setText("Umsetzung");
		umsetzung.setTextSize(35);
		umsetzung.setTextColor(getResources().getColor(R.color.freitags));
		umsetzung.setId(8);
		umsetzungP.addRule(RelativeLayout.BELOW, 7);
		umsetzungP.setMargins(dptopx(18), dptopx(3), dptopx(17), 0);
		umsetzung.setLayoutParams(umsetzungP);
		
		// This divider uses the title drawable like the first one, but at 10 dp high instead of
		// 12.
		final ImageView moreTrennerU = new ImageView(this);
		LayoutParams moreTrennerUP = new LayoutParams(dptopx(500), dptopx(10));
		moreTrennerU.setImageDrawable(getResources().getDrawable(
				R.drawable.va_trenner_title));
		moreTrennerU.setAdjustViewBounds(true);
		moreTrennerU.setId(9);
		moreTrennerUP.addRule(RelativeLayout.BELOW, 8);
		moreTrennerUP.setMargins(dptopx(18), dptopx(4), dptopx(17), 0);
		moreTrennerU.setLayoutParams(moreTrennerUP);
		
		
		final TextView ricky = new TextView(this);
		LayoutParams rickyP = new LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.WRAP_CONTENT);
		ricky.setTypeface(serifSemi);
		ricky.setText("Konzept & Gestaltung\nJane Roe / studio.example");
		ricky.setLineSpacing(1f, 1.2f);
		ricky.setTextSize(16);
		ricky.setTextColor(getResources().getColor(R.color.text_imp));
		ricky.setId(10);
		rickyP.addRule(RelativeLayout.BELOW, 9);
		rickyP.setMargins(dptopx(18), dptopx(4), dptopx(17), 0);
		ricky.setLayoutParams(rickyP);
		
		final ImageView moreTrennerStrich3 = new ImageView(this);
		LayoutParams moreTrennerStrich3P = new LayoutParams(dptopx(500), dptopx(10));
		moreTrennerStrich3.setImageDrawable(getResources().getDrawable(
				R.drawable.va_trenner_strich));
		moreTrennerStrich3.setAdjustViewBounds(true);
		moreTrennerStrich3.setId(11);
		moreTrennerStrich3P.addRule(RelativeLayout.BELOW, 10);
		moreTrennerStrich3P.setMargins(dptopx(18), dptopx(4), dptopx(17), 0);
		moreTrennerStrich3.setLayoutParams(moreTrennerStrich3P);
		
		final TextView marcus = new TextView(this);
		LayoutParams marcusP = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		marcus.setTypeface(serifSemi);
		marcus.setText("Programmierung & Entwicklung\nJohn Doe / dev.example");
		marcus.setTextSize(16);
		marcus.setLineSpacing(1f,1.2f);
		marcus.setTextColor(getResources().getColor(R.color.text_imp));
		marcus.setId(12);
		marcusP.addRule(RelativeLayout.BELOW, 11);
		marcusP.setMargins(dptopx(18), dptopx(4), dptopx(17), 0);
		marcus.setLayoutParams(marcusP);
		
		// Vertical positions come from the BELOW rules, not from the order of the addView calls
		// that follow.
		layoutMore.setLayoutParams(layoutMoreP);
		layoutMore.addView(head);
		layoutMore.addView(vaTrennerHead);
		layoutMore.addView(clubSub);
		layoutMore.addView(moreTrennerStrich);
		layoutMore.addView(clubT);
		layoutMore.addView(moreTrennerStrich2);
		layoutMore.addView(clubKontakt);
		layoutMore.addView(umsetzung);
		layoutMore.addView(moreTrennerU);
		layoutMore.addView(ricky);
		layoutMore.addView(moreTrennerStrich3);
		layoutMore.addView(marcus);
		// The gradient is set on the inner layout, so it scrolls together with the text.
		layoutMore.setBackgroundDrawable(layoutMoreBack);
		rScroll.addView(layoutMore);
		setContentView(rScroll);
	}

	/**
	 * Multiplies by the screen density and adds 0.5 before the int cast, which rounds positive
	 * values to the nearest pixel: at density 1.5, 17 dp gives 25.5 + 0.5 = 26 px, and 18 dp gives
	 * 27 + 0.5 = 27.5, cut to 27 px.
	 */
	public int dptopx(int dpValue) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		int value = (int) (dpValue * metrics.density + 0.5);
		return value;
	}

}
