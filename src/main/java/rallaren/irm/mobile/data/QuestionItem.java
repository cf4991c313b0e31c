/*
 * Holds one question entry (asker, company, content and time fields plus two lists of ApiReply)
 * and flattens it to and from an Android Parcel. writeToParcel and the Parcel constructor walk the
 * same sequence of nineteen fields, which follows neither declaration order nor toString. CREATOR
 * routes unparceling through that constructor. Only the fields listed here cross the parcel,
 * because unlike Question neither side calls into BaseBean's parcel code.
 */
package rallaren.irm.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class QuestionItem extends BaseBean implements Parcelable {
    public String       questionId;         // 问题Id
    public String       questioner;         // 提问者
    public String       questionerLogo;     // 提问者的头像
    public int          attentionCount;     // 关注量
    public String       stockCode;
    public String       shortName;
    public String       companyLogo;        // 公司Logo
    public String       questionContent;    // 问题内容
    public String       questionTime;       // 问题时间
    public int          questionPort;
    public int          isCheck;
    /**
     * Left null by the no-arg constructor, as is replies; a list written as null reads back as
     * null after a parcel round trip.
     */
    public ArrayList<ApiReply> apiReplies;
    public int          assistCount;
    public String       id;
    public String       content;
    public String       time;
    public String       account;
    public String       logoPath;
    public String       questionDate;
    public ArrayList<ApiReply> replies;

    public QuestionItem() {

    }

    public QuestionItem(Parcel source) {
        // Reads in exactly writeToParcel's order, for example questionId then id then stockCode.
        // Inserting a field on one side only would hand each later read the wrong value or type.
        questionId = source.readString();
        id = source.readString();
        stockCode = source.readString();
        attentionCount = source.readInt();
        questionContent = source.readString();
        content = source.readString();
        isCheck = source.readInt();
        assistCount = source.readInt();
        questioner = source.readString();
        questionerLogo = source.readString();
        questionTime = source.readString();
        questionDate = source.readString();
        questionPort = source.readInt();
        companyLogo = source.readString();
        logoPath = source.readString();
        shortName = source.readString();
        // readArrayList rebuilds each element with ApiReply's class loader; the two lists are read
        // in the same order writeList stored them.
        apiReplies = source.readArrayList(ApiReply.class.getClassLoader());
        replies = source.readArrayList(ApiReply.class.getClassLoader());
        account = source.readString();
    }

    public static final Creator<QuestionItem> CREATOR = new Creator<QuestionItem>() {

        @Override
        public QuestionItem createFromParcel(Parcel source) {
            return new QuestionItem(source);
        }

        @Override
        public QuestionItem[] newArray(int size) {
            return new QuestionItem[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        // This write order is the contract with the Parcel constructor; a new field must be added
        // at the same position in both.
        parcel.writeString(questionId);

        parcel.writeString(id);
        parcel.writeString(stockCode);
        parcel.writeInt(attentionCount);
        parcel.writeString(questionContent);
        parcel.writeString(content);
        parcel.writeInt(isCheck);
        parcel.writeInt(assistCount);
        parcel.writeString(questioner);
        parcel.writeString(questionerLogo);
        parcel.writeString(questionTime);
        parcel.writeString(questionDate);
        parcel.writeInt(questionPort);
        parcel.writeString(companyLogo);
        parcel.writeString(logoPath);
        parcel.writeString(shortName);
        parcel.writeList(apiReplies);
        parcel.writeList(replies);
        parcel.writeString(account);
    }

    @Override
    public String toString() {
        // Includes the question-side fields and apiReplies only; id, content, time, account,
        // logoPath, questionDate and replies do not appear, and the list prints through
        // ArrayList's own toString.
        return "QuestionItem [questionId=" + questionId + ", questioner="
                + questioner + ", questionerLogo=" + questionerLogo
                + ", attentionCount=" + attentionCount + ", stockCode="
                + stockCode + ", shortName=" + shortName + ", companyLogo="
                + companyLogo + ", questionContent=" + questionContent
                + ", questionTime=" + questionTime + ", questionPort="
                + questionPort + ", isCheck=" + isCheck + ", apiReplies="
                + apiReplies + ", assistCount=" + assistCount + "]";
    }
}
