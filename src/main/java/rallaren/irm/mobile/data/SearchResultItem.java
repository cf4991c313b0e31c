/*
 * Holds one search hit (an account with its name, logo, four counters, a stock code and a short
 * name) and flattens it to and from Android Parcels. The Parcel constructor reads the nine fields
 * in the order writeToParcel writes them, which here matches declaration order. BaseBean's parcel
 * code is not called on either side, so only these nine fields survive a round trip.
 */
package rallaren.irm.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

public class SearchResultItem extends BaseBean implements Parcelable {
    public String account;
    public String nikName;
    public String logoPath;
    public int qCount;
    public int fans;
    public int aCount;
    public int rCount;
    public String stockCode;
    public String shortName;

    public SearchResultItem() {

    }

    public SearchResultItem(Parcel source) {
        account = source.readString();
        nikName = source.readString();
        logoPath = source.readString();
        // Four ints follow the three strings. Swapping any two of them on one side only would
        // silently mix up the counters rather than fail, since all have the same type.
        qCount = source.readInt();
        fans = source.readInt();
        aCount = source.readInt();
        rCount = source.readInt();
        stockCode = source.readString();
        shortName = source.readString();
    }

    public static final Creator<SearchResultItem> CREATOR = new Creator<SearchResultItem>() {

        @Override
        public SearchResultItem createFromParcel(Parcel source) {
            return new SearchResultItem(source);
        }

        @Override
        public SearchResultItem[] newArray(int size) {
            return new SearchResultItem[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(account);
        parcel.writeString(nikName);
        parcel.writeString(logoPath);
        parcel.writeInt(qCount);
        parcel.writeInt(fans);
        parcel.writeInt(aCount);
        parcel.writeInt(rCount);
        parcel.writeString(stockCode);
        parcel.writeString(shortName);
    }

    @Override
    public String toString() {
        return "SearchResultItem [account=" + account + ", nikName=" + nikName
                + ", logoPath=" + logoPath + ", qCount=" + qCount + ", fans="
                + fans + ", aCount=" + aCount + ", rCount=" + rCount
                + ", stockCode=" + stockCode + ", shortName=" + shortName + "]";
    }
}
