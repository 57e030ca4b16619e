/*
 * Builds, entirely in code, a scrolling detail page for one event whose data travels in the
 * arguments Bundle filled by newInstance. onCreateView reads those arguments back and stacks views
 * inside one RelativeLayout: a backdrop image and banner, a details block with three name
 * sections, their info lines and separators, a photo pager with an indicator, a text block, and
 * footer strips. Vertical order depends entirely on view ids and BELOW rules. Static views use
 * fixed ids, while counters hand out consecutive ids to the variable-length name lists and
 * everything placed after them. dptopx turns every dp size and margin into pixels, and the inner
 * pager adapter reads its photo URLs from the same arguments.
 */
package com.selvolor.cz.Event;

import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.GradientDrawable.Orientation;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.selvolor.cz.ImageLoader;
import com.selvolor.cz.R;
import com.selvolor.cz.specialScrollView;

import java.util.ArrayList;

/**
 * A support-library Fragment whose whole view tree is created in onCreateView; every value shown
 * there comes from getArguments(), so an instance must carry the Bundle that newInstance sets.
 */
public class EventsDetailFragment extends Fragment {
	
	/**
	 * Pager for the event photos, created in onCreateView, given a per-fragment id there and
	 * handed to the page indicator.
	 */
	ViewPager eventPage;
	/**
	 * Adapter for eventPage; a new one is created on each onCreateView call.
	 */
	private ViewPageAdapter2 epAdapter;
	

	/**
	 * Static, so it holds the item from the most recent newInstance call and is shared by every
	 * instance; the view-building code reads from the arguments Bundle instead.
	 */
	static EventItem currentItem;

    /**
     * Copies each field the page needs from e into the arguments under fixed string keys, which
     * onCreateView and the adapter read back by the same names, so renaming a key here means
     * renaming it there too; i is stored as "number" and later offsets the pager's view id.
     */
    public static EventsDetailFragment newInstance(EventItem e, int i) {
    	
    	
    	currentItem = e;
        Bundle args = new Bundle();
        args.putString("title", e.getTitle());
        args.putString("banner", e.getBannerURL());
        args.putString("price", e.getPrice());
        args.putString("start",e.getStart());
        args.putString("subtitle", e.getSubtitle());
        args.putString("date", e.getEventListDate());
        args.putString("text", e.getText());
        // Each name list has a matching info list in the same order; onCreateView calls get(l) on
        // the info list for every index of the name list, so the info list must be at least as
        // long.
        args.putStringArrayList("sonnendeck", e.getAllSonnendeck());
        args.putStringArrayList("sonnendeckinfo", e.getAllSonnendeckInfo());
        args.putStringArrayList("kantine", e.getAllKantine());
        args.putStringArrayList("kantineinfo", e.getAllKantineInfo());
        args.putStringArrayList("visuals", e.getAllVisuals());
        args.putStringArrayList("visualsinfo", e.getAllVisualsInfo());
        // Photo URLs; their count is the number of pager pages.
        args.putStringArrayList("fotos", e.getAllPhotoURL());
        args.putInt("number", i);

        EventsDetailFragment fragment = new EventsDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }

	
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    }
	
	// build the layout in code
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
    	
    	DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    	
    	// densityDpi is compared further down against the LOW, MEDIUM and HIGH constants to pick
    	// the banner, date and title margins.
    	int densitydpi = displayMetrics.densityDpi;
    	
    	// The four typefaces are loaded from assets on every view creation: the light one for date
    	// and title, the bold one for names, the semi serif for info lines and body text, and the
    	// bold caps serif for section headers and the footer.
    	Typeface myTypeface = Typeface.createFromAsset(container.getContext().getAssets(), "fonts/mainact_pro_light.ttf");  
    	Typeface mainactBold = Typeface.createFromAsset(container.getContext().getAssets(), "fonts/mainactprobold.ttf");
    	Typeface serifSemi = Typeface.createFromAsset(container.getContext().getAssets(), "fonts/TheSerif-Semi.ttf");
    	Typeface serif = Typeface.createFromAsset(container.getContext().getAssets(), "fonts/TheSerif-BoldCaps.otf");

    	// Root view returned to the framework; it receives one child, the RelativeLayout holding
    	// everything else, at the end of this method.
    	specialScrollView rScroll = new specialScrollView(container.getContext());
		RelativeLayout.LayoutParams rScrollP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rScroll.setSmoothScrollingEnabled(true);
		rScroll.setLayoutParams(rScrollP);	
		
    	RelativeLayout layout = new RelativeLayout(getActivity());
    	
    	// Backdrop image with id 201; layoutEvents is placed BELOW this id, so the image's height
    	// decides where the details block starts. Added first, it is drawn beneath later children.
    	ImageView screen = new ImageView(getActivity());
    	RelativeLayout.LayoutParams par = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);				
		
		// set screen background
			screen.setImageDrawable(this.getResources().getDrawable(R.drawable.va_screen_big));
		// ##################### Black Screen and RelativeLayout
			
				screen.setId(201);
				par.setMargins(0, 0, 0, 0);
				screen.setLayoutParams(par);
				
				layout.addView(screen);
					
		
		/* ##################### Basic Layout for Event ##################### */		
		
		// set ImageLoader for BannerURL
				ImageView banner = new ImageView(getActivity());
				// The banner has no id and no position rule, so it sits at the layout's top-left
				// over the backdrop, drawn above it because it is added later; only its top
				// margin, chosen per density below, moves it down.
				RelativeLayout.LayoutParams bannerP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				ImageLoader imageLoader = new ImageLoader(getActivity());
				imageLoader.DisplayImage(getArguments().getString("banner"), banner);
				layout.addView(banner);
			
