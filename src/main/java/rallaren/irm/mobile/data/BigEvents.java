/*
 * Parcelable page of BigEventItem entries on top of BaseBean. The base fields are parcelled first,
 * then the items list, the page, a web address and two counts.
 */
package rallaren.irm.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * 重大事件
 */
public class BigEvents extends BaseBean implements Parcelable{

	public BigEvents() {
		super();
	}

	public static final Creator<BigEvents> CREATOR = new Creator<BigEvents>() {
		@Override
		public BigEvents[] newArray(int size) {
			return new BigEvents[size];
		}

		@Override
		public BigEvents createFromParcel(Parcel in) {
			return new BigEvents(in);
		}
	};

	public BigEvents(Parcel source) {
		// Must run first because writeToParcel writes the BaseBean part before this class's
		// fields.
		super(source);
		// items[ {type, content, time, companyName} ]
		items = source.readArrayList(BigEventItem.class.getClassLoader());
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
	 * Field initializers run after super(source) and before the rest of the Parcel constructor, so
	 * there these defaults are replaced by parcel values.
	 */
	public ArrayList<BigEventItem> items = new ArrayList<BigEventItem>();
	public Page page = new Page();
	public String webAddress;// 网页地址
	public int attentionCount;// 关注数量
	public int replyCount;// 回复数量

	@Override
	public String toString() {
		return "BigEvents [items=" + items + ", page=" + page + ", webAddress=" + webAddress + ", attentionCount=" + attentionCount + ", replyCount=" + replyCount + "]";
	}

}
