/*
 * Bundles the user's favourited questions and favourited company posts with two site addresses,
 * over the fields BaseBean parcels. The two nested beans pass through writeValue and readValue,
 * which record their type, so they come back as Questions and CompanyNews objects or as null.
 * Writing and reading both follow the order BaseBean, questions, posts, webAddress, szseAddress.
 */
package rallaren.irm.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

public class MyCollect extends BaseBean implements Parcelable {

    public Questions myFavoriteQuestions = new Questions();
    public CompanyNews myFavoritePublish = new CompanyNews();
    public String webAddress;
    public String szseAddress;
    
    public MyCollect() {
    }
    
    public MyCollect(Parcel parcel) {
        super(parcel);
        // The cast relies on the value at this position being a Questions. If the writes were
        // reordered, it would fail at runtime with ClassCastException.
        myFavoriteQuestions = (Questions) parcel.readValue(Questions.class.getClassLoader());
        myFavoritePublish = (CompanyNews) parcel.readValue(CompanyNews.class.getClassLoader());
        webAddress =  parcel.readString();
        szseAddress = parcel.readString();
    }
    
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        super.writeToParcel(parcel, flags);
        parcel.writeValue(myFavoriteQuestions);
        parcel.writeValue(myFavoritePublish);
        parcel.writeString(webAddress);
        parcel.writeString(szseAddress);
    }

    public static final Parcelable.Creator<MyCollect> CREATOR = new Creator<MyCollect>() {
        @Override
        public MyCollect[] newArray(int size) {
            return new MyCollect[size];
        }
        
        @Override
        public MyCollect createFromParcel(Parcel in) {
            return new MyCollect(in);
        }
    };
}
