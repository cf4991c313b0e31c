/*
 * Emits the image URLs carried by the activity's intent: the "extra_data_list" string list if
 * present, otherwise "extra_data" wrapped in a one-element list. With neither extra nothing is
 * emitted, and in every case the emitter is left without onComplete or onError.
 */
package app.photo.ui;

import club.pellerio.support.photo.ui.PhotoActivity;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import java.util.ArrayList;
import java.util.List;

public class PhotoListSource implements ObservableOnSubscribe<List<String>> {

    public final PhotoActivity activity;

    public PhotoListSource(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void subscribe(ObservableEmitter<List<String>> emitter) {
        ArrayList<String> data = activity.getIntent().getStringArrayListExtra("extra_data_list");
        if (data == null) {
            String single = activity.getIntent().getStringExtra("extra_data");
            if (single != null) {
                data = new ArrayList<>();
                data.add(single);
            }
        }
        if (data != null) {
            emitter.onNext(data);
        }
    }

}
