/*
 * Shows the photos of one PhotoSet as swipeable pages and offers a share action for the page in
 * view. onCreate takes the set from the starting Intent's "set" extra into the static acSet, which
 * the share code and the inner pager adapter both read. The adapter builds an ImageView per page
 * and hands its URL to ImageDownloader. Sharing fetches the current photo through HttpConnection,
 * whose result reaches a Handler that stores the image in MediaStore and opens a share chooser.
 */
package com.selvolor.cz.Photos;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;

import com.selvolor.cz.ImageDownloader;
import com.selvolor.cz.R;

public class PhotoSetViewer extends Activity {

        ViewPager photoPager;
        /**
         * Static, so it is shared by every instance of this activity and replaced by each
         * onCreate.
         */
        private static PhotoSet acSet;
        
        /** Called when the activity is first created. */
        @Override
        public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                
                setContentView(R.layout.photoview);
                
                Intent startingIntent = getIntent ();
                Bundle ba = startingIntent.getExtras();
                ba.getInt("position");
                // Must be set before the adapter is attached, because the pager asks the adapter
                // for its count, which reads acSet.
                acSet = ba.getParcelable("set");
                
                photoPager = (ViewPager) this.findViewById(R.id.photopager);
                        
                // Set the pagerAdapter that will create the individual pages
                ViewPageAdapter pAdapter = new ViewPageAdapter(); 
                photoPager.setAdapter(pAdapter);
        }
        
        @Override
        public boolean onCreateOptionsMenu(Menu menu) {
                MenuInflater inflater = getMenuInflater();
                inflater.inflate(R.menu.share_menu, menu);
                return true;
        }

        @Override
        public boolean onOptionsItemSelected(MenuItem item) {
                boolean res = false;
                switch (item.getItemId()) {
                case R.id.share_item:
                        sharing();
                        res = true;
                        break;
                default:
                        res = super.onOptionsItemSelected(item);
                        break;
                }
                return res;
        }

        public void sharing() {

                Intent intent = new Intent(Intent.ACTION_SEND);
                // Created on the thread that calls sharing, here the UI thread via the menu, so
                // handleMessage runs there too. It expects what 1 with an Exception or what 2 with
                // a Bitmap in obj; other values are ignored.
                Handler handler = new Handler() {
                        public void handleMessage(Message message) {
                                switch (message.what) {
                                case 1: {
                                        Exception e = (Exception) message.obj;
                                        // TODO Fehlerbehandlung
                                        e.printStackTrace();
                                        break;
                                }
                                case 2: {
                                        Bitmap response = (Bitmap) message.obj;
                                        // The bitmap is first saved into the device image store
                                        // because the share Intent passes a content Uri in
                                        // EXTRA_STREAM rather than image bytes.
                                        String path = MediaStore.Images.Media.insertImage(PhotoSetViewer.this.getContentResolver(), response, "zooma", null);
                                        Uri su = Uri.parse(path);
                                        intent.setType("image/jpeg");
                                        intent.putExtra(Intent.EXTRA_SUBJECT, "Foto aus dem Zooma");
                                        intent.putExtra(Intent.EXTRA_STREAM, su);
                                        PhotoSetViewer.this.startActivity(Intent.createChooser(intent, "Teile das Foto durch:"));
                                        
                                        break;
                                }

                                }
                        }
                };

                HttpConnection conn = new HttpConnection(handler);
                // getCurrentItem is the index of the page in view and is used directly as the
                // index into the photo list; on the third page, for example, it shares the photo
                // at index 2.
                conn.bitmap(acSet.getphotos().get(photoPager.getCurrentItem()).getphotoURL());
                
        }
        
        private class ViewPageAdapter extends PagerAdapter {

                
                @Override
                public int getCount() {
                        // The page count comes from the stored photo count, while instantiateItem
                        // indexes the photo list, so positions run from 0 to that count minus 1.
                        return  acSet.getnumberOfPhotos();
                }

                @Override
                public boolean isViewFromObject(View view, Object object) {
                        // instantiateItem returns the ImageView itself as the page key, so an
                        // identity comparison is enough.
                        return view==object;
                }
               
                @Override
                public void destroyItem(View container, int position, Object object) {
                        ((ViewPager)container).removeView((ImageView)object);
                }

                @Override
                public Object instantiateItem(View collection, int position) {
                        ImageDownloader imgL2 = new ImageDownloader();
                        ImageView pic = new ImageView(PhotoSetViewer.this);
                        // Each call makes a new ImageView and downloader; the view is added at
                        // child index 0 and returned so destroyItem removes that same object.
                        imgL2.download(acSet.getphotos().get(position).getphotoURL(), pic);
                        ((ViewPager) collection).addView(pic,0);
                        return pic;
                }

                @Override
                public void finishUpdate(View arg0) {
                }

                @Override
                public void restoreState(Parcelable arg0, ClassLoader arg1) {
                }

                @Override
                public Parcelable saveState() {
                        // Nothing is saved and restoreState ignores its input, so the adapter
                        // keeps no state when the activity is recreated.
                        return null;
                }

                @Override
                public void startUpdate(View arg0) {
                }
        }
}