// ##################### Event Details RelativeLayout
				
				RelativeLayout layoutEvents = new RelativeLayout(getActivity());
					// Details block with id 666; the photo pager is placed BELOW this id.
					RelativeLayout.LayoutParams layoutEventsP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					layoutEventsP.addRule(RelativeLayout.BELOW, 201);
					layoutEvents.setId(666);
				
					TextView date = new TextView(getActivity());
					RelativeLayout.LayoutParams dateP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					date.setText(getArguments().getString("date"));
					// setTextSize without a unit takes scaled pixels, so this and the other text
					// sizes follow the user's font-size setting.
					date.setTextSize(32);
					
					// title2 must be non-null, since toLowerCase is called on it for every colour
					// test.
					String title2 = getArguments().getString("title");
					
					// The first keyword found in the lowercased title, tested in this order, picks
					// the date colour, with a fallback colour when none matches; for example
					// "Lucky Nacht" matches "lucky" before "nacht" is tested.
					if(title2.toLowerCase().contains("boombo"))
					date.setTextColor(getResources().getColor(R.color.boombox));
					else if(title2.toLowerCase().contains("lucky"))
					date.setTextColor(getResources().getColor(R.color.lucky));
					else if(title2.toLowerCase().contains("freitagsklub"))
					date.setTextColor(getResources().getColor(R.color.freitags));
					else if(title2.toLowerCase().contains("we ain"))
					date.setTextColor(getResources().getColor(R.color.weaint));
					else if(title2.toLowerCase().contains("nacht"))
					date.setTextColor(getResources().getColor(R.color.gutenacht));
					else
					date.setTextColor(getResources().getColor(R.color.special));						
					
					date.setTypeface(myTypeface);
					date.setId(211);					
					
					TextView title = new TextView(getActivity());
					RelativeLayout.LayoutParams titleP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					// The first title line joins title and subtitle with one space; the text block
					// further down shows both again, uppercased, on separate lines.
					title.setText(getArguments().getString("title") + " " + getArguments().getString("subtitle"));
					title.setTextSize(18);
					title.setTextColor(getResources().getColor(R.color.dark_grey2));
					title.setTypeface(myTypeface);				
					title.setId(212);
					titleP.addRule(RelativeLayout.BELOW,211);
					
					ImageView titTrenner = new ImageView(getActivity());
					// layout params are set further down, after the density checks
					titTrenner.setImageDrawable(this.getResources().getDrawable(R.drawable.va_trenner_title));
					titTrenner.setAdjustViewBounds(true);
					titTrenner.setId(213);					
					
					TextView sdeck = new TextView(getActivity());
					RelativeLayout.LayoutParams sdeckP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					sdeck.setText("SONNENDECK");
					sdeck.setTextSize(15);
					sdeck.setTextColor(getResources().getColor(R.color.light_grey));
					sdeck.setTypeface(serif);
					sdeck.setId(214);
					// Every margin passes through dptopx, so 18 dp becomes 27 px at density 1.5;
					// negative values, such as the -2 dp below, pull a view up into the space of
					// the one above.
					sdeckP.setMargins(dptopx(18),dptopx(5),dptopx(17),dptopx(0));
					sdeckP.addRule(RelativeLayout.BELOW, 213);
					sdeck.setLayoutParams(sdeckP);

					
					ImageView vaTrennerStrich = new ImageView(getActivity());
					// Separators get a fixed 500 dp by 12 dp box rather than MATCH_PARENT.
					RelativeLayout.LayoutParams vaTrennerStrichP = new RelativeLayout.LayoutParams(dptopx(500),dptopx(12));
					vaTrennerStrich.setImageDrawable(this.getResources().getDrawable(R.drawable.va_trenner_strich));
					vaTrennerStrich.setAdjustViewBounds(true);
					vaTrennerStrich.setId(215);
					vaTrennerStrichP.addRule(RelativeLayout.BELOW, 214);
					vaTrennerStrichP.setMargins(dptopx(18), dptopx(-2), dptopx(17), 0);
					vaTrennerStrich.setLayoutParams(vaTrennerStrichP);	
					
					// Setting Artists of Sonnendeck 
					ArrayList<String> sd = getArguments().getStringArrayList("sonnendeck");					
					ArrayList<String> sd_info = getArguments().getStringArrayList("sonnendeckinfo");
					
					// lastId ends as the id of the last view placed in the sonnendeck section.
					// Every later section offsets its ids from it. If the list is empty, it stays
					// 215, the separator above the section.
					int lastId = 215;
					
					// Each entry adds one view when its info is "no Info" and two otherwise.
					// Trace: A with info "live" and B with "no Info" give A 216, its info 217 and
					// B 218, each below the previous one, which leaves lastId at 218.
					for (int l = 0; l < sd.size(); l++){
					
					TextView artistS = new TextView(getActivity());
					RelativeLayout.LayoutParams artistSP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					artistS.setText(sd.get(l).trim());
					artistS.setTextSize(26);
					artistS.setTextColor(getResources().getColor(R.color.dark_grey2));
					artistS.setTypeface(mainactBold);
					// The params are attached before their margins and rules are filled in; that
					// still takes effect because the view keeps this same params object.
					artistS.setLayoutParams(artistSP);
					
					
					
					// no info case
					if(sd_info.get(l).equals("no Info")){
						artistSP.setMargins(dptopx(18), dptopx(2), dptopx(17), dptopx(0));
						
						// Whichever of the three paths below runs, the name takes the next id and
						// sits below the view just before it; only the top margin set above
						// differs from the info case.
						if(l != 0){
						if(!sd_info.get(l-1).equals("no Info")){
							artistS.setId(lastId+1);
							// Row ids in this section start at 216, directly after the separator
							// 215, and each view takes the next id and sits BELOW the view just
							// before it, so names and info lines run 216, 217, 218 in any mix.
							lastId = lastId+1;
							artistSP.addRule(RelativeLayout.BELOW, lastId-1); 
							layoutEvents.addView(artistS);							
						}
						else{
							artistS.setId(lastId+1);
							lastId = lastId+1;
							artistSP.addRule(RelativeLayout.BELOW, lastId-1);
							layoutEvents.addView(artistS);	
						}	
						}
						else{
							artistS.setId(lastId+1);
							lastId = lastId+1;
							artistSP.addRule(RelativeLayout.BELOW, lastId-1);
							layoutEvents.addView(artistS);
						}
					}				
					// artist AND info case
					else{
						artistSP.setMargins(dptopx(18), dptopx(2), dptopx(17), dptopx(0));
						// An artist with info takes two ids: the name gets the next id and its
						// info line the one after, below the name.
						artistS.setId(lastId+1);
						lastId = lastId+1;
						artistSP.addRule(RelativeLayout.BELOW, lastId-1);			
						layoutEvents.addView(artistS);	
					

						TextView infoS = new TextView(getActivity());
						RelativeLayout.LayoutParams infoSP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
						// Info text is trimmed, uppercased and bracketed, so " live " becomes
						// "[LIVE]"; the -5 dp top margin tucks it under the name.
						infoS.setText("[" + sd_info.get(l).trim().toUpperCase() + "]");
						infoS.setTextSize(15);
						infoS.setTextColor(getResources().getColor(R.color.light_grey));
						infoS.setTypeface(serifSemi);
						infoS.setId(lastId+1);
						lastId = lastId+1;
						infoSP.setMargins(dptopx(18), dptopx(-5), dptopx(17), 0);
						infoSP.addRule(RelativeLayout.BELOW, lastId-1);					
						infoS.setLayoutParams(infoSP);
						layoutEvents.addView(infoS);					
					}
				}				
					// TRENNER
					ImageView vaTrennerGeStrich = new ImageView(getActivity());
					// The dashed separator takes lastId+1 and sits below lastId, which is the last
					// sonnendeck view, or the plain separator 215 when the list is empty.
					RelativeLayout.LayoutParams vaTrennerGeStrichP = new RelativeLayout.LayoutParams(dptopx(500),dptopx(12));
					vaTrennerGeStrich.setImageDrawable(this.getResources().getDrawable(R.drawable.va_trenner_gestrichelt));
					vaTrennerGeStrich.setAdjustViewBounds(true);
					vaTrennerGeStrich.setId(lastId+1);
					vaTrennerGeStrichP.addRule(RelativeLayout.BELOW, lastId);
					vaTrennerGeStrichP.setMargins(dptopx(18), dptopx(7), dptopx(17), 0);
					vaTrennerGeStrich.setLayoutParams(vaTrennerGeStrichP);						

					// Setting Artists of Visuals 
					ArrayList<String> vs = getArguments().getStringArrayList("visuals");
					ArrayList<String> vs_info = getArguments().getStringArrayList("visualsinfo");
					
					// Continuing the trace with lastId 218: dashed separator 219, VISUALS header
					// 220, first visuals row 221.
					int lastIdV = lastId+2;
					
					// With visuals, the header takes lastId+2 and the rows start at lastId+3,
					// each view taking the next id below the one before, as above. With no visuals,
					// lastIdV is set to the dashed separator's id, so the next separator goes
					// straight under it.
					if(vs.size() != 0){	
					TextView visuals = new TextView(getActivity());
					RelativeLayout.LayoutParams visualsP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					visuals.setText("VISUALS");
					visuals.setTextSize(15);
					visuals.setTextColor(getResources().getColor(R.color.light_grey));
					visuals.setTypeface(serif);
					visuals.setId(lastId+2);
					visualsP.setMargins(dptopx(18),dptopx(0),dptopx(17),dptopx(1));				
					visualsP.addRule(RelativeLayout.BELOW, lastId+1);
					visuals.setLayoutParams(visualsP);
					layoutEvents.addView(visuals);

					// Same row scheme as the sonnendeck loop, counting with lastIdV; vs_info must
					// be at least as long as vs, and a name without info gets a 0 dp top margin
					// here instead of 2.
					for (int l = 0; l < vs.size(); l++){
						
						TextView artistV = new TextView(getActivity());
						RelativeLayout.LayoutParams artistVP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
						artistV.setText(vs.get(l).trim());
						artistV.setTextSize(26);
						artistV.setTextColor(getResources().getColor(R.color.dark_grey2));
						artistV.setTypeface(mainactBold);
						artistV.setLayoutParams(artistVP);
						
						if(vs_info.get(l).equals("no Info")){
							artistVP.setMargins(dptopx(18), dptopx(0), dptopx(17), dptopx(0));
							
							if(l != 0){
							if(!vs_info.get(l-1).equals("no Info")){
								artistV.setId(lastIdV+1);
								lastIdV = lastIdV+1;
								artistVP.addRule(RelativeLayout.BELOW, lastIdV-1);								
								layoutEvents.addView(artistV);							
							}
							else{
								artistV.setId(lastIdV+1);
								lastIdV = lastIdV+1;
								artistVP.addRule(RelativeLayout.BELOW, lastIdV-1);
								layoutEvents.addView(artistV);	
							}	
							}
							else{
								artistV.setId(lastIdV+1);
								lastIdV = lastIdV+1;
								artistVP.addRule(RelativeLayout.BELOW, lastIdV-1);
								layoutEvents.addView(artistV);
							}
							
						}				
						else{
							
							artistVP.setMargins(dptopx(18), dptopx(2), dptopx(17), dptopx(0));
							artistV.setId(lastIdV+1);
							lastIdV = lastIdV+1;
							artistVP.addRule(RelativeLayout.BELOW, lastIdV-1);			
							layoutEvents.addView(artistV);	
						

							TextView infoV = new TextView(getActivity());
							RelativeLayout.LayoutParams infoVP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
							infoV.setText("[" + vs_info.get(l).trim().toUpperCase() + "]");
							infoV.setTextSize(15);
							infoV.setTextColor(getResources().getColor(R.color.light_grey));
							infoV.setTypeface(serifSemi);
							infoV.setId(lastIdV+1);
							lastIdV = lastIdV+1;
							infoVP.setMargins(dptopx(18), dptopx(-5), dptopx(17), 0);
							infoVP.addRule(RelativeLayout.BELOW, lastIdV-1);					
							infoV.setLayoutParams(infoVP);
							layoutEvents.addView(infoV);					
						}
					}
					}																
					else{
						lastIdV = lastId+1;
					}
					
					ImageView vaTrennerStrich2 = new ImageView(getActivity());
					RelativeLayout.LayoutParams vaTrennerStrich2P = new RelativeLayout.LayoutParams(dptopx(500),dptopx(12));
					
					vaTrennerStrich2.setImageDrawable(this.getResources().getDrawable(R.drawable.va_trenner_strich));
					vaTrennerStrich2.setAdjustViewBounds(true);
					// The second plain separator follows the last visuals view, or the dashed
					// separator when there are no visuals, and the KANTINE header and third
					// separator take the next two ids; with lastId 218 and no visuals that gives
					// 220, 221 and 222.
					vaTrennerStrich2.setId(lastIdV+1);
					vaTrennerStrich2P.addRule(RelativeLayout.BELOW, lastIdV);
					vaTrennerStrich2P.setMargins(dptopx(18),dptopx(-3),dptopx(17),0);
					
					vaTrennerStrich2.setLayoutParams(vaTrennerStrich2P);	
					
					TextView kantine = new TextView(getActivity());
					RelativeLayout.LayoutParams kantineP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					kantine.setText("KANTINE");
					kantine.setTextSize(15);
					kantine.setTextColor(getResources().getColor(R.color.light_grey));
					kantine.setTypeface(serif);
					kantine.setId(lastIdV+2);
					kantineP.setMargins(dptopx(18),dptopx(-1),dptopx(17),dptopx(0));				
					kantineP.addRule(RelativeLayout.BELOW, lastIdV+1);
					kantine.setLayoutParams(kantineP);
					
					ImageView vaTrennerStrich3 = new ImageView(getActivity());
					RelativeLayout.LayoutParams vaTrennerStrich3P = new RelativeLayout.LayoutParams(dptopx(500),dptopx(12));
					
					vaTrennerStrich3.setImageDrawable(this.getResources().getDrawable(R.drawable.va_trenner_strich));
					vaTrennerStrich3.setAdjustViewBounds(true);
					vaTrennerStrich3.setId(lastIdV+3);
					vaTrennerStrich3P.addRule(RelativeLayout.BELOW, lastIdV+2);
					vaTrennerStrich3P.setMargins(dptopx(18), dptopx(-4), dptopx(17), 0);
					
					vaTrennerStrich3.setLayoutParams(vaTrennerStrich3P);	
					
					//Setting Artist for Kantine
					ArrayList<String> kt = getArguments().getStringArrayList("kantine");						
					ArrayList<String> kt_info = getArguments().getStringArrayList("kantineinfo");
					
						// lastId2 is the last kantine id. The footer ids lastId2+1 to lastId2+7
						// are all derived from it, and it stays lastIdV+3, the second separator,
						// when the kantine list is empty.
						int lastId2 = lastIdV+3;
						
					// Kantine rows follow the same scheme with lastId2 as the counter; here a name
					// without info gets a -5 dp top margin, and info lines use size 14 instead of
					// 15.
					for (int l = 0; l < kt.size(); l++){						
						
						TextView artistK = new TextView(getActivity());
						RelativeLayout.LayoutParams artistKP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
						
						artistK.setText(kt.get(l).trim());
						artistK.setTextSize(26);
						artistK.setTextColor(getResources().getColor(R.color.dark_grey2));
						artistK.setTypeface(mainactBold);
						artistK.setLayoutParams(artistKP);
						
						
						
						// no info case
						if(kt_info.get(l).equals("no Info")){
							artistKP.setMargins(dptopx(18), dptopx(-5), dptopx(17), dptopx(0));
							
							if(l != 0){
							if(!kt_info.get(l-1).equals("no Info")){
								artistK.setId(lastId2+1);
								lastId2 = lastId2+1;
								artistKP.addRule(RelativeLayout.BELOW, lastId2-1); 
								layoutEvents.addView(artistK);							
							}
							else{
								artistK.setId(lastId2+1);
								lastId2 = lastId2+1;
								artistKP.addRule(RelativeLayout.BELOW, lastId2-1);
								layoutEvents.addView(artistK);	
							}	
							}
							else{
								artistK.setId(lastId2+1);
								lastId2 = lastId2+1;
								artistKP.addRule(RelativeLayout.BELOW, lastId2-1);
								layoutEvents.addView(artistK);
							}
						}				
						// artist AND info case
						else{
							artistKP.setMargins(dptopx(18), dptopx(2), dptopx(17), dptopx(0));
							artistK.setId(lastId2+1);
							lastId2 = lastId2+1;
							artistKP.addRule(RelativeLayout.BELOW, lastId2-1);			
							layoutEvents.addView(artistK);	
						

							TextView infoK = new TextView(getActivity());
							RelativeLayout.LayoutParams infoKP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
							infoK.setText("[" + kt_info.get(l).trim().toUpperCase() + "]");
							infoK.setTextSize(14);
							infoK.setTextColor(getResources().getColor(R.color.light_grey));
							infoK.setTypeface(serifSemi);
							infoK.setId(lastId2+1);
							lastId2 = lastId2+1;
							infoKP.setMargins(dptopx(18), dptopx(-5), dptopx(17), dptopx(0));
							infoKP.addRule(RelativeLayout.BELOW, lastId2-1);					
							infoK.setLayoutParams(infoKP);
							layoutEvents.addView(infoK);					
						}
					}		
					
					// The seven footer ids follow the last kantine view in a fixed order: plain
					// separator +1, dashed +2, START +3, EINTRITT +4, start value +5, price +6,
					// closing separator +7. With one kantine name at 223, they run from 224 to
					// 230.
					ImageView vaTrennerStrich4 = new ImageView(getActivity());
					RelativeLayout.LayoutParams vaTrennerStrich4P = new RelativeLayout.LayoutParams(dptopx(500),dptopx(12));
					
					vaTrennerStrich4.setImageDrawable(this.getResources().getDrawable(R.drawable.va_trenner_strich));
					vaTrennerStrich4.setAdjustViewBounds(true);
					vaTrennerStrich4.setId(lastId2+1);
					vaTrennerStrich4P.addRule(RelativeLayout.BELOW, lastId2);
					vaTrennerStrich4P.setMargins(dptopx(18),dptopx(-4),dptopx(17),0);
					
					vaTrennerStrich4.setLayoutParams(vaTrennerStrich4P);	
					
					// TrennerGestrichelt
					ImageView vaTrennerGeStrich2 = new ImageView(getActivity());
					RelativeLayout.LayoutParams vaTrennerGeStrich2P = new RelativeLayout.LayoutParams(dptopx(500),dptopx(12));
					
					vaTrennerGeStrich2.setImageDrawable(this.getResources().getDrawable(R.drawable.va_trenner_gestrichelt));
					vaTrennerGeStrich2.setAdjustViewBounds(true);
					vaTrennerGeStrich2.setId(lastId2+2);
					vaTrennerGeStrich2P.addRule(RelativeLayout.BELOW, lastId2+1);
					vaTrennerGeStrich2P.setMargins(dptopx(18),dptopx(-4),dptopx(17),0);
					
					vaTrennerGeStrich2.setLayoutParams(vaTrennerGeStrich2P);	
					
					TextView start = new TextView(getActivity());
					RelativeLayout.LayoutParams startP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					start.setText("START");
					start.setTextSize(14);
					start.setTextColor(getResources().getColor(R.color.light_grey));
					start.setTypeface(serif);
					start.setId(lastId2+3);
					startP.setMargins(dptopx(18), dptopx(0), 0, 0);
					startP.addRule(RelativeLayout.BELOW, lastId2+2);					
					start.setLayoutParams(startP);					
					
					TextView eintritt = new TextView(getActivity());
					RelativeLayout.LayoutParams eintrittP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					eintritt.setText("EINTRITT");
					eintritt.setTextSize(14);
					eintritt.setTextColor(getResources().getColor(R.color.light_grey));
					eintritt.setTypeface(serif);
					eintritt.setId(lastId2+4);
					eintrittP.setMargins(dptopx(43), dptopx(0), 0, 0);
					// EINTRITT sits right of START, and both sit below the dashed separator,
					// forming the label row of a two-by-two grid.
					eintrittP.addRule(RelativeLayout.RIGHT_OF, lastId2+3);					
					eintrittP.addRule(RelativeLayout.BELOW, lastId2+2);					
					eintritt.setLayoutParams(eintrittP);	
					
					
					TextView startT = new TextView(getActivity());
					RelativeLayout.LayoutParams startTP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					startT.setText(getArguments().getString("start"));
					startT.setTextSize(15);
					startT.setTextColor(getResources().getColor(R.color.light_grey));
					startT.setTypeface(serif);
					startT.setId(lastId2+5);
					startTP.setMargins(dptopx(18), dptopx(0), 0, 0);
					// The start value sits under the START label and forms the grid's value row
					// with the price.
					startTP.addRule(RelativeLayout.BELOW, lastId2+3);					
					startT.setLayoutParams(startTP);					
					
					TextView eintrittT = new TextView(getActivity());
					RelativeLayout.LayoutParams eintrittTP = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
					eintrittT.setText(getArguments().getString("price"));
					eintrittT.setTextSize(15);
					eintrittT.setTextColor(getResources().getColor(R.color.light_grey));
					eintrittT.setTypeface(serif);
					eintrittT.setId(lastId2+6);
					eintrittTP.setMargins(dptopx(16), dptopx(0), dptopx(7), 0);
					// The price sits right of the start value and below the EINTRITT label,
					// completing the value row.
					eintrittTP.addRule(RelativeLayout.RIGHT_OF, lastId2+5);					
					eintrittTP.addRule(RelativeLayout.BELOW, lastId2+4);					
					eintrittT.setLayoutParams(eintrittTP);						
								
					ImageView vaTrennerStrich5 = new ImageView(getActivity());
					RelativeLayout.LayoutParams vaTrennerStrich5P = new RelativeLayout.LayoutParams(dptopx(500),dptopx(12));
					
					vaTrennerStrich5.setImageDrawable(this.getResources().getDrawable(R.drawable.va_trenner_strich));
					vaTrennerStrich5.setAdjustViewBounds(true);
					vaTrennerStrich5.setId(lastId2+7);
					// The closing separator hangs below the price, so it ends the details block.
					vaTrennerStrich5P.addRule(RelativeLayout.BELOW, lastId2+6);
					vaTrennerStrich5P.setMargins(dptopx(18),dptopx(0),dptopx(17),dptopx(-3));
					
					vaTrennerStrich5.setLayoutParams(vaTrennerStrich5P);			
					
					
					// BACKGROUND COLOR
					int colors[] = new int[3];

					// Three opaque ARGB colours from grey to near white form a top-to-bottom
					// gradient that becomes the details block's background near the end of the
					// method.
					colors[0] = 0xffbebebe;
					colors[1] = 0xfff6f6f6;
					colors[2] = 0xffFAFAFA;				

					GradientDrawable gd = new GradientDrawable(
							Orientation.TOP_BOTTOM, colors);
					gd.setCornerRadius(0f);									
					
					// EVENTPAGE
					
					eventPage = new ViewPager(getActivity());					
					// The pager is a fixed 260 dp tall and placed below the details block 666; the
					// same params are passed again when it is added to the root layout.
					RelativeLayout.LayoutParams epP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,dptopx(260));
					epAdapter = new ViewPageAdapter2();
					eventPage.setAdapter(epAdapter);					
					epP.addRule(RelativeLayout.BELOW, 666);
					eventPage.setLayoutParams(epP);
					eventPage.setCurrentItem(0);
					// Its id is number + 3323, for example 3325 for number 2, so fragments created
					// with different numbers give their pagers different ids; layoutText computes
					// the same sum to sit under it.
					eventPage.setId(getArguments().getInt("number") + 3323);
					
					// EVENTPAGE INDICATOR
					
					CirclePageIndicator cpi = new CirclePageIndicator(getActivity());
					RelativeLayout.LayoutParams cpiP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
					// topMargin is set directly in pixels, not through dptopx, so 15 px is 10 dp
					// at density 1.5 and 15 dp at density 1.
					cpiP.topMargin = 15;
					cpi.setId(6690);
					cpi.setLayoutParams(cpiP);
			        // The indicator is given the pager and then added first to layoutText under id
			        // 6690, which the second title is placed below.
			        cpi.setViewPager(eventPage);	
					
					
					// Text Layout
					RelativeLayout layoutText = new RelativeLayout(getActivity());
					
					RelativeLayout.LayoutParams layoutTextP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					// layoutText has id 669, which the white strip and the push separator further
					// down both refer to.
					layoutTextP.addRule(RelativeLayout.BELOW, (getArguments().getInt("number") + 3323));	
					layoutText.setId(669);
					layoutText.setLayoutParams(layoutTextP);

					
					
					TextView secondTitle = new TextView(getActivity());
					RelativeLayout.LayoutParams secondTitleP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					secondTitle.setText(getArguments().getString("title").trim().toUpperCase());
					secondTitle.setTextSize(18);
					secondTitle.setTextColor(getResources().getColor(R.color.text_black));
					secondTitle.setTypeface(serifSemi);
					secondTitle.setId(6691);		
					secondTitleP.setMargins(dptopx(18), dptopx(4), dptopx(17), 0);
					secondTitleP.addRule(RelativeLayout.BELOW, 6690);
					secondTitle.setLayoutParams(secondTitleP);
					
					TextView secondSub = new TextView(getActivity());
					RelativeLayout.LayoutParams secondSubP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					// The subtitle is trimmed, uppercased and given a fixed suffix; it sits 5 dp
					// up into the title line above it.
					secondSub.setText(getArguments().getString("subtitle").trim().toUpperCase() + " @ CLUB ZOOMA");
					secondSub.setTextSize(18);
					secondSub.setTextColor(getResources().getColor(R.color.text_black));
					secondSub.setTypeface(serifSemi);
					secondSub.setId(6692);		
					secondSubP.setMargins(dptopx(18), dptopx(-5), dptopx(17), 0);
					secondSubP.addRule(RelativeLayout.BELOW, 6691);
					secondSub.setLayoutParams(secondSubP);					
					
					
					ImageView vaTrennerTitle = new ImageView(getActivity());
					RelativeLayout.LayoutParams vaTrennerTitleP = new RelativeLayout.LayoutParams(dptopx(500),dptopx(12));
					
					vaTrennerTitle.setImageDrawable(this.getResources().getDrawable(R.drawable.va_trenner_title));
					vaTrennerTitle.setAdjustViewBounds(true);
					vaTrennerTitle.setId(6693);
					vaTrennerTitleP.addRule(RelativeLayout.BELOW, 6692);
					vaTrennerTitleP.setMargins(dptopx(18),dptopx(-3),dptopx(17),0);
					
					vaTrennerTitle.setLayoutParams(vaTrennerTitleP);				
					
				
					TextView text1 = new TextView(getActivity());
					RelativeLayout.LayoutParams text1P = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT);
					text1.setTypeface(serifSemi);
					// The trailing newline leaves an empty line at the end of the body text;
					// setLineSpacing adds 1 px and multiplies the line height by 1.2.
					text1.setText(getArguments().getString("text").trim().concat("\n"));
					text1.setTextSize(15);
					text1.setTextColor(getResources().getColor(R.color.text_black));
					text1.setId(6694);
					text1.setLineSpacing(1.0f, 1.2f);
					text1P.addRule(RelativeLayout.BELOW, 6693);	
					text1P.setMargins(dptopx(18), dptopx(2), dptopx(17), 0);
					text1.setLayoutParams(text1P);
					
					
					// Background gradient for the text layout
					
					int colors2[] = new int[2];
					
					// Second, two-colour gradient, light grey to white, used as the text block's
					// background.
					colors2[0] = 0xfff2f2f2;
					colors2[1] = 0xffffffff;				

					GradientDrawable gd2 = new GradientDrawable(
							Orientation.TOP_BOTTOM, colors2);
					gd2.setCornerRadius(0f);					
					
					
					
					
					// Footer strips stack by id: bottom2 (672, white, 7 dp) sits below layoutText
					// 669, and bottom (670, black, 30 dp) sits below 672. Referring to 672 before
					// that view exists works because the rules are resolved by id only at layout
					// time.
					RelativeLayout bottom = new RelativeLayout(container.getContext());
					RelativeLayout.LayoutParams bottomP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,dptopx(30));
					bottom.setId(670);
					bottomP.addRule(RelativeLayout.BELOW, 672);
					bottom.setLayoutParams(bottomP);
					bottom.setBackgroundColor(getResources().getColor(android.R.color.black));
					
					
					RelativeLayout bottom2 = new RelativeLayout(container.getContext());
					RelativeLayout.LayoutParams bottom2P = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT,dptopx(7));
					bottom2.setId(672);
					bottom2P.addRule(RelativeLayout.BELOW, 669);
					bottom2.setLayoutParams(bottom2P);
					bottom2.setBackgroundColor(getResources().getColor(android.R.color.white));
					
					
					ImageView trenner = new ImageView(container.getContext());
					RelativeLayout.LayoutParams trennerP = new RelativeLayout.LayoutParams(dptopx(500),dptopx(12));				
					
					trenner.setId(671);
					
					trenner.setImageDrawable(this.getResources().getDrawable(R.drawable.va_trenner_push));
					
					
					// The push separator (671) also sits directly below 669, so it shares its top
					// edge with the white strip and, being added after it, is drawn over it.
					trennerP.addRule(RelativeLayout.BELOW, 669);									
										
					trenner.setLayoutParams(trennerP);					
					
					// density-specific margins for banner, date and title
					
					if(densitydpi == DisplayMetrics.DENSITY_MEDIUM){						
						// Only the top margins differ between densities: the banner gets 16, 33 or
						// 68 dp and the date 13, 15 or 10 dp for low, medium and high-or-above,
						// while the title keeps 1 dp.
						bannerP.setMargins(dptopx(20), dptopx(33), dptopx(20), dptopx(0));
						banner.setLayoutParams(bannerP);
						dateP.setMargins(dptopx(18), dptopx(15), dptopx(17), dptopx(0));
						date.setLayoutParams(dateP);
						titleP.setMargins(dptopx(18), dptopx(1), dptopx(17), dptopx(0));
						title.setLayoutParams(titleP);
					}				
					if(densitydpi == DisplayMetrics.DENSITY_LOW){
						bannerP.setMargins(dptopx(20), dptopx(16), dptopx(20), dptopx(0));
						banner.setLayoutParams(bannerP);
						dateP.setMargins(dptopx(18), dptopx(13), dptopx(17), dptopx(0));
						date.setLayoutParams(dateP);
						titleP.setMargins(dptopx(18), dptopx(1), dptopx(17), dptopx(0));
						title.setLayoutParams(titleP);						
					}
					
					// These params are attached at every density; the banner, date and title
					// params in the checks around them only at 120, 160 and 240 dpi and up.
					RelativeLayout.LayoutParams titTrennerP = new RelativeLayout.LayoutParams(dptopx(500), dptopx(6));
					titTrennerP.addRule(RelativeLayout.BELOW, 212);
					titTrennerP.setMargins(dptopx(17), dptopx(3), dptopx(17), 0);
					titTrenner.setLayoutParams(titTrennerP);		
					
					if(densitydpi >= DisplayMetrics.DENSITY_HIGH){					
						bannerP.setMargins(dptopx(20), dptopx(68), dptopx(20), dptopx(0));
						banner.setLayoutParams(bannerP);
						dateP.setMargins(dptopx(18), dptopx(10), dptopx(17), dptopx(0));
						date.setLayoutParams(dateP);
						titleP.setMargins(dptopx(18), dptopx(1), dptopx(17), dptopx(0));
						title.setLayoutParams(titleP);						
					}
					


					// The header, separator and footer views join layoutEvents only now, after
					// every id and rule is set; the name rows and the VISUALS header were already
					// added inside their loops, and insertion order does not affect their
					// positions.
					layoutEvents.setLayoutParams(layoutEventsP);						
					layoutEvents.addView(date);
					layoutEvents.addView(title);
					layoutEvents.addView(titTrenner);
					layoutEvents.addView(sdeck);
					layoutEvents.addView(vaTrennerStrich);
					layoutEvents.addView(vaTrennerGeStrich);					
					layoutEvents.addView(vaTrennerStrich2);					
					layoutEvents.addView(kantine);
					layoutEvents.addView(vaTrennerStrich3);
					layoutEvents.addView(vaTrennerStrich4);
					layoutEvents.addView(vaTrennerGeStrich2);
					layoutEvents.addView(start);
					layoutEvents.addView(eintritt);	
					layoutEvents.addView(startT);
					layoutEvents.addView(eintrittT);	
					layoutEvents.addView(vaTrennerStrich5);
					
					
					layoutText.addView(cpi);		
					layoutText.addView(secondTitle);	
					layoutText.addView(secondSub);
					layoutText.addView(vaTrennerTitle);
					layoutText.addView(text1);
										
					// Backgrounds are the two gradients built above.
					layoutEvents.setBackgroundDrawable(gd);
					layoutText.setBackgroundDrawable(gd2);
					
					// Details block, pager and text block enter the root in this order, which is
					// also their drawing order; their vertical placement comes from the BELOW
					// rules on 201, 666 and the pager id.
					layout.addView(layoutEvents);					
					
					// VIEWPAGE ADDED
					layout.addView(eventPage, epP);
				
					layout.addView(layoutText);					
					
					layout.addView(bottom);
					layout.addView(bottom2);
					layout.addView(trenner);
					
					// The whole RelativeLayout becomes the scroll view's content, so the page
					// scrolls as one piece.
					rScroll.addView(layout);
		
			return rScroll;
    }

	public boolean onTouch(View v, MotionEvent event) {
		// Returns true for any view and any event.
		return true;
	}

	/*
	 * ######################## METHOD FOR CONVERTING PX TO DP
	 * ########################################
	 */
	public int pxtodp(int px) {
		// Divides by the display density and adds 0.5 before the int cast, rounding a positive
		// result to the nearest dp; 27 px at density 1.5 gives 18 + 0.5, truncated to 18.
		DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		int dp = (int) ((px / displayMetrics.density) + 0.5);
		return dp;
	}
		
	/**
	 * Multiplies by the density and adds 0.5 before the int cast: 5 dp at density 1.5 is 7.5 +
	 * 0.5, so 8 px. The cast truncates toward zero, so -5 dp gives -7.5 + 0.5 = -7 px, not -8.
	 */
	public int dptopx(int dp) {
			DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			int px = (int) ((dp * displayMetrics.density) + 0.5);
			return px;
		}	
	
