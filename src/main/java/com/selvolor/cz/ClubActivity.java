/*
 * Builds a scrolling information page about a club entirely in code, then places it inside the
 * scroll view from the club layout. onCreate assembles images, headings, German body texts and a
 * photo pager into one RelativeLayout. Views are stacked with RelativeLayout BELOW rules that
 * point at numeric ids set by hand, so each id must stay unique among its siblings and match the
 * rule that refers to it. The private pager adapter fills the pager from the photosClub URLs
 * through ImageLoader, and a CirclePageIndicator follows the pager. dptopx converts every dp size
 * to pixels, and onDestroy detaches drawable callbacks throughout the view tree.
 */
package com.selvolor.cz;

import android.app.Activity;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvolor.cz.Event.CirclePageIndicator;

public class ClubActivity extends Activity 
{
	ViewPager photoPage;
	private ViewPageAdapter phAdapter;
	ScrollView clubScrollView;
	
	/**
	 * Five image URLs. getCount returns their number as the page count, and each page position
	 * indexes this array in instantiateItem.
	 */
	private String[] photosClub = { "http://www.nightvenue.example/apppics/club_car1.png",
	  		 				 		"http://www.nightvenue.example/apppics/club_car2.png",
	  		 				 		"http://www.nightvenue.example/apppics/club_car3.png",
	  		 				 		"http://www.nightvenue.example/apppics/club_car4.png",
	  		 				 		"http://www.nightvenue.example/apppics/club_car5.png"
		 };
	
	 public void onCreate(Bundle savedInstanceState)
	 {
		 super.onCreate(savedInstanceState);
		 setContentView(R.layout.club);
		 
		 // densitydpi is used only by the banner margin checks below.
		 final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
		 final int densitydpi = displayMetrics.densityDpi;
		 
		 // The cast requires the view with this id in the club layout to be a specialScrollView.
		 // The new full-size params replace the ones from the layout.
		 specialScrollView rScroll = (specialScrollView) findViewById(R.id.cScrollView);	
		 LayoutParams rScrollP = new LayoutParams(LayoutParams.MATCH_PARENT,  LayoutParams.MATCH_PARENT);
		 rScroll.setSmoothScrollingEnabled(true);
		 rScroll.setLayoutParams(rScrollP);
		 
		 // One container holds the whole page because a ScrollView takes a single direct child; it
		 // is added to rScroll as the last step of onCreate.
		 RelativeLayout layout = new RelativeLayout(this);	 
		 
		 Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/mainact_pro_light.ttf");	
		 Typeface mainactBold =  Typeface.createFromAsset(getAssets(), "fonts/mainactprobold.ttf");
		 Typeface serifSemi =  Typeface.createFromAsset(getAssets(), "fonts/TheSerif-Semi.ttf");
		 
		 ImageView screen = new ImageView(this);
	     // Height example: on a density of 1.5, dptopx(220) gives 330 pixels.
	     LayoutParams par = new LayoutParams(LayoutParams.MATCH_PARENT,  dptopx(220));
	     screen.setImageDrawable(getResources().getDrawable(R.drawable.va_screen));
	     // Id 1 is the anchor that places the first section below this image (rule added to nn).
	     screen.setId(1);
	     par.setMargins(0, 0, 0, 0);
	     screen.setLayoutParams(par);
	     layout.addView(screen);
	     
	     ImageView clubBanner = new ImageView(this);
	     LayoutParams clubBannerP = new LayoutParams(LayoutParams.MATCH_PARENT,  dptopx(110));
	     clubBanner.setImageDrawable(getResources().getDrawable(R.drawable.club_head));
	     
	     // No BELOW rule is set, so the banner overlaps the 220dp top image, 68dp down from the
	     // top. Low, medium and all higher densities get margins; any other densityDpi leaves the
	     // banner flush with the top and sides.
	     if(densitydpi >= DisplayMetrics.DENSITY_MEDIUM)
	     clubBannerP.setMargins(dptopx(20), dptopx(68), dptopx(20), 0);
	     if(densitydpi == DisplayMetrics.DENSITY_HIGH)
		 clubBannerP.setMargins(dptopx(20), dptopx(68), dptopx(20), 0);
	     if(densitydpi == DisplayMetrics.DENSITY_LOW)
	     clubBannerP.setMargins(dptopx(20), dptopx(68), dptopx(20), 0);
	     
	     clubBanner.setLayoutParams(clubBannerP);
	     layout.addView(clubBanner);
	     
	     // first holds the heading, subheading, divider and first text, chained inside it by ids 2
	     // to 5.
	     RelativeLayout first = new RelativeLayout(this);
	     
	     // The gradient ends at 0xfff7f7f7, the start colour of second's gradient, so the two
	     // sections meet without a visible colour step.
	     int[] colorsF = {0xffbcbcbc,0xfff7f7f7};
	     GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsF);
	     gd.setCornerRadius(0f);
	     
