/*
 * Groups photos under a title, subtitle, date string and id, with a separately stored photo count,
 * and makes the whole group a Parcelable so it can travel in an Intent. Photos are appended with
 * addPhoto to a list created in the constructor. writeToParcel writes four strings and the count,
 * then the photo list wrapped in a Bundle. CREATOR reads them back in the same order and takes the
 * list out of that Bundle.
 */
package com.selvolor.cz.Photos;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class PhotoSet implements android.os.Parcelable 
{

        private String _photoSetTitle = null;
        private String _photoSetSubtitle = null;
        private String _photoSetDate = null;
        private String _photoSetId = null;
        /**
         * Set only through setnumberOfPhotos or a Parcel; addPhoto does not change it, so it can
         * differ from the size of _photos.
         */
        private int _numberOfPhotos;
        private ArrayList<Photo> _photos = null;
        
        public PhotoSet(){
                _photos = new ArrayList<Photo>();
        }
        
        public void setphotoSetTitle(String photoSetTitle) { _photoSetTitle = photoSetTitle; }
        public void setphotoSetSubtitle(String photoSetSubtitle) { _photoSetSubtitle = photoSetSubtitle; }
        public void setphotoSetDate(String photoSetDate) { _photoSetDate = photoSetDate; }
        public void setphotoSetId(String photoSetId) { _photoSetId = photoSetId; }
        public void setnumberOfPhotos(int numberOfPhotos) { _numberOfPhotos = numberOfPhotos; }
        public void addPhoto(Photo photo) { _photos.add(photo);}
        
        public String getphotoSetTitle(){return _photoSetTitle;}
        public String getphotoSetSubtitle(){return _photoSetSubtitle;}
        public String getphotoSetDate(){return _photoSetDate;}
        public String getphotoSetId(){return _photoSetId;}
        public int getnumberOfPhotos(){return _numberOfPhotos;}  
        /**
         * Returns the list object itself, so changes made by the caller show up in this set.
         */
        public ArrayList<Photo> getphotos(){return _photos;}
        
        @Override
        public int describeContents() {
                return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
                dest.writeString(_photoSetTitle);
                dest.writeString(_photoSetSubtitle);
                dest.writeString(_photoSetDate);
                dest.writeString(_photoSetId);
                dest.writeInt(_numberOfPhotos);
                // The list goes inside a Bundle under the key "photos"; createFromParcel looks up
                // that same key, so the two must change together.
                Bundle b = new Bundle();
                b.putParcelableArrayList("photos", _photos);
                dest.writeBundle(b);
        }

        public static final Parcelable.Creator<PhotoSet> CREATOR =
                        new Parcelable.Creator<PhotoSet>() {
                                
                                @Override
                                public PhotoSet[] newArray(int size) {
                                        return new PhotoSet[size];
                                }
                                
                                @Override
                                public PhotoSet createFromParcel(Parcel in) {
                                        PhotoSet ps = new PhotoSet();
                                        ps._photoSetTitle = in.readString();
                                        ps._photoSetSubtitle = in.readString();
                                        ps._photoSetDate = in.readString();
                                        ps._photoSetId = in.readString();
                                        ps._numberOfPhotos = in.readInt();
                                        // The Bundle needs Photo's class loader to find
                                        // Photo.CREATOR when it unparcels the list items; this
                                        // replaces the empty list made by the constructor.
                                        ps._photos = in.readBundle(Photo.class.getClassLoader()).getParcelableArrayList("photos");
                                        return ps;
                                }
                        };
}
