/*
 * Parcelable holder for one event entry, written and read as four strings in the order type,
 * content, time, companyName.
 */
package rallaren.irm.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 重大事件
 */
public class BigEventItem implements Parcelable{
	
	public String type;
	public String content;
	public String time;
	public String companyName;

	public BigEventItem() {
		super();
	}

	public static final Creator<BigEventItem> CREATOR = new Creator<BigEventItem>() {
		@Override
		public BigEventItem[] newArray(int size) {
			return new BigEventItem[size];
		}

		@Override
		public BigEventItem createFromParcel(Parcel in) {
			return new BigEventItem(in);
		}
	};

	/**
	 * Reads must follow writeToParcel's order exactly, since a parcel carries no field names.
	 */
	public BigEventItem(Parcel source) {
		type = source.readString();
		content = source.readString();
		time = source.readString();
		companyName = source.readString();
     }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(type);
		dest.writeString(content);
		dest.writeString(time);
		dest.writeString(companyName);
	}

}