	     TextView h = new TextView(this);
	     LayoutParams hp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	     h.setTypeface(myTypeface);
	     h.setText("Der Club");
	     h.setTextSize(35);
	     h.setTextColor(getResources().getColor(R.color.dark_grey));
	     h.setId(2);
	     hp.setMargins(dptopx(18), dptopx(10), dptopx(17), 0);
	     h.setLayoutParams(hp);
	     
	     LayoutParams hp1 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	     TextView subh = new TextView(this);
	     subh.setTypeface(mainactBold);
	     subh.setText("Die Geschichte dahinter");
	     subh.setTextSize(18);
	     subh.setTextColor(getResources().getColor(R.color.dark_grey2));
	     subh.setId(3);
	     // BELOW rules resolve only against siblings in the same RelativeLayout; id 2 is h, which
	     // is also added to first.
	     hp1.addRule(RelativeLayout.BELOW, 2);
	     hp1.setMargins(dptopx(18), dptopx(0), dptopx(17), dptopx(0));
	     subh.setLayoutParams(hp1);
	     
	     ImageView vaTrennerTitle = new ImageView(this);
	     // Bounds are a fixed 500dp by 12dp on every screen; setAdjustViewBounds lets the view
	     // shrink its bounds to keep the image's aspect ratio.
	     LayoutParams vaTrennerTitleP = new LayoutParams(dptopx(500),  dptopx(12));
	     vaTrennerTitle.setImageDrawable(getResources().getDrawable(R.drawable.va_trenner_title));
	     vaTrennerTitle.setAdjustViewBounds(true);
	     vaTrennerTitle.setId(4);
	     vaTrennerTitleP.addRule(RelativeLayout.BELOW, 3);
	     vaTrennerTitleP.setMargins(dptopx(18), dptopx(2), dptopx(17), dptopx(0));
	     vaTrennerTitle.setLayoutParams(vaTrennerTitleP);
	     
	     TextView text1 = new TextView(this);
	     LayoutParams text1P = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	     text1.setTypeface(serifSemi);
	     text1.setText("Vom Lufthansa Verkehrsflughafen, über ein von der NVA-verwaltetes Objekt hin, zu einem Club, der seit 2004 die Region mit unvergesslichen Tanz-und Feierabenden bei Laune hält. Zunächst mit einem, dann mit zwei Floors, um dem wachsenden Andrang mehr Raum bieten zu können und das musikalische Spektrum zu bereichern.\n");
	     text1.setTextSize(16);
	     text1.setTextColor(getResources().getColor(R.color.text_black));
	     text1.setId(5);
	     // Each line takes 1.2 times the normal font spacing plus 1 pixel.
	     text1.setLineSpacing(1.0f, 1.2f);
	     text1P.addRule(RelativeLayout.BELOW, 4);
	     text1P.setMargins(dptopx(18), dptopx(3), dptopx(17), dptopx(10));
	     text1.setLayoutParams(text1P);
	     
	     
	     photoPage = new ViewPager(this);
	     LayoutParams pageP = new LayoutParams(LayoutParams.MATCH_PARENT,  dptopx(235));
	     phAdapter = new ViewPageAdapter();
	     photoPage.setAdapter(phAdapter);
	     // Id 42 is given to first only further down, which still works because RelativeLayout
	     // looks the id up when layout runs, not when the rule is added.
	     pageP.addRule(RelativeLayout.BELOW, 42);
	     photoPage.setLayoutParams(pageP);
		 photoPage.setCurrentItem(0);
		 // Id 43 is the anchor that places second below the pager.
		 photoPage.setId(43);
	     
