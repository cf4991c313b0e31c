/*
 * Parcelable holder for one reply; the parcel constructor reads fields in exactly the order
 * writeToParcel writes them.
 */
package rallaren.irm.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 回复
 */
public class ApiReply implements Parcelable{
	/* { replyId, questionId, replyContent, replyName, replyTime, replyPort } */
	public String replyId;
	public String questionId;
	public String replyContent;
    public String replyName;
    public String content;
    public String replyTime;
    public String replyPort;
    public String check;

    public ApiReply() {
		super();
	}

	/**
	 * Lets Android rebuild instances and arrays from a parcel through the Parcel constructor.
	 */
	public static final Creator<ApiReply> CREATOR = new Creator<ApiReply>() {
		@Override
		public ApiReply[] newArray(int size) {
			return new ApiReply[size];
		}

		@Override
		public ApiReply createFromParcel(Parcel in) {
			return new ApiReply(in);
		}
	};

	/**
	 * Order must mirror writeToParcel: replyId, questionId, replyContent, content, replyName,
	 * replyTime, replyPort. check is not in the parcel, so it comes back null after a round trip.
	 */
	public ApiReply(Parcel source) {
		replyId = source.readString();
		questionId = source.readString();
		replyContent = source.readString();
		content = source.readString();
		replyName = source.readString();
		replyTime = source.readString();
		replyPort = source.readString();
     }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(replyId);
		dest.writeString(questionId);
		dest.writeString(replyContent);
		dest.writeString(content);
		dest.writeString(replyName);
		dest.writeString(replyTime);
		dest.writeString(replyPort);
	}

	/**
	 * Omits content and check.
	 */
	@Override
	public String toString() {
		return "ApiReply [replyId=" + replyId + ", questionId=" + questionId + ", replyContent=" + replyContent + ", replyName=" + replyName + ", replyTime=" + replyTime + ", replyPort=" + replyPort + "]";
	}

}
