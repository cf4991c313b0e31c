/*
 * Loads the popup's image URL into an ImageView created in code, which serves as the fragment's
 * whole view.
 */
package popup.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

/**
 * 弹窗ImageView展示页
 */
public class ActionImageFragment extends BaseActionFragment {

    public ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return imageView = new ImageView(requireContext());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Loading waits until the ImageView exists and the host listener is attached.
        super.onActivityCreated(savedInstanceState);

        RequestManager requestManager = e.w.Helpers.glideWith(this);

        String imageUrl = listener.getImageUrl();

        RequestBuilder<Drawable> requestBuilder = requestManager.asDrawable();
        requestBuilder.load(imageUrl);

        // With the memory cache skipped and disk caching off, each display fetches the image again
        // from its source.
        requestBuilder
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(imageView);
    }
}
