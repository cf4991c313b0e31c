package rallaren.irm.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The paging part ("page") of a list reply.
 */
public class Page implements Parcelable {
	public int currentPageNo;
	public int pageSize;
	public int totalCount;
	public int totalPage;

	public Page() {
	}

	public Page(Parcel parcel) {
		currentPageNo = parcel.readInt();
		pageSize = parcel.readInt();
		totalCount = parcel.readInt();
		totalPage = parcel.readInt();
	}

	/** True on the last page, so no pull-up for more is offered. */
	public boolean isNoMoreData() {
		return currentPageNo >= totalPage;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(currentPageNo);
		dest.writeInt(pageSize);
		dest.writeInt(totalCount);
		dest.writeInt(totalPage);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<Page> CREATOR = new Creator<Page>() {
		@Override
		public Page[] newArray(int size) {
			return new Page[size];
		}

		@Override
		public Page createFromParcel(Parcel in) {
			return new Page(in);
		}
	};
}
