/*
 * Parcelable record of one company and its counts, written as strings and ints in a fixed order
 * that the parcel constructor reads back.
 */
package rallaren.irm.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 公司信息
 */
public class CompanyItem implements Parcelable{
	/**
	 * stockCode and stockcode are parcelled separately. The five-argument constructor fills
	 * stockCode, while toString prints stockcode.
	 */
	public String stockCode;
	public String stockcode;// 股票编码
	public String logo;
	public String shortName;// 公司简称
	public int replyCount;// 已回复
	public int attentionCount;// 已关注
	public int noReplyCount;// 未回复
	public String replyRate;// 回复率

	// 是否关注
	public String isAttention;

	public int questionCount;// 问题
	public int voiceCount;// 心声

	public int invRelationCount;// 关系

	public int hotQuestionCount;// 热门问题
	public int bigEventsCount;// 重大事件

	public CompanyItem() {
		super();
	}

	/**
	 * Sets only stockCode, logo, shortName and the reply and attention counts. The argument named
	 * stockcode goes into stockCode, and the other fields keep their defaults (null or 0).
	 */
	public CompanyItem(String stockcode,String logo,String shortName,int replyCount,int attentionCount) {
		super();
		this.stockCode = stockcode;
		this.logo = logo;
		this.shortName = shortName;
		this.replyCount = replyCount;
		this.attentionCount = attentionCount;
	}

	/**
	 * Used by Android to rebuild instances from parcels and to create arrays of a given size.
	 */
	public static final Creator<CompanyItem> CREATOR = new Creator<CompanyItem>() {
		@Override
		public CompanyItem[] newArray(int size) {
			return new CompanyItem[size];
		}

		@Override
		public CompanyItem createFromParcel(Parcel in) {
			return new CompanyItem(in);
		}
	};

	/**
	 * Order must match writeToParcel field for field; a mismatch shifts every later value.
	 */
	public CompanyItem(Parcel source) {
		stockCode = source.readString();
		stockcode = source.readString();
		logo = source.readString();
		shortName = source.readString();
		replyCount = source.readInt();
		attentionCount = source.readInt();
		noReplyCount = source.readInt();
		replyRate = source.readString();
		isAttention = source.readString();
		questionCount = source.readInt();
		voiceCount = source.readInt();
		invRelationCount = source.readInt();
		hotQuestionCount = source.readInt();
		bigEventsCount = source.readInt();
     }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(stockCode);
		dest.writeString(stockcode);
		dest.writeString(logo);
		dest.writeString(shortName);
		dest.writeInt(replyCount);
		dest.writeInt(attentionCount);
		dest.writeInt(noReplyCount);
		dest.writeString(replyRate);
		dest.writeString(isAttention);
		dest.writeInt(questionCount);
		dest.writeInt(voiceCount);
		dest.writeInt(invRelationCount);
		dest.writeInt(hotQuestionCount);
		dest.writeInt(bigEventsCount);
	}

	/**
	 * Leaves out stockCode.
	 */
	@Override
	public String toString() {
		return "CompanyItem [stockcode=" + stockcode + ", logo=" + logo + ", shortName=" + shortName + ", replyCount=" + replyCount + ", attentionCount=" + attentionCount + ", noReplyCount=" + noReplyCount + ", replyRate=" + replyRate + ", isAttention=" + isAttention + ", questionCount=" + questionCount + ", voiceCount=" + voiceCount + ", invRelationCount=" + invRelationCount + ", hotQuestionCount =" + hotQuestionCount + ", bigEventsCount =" + bigEventsCount + "]";
	}
}