		 CirclePageIndicator cpi = new CirclePageIndicator(this);
	     LayoutParams cpiP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	     // 15 is raw pixels, not converted through dptopx, so this gap looks smaller on denser
	     // screens.
	     cpiP.topMargin = 15;
	     cpi.setId(6690);
	     cpi.setLayoutParams(cpiP);
	     // The indicator lives in second with no position rule, so it sits at second's top. text12
	     // is placed under it through id 6690.
	     cpi.setViewPager(photoPage);
	     
	     LayoutParams nn = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		 first.setLayoutParams(nn);
		 first.setId(42);
		 // The rule is added after setLayoutParams and still applies, because first holds this
		 // same nn object and reads it at layout time.
		 nn.addRule(RelativeLayout.BELOW, 1);
		 
		 first.addView(h);
		 first.addView(subh);
		 first.addView(vaTrennerTitle);
		 first.addView(text1);
		 
		 first.setBackgroundDrawable(gd);
		 
		 
		 // second holds the indicator, the second text, a divider, the bottom image, the second
		 // heading block and text3, chained by ids 6690 and 44 to 50.
		 RelativeLayout second = new RelativeLayout(this);
		 LayoutParams nn2 = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		 
		 int[] colorsS = {0xfff7f7f7, 0xffffffff};
	     GradientDrawable gd2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, colorsS);
	     gd.setCornerRadius(0f);
		 
	 	 second.setLayoutParams(nn2);
	 	 second.setId(100);
	 	 nn2.addRule(RelativeLayout.BELOW, 43);
	 	 
	 	 second.addView(cpi);
	 	 
	 	TextView text12 = new TextView(this);
	     LayoutParams text12P = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	     text12.setTypeface(serifSemi);
	     text12.setText("Es  wird an allem gefeilt, um der Region einen kulturellen Schliff zu verpassen und dem Publikum mit viel Liebe zum Detail zu zeigen, dass es uns wichtig ist. Nicht zuletzt den großen Zielen und dem Optimismus der Führung ist es dann zu verdanken, das der kleine Club trotz wenig Budget für immer mehr Aufsehen sorgt. So kamen über die Jahre immer namhaftere Künstler, die sich nicht nur dauerhaft für den Club gewinnen, sondern sich auch von ihm überzeugen ließen.");
	     text12.setTextSize(16);
	     text12.setTextColor(getResources().getColor(R.color.text_black));
	     text12.setId(44);
	     text12.setLineSpacing(1.0f, 1.2f);
	     text12P.addRule(RelativeLayout.BELOW, 6690);
	     text12P.setMargins(dptopx(18), dptopx(9), dptopx(17), dptopx(0));
	     text12.setLayoutParams(text12P);
	     
	     ImageView vaTrennerStrich = new ImageView(this);
	     LayoutParams vaTrennerStrichP = new LayoutParams(dptopx(500),  dptopx(12));
	     vaTrennerStrich.setImageDrawable(getResources().getDrawable(R.drawable.va_trenner_strich));
	     vaTrennerStrich.setAdjustViewBounds(true);
	     vaTrennerStrich.setId(45);
	     vaTrennerStrichP.addRule(RelativeLayout.BELOW, 44);
	     vaTrennerStrichP.setMargins(dptopx(18), dptopx(4), dptopx(17), dptopx(0));
	     vaTrennerStrich.setLayoutParams(vaTrennerStrichP);
	     
	     ImageView screenBottom = new ImageView(this);
	     LayoutParams screenBottomP = new LayoutParams(LayoutParams.MATCH_PARENT,  dptopx(200));
	     screenBottom.setImageDrawable(getResources().getDrawable(R.drawable.club_bottom));
	     screenBottom.setId(46);
	     screenBottomP.setMargins(dptopx(2), dptopx(4), dptopx(2), 0);
	     screenBottomP.addRule(RelativeLayout.BELOW, 45);
	     screenBottom.setLayoutParams(screenBottomP);
	     
	     
	     TextView bottomH = new TextView(this);
	     LayoutParams bottomHP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	     bottomH.setTypeface(myTypeface);
	     bottomH.setText("Klang & Licht");
	     bottomH.setTextSize(35);
	     bottomH.setTextColor(getResources().getColor(R.color.dark_grey));
	     bottomH.setId(47);
	     bottomHP.addRule(RelativeLayout.BELOW, 46);
	     bottomHP.setMargins(dptopx(18), dptopx(2), dptopx(17), 0);
	     bottomH.setLayoutParams(bottomHP);
	     
	     TextView bottomSubH = new TextView(this);
	     LayoutParams bottomSubHP = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	     bottomSubH.setTypeface(mainactBold);
	     bottomSubH.setText("Hören was passiert!");
	     bottomSubH.setTextSize(18);
	     bottomSubH.setTextColor(getResources().getColor(R.color.dark_grey2));
	     bottomSubH.setId(48);
	     bottomSubHP.addRule(RelativeLayout.BELOW, 47);
	     bottomSubHP.setMargins(dptopx(18), dptopx(0), dptopx(17), 0);
	     bottomSubH.setLayoutParams(bottomSubHP);
	     
	     ImageView vaTrennerTitle2 = new ImageView(this);
	     LayoutParams vaTrennerTitle2P = new LayoutParams( dptopx(500), dptopx(12));
	     vaTrennerTitle2.setImageDrawable(getResources().getDrawable(R.drawable.va_trenner_title));
	     vaTrennerTitle2.setAdjustViewBounds(true);
	     vaTrennerTitle2.setId(49);
	     vaTrennerTitle2P.addRule(RelativeLayout.BELOW, 48);
	     vaTrennerTitle2P.setMargins(dptopx(18), dptopx(4), dptopx(17), 0);
	     vaTrennerTitle2.setLayoutParams(vaTrennerTitle2P);
	     
	     TextView text3 = new TextView(this);
	     LayoutParams text3P = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
	     text3.setTypeface(serifSemi);
	     text3.setText(	"Ohne eine Spur von Müdigkeit wird Jahr für Jahr an der Licht- und Raumarchitektur, aber vor allem an der Akustik geschraubt und optimiert. Sodass es mit der Zeit gelang, ein unverfälscht hohes Klangniveau für pure Leidenschaft zu erzeugen, welches nicht nur in der Region seinesgleichen sucht. Stimmig dazu eine intelligente Licht-Programmierung, die mit der Vielfalt an visuellen Akzenten den Gast mit dem Club verschmelzen lässt und somit Sound und Licht zu einem emotionalen Erlebnis werden. Ja es wirkt nun so, also ob die Töne selber gar nicht den Raum verlassen wollen, um lieber hier in wohliger Atmosphäre unvergessliche Momente zu erzeugen. Die Rede ist von akustischer Farbe oder visuellem Klang. Was auch immer. Es ist unbeschreiblich. Unbeschreiblich schön.\n");
	     text3.setTextSize(16);
	     text3.setTextColor(getResources().getColor(R.color.text_black));
	     text3.setId(50);
	     text3.setLineSpacing(1.0f, 1.2f);
	     text3P.addRule(RelativeLayout.BELOW, 49);
	     // The 80dp bottom margin leaves empty space at the end of second before the strips that
	     // follow it.
	     text3P.setMargins(dptopx(18), dptopx(2), dptopx(17), dptopx(80));
	     text3.setLayoutParams(text3P);
	     
	     
	     
	     // Vertical order on screen is second, then bottom2 (white, 6dp, id 102, below id 100),
	     // then this black 30dp strip below 102, although this one is created first.
	     RelativeLayout  bottom = new RelativeLayout(this);
	     LayoutParams bottomP = new LayoutParams(LayoutParams.MATCH_PARENT, dptopx(30));	
	     bottom.setId(101);
	     bottomP.addRule(RelativeLayout.BELOW, 102);
	     bottom.setLayoutParams(bottomP);
	     bottom.setBackgroundColor(getResources().getColor(android.R.color.black));
	     
	     RelativeLayout  bottom2 = new RelativeLayout(this);
	     LayoutParams bottom2P = new LayoutParams(LayoutParams.MATCH_PARENT, dptopx(6));	
	     bottom2.setId(102);
	     bottom2P.addRule(RelativeLayout.BELOW, 100);
	     bottom2.setLayoutParams(bottom2P);
	     bottom2.setBackgroundColor(getResources().getColor(android.R.color.white));
	     
	     ImageView trenner = new ImageView(this);
	     LayoutParams trennerP = new LayoutParams(dptopx(500), dptopx(12));
	     // trenner is also below id 100, so it starts at the top of the 6dp white strip. Being
	     // 12dp tall and added after bottom2, it draws over that strip and reaches 6dp into the
	     // black one.
	     trenner.setId(103);
	     trenner.setImageDrawable(getResources().getDrawable(R.drawable.va_trenner_push));
	     trennerP.addRule(RelativeLayout.BELOW, 100);
	     trenner.setLayoutParams(trennerP);
	     
	     second.addView(text12);
	     second.addView(vaTrennerStrich);
	     // screenBottomP is the same object set on the view, so passing it again changes nothing.
	     second.addView(screenBottom, screenBottomP);
	     second.addView(bottomH);
	     second.addView(bottomSubH);
	     second.addView(vaTrennerTitle2);
	     second.addView(text3);
	     second.setBackgroundDrawable(gd2);
	     
	     // Later children draw over earlier ones where they overlap. The banner, added after the
	     // top image, therefore covers part of it: it spans 68dp to 178dp of the 220dp image.
	     layout.addView(first);
	     layout.addView(photoPage,pageP);
	     layout.addView(second);
	     layout.addView(bottom);
	     layout.addView(bottom2);
	     layout.addView(trenner);
	     
	     rScroll.addView(layout);
		 
	 }
	 
	 
	 /**
	  * Each page is a plain ImageView. The view itself serves as the key object the pager tracks,
	  * which keeps isViewFromObject a simple identity check.
	  */
	 private class ViewPageAdapter extends PagerAdapter 
	 {
	        @Override
	        public int getCount() {
	            return photosClub.length;
	        }
	 
	        @Override
	        public Object instantiateItem(View collection, int position) { 	
	            // A new ImageLoader is created on each call, built from the pager's context.
	            // DisplayImage receives the URL at this position and the new view.
	            ImageLoader imgL = new ImageLoader(collection.getContext());
	            ImageView pic = new ImageView(ClubActivity.this);
	            imgL.DisplayImage(photosClub[position], pic);
	            ((ViewPager) collection).addView(pic, 0);
	            return pic;
	         
	        }
	 
	        @Override
	        public void destroyItem(View collection, int position, Object view) {
	            ((ViewPager) collection).removeView((ImageView) view);
	        }
	 
	        @Override
	        public boolean isViewFromObject(View view, Object object) {
	            return view == object;
	        }
	        
	        @Override
	        public void finishUpdate(View arg0) {
	        }
	 
	        @Override
	        public void restoreState(Parcelable arg0, ClassLoader arg1) {
	        }
	 
	        @Override
	        public Parcelable saveState() {
	            return null;
	        }
	 
	        @Override
	        public void startUpdate(View arg0) {
	        }
	    }
	 
	 /**
	  * Starts from the scroll view that holds the layout built in onCreate. The collections run
	  * before and after the unbinding.
	  */
	 @Override
	 protected void onDestroy() 
	 {
	    Runtime.getRuntime().gc();
	    unbindDrawables(findViewById(R.id.cScrollView));
	    Runtime.getRuntime().gc();
	    super.onDestroy();
	 }
	    
	 /**
	  * Walks the tree depth first. It clears each background drawable's callback so drawables stop
	  * referring to their views, then empties each group.
	  */
	 private void unbindDrawables(View view) 
	 {	
	    if (view.getBackground() != null)
	      view.getBackground().setCallback(null); 	
	   if (view instanceof ViewGroup) 
	   {
		   // Children must be visited before removeAllViews: after it, getChildCount is 0 and no
		   // child would be reached.
		   for (int i = 0; i <((ViewGroup)view).getChildCount(); i++)
		     unbindDrawables(((ViewGroup)view).getChildAt(i));	    	
		   ((ViewGroup)view).removeAllViews();
	   }
	 }
	 
	 /**
	  * Adding 0.5 before the cast rounds to the nearest pixel for positive values. For example, at
	  * density 1.5, 12dp gives 18.5, cut to 18, and 7dp gives 11.0, so 11.
	  */
	 public int dptopx(int dp)
	 {
			final DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
			return (int)(dp*displayMetrics.density + 0.5);		
	 }

}
