/*
 * Loads up to ten Flickr photo sets and shows them as a grid of thumbnails, each with a title and
 * a date. When online, onCreate shows a progress dialog and starts BackgroundThread, which fetches
 * the set list, parses it into mySets and then passes each set's photo-list URL to HttpConnection
 * together with that set's index. Messages of kind 2 on handler bring the photo JSON for one set;
 * the handler adds the photos to that set. On the last index it installs gvAdapter and a click
 * listener that opens PhotoSetViewer. mySets is written on the worker thread and read on the UI
 * thread.
 */
package com.selvolor.cz;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvolor.cz.Photos.HttpConnection;
import com.selvolor.cz.Photos.Photo;
import com.selvolor.cz.Photos.PhotoSet;
import com.selvolor.cz.Photos.PhotoSetViewer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.StatusLine;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotosActivity extends Activity 
{
	GridView gridView;
	/**
	 * Filled by ParseJSON on the worker thread, then read by the handler and gvAdapter on the UI
	 * thread; it is only created when the device is online.
	 */
	ArrayList<PhotoSet> mySets;
	PhotoSet currentS;
	ProgressDialog progressDialog;
	BackgroundThread backgroundThread;
	
	/**
	 * Created together with the activity, so handleMessage runs on the thread that built it. Kind
	 * 2 carries a set's photo-list JSON in obj and that set's index in mySets in arg1.
	 */
	Handler handler = new Handler() 
	{
	    @Override
	    public void handleMessage(Message msg) 
	    {
	    	switch(msg.what) 
	    	{
	    	case 2:
	    		String response = (String) msg.obj;
    			ParsePhotosJSON(response, msg.arg1);
    			// The grid, the click listener and the dismissal of the progress dialog happen
    			// only while handling the reply for the last set.
    			if (msg.arg1 == mySets.size() - 1)
				{
    				progressDialog.dismiss();
    				// gvAdapter fixes its bitmap array size from mySets.size() when it is built,
    				// so it is created only after the reply for the last set.
    				gridView.setAdapter(new gvAdapter(PhotosActivity.this));
    				GradientDrawable gd2 = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM, new int[] {0xfff2f2f2,0xffffffff});
    				gd2.setCornerRadius(0.0F);
    				gridView.setBackgroundDrawable(gd2);
    				gridView.setOnItemClickListener(new GridView.OnItemClickListener() // Menulistener
		    		{
		    			public void onItemClick(AdapterView<?> parent, View v, int position, long id)
		    			{
		    				Intent itemintent = new Intent(v.getContext(), PhotoSetViewer.class);
		    				itemintent.putExtra("position", position);
		    				// Grid positions equal mySets indices, because the adapter's getItem
		    				// returns mySets.get(position).
		    				itemintent.putExtra("set", mySets.get(position));
		    				startActivity(itemintent);
		    			}
		    		});
    			Toast.makeText(PhotosActivity.this, "Fotos wurden geladen", Toast.LENGTH_LONG).show();
				}
    			break;
    		}
	    }
	};
	
	@Override
    public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Offline, only the layout is shown: no thread starts, and mySets, gridView and the dialog
		// stay null.
		if (!isInternetOn()) {
			setContentView(R.layout.gridmain);
 		}
		else {
			
			mySets = new ArrayList<PhotoSet>();

			// The dialog is shown before the thread starts, so run can dismiss it when no sets
			// come back.
			progressDialog = ProgressDialog.show(this, "Bitte warten...", "Sorry, die Fotodaten müssen kurz geladen werden!");

			backgroundThread = new BackgroundThread();
			backgroundThread.setRunning(true);
			backgroundThread.start();

			setContentView(R.layout.gridmain);
			gridView = (GridView)findViewById(R.id.grid);
		}
	}

	/**
	 * Mobile or Wi-Fi being connected or connecting counts
	 * as online; every other combination returns false.
	 */
	public final boolean isInternetOn() {

		// get Connectivity Manager object to check connection

		ConnectivityManager connec = 
		(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		//Check for network connections

		if ( connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == 
		android.net.NetworkInfo.State.CONNECTED || 
			connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == 
			android.net.NetworkInfo.State.CONNECTING || 
			connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == 
			android.net.NetworkInfo.State.CONNECTING || 
			connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == 
			android.net.NetworkInfo.State.CONNECTED ) {

			// if connected with internet 
			return true;

		} else if ( connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE).getState() == 
				android.net.NetworkInfo.State.DISCONNECTED || 
				connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == 
				android.net.NetworkInfo.State.DISCONNECTED ) {

			// not connected to the internet
			return false;
		}
		// Reached when neither network is connected, connecting or disconnected, for example when
		// both report suspended or unknown.
		return false;
	}
	
	public class BackgroundThread extends Thread{
		int cnt;
		volatile boolean running=false;

		void setRunning(boolean b){
			running = b;
			cnt = 10;
		}

		/**
		 * Requests the set list synchronously on this thread. A null reply leaves mySets empty, so
		 * getPhotos then issues no requests.
		 */
		public void run(){
			String q = "http://api.flickr.com/services/rest/?method=flickr.photosets.getList&api_key=YOUR_FLICKR_API_KEY&user_id=00000000@N00&format=json&nojsoncallback=1";
			String responseResult = queryFlickr(q);
			if (responseResult != null)
				ParseJSON(responseResult);
			// Without sets no reply comes that would dismiss the dialog.
			if (mySets.isEmpty())
				progressDialog.dismiss();
			getPhotos();			
		}
	}
	
    @Override
	protected void onDestroy() {
		Runtime.getRuntime().gc();
		// Looks up the view with id 1 and, if it exists, detaches background drawable callbacks
		// and empties every ViewGroup beneath it.
		if(findViewById(1)!=null){
			unbindDrawables(findViewById(1)); 
			Runtime.getRuntime().gc();
		}    	
		super.onDestroy();
    }
	
    /**
     * Recurses depth-first: children are unbound before their parent's child list is cleared,
     * since removeAllViews would leave them out of reach.
     */
    private void unbindDrawables(View view) {
        if (view.getBackground() != null) {  
        	view.getBackground().setCallback(null);  
        }  
        if (view instanceof ViewGroup) {  
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {  
                unbindDrawables(((ViewGroup) view).getChildAt(i));  
       	 }
        ((ViewGroup) view).removeAllViews();  
        }
    }
	
    public class gvAdapter extends BaseAdapter {
    /**
     * Fixed at construction from mySets, while getCount reads mySets each time it is called;
     * bitmap holds one placeholder per set.
     */
    final int NumberOfItem = mySets.size();
    private LayoutInflater layoutInflater;

    private Bitmap[] bitmap = new Bitmap[NumberOfItem];
    private Context context;
    Typeface mainactBold = Typeface.createFromAsset(getAssets(),"fonts/mainactprobold.ttf");    

    gvAdapter(Context c){
     context = c;
     layoutInflater = LayoutInflater.from(context);
     // Every slot starts out as the decoded app icon.
     for(int i  = 0; i < NumberOfItem; i++){
      bitmap[i]=BitmapFactory.decodeResource(
       context.getResources(),
       R.drawable.icon);
     }
    }

    @Override
    public int getCount() {
     return mySets.size();
    }

    @Override
    public Object getItem(int position) {
     return mySets.get(position);
    }

    @Override
    public long getItemId(int position) {
     return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
     View grid;
    if (convertView == null) {
    	grid = layoutInflater.inflate(R.layout.gridlayout, null);
    } else {
    		grid = convertView;
    	}
     
    ImageView imageView = (ImageView)grid.findViewById(R.id.screenimage);
    
    ImageLoader imgL = new ImageLoader(PhotosActivity.this);
    // Reads photo 0 of the set, so every set must hold at least one photo by now. The set's icon
    // placeholder is put on the same view right after DisplayImage receives the thumbnail URL.
    imgL.DisplayImage(mySets.get(position).getphotos().get(0).getphotoURLsmall(), imageView);
    imageView.setImageBitmap(bitmap[position]);
    
    TextView textview = (TextView)grid.findViewById(R.id.screentext);
    textview.setText(mySets.get(position).getphotoSetTitle()); 
    textview.setTypeface(mainactBold);
  
    TextView textview2 = (TextView)grid.findViewById(R.id.screendatum);
    // Strips backslashes from the parsed date before showing it.
    textview2.setText(mySets.get(position).getphotoSetDate().replace("\\", "")); 
    textview2.setTypeface(mainactBold);
    
    return grid;
    }
   }

    public void updateActiv(){ 
    }
    
    /**
     * Returns the body as text only on HTTP 200. Any other status closes the body stream and
     * throws an IOException, which is caught below along with network errors and leaves the result
     * null. The bytes become text in the platform's default charset.
     */
    private String queryFlickr(String query) {
    	String responseResult = null;

        try {
        	HttpClient httpclient = new DefaultHttpClient();
        	HttpGet request = new HttpGet(query);
        
			HttpResponse response = httpclient.execute(request);

            StatusLine statusLine = response.getStatusLine();
            if(statusLine.getStatusCode() == HttpStatus.SC_OK){
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                response.getEntity().writeTo(out);
                out.close();

                responseResult = out.toString();

		    } else
		    {
                //Closes the connection.
		    	response.getEntity().getContent().close();
                throw new IOException(statusLine.getReasonPhrase());
		    }
			} catch (IOException e) {
			}
			return responseResult;
        
    }

    /**
     * Reads photosets.photoset, keeping the id, the photo count, and a date and category cut from
     * each title. A JSONException stops parsing but keeps the sets already added.
     */
    private void ParseJSON(String json) {
    	
    	try {
    		JSONObject JsonObject = new JSONObject(json);
    		JSONObject Json_photosets = JsonObject.getJSONObject("photosets");
    		JSONArray  JsonArray_sets = Json_photosets.getJSONArray("photoset");
    		for (int i = 0; i < JsonArray_sets.length(); i++) {
                JSONObject FlickrSet = JsonArray_sets.getJSONObject(i);
                PhotoSet current_set = new PhotoSet();
                current_set.setphotoSetId(FlickrSet.getString("id"));
                try{
                	// A non-numeric count is only printed, and numberOfPhotos keeps whatever
                	// PhotoSet starts with.
                	int number = Integer.parseInt(FlickrSet.getString("photos"));
                	current_set.setnumberOfPhotos(number);
                }catch(NumberFormatException nfe){
                	System.out.println("Could not parse " + nfe);
                }
                String content = FlickrSet.getString("title");
                // For example, "Party: 12.03.11 - Gute Nacht" has ':' at 5 and '-' at 16, so the
                // date is characters 7 to 15, "12.03.11 " with a trailing space. The text after
                // '-', " Gute Nacht", maps to "GUTE NACHT".
                String date = content.substring((content.indexOf(":")+2),content.indexOf("-"));
                String title = getCategory(content.substring(content.indexOf("-")+1));
                current_set.setphotoSetDate(date);
                current_set.setphotoSetTitle(title);
                mySets.add(current_set);
    		// Breaking after index 9 caps mySets at ten entries.
    		if (i == 9) {
    			break;
    		}
                
    		}
    	} catch (JSONException e) {
    		e.printStackTrace();
    		}
    	}
    
    private void ParsePhotosJSON(String json, int posi) {
    	
    	try {
    		JSONObject JsonObject = new JSONObject(json);
    		JSONObject Json_photoset = JsonObject.getJSONObject("photoset");
    		JSONArray  JsonArray_photos = Json_photoset.getJSONArray("photo");
    		for (int i = 0; i < JsonArray_photos.length(); i++) {
                JSONObject FlickrPhoto = JsonArray_photos.getJSONObject(i);
                Photo ph = new Photo();
                ph.setindex(i);
                ph.setphotoURL("http://farm" + FlickrPhoto.getString("farm") + ".static.flickr.com/" + FlickrPhoto.getString("server") + "/" + FlickrPhoto.getString("id") + "_" + FlickrPhoto.getString("secret") + ".jpg");
                ph.setphotoURLsmall("http://farm" + FlickrPhoto.getString("farm") + ".static.flickr.com/" + FlickrPhoto.getString("server") + "/" + FlickrPhoto.getString("id") + "_" + FlickrPhoto.getString("secret") + "_m.jpg");
                mySets.get(posi).addPhoto(ph);  
                }
    		} catch (JSONException e) {
    			e.printStackTrace();
    			}
    		}
    
    public void getPhotos () {
		for (int i = 0; i < mySets.size(); i++) {
			// Passes the set's index i with each request, and handleMessage treats arg1 as that
			// index.
			new HttpConnection(handler).get("http://api.flickr.com/services/rest/?method=flickr.photosets.getPhotos&api_key=YOUR_FLICKR_API_KEY&photoset_id=" + mySets.get(i).getphotoSetId() + "&format=json&nojsoncallback=1", i);
		}
		// obtainMessage() with no arguments has a what of 0, which matches no case in
		// handleMessage.
		handler.sendMessage(handler.obtainMessage());
    }

	/**
	 * Tests the lowercased text against the keywords in this order and returns the first match, so
	 * "Boom Nacht" gives "GUTE NACHT". "mlr" and "lucky revolution" share one label, and text with
	 * no match comes back trimmed.
	 */
	public String getCategory(String cc) {
		return (cc.toLowerCase().contains("we ain"))  ? "WE AIN'T DJS" :
			(cc.toLowerCase().contains("mlr"))        ? "MY LUCKY REVOLUTIONS" :
			(cc.toLowerCase().contains("lucky revolution"))              ? "MY LUCKY REVOLUTIONS" :
			(cc.toLowerCase().contains("nacht"))        ? "GUTE NACHT" :
			(cc.toLowerCase().contains("freit"))        ? "FREITAGSKLUB" :
			(cc.toLowerCase().contains("boom"))        ? "BOOMBOXX" :
			(cc.toLowerCase().contains("special"))        ? "SPECIAL" :
			cc.trim();
	}
}
