/*
 * Carries one question's detail record (counts, flag strings, page addresses and a nested
 * QuestionItem) across Android Parcels. The Parcel constructor and writeToParcel first hand
 * BaseBean its share through super. They then read and write this class's fields in one fixed
 * order, and CREATOR rebuilds instances through that constructor.
 */
package rallaren.irm.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

public class Question extends BaseBean implements Parcelable {
    public String  isAttention;
    public int     forwardCount;  // 转发数量
    public int     favoriteCount; // 收藏数量
    public int     attentionCount;// 关注量
    public String  webAddress;    // 问题页面的URL地址
    public String  isFavorite;
    public String  isAssist;
    public int     assistCount;   // 协助量
    public String  szseAddress;   // 问题页面的URL地址
    /**
     * Starts non-null so a freshly built Question can be filled in directly; a parcel round trip
     * replaces it with whatever writeValue stored, which is null if it was null when written.
     */
    public QuestionItem items = new QuestionItem();

    public Question() {

    }

    public Question(Parcel source) {
        super(source);
        // Each read must match writeToParcel's order and type one for one; reordering either side
        // alone shifts every later field.
        isAttention = source.readString();
        forwardCount = source.readInt();
        favoriteCount = source.readInt();
        attentionCount = source.readInt();
        webAddress = source.readString();
        isFavorite = source.readString();
        isAssist = source.readString();
        assistCount = source.readInt();
        szseAddress = source.readString();
        items = (QuestionItem) source.readValue(QuestionItem.class.getClassLoader());
    }

    public static final Creator<Question> CREATOR = new Creator<Question>() {

        @Override
        public Question createFromParcel(Parcel source) {
            return new Question(source);
        }

        @Override
        public Question[] newArray(int size) {
            return new Question[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        super.writeToParcel(parcel, flag);
        parcel.writeString(isAttention);
        parcel.writeInt(forwardCount);
        parcel.writeInt(favoriteCount);
        parcel.writeInt(attentionCount);
        parcel.writeString(webAddress);
        parcel.writeString(isFavorite);
        parcel.writeString(isAssist);
        parcel.writeInt(assistCount);
        parcel.writeString(szseAddress);
        parcel.writeValue(items);
    }

}
