/*
 * Holds one company announcement or news post with its counts, image paths and stock identity, and
 * passes it between Android components as a Parcel. A Parcel carries no field names, so
 * writeToParcel and the Parcel constructor must handle the same fields in the same order.
 * canceledCompanyVoice nests further items of this same type. Fields that neither method touches,
 * such as stockCode and time, are not carried across a parcel and come back null.
 */
package rallaren.irm.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CompanyNewsItem implements Parcelable {
	public String isConcerned;

	public String publishId;

	public String shortName;

	public String attentionCount;

	public String bigImagePath;

	public String createDate;

	public String content;

	public String stocktype;

	public String stockcode;

	/**
	 * favoriteCount is the only numeric count here; praiseCount and attentionCount are strings, so
	 * the parcel code writes and reads them with the string methods.
	 */
	public int favoriteCount;

	public String companyLogo;

	public String imagePath;

	public String stockCode;

	public String groupId;

	public String logoUrl;

	public String time;

	public String praiseCount;

	public String miniImgPath;

	/**
	 * Starts as an empty list, but the Parcel constructor replaces it with whatever readArrayList
	 * returns, so a list written as null comes back null.
	 */
	public ArrayList<CompanyNewsItem> canceledCompanyVoice = new ArrayList<CompanyNewsItem>();

	/**
	 * Android calls createFromParcel to rebuild an item and newArray to size arrays of them.
	 */
	public static final Parcelable.Creator<CompanyNewsItem> CREATOR = new Creator<CompanyNewsItem>() {
		@Override
		public CompanyNewsItem[] newArray(int size) {
			return new CompanyNewsItem[size];
		}

		@Override
		public CompanyNewsItem createFromParcel(Parcel in) {
			return new CompanyNewsItem(in);
		}
	};

	public CompanyNewsItem() {
	}

	/**
	 * Reads values in exactly the order writeToParcel wrote them. Moving or inserting a field in
	 * one method without the other shifts every later value into the wrong field, including the
	 * single readInt for favoriteCount.
	 */
	public CompanyNewsItem(Parcel in) {
		this.content = in.readString();
		this.stockcode = in.readString();
		this.shortName = in.readString();
		this.stocktype = in.readString();
		this.groupId = in.readString();
		this.publishId = in.readString();
		this.praiseCount = in.readString();
		this.attentionCount = in.readString();
		this.favoriteCount = in.readInt();
		this.miniImgPath = in.readString();
		this.imagePath = in.readString();
		this.bigImagePath = in.readString();
		this.companyLogo = in.readString();
		this.logoUrl = in.readString();
		this.createDate = in.readString();
		this.isConcerned = in.readString();
		// Passes this class's loader so the nested CompanyNewsItem elements can be rebuilt through
		// CREATOR.
		this.canceledCompanyVoice = in
				.readArrayList(CompanyNewsItem.class.getClassLoader());
	}

	@Override
	public int describeContents() {
		// Zero, because nothing here holds a file descriptor.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(content);
		dest.writeString(stockcode);
		dest.writeString(shortName);
		dest.writeString(stocktype);
		dest.writeString(groupId);
		dest.writeString(publishId);
		dest.writeString(praiseCount);
		dest.writeString(attentionCount);
		dest.writeInt(favoriteCount);
		dest.writeString(miniImgPath);
		dest.writeString(imagePath);
		dest.writeString(bigImagePath);
		dest.writeString(companyLogo);
		dest.writeString(logoUrl);
		dest.writeString(createDate);
		dest.writeString(isConcerned);
		dest.writeList(canceledCompanyVoice);
	}

	@Override
	public String toString() {
		return "CompanyNewsItem [content=" + content + ", stockcode="
				+ stockcode + ", shortName=" + shortName + ", stocktype="
				+ stocktype + ", groupId=" + groupId + ", publishId="
				+ publishId + ", praiseCount=" + praiseCount
				+ ", attentionCount=" + attentionCount + ", favoriteCount="
				+ favoriteCount + ", imagePath=" + imagePath
				+ ", bigImagePath=" + bigImagePath + ", companyLogo="
				+ companyLogo + ", logoUrl=" + logoUrl + ", createDate="
				+ createDate + ", isConcerned=" + isConcerned
				+ ", canceledCompanyVoice=" + canceledCompanyVoice + "]";
	}
}
