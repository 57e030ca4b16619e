/*
 * Shows the venue's event feed as a pull-to-refresh list and opens a detail screen for a tapped
 * event. GetDataTask downloads and SAX-parses the feed off the UI thread and stores it in the feed
 * field and in the application object. Back on the UI thread it ends the refresh animation and
 * calls UpdateDisplay. UpdateDisplay dismisses any progress dialog, then either rebuilds the list
 * adapter or shows a toast if loading failed. A load starts in onCreate, on pull-to-refresh and
 * from the Refresh menu item; the last two show a progress dialog first.
 */
package com.selvolor.cz;

import android.app.ListActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.selvolor.cz.Event.EventDetailActivity;
import com.selvolor.cz.Event.EventFeed;
import com.selvolor.cz.Event.EventItem;
import com.selvolor.cz.Event.EventParser;
import com.selvolor.cz.Event.PullToRefreshListView;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

public class EventsActivity extends ListActivity
{	
  /**
   * Null until the first load finishes, and set back to null by any later load that fails.
   */
  private EventFeed feed = null;  
  private EListAdapter m_adapter;
  /**
   * Set by the refresh paths and dismissed by UpdateDisplay once the task finishes.
   */
  ProgressDialog progressDialog;
  
  @Override
  public void onCreate(Bundle savedInstanceState)
  {
    super.onCreate(savedInstanceState);
    // The listener cast below requires the list in this layout to be a PullToRefreshListView.
    setContentView(R.layout.pull_to_refresh);  
    
    // The feed is loaded off the UI thread by the same task as a refresh, which then shows it.
    new GetDataTask().execute();
    
    ((PullToRefreshListView) getListView()).setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
		
		@Override
		public void onRefresh() 
		{
			progressDialog = ProgressDialog.show(EventsActivity.this, "Bitte warten...", "Events werden neu geladen!");
		    new GetDataTask().execute();
		}
	});
    
  }
  
  /**
   * Returns null before the first load completes or after a failed one.
   */
  public EventFeed getFeed()
  {
	  return feed;
  }
  
  //Menu option "Refresh" reloads the event feed
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The item gets no id (Menu.NONE), so onOptionsItemSelected recognises it by its title.
		menu.add(Menu.NONE, Menu.NONE, Menu.NONE, "Refresh");
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		if (item.getTitle().equals("Refresh"))
		{
			progressDialog = ProgressDialog.show(EventsActivity.this, "Bitte warten...", "Events werden neu geladen!");	
		    new GetDataTask().execute();
			return true;
		}
		else
			return super.onOptionsItemSelected(item);
		
	}
    
	@Override 
	protected void onDestroy() 
	{
	     Runtime.getRuntime().gc();
	     // Runs only when a view with id erow is found. findViewById returns the first match, so
	     // only that one row's tree is unbound.
	     if(findViewById(R.id.erow) != null)
	     {
	     unbindDrawables(findViewById(R.id.erow));
	     Runtime.getRuntime().gc();
	     }
	     super.onDestroy();
	}
	    
	/**
	 * Same walk as in ClubActivity: callbacks cleared depth first, children handled before each
	 * group is emptied.
	 */
	private void unbindDrawables(View view) 
	{	
	    if (view.getBackground() != null)
	      view.getBackground().setCallback(null); 	
	    if (view instanceof ViewGroup) 
	    {
	    	for (int i = 0; i <((ViewGroup)view).getChildCount(); i++)
	    		unbindDrawables(((ViewGroup)view).getChildAt(i));	    	
	    	((ViewGroup)view).removeAllViews();
	    }
	}

    /**
     * Returns null when anything throws, whether the URL, the connection or the parse; exceptions
     * are swallowed. The stream is closed in finally either way.
     */
    private EventFeed getFeed(String urlToEventFeed) 
    {
	    EventFeed feed = null;
	    InputStream stream = null;
		
	    try 
	    {	      	  
	    	URL url = new URL(urlToEventFeed);
	    	SAXParserFactory factory = SAXParserFactory.newInstance(); 
	    	factory.setNamespaceAware(true);
	    	SAXParser parser = factory.newSAXParser();   
	    	XMLReader xmlReader = parser.getXMLReader(); 
	    	// Do not resolve external entities from the downloaded feed
	    	try
	    	{
	    		xmlReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
	    		xmlReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
	    	}
	    	catch (Exception e) {}
			
	    	// EventParser collects the events as SAX calls it; its feed is read only after parse
	    	// has consumed the whole stream.
	    	EventParser theEventParser = new EventParser();
			
	    	xmlReader.setContentHandler(theEventParser);	 
	    	stream = url.openStream();
	    	InputSource is = new InputSource(stream);
			
	    	xmlReader.parse(is);	
	    	feed = theEventParser.getFeed();		     
	    }				
	    catch (Exception e) {}	
	    finally
	    {
	    	try { if (stream != null) stream.close(); } catch (Exception e) {}
	    }
	    return feed;
    }
  
    private void UpdateDisplay()
    {
    	// Null on the first display after onCreate, because no refresh has shown a dialog yet.
    	if (progressDialog != null) {
			   progressDialog.dismiss();
			}
	
    	// On failure only the toast appears, and any adapter from an earlier successful load stays
    	// in place.
    	if (feed == null)
		{
    		Toast.makeText(EventsActivity.this, "Keine Internetverbindung vorhanden!", Toast.LENGTH_LONG).show();
		} 
		else 
		{
			// Each successful load builds a new adapter over the feed's items rather than updating
			// the old one.
			m_adapter = new EListAdapter(this, R.layout.eventrow, feed.getAllItems());
			setListAdapter(m_adapter);
		}
    	
    }
    
    @Override
	public void onListItemClick(ListView l, View v, int position, long id)
	 {   
		  Intent itemintent = new Intent(this, EventDetailActivity.class);
		  itemintent.putExtra("feed", feed);
		  // The index passed on is one less than the list position: position 1 becomes item 0,
		  // position 3 becomes item 2.
		  itemintent.putExtra("position", position-1);
	      startActivity(itemintent);
	 }
	 
    private class EListAdapter extends ArrayAdapter<EventItem>
    {
		private ArrayList<EventItem> items;
		public ImageLoader imageLoader;
		
		public EListAdapter( Context context, int textViewResourceId, ArrayList<EventItem> items)
		{
			super(context, textViewResourceId, items);
		    this.items = items;
		    imageLoader = new ImageLoader(context);
		}
	    	 
	    @Override
	    public View getView(int position, View convertView, ViewGroup parent) 
	    {			
		    // All three typefaces are recreated from assets on every getView call.
		    Typeface myTypeface = Typeface.createFromAsset(getAssets(), "fonts/mainact_pro_light.ttf");	
		    Typeface mainactBold =  Typeface.createFromAsset(getAssets(), "fonts/mainactprobold.ttf");
			Typeface serifSemi =  Typeface.createFromAsset(getAssets(), "fonts/TheSerif-Semi.ttf");
			
	    	View v = convertView;
	    	// A recycled row is reused as is; a row is inflated only when none is offered.
	    	if (v == null) 
	    	{
	    		LayoutInflater vi = getLayoutInflater();
	    		v = vi.inflate(R.layout.eventrow, parent, false);
	    	}
	    		
	        EventItem ei = items.get(position);
	    	if (ei != null) 
	    	{
	    		ImageView iv = (ImageView) v.findViewById(R.id.eventbann);
	    		TextView t = (TextView) v.findViewById(R.id.eventlabel);
	    		TextView sub = (TextView) v.findViewById(R.id.eventsub);
	    		TextView da = (TextView) v.findViewById(R.id.eventdate);
	    		
	    		// Each child is checked for null, so a row layout missing one of these ids just
	    		// leaves that field unset.
	    		if (iv != null)
	    		{
	    			imageLoader.DisplayImage(ei.getBannerURL(), iv);
	    		}
	    		if (t != null) 
	    		{
	    			t.setText(ei.getTitle());
	    			t.setTypeface(mainactBold);
	    		}
	    		if (sub != null) 
	    		{
	    			sub.setText(ei.getSubtitle());
	    			sub.setTypeface(mainactBold);
	    		}
	    		if (da != null) 
	    		{
	    			da.setText(ei.getEventListDate());
	    			da.setTypeface(myTypeface);
	    		}
	    	}
	    	
	    	return v;
	    }
    }
    
    private class GetDataTask extends AsyncTask<Void, Void, String[]> {

	 
		@Override
		protected String[] doInBackground(Void... params)
		{
	        // Runs off the UI thread and only assigns fields. The list itself is updated in
	        // onPostExecute on the UI thread, which also dismisses the dialog.
	        // The field and the application each get a separately parsed feed, so the URL is
	        // downloaded twice. Either value is null if loading or parsing failed.
	        feed = getFeed("http://www.nightvenue.example/eventsrss");
		    ((czApp) getApplication()).setFeed(getFeed("http://www.nightvenue.example/eventsrss"));
			// The result is always null; onPostExecute passes it on without reading it.
			return null;
		}   
		
		@Override
		protected void onPostExecute(String[] result) {
			((PullToRefreshListView) getListView()).onRefreshComplete();
			UpdateDisplay();
		    
			super.onPostExecute(result);
		}
	}
}
