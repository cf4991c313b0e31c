/*
 * Parcelable list of CompanyNewsItem entries with a page and address strings on top of BaseBean.
 * The parcel holds the base fields, page, three addresses, then items.
 */
package rallaren.irm.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CompanyNews extends BaseBean implements Parcelable {

	public CompanyNews() {
		super();
	}

	public static final Creator<CompanyNews> CREATOR = new Creator<CompanyNews>() {
		@Override
		public CompanyNews[] newArray(int size) {
			return new CompanyNews[size];
		}

		@Override
		public CompanyNews createFromParcel(Parcel in) {
			return new CompanyNews(in);
		}
	};

	public CompanyNews(Parcel source) {
		// Base part first, matching the super call in writeToParcel.
		super(source);
		// page has no default, so it may be null; writeValue and readValue carry null too.
		page = (Page) source.readValue(Page.class.getClassLoader());
		pictureWebAddress = source.readString();
		logoWebAddress = source.readString();
		webAddress = source.readString();
		items = source.readArrayList(CompanyNewsItem.class.getClassLoader());
	 }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeValue(page);
		dest.writeString(pictureWebAddress);
		dest.writeString(logoWebAddress);
		dest.writeString(webAddress);
		dest.writeList(items);
	}

	public Page page;
	public String pictureWebAddress;
	public String logoWebAddress;
	public String webAddress;
	/**
	 * iWebAddress and cWebAddress are neither parcelled nor in toString, so they are null after a
	 * parcel round trip.
	 */
	public String iWebAddress;
	public String cWebAddress;
	public ArrayList<CompanyNewsItem> items = new ArrayList<CompanyNewsItem>();

	@Override
	public String toString() {
		return "CompanyNews [page=" + page + ", pictureWebAddress=" + pictureWebAddress + ", logoWebAddress=" + logoWebAddress + ", webAddress=" + webAddress + ", items=" + items + "]";
	}

}
