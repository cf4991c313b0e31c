/*
 * Holds the current user's profile details: avatar path, contact fields, two setting flags, five
 * counters and the list of uploaded avatars. They are parcelled in a fixed order. Scalar fields go
 * through writeString and writeInt. logoList goes through writeValue, which writes each
 * MyHeadPortrait by Java serialization because that nested class is Serializable and has no
 * CREATOR. The Parcel constructor must read in the same order that writeToParcel writes.
 */
package rallaren.irm.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.List;

public class MyInfoItem implements Parcelable {

    public String logoPath;
    public String name;
    public String mobile;
    public String email;
    public String isReplyAlert;
    public String receiveEmailFlag;
    public int questionCount;
    public int companyCount;
    public int investorCount;
    public int fans;
    public int favoriteCount;
    /**
     * Not initialised, so it stays null until filled in. A null list passes through writeValue and
     * readValue and comes back null.
     */
    public List<MyHeadPortrait> logoList;
    
    public MyInfoItem() {
    }
    
    public MyInfoItem(Parcel parcel) {
        logoPath = parcel.readString();
        name = parcel.readString();
        mobile = parcel.readString();
        email = parcel.readString();
        isReplyAlert = parcel.readString();
        receiveEmailFlag= parcel.readString();
        questionCount = parcel.readInt();
        companyCount = parcel.readInt();
        investorCount = parcel.readInt();
        fans = parcel.readInt();
        favoriteCount = parcel.readInt();
        // readValue returns the list with deserialized MyHeadPortrait elements. The cast to
        // List<MyHeadPortrait> is unchecked, so an element of another type would only show up when
        // it is read.
        logoList = (List<MyHeadPortrait>) parcel.readValue(MyHeadPortrait.class.getClassLoader());
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(logoPath);
        dest.writeString(name);
        dest.writeString(mobile);
        dest.writeString(email);
        dest.writeString(isReplyAlert);
        dest.writeString(receiveEmailFlag);
        dest.writeInt(questionCount);
        dest.writeInt(companyCount);
        dest.writeInt(investorCount);
        dest.writeInt(fans);
        dest.writeInt(favoriteCount);
        dest.writeValue(logoList);
    }
    
    public static final Parcelable.Creator<MyInfoItem> CREATOR = new Creator<MyInfoItem>() {
        @Override
        public MyInfoItem[] newArray(int size) {
            return new MyInfoItem[size];
        }
        
        @Override
        public MyInfoItem createFromParcel(Parcel in) {
            return new MyInfoItem(in);
        }
    };

    @Override
    public String toString() {
        return "MyInfoItem [logoPath=" + logoPath + ", name=" + name
                + ", mobile=" + mobile + ", email=" + email
                + ", isReplyAlert=" + isReplyAlert + ", receiveEmailFlag="
                + receiveEmailFlag + ", questionCount=" + questionCount
                + ", companyCount=" + companyCount + ", investorCount="
                + investorCount + ", fans=" + fans + ", favoriteCount="
                + favoriteCount + ", logoList=" + logoList + "]";
    }

    /**
     * Avatar entry inside logoList. Because it is Serializable, it can pass through a Parcel
     * without a CREATOR. Its status is a string, unlike the int status in HeadPortrait.
     */
    public static class MyHeadPortrait implements Serializable {
        public int imgId;
        public String logoPath;
        public String status;
        
        @Override
        public String toString() {
            return "MyHeadPortrait [imgId=" + imgId + ", logoPath=" + logoPath
                    + ", status=" + status + "]";
        }
    }
}
