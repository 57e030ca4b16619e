package com.selvolor.cz;

import android.app.Application;

import com.selvolor.cz.Event.EventFeed;

public class czApp extends Application {
 
   /**
    * Null until setFeed runs; getFeed returns whatever was last set.
    */
   EventFeed feed;
   
    @Override
    public void onCreate() {
    }

    public void setFeed(EventFeed feed) {
       this.feed = feed;
    }
 
    public EventFeed getFeed () {
       return feed;
    }
}
