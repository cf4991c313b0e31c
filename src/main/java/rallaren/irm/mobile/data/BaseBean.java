package rallaren.irm.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Every server reply: a status code (200 = OK) and a message. Subclasses write these two fields
 * first and read them back first through BaseBean(Parcel).
 */
public class BaseBean implements Parcelable {
	public int code;
	public String msg;

	public BaseBean() {
	}

	public BaseBean(Parcel parcel) {
		code = parcel.readInt();
		msg = parcel.readString();
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(code);
		dest.writeString(msg);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	public static final Parcelable.Creator<BaseBean> CREATOR = new Creator<BaseBean>() {
		@Override
		public BaseBean[] newArray(int size) {
			return new BaseBean[size];
		}

		@Override
		public BaseBean createFromParcel(Parcel in) {
			return new BaseBean(in);
		}
	};
}
