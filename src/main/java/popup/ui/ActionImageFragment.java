package popup.ui;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import lib.support.core.image.AppRequestBuilder;

import h.b.a.i_2;
import h.b.a.j_2;
import h.b.a.o.u.k_2;

/**
 * 弹窗ImageView展示页
 */
public class ActionImageFragment extends BaseActionFragment {

    /**
     * Built in code rather than inflated, so this fragment needs no layout file; the image URL
     * comes from the host through the listener.
     */
    public ImageView imageView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return imageView = new ImageView(s());
    }

    @Override
    public void K(Bundle savedInstanceState) {
        D = true;

        j_2 requestManager = e.w.t.h1(this);

        String imageUrl = listener.getImageUrl();

        i_2<Drawable> requestBuilder = requestManager.m();
        requestBuilder.J(imageUrl);

        ((AppRequestBuilder) requestBuilder)
                .O(true)
                .N(k_2.b)
                .A(imageView);
    }
}
