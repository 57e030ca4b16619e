/*
 * Builds, entirely in code, a scrolling detail page for one resident chosen from a fixed set kept
 * in four parallel static arrays. newInstance copies the entries at one index into the fragment's
 * argument bundle, and onCreateView reads them back by key to fill a picture, a headline, a
 * subline and a body text. These views are stacked with RelativeLayout BELOW rules that point at
 * numeric view ids. dptopx turns every density-independent size into pixels, and
 * decodeSampledBitmap is a standalone helper that loads a downscaled image from a file in two
 * passes.
 */
package com.selvolor.cz.More;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.selvolor.cz.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ResidentsDetailFragment extends Fragment{
		
	/**
	 * The four arrays are parallel: index i in each one describes the same resident, so all four
	 * must keep the same length and order, because newInstance indexes them with a single number.
	 * The names here are also matched literally in onCreateView to pick the headline style.
	 */
	private static String[] residentsStr = {"pk45","super abenteuer boy","daniel hauser","sugar d","daniel stefanik","jimmi hendrik","douglas greed"};
	/**
	 * Drawable resource names, resolved at runtime through getIdentifier, so each entry must equal
	 * the name of an existing drawable.
	 */
	private static String[] residentsImg = {"pk45","superabenteuerboy","danielhauser","sugard","stefanik","jimmihendrik","douglasgreed"};
	private static String[] residentsSub = {"We ain't DJs / Club Zooma","We ain't DJs / Club Zooma","Club Zooma","Club Zooma / Delight Beats","Club Zooma / Oh Yeah! / F.A.T","Club Zooma / Dirty Monkey Recordings","Club Zooma / F.A.T"};
	/**
	 * Body texts in the same order as the names; each one ends with a newline.
	 */
	private static String[] residentsText = {
		"Gern kann man rätseln, wofür das Kürzel PK45 steht. Wofür jedoch sein Name steht, "+
		"daran lässt er keine Luft: für technoiden Sound mit Herzschrittmacher-Bass, intelligenten "+
		"Rhythmen und eindringlichen Melodien. Sozusagen eine tonale Symbiose aus Electronica, "+
		"Dubstep und UK Funky mit der Eigenschaft leidenschaftlich, dreckig und extrem tanzbar zu sein. "+
	    "PK45 hält nichts von Vorspiel und kommt so schnell auf den Punkt, wie Platz zwischen Tapete "+
	    "und Wand ist. Man will nicht tanzen, man muss.Als gebürtiger Plauener gehört er zu einer "+
	    "neuen Generation jener, die an den 1210ern feilen ohne dabei nur DJ sein zu wollen. Unter "+
	    "Beweis stellt PK45 dies zu Genüge als Part der Veranstaltungsreihe „Don`t Believe The Hype“, "+
	    "und auch als Teil des Kollektivs rund um die visionäre „WE AINT DJs“ Reihe des Club Zooma.\n"+ 
	    	"",
        	"Super Abenteuer Boy ist fotoscheu und eher unbeholfen wenn es um Dinge wie Pressetexte geht. "+
        	"Musik hingegen macht & spielt er aber trozdem leidenschaftlich gerne, am liebsten intelligent " +
        	"und straight zugleich, irgendwo zwischen den verschwimmenden Grenzen von Techno, Dub, House " +
        	"& Uk Funky.\n"+
        	"",
        	"Das Interesse für elektronische Musik wurde bei Herrn Hauser schon im Alter von 10 "+
        	"Jahren geweckt. Schon damals probierte er die CD´s seines großen Vorbilds Westbam zusammen zu mixen. "+
        	"Diese Versuche scheiterten jedoch kläglich und somit musste die Fangemeinde noch ein wenig auf "+
        	"seine Mixe warten. Durch grandiose Leistungen auf unzähligen Privatparties folgte 2004 sein "+
        	"erster grosser Auftritt im Club Uno zur Studio 54-Nacht. Es folgten weitere im OGS, dem Kitten Club "+
        	"und dem Club Zooma.Falls er es noch nicht getan hat, wird er auch dich irgendwann mit funkigen "+
        	"Beats zu rhythmischen Bewegungen in der Beingegend zwingen.\n"+
        	"",
        	"Sugar D., er kam, sah und siegte. Er erfand die Musik, ist always on top of the scene und der "+
        	"Obergrosser schlecht hin. Er ist so ultra-underground das es keine Sau aushält. Schallplatten " +
        	"isst er zum Fru\u0308hstu\u0308ck und die Turntables glu\u0308hen, wenn er Hand anlegt. In seinem High-End- "+
        	"Tonstudio hat er alle Hits der Welt produziert und mit allen Stars ist er „per Du“. Sugar D. "+
        	"– DJ aus Leidenschaft!\n"+
      		"",
        	"Detroit, Pampa, Dresden, Leipzig und von da in die weite Welt gestartet! Geboren wurde Daniel "+
        	"ganz klar in Detroit, nur so kann die innige Liebe zu diesem Sound- verständnis erklärt werden. "+
        	"Er hat sich so intensiv und ernsthaft mit dem Zeug auseinander gesetzt – es richtig gelebt."+
        	"Im Hier und Jetzt ist Daniel Stefanik bei den Gesinnungsgenossen von Freude am Tanzen angelangt. "+
        	"Seine erstes Release, welches 2008 das Licht vom Vinyl erblickte, ist eine wirkliche Bereicherung "+
        	"für den üppigen FAT-Katalog. Seine Kunst ist es an der richtigen Stelle zu reduzieren, dabei die "+
        	"Kernaussagen der Musik hervorzuheben und gleichzeitig ein Gefühl eigenfrivoler Entrücktheit zu verbreiten.\n"+
        	"",
        	"Was passiert wohl mit Leuten, die in einer musikalischen Familie geboren werden? Richtig, "+
        	"sie spielen ein Instrument. Genau das hat Hendrik in seiner frühen Jugend genossen. Erst am Klavier, "+
        	"dann am Saxophon, spielte er sich in die Herzen der Leute.“Für mich ist es am wichtigsten die Leute "+
        	"zum Lachen zu bringen, Ihnen den Abend zu versüßen. Und da gehört einfach mal eine ordentlich Portion "+
        	"Groove dazu. Punkt!” Seit 2005 ist Hendrik im Club Zooma als Resident tätig.\n"+
        	"",
        	"Was macht Jemand, der jahrelang das Taschengeld von Mutti, respektive jeden zusätzlichen "+
        	"Mammon von Omi in Hip-Hop und Drum & Bass Platten investiert, darüber hinaus auch ein fideles "+
        	"Gefühl für den geraden Wumms mit Köpfchen ent- wickelt? Richtig, er verrät seinem Plattendealer "+
        	"nichts davon, kehrt jeden Cent zusammen und kauft sich elektronisches Spielzeug, damit er eben "+
        	"diesen Vier- viertel- Enthusiasmus selbst verwirklichen kann.Das ist Music For The Masses für "+
        	"schöne kleine muffige Clubs, genauso wie für „Mammutveranstaltungen“ – wo der Mond die Sonne "+
        	"berührt. Der Düsternis und Traurigkeit werden die schillernsten Farben entlockt und nicht nur "+
        	"gezeigt das Melancholie tanzbar ist, sondern richtig Freude macht!\n"
	};
		/**
		 * Decodes the file twice: the first pass reads only the image dimensions, and the second
		 * decodes pixels at a reduced sample size derived from them. Returns null if the file
		 * cannot be read, since the IOException is swallowed, or if the decoder cannot make a
		 * bitmap from the data.
		 */
		public static Bitmap decodeSampledBitmap(File pfad){	
		  Bitmap bitmap = null;
		  try {
		    /* Laden der Größe */
		    BitmapFactory.Options o = new BitmapFactory.Options();
		    // With inJustDecodeBounds set, the decoder only fills outWidth and outHeight and
		    // allocates no pixels, which is why the return value of the next decodeStream call is
		    // ignored.
		    o.inJustDecodeBounds = true;
		    FileInputStream ins = new FileInputStream(pfad);
		    BitmapFactory.decodeStream(ins, null, o);
		    ins.close();

		    int scale = 1;
		    // Picks the power of two nearest to longest side / 320. For a longest side of 1280:
		    // 320/1280 = 0.25, log(0.25)/log(0.5) = 2, so scale = 4. For 800: 0.4 gives 1.32,
		    // which rounds to 1, so scale = 2 and the result is 400 px, still above 320. Images of
		    // 320 px or less keep the initial value 1, their full size.
		    if (o.outHeight > 320 || o.outWidth > 320) {
		      scale = (int)Math.pow(2, (int) Math.round(Math.log(320 / 
		         (double) Math.max(o.outHeight, o.outWidth)) / Math.log(0.5)));
		    }

		    /* Laden der kleineren Version */
		    BitmapFactory.Options o2 = new BitmapFactory.Options();
		    // inSampleSize keeps one pixel in every scale pixels along each axis; for example, a
		    // 1280x960 image with scale 4 decodes to 320x240.
		    o2.inSampleSize = scale;
		    // A new stream is opened because the first pass has already consumed the previous one.
		    ins = new FileInputStream(pfad);
		    bitmap = BitmapFactory.decodeStream(ins, null, o2);
		    ins.close();

		  } catch (IOException e) {}
		  // Callers must handle a null result.
		  return bitmap;
		}	

	/**
	 * num must be between 0 and 6; any other value throws ArrayIndexOutOfBoundsException before a
	 * fragment is created. The values go into the arguments bundle rather than fields because
	 * Android restores the arguments when it recreates the fragment.
	 */
	public static ResidentsDetailFragment newInstance(int num){
	
		ResidentsDetailFragment rDFragment = new ResidentsDetailFragment();
		Bundle args = new Bundle();
		// These keys must match the getString keys used in onCreateView, or the views receive null
		// text.
		args.putString("Titel", residentsStr[num]);
		args.putString("img", residentsImg[num]);
		args.putString("sub", residentsSub[num]);
		args.putString("text", residentsText[num]);
		rDFragment.setArguments(args);
		return rDFragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState){
		
		// The light typeface is shared by the headline and the subline; the body text uses
		// serifSemi.
		Typeface myTypeface = Typeface.createFromAsset(container.getContext().getAssets(), "fonts/mainact_pro_light.ttf"); 
		Typeface.createFromAsset(container.getContext().getAssets(), "fonts/mainactprobold.ttf"); 
		Typeface serifSemi = Typeface.createFromAsset(container.getContext().getAssets(), "fonts/TheSerif-Semi.ttf"); 

		// The ScrollView is the root so that a long body text can scroll, and a ScrollView takes
		// exactly one direct child.
		ScrollView rScroll = new ScrollView(getActivity());
		RelativeLayout.LayoutParams rScrollP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		rScroll.setSmoothScrollingEnabled(true);
		rScroll.setLayoutParams(rScrollP);
		
		RelativeLayout layoutMore = new RelativeLayout(getActivity()); // Layout Für den Content.
		RelativeLayout.LayoutParams layoutMoreP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		layoutMore.setId(1433);
		
		// GradientDrawable Für den Layout
		GradientDrawable layoutResBack = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xFFF1F1F1,0xFFFFFFFF});
        layoutResBack.setCornerRadius(0f);		
		
		// Bild des Residents, per Name aus den Drawables
		ImageView resImage = new ImageView(getActivity());
		RelativeLayout.LayoutParams resImageP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dptopx(270));
		// did stays 0 if the lookup throws, and getIdentifier also returns 0 when no drawable of
		// that name exists.
		int did = 0;
		try {
			did = getResources().getIdentifier(getArguments().getString("img"),"drawable", getActivity().getPackageName());
		} catch (Exception e) {
		}
		resImage.setImageResource(did);
		// Ids 1 to 8 are the anchors for the BELOW rules, so they must be unique within
		// layoutMore. The chain is: image 1, headline 2, subline 3, divider 4, text 5, then the
		// white gap 7 and the divider 8 both below 5, and the black bar 6 below 7.
		resImage.setId(1);
		// The 60dp top margin leaves empty space above the picture inside the scrolling area.
		resImageP.setMargins(0, dptopx(60), 0, 0);
		resImage.setLayoutParams(resImageP);
		layoutMore.addView(resImage);
	
		// Headline
		TextView head = new TextView(container.getContext());
		RelativeLayout.LayoutParams headP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		head.setText(this.getArguments().getString("Titel"));
		// The style is picked by exact, case-sensitive name match. Only "super abenteuer boy" gets
		// 28sp; every other case, the fallback included, gets 33sp. Colours: weaint for the first
		// two names, gutenacht for daniel hauser and douglas greed, and freitags for the rest.
		if("super abenteuer boy".equals(this.getArguments().getString("Titel"))){
			head.setTextColor(getResources().getColor(R.color.weaint));
			head.setTextSize(28f);			
		} else if("pk45".equals(this.getArguments().getString("Titel"))){
			head.setTextColor(getResources().getColor(R.color.weaint));
			head.setTextSize(33f);			
		} else if("daniel hauser".equals(this.getArguments().getString("Titel"))){
			head.setTextColor(getResources().getColor(R.color.gutenacht));
			head.setTextSize(33f);			
		} else if("sugar d".equals(this.getArguments().getString("Titel"))){
			head.setTextColor(getResources().getColor(R.color.freitags));
			head.setTextSize(33f);			
		} else if("daniel stefanik".equals(this.getArguments().getString("Titel"))){
			head.setTextColor(getResources().getColor(R.color.freitags));
			head.setTextSize(33f);
		} else if("jimmi hendrik".equals(this.getArguments().getString("Titel"))){
			head.setTextColor(getResources().getColor(R.color.freitags));
			head.setTextSize(33f);
		} else if("douglas greed".equals(this.getArguments().getString("Titel"))){
			head.setTextColor(getResources().getColor(R.color.gutenacht));
			head.setTextSize(33f);
		} else {
			head.setTextSize(33f);
			head.setTextColor(getResources().getColor(R.color.freitags));
		}
		
		head.setTypeface(myTypeface);
		head.setId(2);
		// The 18dp left and 17dp right margins repeat on the subline, the divider and the text so
		// that their edges line up.
		headP.setMargins(dptopx(18), dptopx(13), dptopx(17), dptopx(0));
		headP.addRule(RelativeLayout.BELOW,1);
		head.setLayoutParams(headP);
		
		// Subheadline
		TextView subRes = new TextView(container.getContext());
		RelativeLayout.LayoutParams subResP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		subRes.setText(this.getArguments().getString("sub"));
		subRes.setTextSize(19f);
		subRes.setTextColor(getResources().getColor(R.color.dark_grey2));
		subRes.setTypeface(myTypeface);
		subRes.setId(3);	
		// The negative top margin pulls the subline up against the headline. At density 2.0,
		// dptopx(-3) gives -6 + 0.5 = -5.5, which the cast truncates to -5.
		subResP.setMargins(dptopx(18), dptopx(-3), dptopx(17), 0);
		subResP.addRule(RelativeLayout.BELOW,2);
		subRes.setLayoutParams(subResP);
		
		// Trenner unter der Subheadline
		ImageView resTrenner = new ImageView(container.getContext());
		// The fixed 500dp width does not follow the screen width, unlike the MATCH_PARENT views
		// around it.
		RelativeLayout.LayoutParams resTrennerP = new RelativeLayout.LayoutParams(dptopx(500), dptopx(12));
		resTrenner.setImageDrawable(getResources().getDrawable(R.drawable.va_trenner_title));
		resTrenner.setAdjustViewBounds(true);
		resTrenner.setId(4);
		resTrennerP.addRule(RelativeLayout.BELOW,3);
		resTrennerP.setMargins(dptopx(18), dptopx(3), dptopx(17), 0);
		resTrenner.setLayoutParams(resTrennerP);

		
		// Text
		TextView resText = new TextView(container.getContext());
		RelativeLayout.LayoutParams resTextP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		resText.setTypeface(serifSemi);
		resText.setText(this.getArguments().getString("text"));
		resText.setTextSize(16f);
		resText.setTextColor(getResources().getColor(R.color.text_black));
		resText.setId(5);
		// Adds 1 pixel of extra line spacing and multiplies the line height by 1.2.
		resText.setLineSpacing(1f, 1.2f);
		resTextP.addRule(RelativeLayout.BELOW,4);
		resTextP.setMargins(dptopx(18), dptopx(4), dptopx(17), dptopx(4));
		resText.setLayoutParams(resTextP);

		// Schwarzer Balken unter dem weißen Abstand
		RelativeLayout bottom = new RelativeLayout(container.getContext());
		RelativeLayout.LayoutParams bottomP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dptopx(30));
		bottom.setId(6);
		// The bar is anchored to id 7, which is added after it. This works because RelativeLayout
		// resolves rules by id once all children are present, not in the order they are added.
		bottomP.addRule(RelativeLayout.BELOW,7);
		bottom.setLayoutParams(bottomP);
		bottom.setBackgroundColor(getResources().getColor(android.R.color.black));
		
		// Weißer Abstand unter dem Text
		RelativeLayout bottom2 = new RelativeLayout(container.getContext());
		RelativeLayout.LayoutParams bottom2P = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dptopx(6));
		bottom2.setId(7);
		bottom2P.addRule(RelativeLayout.BELOW,5);
		bottom2.setLayoutParams(bottom2P);
		bottom2.setBackgroundColor(getResources().getColor(android.R.color.white));
		
		ImageView trenner = new ImageView(container.getContext());
		RelativeLayout.LayoutParams trennerP = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, dptopx(12));
		trenner.setId(8);
		trenner.setImageDrawable(getResources().getDrawable(R.drawable.va_trenner_push));
		// The divider is anchored below 5 like bottom2, so both start at the same top edge.
		// Because it is added last, it is drawn over the white gap.
		trennerP.addRule(RelativeLayout.BELOW,5);
		trenner.setLayoutParams(trennerP);
		
		
		
		
		// The order in which children are added sets the drawing order; the picture was added
		// earlier, so it is drawn first.
		layoutMore.addView(head);
		layoutMore.addView(subRes);
		layoutMore.addView(resTrenner);
		layoutMore.addView(resText);
		
		layoutMore.addView(bottom);
		layoutMore.addView(bottom2);
		layoutMore.addView(trenner);
		
		layoutMore.setLayoutParams(layoutMoreP);
        layoutMore.setBackgroundDrawable(layoutResBack);
		
		rScroll.addView(layoutMore);
		
		
		return rScroll;
		
	}
	
	/**
	 * Rounds dp times the screen density to the nearest pixel by adding 0.5 before the int cast.
	 * For example, at density 1.5, 13dp gives 19.5 + 0.5 = 20, and 270dp gives 405.5, which
	 * truncates to 405.
	 */
	public int dptopx(int dp) {
	    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
	    return (int) (dp * displayMetrics.density + 0.5);
	}
}
