/*
 * Shows the one popup Action passed in the starting intent as a stack of fragments in
 * action_content: the title, then the content chosen by displayType, then the button. It answers
 * the ActionListener getters from the Action it holds, returning the local voice and video paths
 * rather than the remote ones.
 */
package com.elvomex.irm.Action;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentTransaction;

import popup.ui.ActionButtonFragment;
import popup.ui.ActionImageFragment;
import popup.ui.ActionListener;
import popup.ui.ActionTitleFragment;
import popup.ui.ActionVideoFragment;
import popup.ui.ActionVoiceFragment;
import popup.ui.ActionWebFragment;

import rallaren.irm.mobile.R;

/**
 * The popup screen: one Action's title, its picture, voice (with its picture), video or page by
 * displayType (0, 1, 2, 3), and its button.
 */
public class ActionActivity extends AppCompatActivity implements ActionListener {
    public Action action;

    public static void start(Context context, Action action) {
        // The Action travels as a Serializable extra under "action", which onCreate reads back.
        context.startActivity(new Intent(context, ActionActivity.class).putExtra("action", action));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.action_activity);
        action = (Action) getIntent().getSerializableExtra("action");
        // The Action is read before this return, so the getters still work after a recreation,
        // when the restored fragments are not added again.
        if (savedInstanceState != null) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .add(R.id.action_content, new ActionTitleFragment());
        // Values 1, 2 and 3 pick voice, video or page; 0 and any other value fall through to the
        // image, so a displayType of 7 shows just the picture.
        switch (action.displayType) {
            case 1:
                // Voice adds the image fragment as well, placed before the voice fragment.
                transaction.add(R.id.action_content, new ActionImageFragment()).add(R.id.action_content, new ActionVoiceFragment());
                break;
            case 2:
                transaction.add(R.id.action_content, new ActionVideoFragment());
                break;
            case 3:
                transaction.add(R.id.action_content, new ActionWebFragment());
                break;
            default:
                transaction.add(R.id.action_content, new ActionImageFragment());
        }
        // The button gets tag, path and data as fragment arguments, not through the listener
        // getters.
        ActionButtonFragment button = new ActionButtonFragment();
        Bundle args = new Bundle();
        args.putString("arg_tag", action.tag);
        args.putString("arg_path", action.path);
        args.putString("arg_data", action.data);
        button.setArguments(args);
        // commit is asynchronous, so the fragments appear after onCreate returns.
        transaction.add(R.id.action_content, button).commit();
    }

    @Override
    public String getImageUrl() {
        return action.displayImg;
    }

    @Override
    public String getActionTitle() {
        return action.title;
    }

    @Override
    public String getHtml() {
        return action.html;
    }

    @Override
    public String getVoicePath() {
        return action.localVoicePath;
    }

    @Override
    public String getVideoPath() {
        return action.localVideoPath;
    }

    @Override
    public String getButtonText() {
        return action.buttonText;
    }

    @Override
    public void onPageLoaded() {
    }

    @Override
    public Action getAction() {
        return action;
    }
}
