/*
 * Shows a swipeable pager of event detail pages for a feed passed in the launching intent,
 * starting at the given position. The static listLength and eFeed are shared by onCreate, the
 * adapter, the listeners and sharing. The adapter's count comes from listLength, so the pager is
 * only refreshed after that is set. The arrow buttons wrap around at both ends and update an
 * "n/total" counter. The share button and the menu item both send the current event as plain text.
 */
package com.selvolor.cz.Event;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.selvolor.cz.R;

public class EventDetailActivity extends FragmentActivity {
	
	static int listLength;
	static EventFeed eFeed;
	CVPager eventsPager = null;
	eventsAdapter eAdapter;
	int ffpos;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.events);
		eAdapter = new eventsAdapter(getSupportFragmentManager());
		eventsPager = (CVPager) findViewById(R.id.eventspager);
		eventsPager.setAdapter(eAdapter);
		
		/**reads feed via intent**/
		eFeed = null;
		// Both fields are static, so they are reset here to keep values from an earlier instance
		// out of the new pager.
		listLength = 0;
		Intent startingIntent = getIntent();
		Bundle bundle = startingIntent.getExtras();
	    // The launching intent must carry the "feed" extra. Bundle.getInt returns 0 when
	    // "position" is missing, so the pager then opens on the first event.
	    eFeed = bundle.getParcelable("feed");
	    final int pos = bundle.getInt("position");
		
		
	    listLength = eFeed.getItemCount();
	    // Until this call the adapter still reports the old count, and setCurrentItem would clamp
	    // pos against it.
	    eAdapter.notifyDataSetChanged();
	    eventsPager.setCurrentItem(pos);
	    // The pager's child id is the page index plus 3323, and it is updated the same way in
	    // onPageSelected.
	    eventsPager.setChildId(pos + 3323);
	    eventsPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageScrollStateChanged(int arg0) { //nicht belegt
				
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
						
				 // arg0 is the first page currently visible. While dragging from index 2 toward 3
				 // the counter still reads "3/N".
				 TextView status = (TextView) findViewById(R.id.event_number);
				 String s = String.valueOf(arg0 + 1);
				 status.setText(s + "/" + eFeed.getItemCount());
			}

			@Override
			public void onPageSelected(int arg0) { 
					
					// Any index at or past listLength gets child id 0.
					if(arg0 < listLength) {
						eventsPager.setChildId(arg0 + 3323);
					} else {
						eventsPager.setChildId(0);
					}
					
				
			}
	    	
	    });
	    ffpos = pos;
	    //buttons
	    ImageButton left = (ImageButton) findViewById(R.id.leftarrow);
	    left.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				int currentI = eventsPager.getCurrentItem();
				int set;
				// The two conditions never hold together, so at most one branch runs. With
				// listLength 5, index 3 moves to 2 and shows "3/5". Index 0 wraps to 4 and shows
				// "5/5".
				if (currentI > 0 && currentI <= listLength) {
					set = currentI - 1;
					eventsPager.setCurrentItem(set);
					
					TextView status = (TextView) findViewById(R.id.event_number);
					String s = String.valueOf(set + 1);
					status.setText(s + "/" + eFeed.getItemCount());
				}
				if (currentI == 0) {
					set = listLength - 1;
					eventsPager.setCurrentItem(set);
					
					TextView status = (TextView) findViewById(R.id.event_number);
					String s = String.valueOf(set + 1);
					status.setText(s + "/" + eFeed.getItemCount());
				}
			
				
			}
	    	
	    });
	    ImageButton right = (ImageButton) findViewById(R.id.rightarrow);
	    right.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				int currentI = eventsPager.getCurrentItem();
				int set;
				// With listLength 5, index 2 moves to 3 and shows "4/5". Index 4 falls to the
				// second branch and wraps to 0, showing "1/5".
				if (currentI >= 0 && currentI < listLength - 1) {
					set = currentI + 1;
					eventsPager.setCurrentItem(set);
					
					TextView status = (TextView) findViewById(R.id.event_number);
					String s = String.valueOf(set + 1);
					status.setText(s + "/" + eFeed.getItemCount());
				}
				if (currentI == listLength - 1) {
					set = 0;
					eventsPager.setCurrentItem(set);
					
					TextView status = (TextView) findViewById(R.id.event_number);
					String s = String.valueOf(set + 1);
					status.setText(s + "/" + eFeed.getItemCount());
				}
			}
	    	
	    });
	    
	    ImageButton share = (ImageButton) findViewById(R.id.sharebutton);
	    share.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				
				sharing();
			}
	    });
	    
		Button back = (Button) findViewById(R.id.leftarrow2);
		back.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View arg0) {
				
				finish();
					
				
			}
			
		});
	    
		
	}
	
	 @Override
	 public boolean onCreateOptionsMenu(Menu menu) {
	    // Inflate the menu items for use in the action bar
	    MenuInflater inflater = getMenuInflater();
	    inflater.inflate(R.menu.share_menu, menu);
	    return true;
	 }

	 @Override
	 public boolean onOptionsItemSelected(MenuItem item) {
	    // Handle presses on the action bar items
	    switch (item.getItemId()) {
	        // Does the same as the share button.
	        case R.id.share_item:
	        	sharing();
	            return true;

	        default:
	            return super.onOptionsItemSelected(item);
	    }
	 }
	 
	 /**
	  * Every field is read from the item at the pager's current index. The subject is the title,
	  * and the body holds title and subtitle, then date and start time, then price, on separate
	  * lines.
	  */
	 public void sharing() {
     	Intent shareIntent = new Intent(android.content.Intent.ACTION_SEND);
     	shareIntent.setType("text/plain");
     	shareIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
     			eFeed.getItem(eventsPager.getCurrentItem()).getTitle());
     	//hier für alle zusammengebraut
     	shareIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Hey hast du Lust ?"
     			+ "\n" + eFeed.getItem(eventsPager.getCurrentItem()).getTitle() + " - "
     			+ eFeed.getItem(eventsPager.getCurrentItem()).getSubtitle()
     			+ "\n" + "am " + eFeed.getItem(eventsPager.getCurrentItem()).getEventListDate()
     			+ " um " + eFeed.getItem(eventsPager.getCurrentItem()).getStart()
     			+ "\n" + "Kostet nur " + eFeed.getItem(eventsPager.getCurrentItem()).getPrice()
     			);
     	// The chooser lets the user pick which app receives the text.
     	startActivity(Intent.createChooser(shareIntent, "Teile doch das Event durch:"));
	 }
	
	/**
	 * FragmentPagerAdapter keeps the fragments it creates in the fragment manager, so getItem runs
	 * only when a page's fragment is first needed.
	 */
	private class eventsAdapter extends FragmentPagerAdapter {
        public eventsAdapter(FragmentManager fm) {
				super(fm);
		}

		@Override
        public int getCount() {
			// The count is the static listLength, which stays 0 until onCreate has read the feed.
			return listLength;
            
        }

        @Override
        public Fragment getItem(int position) {
        	EventItem item = eFeed.getItem(position);
        	TextView status = (TextView) findViewById(R.id.event_number);
			 // The counter uses the pager's current item, not position, because getItem is also
			 // called for neighbouring pages that are not on screen.
			 status.setText((eventsPager.getCurrentItem() + 1) + "/" + eFeed.getItemCount());
            return EventsDetailFragment.newInstance(item, position);
        }
 
    }

}
