/*
 * Builds a screen in code with a centered list of four entries and opens a different screen for
 * each tapped entry. Residents, Anfahrt and Impressum start their activities directly. Artwork
 * first turns every item of the application's event feed into a PhotoSet of flyer URLs, then hands
 * that set to PhotoSetViewer.
 */
package com.selvolor.cz;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.selvolor.cz.Event.EventFeed;
import com.selvolor.cz.More.AnfahrtActivity;
import com.selvolor.cz.More.ImpressumActivity;
import com.selvolor.cz.More.ResidentsActivity;
import com.selvolor.cz.Photos.Photo;
import com.selvolor.cz.Photos.PhotoSet;
import com.selvolor.cz.Photos.PhotoSetViewer;

public class MoreActivity extends Activity {

	/**
	 * These labels fill the list, and the click listener matches on the same literals, so renaming
	 * one here means changing its branch as well.
	 */
	String[] stringArray = {"Residents", "Anfahrt", "Artwork", "Impressum"};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		LinearLayout layout = new LinearLayout(this);
		LinearLayout.LayoutParams layoutP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT, dptopx(700));
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.setLayoutParams(layoutP);
		ListView moreList = new ListView(this);
		// The list is a fixed 270dp by 700dp with weight 1, and the horizontal-center gravity set
		// below places it in the middle of the vertical layout, 50dp from the top.
		LinearLayout.LayoutParams moreListP = new LinearLayout.LayoutParams(dptopx(270), dptopx(700), 1);
		ArrayAdapter<String> moreAdapter =  new ArrayAdapter<String>(this, R.layout.morerow, R.id.label, stringArray);
		moreListP.gravity = Gravity.CENTER_HORIZONTAL;
		moreListP.setMargins(0, dptopx(50), 0, 0);
		moreList.setAdapter(moreAdapter);
		moreList.setLayoutParams(moreListP);
		moreList.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
			{
				if (stringArray[position] == "Residents")
				{
					Intent i = new Intent(MoreActivity.this, ResidentsActivity.class);
					startActivity(i);
				}
				if (stringArray[position] == "Anfahrt")
					{
					Intent i = new Intent(MoreActivity.this, AnfahrtActivity.class);
					startActivity(i);
					}
				if (stringArray[position] == "Artwork")
					{
					// Builds one Photo per feed item, indexed by its feed position and pointing at
					// that item's flyer; an empty feed yields an empty set whose numberOfPhotos is
					// 0.
					EventFeed ef = ((czApp) getApplication()).getFeed();
					PhotoSet ps = new PhotoSet();
					for (int j = 0; j < ef.getAllItems().size(); j++)
						{  
						Photo p = new Photo();
						p.setindex(j);
						p.setphotoURL(ef.getItem(j).getFlyer());
						ps.addPhoto(p);
						}
					ps.setnumberOfPhotos(ps.getphotos().size());
					Intent i = new Intent(MoreActivity.this, PhotoSetViewer.class);
					// Position 1 is passed regardless of the feed's size, and PhotoSet can only go
					// in as an extra because it matches a Serializable or Parcelable putExtra
					// overload.
					i.putExtra("position", 1);
					i.putExtra("set", ps);
					startActivity(i);
					}
				if (stringArray[position] == "Impressum")
				{
				Intent i = new Intent(MoreActivity.this, ImpressumActivity.class);
				startActivity(i);
				}
			}
		});
		
		layout.addView(moreList);
        layout.setBackgroundDrawable(getResources().getDrawable(R.drawable.default_screen));
        setContentView(layout);
	}
	
	/**
	 * Rounds dp times the screen density to the nearest pixel: at density 1.5, 45dp gives 67.5 +
	 * 0.5 = 68 after the int cast.
	 */
	public int dptopx(int dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        int px = (int) (dp * displayMetrics.density + 0.5);
        return px;
	}
		
}
