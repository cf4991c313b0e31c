/*
 * Plays the popup's cached voice file with a MediaPlayer when the play view is tapped. The single
 * player lives in a field. releasePlayer stops and frees it before each new play, and again when
 * the fragment stops or its view is destroyed, so playback ends with the page.
 */
package popup.ui;

import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.log.LogFacade;

import rallaren.irm.mobile.R;

import java.io.IOException;

public class ActionVoiceFragment extends BaseActionFragment {

    public MediaPlayer player;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_action_voice, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        View playView = view.findViewById(R.id.play);
        playView.setOnClickListener(v -> playVoice());

        // Frees any player left from an earlier view of this fragment.
        releasePlayer();
    }

    @Override
    public void onDestroyView() {
        releasePlayer();
        super.onDestroyView();
    }

    @Override
    public void onStop() {
        super.onStop();
        releasePlayer();
    }

    public final void playVoice() {
        // Releasing first makes a repeated tap restart the sound instead of overlapping it.
        releasePlayer();

        String filename = listener.getVoicePath();
        // An empty or null path plays nothing.
        if (TextUtils.isEmpty(filename)) {
            return;
        }
        try {
            player = new MediaPlayer();
            player.setDataSource(filename);
            // prepareAsync returns at once; the prepared listener starts playback.
            player.prepareAsync();
            player.setOnPreparedListener(MediaPlayer::start);
            player.setOnCompletionListener(mediaPlayer -> {

            });
        } catch (IOException e) {
            String msg = "fail to play:";
            LogFacade.delegate.error("VoiceFragment", msg + filename, e);
        }
    }

    public final void releasePlayer() {
        // The null check and reset make repeated calls harmless.
        if (player != null) {
            player.stop();
            player.release();
            player = null;
        }
    }
}
