/*
 * Full-screen viewer for the single image whose URL arrives in the "url" extra, closing on a
 * single tap. initViews builds a ZoomableGalleryAdapter from that URL and registers this activity
 * as the gallery's single-tap listener.
 */
package rallaren.irm.mobile.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;

import rallaren.irm.mobile.R;
import rallaren.irm.mobile.adapter.ZoomableGalleryAdapter;
import rallaren.irm.mobile.view.ZoomableGallery;

public class ZoomImgActivity extends Activity implements ZoomableGallery.MyGallerySingleTapListener{

	/**
	 * Callers must put the image URL under this key; without it, null is passed to the adapter.
	 */
	public static final String EXTRA_IMG_URL="url";
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zoom_img);
		
		initViews();
	}
	
	private void initViews() {
		ZoomableGallery gallery = (ZoomableGallery) findViewById(R.id.zoomimgui_gallery);
		
		Intent intent = getIntent();
		String url = intent.getStringExtra(EXTRA_IMG_URL);
		
		ZoomableGalleryAdapter adapter = new ZoomableGalleryAdapter(this,url);
		
		gallery.setAdapter(adapter);
		gallery.setOnMyGallerySingleTapListener(this);
		
		
	}

	@Override
	public boolean onMyGallerySingleTap(MotionEvent e) {
		// Any single tap on the gallery closes the viewer.
		finish();
		return true;
	}
	
	
	
}
