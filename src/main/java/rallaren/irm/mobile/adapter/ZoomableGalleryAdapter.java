/*
 * Feeds a Gallery exactly one zoomable image: getCount always returns 1, and getItem returns the
 * same URL for any position. getView builds a new ZoomableImageView on every call without using
 * convertView, shows the default news bitmap at once, then asks ImageUtil to load the URL through
 * Volley.
 */
package rallaren.irm.mobile.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.util.ImageUtil;
import rallaren.irm.mobile.view.ZoomableImageView;

public class ZoomableGalleryAdapter extends BaseAdapter {

    private Context context;
    private String imgUrl;

    public ZoomableGalleryAdapter(Context context, String imgUrl) {
        this.context = context;
        this.imgUrl = imgUrl;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return imgUrl;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
    	
        // A fresh view each call means scroll or rebind events never reuse an older image view.
        ZoomableImageView zoomImage = new ZoomableImageView(context);
        
        // Decoding the default bitmap first lets the view show something before the network load
        // finishes.
        Bitmap bm = BitmapFactory.decodeResource(this.context.getResources(),
                R.drawable.newsimg_default);
        zoomImage.setImageBitmap(bm);
        // Gallery layout params fill the parent both ways, so the image takes the whole slot.
        zoomImage.setLayoutParams(new Gallery.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
        
        // The default drawable is passed for both image slots the loader accepts.
        ImageUtil.loadImageByVolley(zoomImage, imgUrl, R.drawable.newsimg_default, R.drawable.newsimg_default);
        return zoomImage;
    }

}
