/*
 * Holds one question type as a name and code pair and passes it through Android Parcels, writing
 * attrName then attrCode and reading them back in that order through the Parcel constructor that
 * CREATOR calls.
 */
package rallaren.irm.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

public class QuestionTypeItem implements Parcelable {
    public String attrName; // 问题类型
    public String attrCode;

    public QuestionTypeItem() {

    }

    public QuestionTypeItem(Parcel source) {
        attrName = source.readString();
        attrCode = source.readString();
    }

    public static final Creator<QuestionTypeItem> CREATOR = new Creator<QuestionTypeItem>() {

        @Override
        public QuestionTypeItem createFromParcel(Parcel source) {
            return new QuestionTypeItem(source);
        }

        @Override
        public QuestionTypeItem[] newArray(int size) {
            return new QuestionTypeItem[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        parcel.writeString(attrName);
        parcel.writeString(attrCode);
    }

    @Override
    public String toString() {
        // Prints both fields; a null field appears as the text null through string concatenation.
        return "QuestionTypeItem [attrName=" + attrName + ", attrCode="
                + attrCode + "]";
    }

}
