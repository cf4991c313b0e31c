/*
 * Takes the emitted list as the activity adapter's urls and notifies it, then moves
 * activity.viewPager to the intent's "extra_index" (0 when absent) and passes the one-based
 * position to updateIndicator, e.g. index 2 gives 3.
 */
package app.photo.ui;

import club.pellerio.support.photo.ui.PhotoActivity;

import java.util.List;

public class PhotoListConsumer implements io.reactivex.functions.Consumer {

    public final PhotoActivity activity;

    public PhotoListConsumer(PhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void accept(Object o) throws Exception {
        List items = (List) o;
        PhotoActivity.PhotoAdapter adapter = activity.adapter;
        adapter.urls = items;
        // tell the adapter's observers that the data set changed
        adapter.notifyDataSetChanged();
        int index = activity.getIntent().getIntExtra("extra_index", 0);
        activity.viewPager.setCurrentItem(index, false);
        activity.updateIndicator(index + 1);
    }

}
