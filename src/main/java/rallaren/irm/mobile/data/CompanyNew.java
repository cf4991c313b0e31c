/*
 * Parcelable bean that extends BaseBean with a single CompanyNewsItem plus address, count and flag
 * strings. The base fields go first in the parcel, then the nine strings, then the item.
 */
package rallaren.irm.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

public class CompanyNew extends BaseBean implements Parcelable {



	public static final Creator<CompanyNew> CREATOR = new Creator<CompanyNew>() {
		@Override
		public CompanyNew[] newArray(int size) {
			return new CompanyNew[size];
		}

		@Override
		public CompanyNew createFromParcel(Parcel in) {
			return new CompanyNew(in);
		}
	};

	public CompanyNew() {
		super();
	}

	public CompanyNew(Parcel source) {
		// Base fields first, then the strings in writeToParcel's order; items comes last, through
		// readValue with CompanyNewsItem's loader.
		super(source);
		isFavoriteVoice = source.readString();
		pictureWebAddress = source.readString();
		logoWebAddress = source.readString();
		webAddress = source.readString();
		forwardCount = source.readString();
		praiseCount = source.readString();
		isPraise = source.readString();
		favoriteCompanyVoiceNumber = source.readString();
		isConcerned = source.readString();
		items = (CompanyNewsItem) source.readValue(CompanyNewsItem.class.getClassLoader());
	 }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeString(isFavoriteVoice);
		dest.writeString(pictureWebAddress);
		dest.writeString(logoWebAddress);
		dest.writeString(webAddress);
		dest.writeString(forwardCount);
		dest.writeString(praiseCount);
		dest.writeString(isPraise);
		dest.writeString(favoriteCompanyVoiceNumber);
		dest.writeString(isConcerned);
		dest.writeValue(items);
	}

	/**
	 * Holds one CompanyNewsItem, not a list. The no-argument constructor starts it as an empty
	 * item, and the Parcel constructor replaces it.
	 */
	public CompanyNewsItem items = new CompanyNewsItem();

	public String isFavoriteVoice;
	public String pictureWebAddress;
	public String logoWebAddress;
	public String webAddress;

	/**
	 * Counts are kept as strings.
	 */
	public String forwardCount;
	public String praiseCount;
	public String isPraise;
	public String favoriteCompanyVoiceNumber;
	public String isConcerned;

}
