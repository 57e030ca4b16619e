package com.selvolor.cz;

import android.app.Application;

import com.selvolor.cz.Event.EventFeed;

public class czApp extends Application {
 
   /**
    * Null until setFeed runs; getFe returns whatever was last set.
    */
   EventFeed globalf;
   
    @Override
    public void onCreate() {
    }

    public void setFeed(EventFeed feed) {
       globalf = feed;
    }
 
    public EventFeed getFe () {
       return globalf;
    }
}
