package rallaren.irm.mobile.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.NetworkImageView;

import rallaren.irm.mobile.R;

/**
 * Pictures: loading them from the network through Volley's image loader, and taking or picking
 * one for upload.
 */
public class ImageUtil {
	/** Request codes of showImgSourceDialog: a picked (and cropped) picture, a camera picture. */
	public static final int REQUEST_PICK = 1;
	public static final int REQUEST_CAMERA = 2;

	public static void loadImageByVolley(ImageView imageView, String url) {
		loadImageByVolley(imageView, url, R.drawable.no_photo, R.drawable.no_photo);
	}

	/**
	 * Shows defaultResId (0: nothing) while url loads and errorResId (0: nothing) when it fails.
	 */
	public static void loadImageByVolley(ImageView imageView, String url, int defaultResId, int errorResId) {
		if (imageView instanceof NetworkImageView) {
			NetworkImageView networkImageView = (NetworkImageView) imageView;
			networkImageView.setDefaultImageResId(defaultResId);
			networkImageView.setErrorImageResId(errorResId);
			networkImageView.setImageUrl(url, VolleyUtil.getImageLoader());
		} else if (DataUtils.isBlank(url)) {
			if (errorResId != 0) {
				imageView.setImageResource(errorResId);
			}
		} else {
			VolleyUtil.getImageLoader().get(url, ImageLoader.getImageListener(imageView, defaultResId, errorResId));
		}
	}

	public static long getBitmapsize(Bitmap bitmap) {
		return bitmap.getByteCount();
	}

	/**
	 * Asks for a camera picture or one from the gallery, saved as FileUtil.getImgCacheFile(fileName).
	 * The result comes back to activity's onActivityResult with REQUEST_CAMERA (to be cropped) or
	 * REQUEST_PICK (cropped already).
	 */
	public static void showImgSourceDialog(final Activity activity, final String fileName) {
		final Uri output = Uri.fromFile(FileUtil.getImgCacheFile(activity, fileName));
		new AlertDialog.Builder(activity)
				.setItems(new String[] { "拍照", "从相册选择" }, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent;
						if (which == 0) {
							intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, output);
						} else {
							intent = new Intent(Intent.ACTION_PICK);
							intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
							intent.putExtra("crop", "true");
							intent.putExtra("aspectX", 1);
							intent.putExtra("aspectY", 1);
							intent.putExtra("outputX", 320);
							intent.putExtra("outputY", 320);
							intent.putExtra("output", output);
						}
						activity.startActivityForResult(intent, which == 0 ? REQUEST_CAMERA : REQUEST_PICK);
					}
				}).show();
	}
}
