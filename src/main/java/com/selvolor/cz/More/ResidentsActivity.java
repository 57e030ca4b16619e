/*
 * Shows one pager page per entry in the names array, with left and right arrow buttons and an
 * "n/total" label between them. The adapter creates one fragment per position. The scroll listener
 * and both buttons all write the label, and the buttons wrap around at either end. In onDestroy
 * the pager is found again through the numeric id set in onCreate and torn down recursively.
 */
package com.selvolor.cz.More;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selvolor.cz.R;

public class ResidentsActivity extends FragmentActivity {

	//Names of the residents; one pager page per entry.
	private static String[] residentsStr = new String[] {"pk45",
			"super abenteuer boy", "daniel hauser", "sugar d",
			"daniel stefanik", "jimmi hendrik", "douglas greed" };

	resAdapter rAdapter;
	ViewPager residentsPager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.residents);

		// view pager
		rAdapter = new resAdapter(getSupportFragmentManager());

		residentsPager = (ViewPager) findViewById(R.id.respager);
		residentsPager.setAdapter(rAdapter);
		// The pager is given id 1134 after it is looked up by its layout id; onDestroy finds it
		// again by this number, so the two values must stay equal.
		residentsPager.setId(1134);
		//Changes the label in between the arrows.
		residentsPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				TextView status = (TextView) findViewById(R.id.res_number);
				int tset = arg0 + 1;
				String s = String.valueOf(tset);
				status.setText(s + "/" + residentsStr.length);

			}

			@Override
			public void onPageSelected(int arg0) {
				
			}

			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
		//Controls the normal navibutton on the simplest situations.
		ImageButton left = (ImageButton) this.findViewById(R.id.leftarrownav);
		left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both ifs below test this saved index, so at most one branch runs per click; the
				// upper bound in the first test holds for any valid index.
				int currentI = residentsPager.getCurrentItem();
				if (currentI > 0 && currentI <= residentsStr.length){
					residentsPager.setCurrentItem(currentI-1);
					TextView status = (TextView) findViewById(R.id.res_number);
					// The new index is currentI - 1, shown one-based as currentI: from index 3 the
					// label becomes "3/7".
					int tset = currentI - 1 + 1;
					String s = String.valueOf(tset);
					status.setText(s + "/" + residentsStr.length);
				}
				// On the first page the button wraps to the last: with seven names max is 6 and
				// the label reads "7/7".
				if(currentI == 0){
					int max = residentsStr.length-1;
					residentsPager.setCurrentItem(max);
					TextView status = (TextView) findViewById(R.id.res_number);
					int tset = max + 1;
					String s = String.valueOf(tset);
					status.setText(s + "/" + residentsStr.length);
				}
			}

		});
		//Controls the normal navibutton in the simplest situations.
		ImageButton right = (ImageButton) this.findViewById(R.id.rightarrownav);
		right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				int currentI = residentsPager.getCurrentItem();
				// Moves forward unless already on the last index: from index 2 the pager goes to 3
				// and the label shows index + 2, "4/7".
				if (currentI >= 0 && currentI < residentsStr.length-1){
					residentsPager.setCurrentItem(currentI+1);
					TextView status = (TextView) findViewById(R.id.res_number);
					int tset = currentI + 1 + 1;
					String s = String.valueOf(tset);
					status.setText(s + "/" + residentsStr.length);
				}
				// On the last index (6 of 7) the button wraps to the first page and the label
				// resets to "1/7".
				if(currentI == residentsStr.length-1){
					residentsPager.setCurrentItem(0);
					TextView status = (TextView) findViewById(R.id.res_number);
					int tset = 0 + 1;
					String s = String.valueOf(tset);
					status.setText(s + "/" + residentsStr.length);
				}
				
			}

		});
		//Button that closes this activity.
		Button back = (Button) this.findViewById(R.id.leftarrow2nav);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}

		});

	}
	//Cleans all bindings.
	@Override
	protected void onDestroy() {
		super.onDestroy();
		unbindDrawables(findViewById(1134));
		// This only asks for a garbage collection; the runtime may ignore the request.
		System.gc();
	}
	//Detaches drawable callbacks and removes child views recursively.
	private void unbindDrawables(View view) {
		// Clearing the background's callback stops the drawable from holding a reference back to
		// its view.
		if (view.getBackground() != null) {
			view.getBackground().setCallback(null);
		}
		if (view instanceof ViewGroup) {
			// Children are visited before removeAllViews; removing them first would leave nothing
			// to recurse into.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				unbindDrawables(((ViewGroup) view).getChildAt(i));
			}
			((ViewGroup) view).removeAllViews();
		}

	}

	/**
	 * FragmentPagerAdapter keeps the fragments it creates in the fragment manager and calls
	 * getItem only for positions that have no fragment yet.
	 */
	private class resAdapter extends FragmentPagerAdapter {

		public resAdapter(FragmentManager fm) {
			super(fm);

		}

		@Override
		public int getCount() {
			// The page count follows the array length, which is also the total shown in the label,
			// so adding a name adds a page and changes that total.
			return residentsStr.length;
		}

		@Override
		public Fragment getItem(int pos) {
			return ResidentsDetailFragment.newInstance(pos);
		}

	}
}
