/*
 * Wraps a list of QuestionTypeItem together with BaseBean's data for Android Parcels. Both
 * directions handle BaseBean's share first through super and then the list, so the two steps must
 * stay in the same order on each side.
 */
package rallaren.irm.mobile.data;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class QuestionTypes extends BaseBean implements Parcelable {
    /**
     * readArrayList in the Parcel constructor replaces this initial empty list; a list written as
     * null comes back as null.
     */
    public ArrayList<QuestionTypeItem> items = new ArrayList<QuestionTypeItem>();

    public QuestionTypes() {

    }

    public QuestionTypes(Parcel source) {
        super(source);
        items = source.readArrayList(QuestionTypeItem.class.getClassLoader());
    }

    public static final Creator<QuestionTypes> CREATOR = new Creator<QuestionTypes>() {

        @Override
        public QuestionTypes createFromParcel(Parcel source) {
            return new QuestionTypes(source);
        }

        @Override
        public QuestionTypes[] newArray(int size) {
            return new QuestionTypes[size];
        }

    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flag) {
        super.writeToParcel(parcel, flag);
        parcel.writeList(items);
    }

}
