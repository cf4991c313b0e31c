/*
 * Bundles one search response for Android Parcels: a searchType number, paging info, a list of
 * SearchResultItem, three nested result groups of questions, company news and investor relations,
 * and two web addresses. After BaseBean's share is handled through super, writeToParcel stores the
 * fields in a fixed sequence. The Parcel constructor reads them back one for one, and CREATOR
 * calls that constructor.
 */
package rallaren.irm.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SearchResults extends BaseBean implements Parcelable {
    public int                  searchType;
    public Page                 page;
    public ArrayList<SearchResultItem> items        = new ArrayList<SearchResultItem>();
    /**
     * The nested groups start null and stay null unless set; writeValue then stores null for them
     * and readValue returns null.
     */
    public Questions            questionMap;
    public CompanyNews            voiceMap;
    public InvestorRelations    irmMap;
    public String               cWebAddress;
    public String               uWebAddress;

    public SearchResults() {

    }

    public SearchResults(Parcel source) {
        super(source);
        // Read order is searchType, page, cWebAddress, uWebAddress, items, then the three groups.
        // This differs from declaration order, and each read must line up with writeToParcel.
        searchType = source.readInt();
        page = (Page) source.readValue(Page.class.getClassLoader());
        cWebAddress = source.readString();
        uWebAddress = source.readString();
        items = source.readArrayList(SearchResultItem.class.getClassLoader());
        // Each nested object is rebuilt with its own class's loader and cast back to the declared
        // type.
        questionMap = (Questions) source.readValue(Questions.class.getClassLoader());
        voiceMap = (CompanyNews) source.readValue(CompanyNews.class.getClassLoader());
        irmMap = (InvestorRelations) source.readValue(InvestorRelations.class.getClassLoader());
    }

    public static final Creator<SearchResults> CREATOR = new Creator<SearchResults>() {

        @Override
        public SearchResults createFromParcel(Parcel source) {
            return new SearchResults(source);
        }

        @Override
        public SearchResults[] newArray(int size) {
            return new SearchResults[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        super.writeToParcel(parcel, flag);
        parcel.writeInt(searchType);
        parcel.writeValue(page);
        parcel.writeString(cWebAddress);
        parcel.writeString(uWebAddress);
        parcel.writeList(items);
        parcel.writeValue(questionMap);
        parcel.writeValue(voiceMap);
        parcel.writeValue(irmMap);
    }

    @Override
    public String toString() {
        return "SearchResults [searchType=" + searchType + ", page=" + page
                + ", cWebAddress=" + cWebAddress + ", uWebAddress="
                + uWebAddress + ", items=" + items + ", questionMap="
                + questionMap + ", voiceMap=" + voiceMap + ", irmMap=" + irmMap
                + "]";
    }
}