/**
 * Pager adapter over the "fotos" list in the arguments; each page is a freshly created ImageView,
 * which also serves as the page's key object.
 */
private class ViewPageAdapter2 extends PagerAdapter {
		
		@Override
		public int getCount() {
			// Reads the list from the arguments on every call, so the page count always equals
			// that list's size.
			return getArguments().getStringArrayList("fotos").size();
		}
	
		@Override
	    public Object instantiateItem(View collection, int position) {
			  
			// A new ImageLoader is made for each page; FIT_XY stretches the photo to the page's
			// box without keeping its aspect ratio.
			ImageLoader imgL = new ImageLoader(collection.getContext());
			ImageView pic = new ImageView(getActivity());
			pic.setScaleType(ScaleType.FIT_XY);			
			imgL.DisplayImage(getArguments().getStringArrayList("fotos").get(position),pic);
			((ViewPager) collection).addView(pic, 0);
			
	        // The view itself is returned as the key, which lets isViewFromObject use a plain
	        // identity check.
	        return pic;
	    }
	
		/**
		 * Removes exactly the view that instantiateItem returned for this position.
		 */
		@Override
	    public void destroyItem(View collection, int position, Object view) {
			((ViewPager) collection).removeView((ImageView) view);
	    }	
		
		
		@Override
	    public boolean isViewFromObject(View view, Object object) {
	        return view == object;
	    }
		
		@Override
	    public void finishUpdate(View container) {}
	 
	
		@Override
	    public Parcelable saveState() {
	        // Returns null, so the pager saves no adapter state and restoreState has nothing to
	        // read.
	        return null;
	    }
	 
		
		@Override
	    public void restoreState(Parcelable state, ClassLoader loader) {}
	 
	
		@Override
	    public void startUpdate(View container) {}
		
	}
}
