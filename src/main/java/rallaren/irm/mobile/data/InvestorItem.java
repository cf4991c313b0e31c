/*
 * Holds the profile and counters for one investor: names, account, avatar, question, fan and
 * follow counts. Each field is parcelled on its own. The Parcel constructor reads strings and ints
 * in the same order and with the same types that writeToParcel writes them, so the two lists must
 * change together.
 */
package rallaren.irm.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

public class InvestorItem implements Parcelable {

    public String name; // 投资者真实姓名
    public String account; // 投资者账号ID
    public String loginName; // 投资者帐号名称
    public String nickName; // 投资者昵称
    public String logo; // 投资者头像
    public int qCount; // 互动数
    public int questionCount; // 问题总数
    public int fans; // 粉丝数
    public int attentionCount; // 关注数
    public String isAttention; // 是否已关注
    public int compAttentionCount; // 投资者关注的公司数

    public InvestorItem() {
    }

    /**
     * Short form that fills account, nickName, logo and fans, and stores its questionCount
     * argument into qCount. The questionCount field stays 0, as do name, loginName,
     * attentionCount, compAttentionCount and isAttention.
     */
    public InvestorItem(String account, String nickName, String logo,
            int questionCount, int fans) {
        this.account = account;
        this.nickName = nickName;
        this.logo = logo;
        this.qCount = questionCount;
        this.fans = fans;
    }

    /**
     * A mismatch in order or type between this and writeToParcel misreads every later value,
     * because reads simply consume the parcel in sequence.
     */
    public InvestorItem(Parcel in) {
        this.name = in.readString();
        this.account = in.readString();
        this.loginName = in.readString();
        this.nickName = in.readString();
        this.logo = in.readString();
        this.qCount = in.readInt();
        this.questionCount = in.readInt();
        this.fans = in.readInt();
        this.attentionCount = in.readInt();
        this.isAttention = in.readString();
        this.compAttentionCount = in.readInt();
    }

    public static final Parcelable.Creator<InvestorItem> CREATOR = new Creator<InvestorItem>() {
        @Override
        public InvestorItem[] newArray(int size) {
            return new InvestorItem[size];
        }

        @Override
        public InvestorItem createFromParcel(Parcel in) {
            return new InvestorItem(in);
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(account);
        dest.writeString(loginName);
        dest.writeString(nickName);
        dest.writeString(logo);
        dest.writeInt(qCount);
        dest.writeInt(questionCount);
        dest.writeInt(fans);
        dest.writeInt(attentionCount);
        dest.writeString(isAttention);
        dest.writeInt(compAttentionCount);
    }
}
