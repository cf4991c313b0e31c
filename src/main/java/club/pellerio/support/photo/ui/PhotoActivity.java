/*
 * Shows a list of picture URLs as swipeable pages, one PhotoFragment per URL, with a text
 * indicator of the current page over the page count. onCreate connects the ViewPager to a
 * PhotoAdapter and then subscribes to an Observable built on PhotoListSource. Items go to
 * PhotoListConsumer and errors to PhotoErrorConsumer, and each of these is built with this
 * activity. The adapter's urls field is public and is never assigned in this class, so until it
 * holds a list the pager has no pages.
 */
package club.pellerio.support.photo.ui;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

import app.photo.ui.PhotoErrorConsumer;
import app.photo.ui.PhotoFragment;
import app.photo.ui.PhotoListConsumer;
import app.photo.ui.PhotoListSource;

import e.w.Helpers;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import rallaren.irm.mobile.R;

/**
 * Pictures one a page (PhotoFragment): the list of extra_data_list, or the one of extra_data,
 * opened at extra_index, with "page/count" above.
 */
public class PhotoActivity extends AppCompatActivity {

    public PhotoAdapter adapter;
    public ViewPager viewPager;
    public TextView indicator;
    public Disposable subscription;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.god_photo_activity);
        viewPager = findViewById(R.id.viewPager);
        indicator = findViewById(R.id.indicator);
        adapter = new PhotoAdapter(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The pager reports zero-based positions; adding 1 gives the page shown, so
                // position 0 of 5 pictures reads "1/5".
                updateIndicator(position + 1);
            }
        });
        // No scheduler is set, so the source starts on the subscribing thread, here the main
        // thread inside onCreate; the Disposable is kept for onDestroy.
        subscription = Observable.create(new PhotoListSource(this))
                .subscribe(new PhotoListConsumer(this), new PhotoErrorConsumer(this));
    }

    public void updateIndicator(int page) {
        // The count is read at each call, so an update made before the list arrives reads, for
        // example, "1/0".
        indicator.setText(page + "/" + adapter.getCount());
    }

    @Override
    protected void onDestroy() {
        Helpers.dispose(subscription);
        super.onDestroy();
    }

    public static class PhotoAdapter extends FragmentStatePagerAdapter {

        /**
         * A raw list whose items getItem casts to String; any other item type throws
         * ClassCastException when its page is built.
         */
        public List urls;

        public PhotoAdapter(FragmentManager fragmentManager) {
            // Only the page on screen has its fragment resumed; the neighbours the pager keeps
            // stay started.
            super(fragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        }

        @NonNull
        @Override
        public Fragment getItem(int position) {
            Bundle args = new Bundle();
            // The pager asks only for positions below getCount(), so urls is set whenever this
            // runs.
            args.putString("extra_url", (String) urls.get(position));
            PhotoFragment fragment = new PhotoFragment();
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getCount() {
            // A null list counts as no pages rather than failing.
            return urls == null ? 0 : urls.size();
        }
    }
}
