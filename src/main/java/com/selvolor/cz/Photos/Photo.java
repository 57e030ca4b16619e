/*
 * Holds one photo's local path, full-size URL, small URL and an integer index, and lets Android
 * pass it between components as a Parcelable. Values go in through the setters, or through
 * CREATOR, which rebuilds a Photo from a Parcel in the same order writeToParcel wrote it.
 */
package com.selvolor.cz.Photos;

import android.os.Parcel;
import android.os.Parcelable;

public class Photo implements android.os.Parcelable 
{

        private String _photoPath = null;
        private String _photoURL = null;
        private String _photoURLsmall = null;
        /**
         * Plain int, so it is 0 until setindex is called; the String fields start as null.
         */
        private int _index;
        
        public void setphotoPath(String photoPath) { _photoPath = photoPath; }
        public void setphotoURL(String photoURL) { _photoURL = photoURL; }
        public void setphotoURLsmall(String photoURLsmall) { _photoURLsmall = photoURLsmall; }
        public void setindex(int index){ _index = index;}
        
        public String getphotoPath(){return _photoPath;}
        public String getphotoURL(){return _photoURL;}
        public String getphotoURLsmall(){return _photoURLsmall;}
        public int getindex(){return _index;}
        
        @Override
        public int describeContents() {
                // No flag bits are returned, since none of the fields is a file descriptor.
                return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
                // The field order here is the wire format: createFromParcel must read the same
                // three strings and then the int, or values land in the wrong fields. Null strings
                // are written as null and read back as null.
                dest.writeString(_photoPath);
                dest.writeString(_photoURL);
                dest.writeString(_photoURLsmall);
                dest.writeInt(_index);
        }

        public static final Parcelable.Creator<Photo> CREATOR =
                        new Parcelable.Creator<Photo>() {
                                
                                @Override
                                public Photo[] newArray(int size) {
                                        return new Photo[size];
                                }
                                
                                @Override
                                public Photo createFromParcel(Parcel in) {
                                        Photo p = new Photo();
                                        p._photoPath = in.readString();
                                        p._photoURL = in.readString();
                                        p._photoURLsmall = in.readString();
                                        p._index = in.readInt();                                        
                                        return p;
                                }
                        };
}
