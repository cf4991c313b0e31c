/*
 * Shows a thumbnail of the popup's locally cached video. A tap on the play view hands the file to
 * an external video player. The path comes from the host listener, and nothing is played inside
 * this fragment.
 */
package popup.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.log.LogFacade;

import cn.pellerio.support.appcompat.FileProviderSupport;

import rallaren.irm.mobile.R;

import java.io.File;

public class ActionVideoFragment extends BaseActionFragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        String videoPath = listener.getVideoPath();

        ImageView imageView = view.findViewById(R.id.image);
        Bitmap bitmap;
        try {
            // Frame extraction reads the local file; an exception is logged, and a null bitmap
            // from either path leaves the image empty.
            bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, MediaStore.Video.Thumbnails.MINI_KIND);
        } catch (Exception e) {
            LogFacade.delegate.error("VideoFragment", "fail to fetch video frame", e);
            bitmap = null;
        }
        imageView.setImageBitmap(bitmap);

        View playButton = view.findViewById(R.id.play);
        playButton.setOnClickListener(v -> {
            Activity activity = getActivity();
            // The click can arrive after detach, when getActivity returns null, and is then
            // ignored.
            if (activity != null) {
                playVideo(activity, videoPath);
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_action_video, container, false);
    }

    public final void playVideo(Activity activity, String path) {
        File videoFile = new File(path);
        Uri uri;
        // From Android N, file URIs shared with other apps throw, so a content URI from the file
        // provider is used, and read permission is granted to the receiving player.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProviderSupport.getUriForFile(activity, videoFile);
        } else {
            uri = Uri.fromFile(videoFile);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "video/*");
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        // NO_HISTORY keeps the external player out of the back stack once the user leaves it.
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        startActivity(intent);
    }
}
