/*
 * Parcelable page of CompanyItem entries on top of BaseBean. It is parcelled as the base fields,
 * then items, page, web address, attention count and reply count.
 */
package rallaren.irm.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 公司列表
 */
public class Companies extends BaseBean implements Parcelable{
	
	public Companies() {
		super();
	}

	public static final Creator<Companies> CREATOR = new Creator<Companies>() {
		@Override
		public Companies[] newArray(int size) {
			return new Companies[size];
		}

		@Override
		public Companies createFromParcel(Parcel in) {
			return new Companies(in);
		}
	};

	public Companies(Parcel source) {
		// Reads the BaseBean part first to match writeToParcel, which calls super before writing
		// its own fields.
		super(source);
		items = source.readArrayList(CompanyItem.class.getClassLoader());
		// readValue with Page's loader rebuilds whatever writeValue stored, null included.
		page = (Page) source.readValue(Page.class.getClassLoader());
		webAddress = source.readString();
		attentionCount = source.readInt();
		replyCount = source.readInt();
     }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		super.writeToParcel(dest, flags);
		dest.writeList(items);
		dest.writeValue(page);
		dest.writeString(webAddress);
		dest.writeInt(attentionCount);
		dest.writeInt(replyCount);
	}

	/**
	 * These defaults hold for the no-argument constructor; the Parcel constructor replaces them
	 * after the field initializers run.
	 */
	public ArrayList<CompanyItem> items = new ArrayList<CompanyItem>();
	public Page page = new Page();
	public String webAddress;// 网页地址
	public int attentionCount;// 关注数量
	public int replyCount;// 回复数量

	@Override
	public String toString() {
		return "Companies [items=" + items + ", page=" + page + ", webAddress=" + webAddress + ", attentionCount=" + attentionCount + ", replyCount=" + replyCount + "]";
	}

}
