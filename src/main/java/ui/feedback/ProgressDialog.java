/*
 * Loading dialog whose message can be set before or after its view exists. setMessage always
 * stores the text but updates the view only once onCreate has inflated it, and onCreate replays
 * the stored text.
 */
package ui.feedback;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import app.activityresult.DrawableRes;
import ui.ResId;
import ui.ResLayout;

/**
 * 显示一条可选消息的加载弹框，消息为空时隐藏消息视图。
 */
public class ProgressDialog extends Dialog {

    public String message;

    public TextView messageView;

    public ProgressDialog(Context context) {
        super(context);
    }

    public void setMessage(String message){
        this.message = message;
        if (messageView != null){
            messageView.setText(message);
            // Null and empty text both hide the view, so no blank row is shown.
            messageView.setVisibility(TextUtils.isEmpty(message) ? View.GONE : View.VISIBLE);
        }
    }

    @SuppressLint("InflateParams")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window dialogWindow = getWindow();
        // Window features must be requested before setContentView, which is why this runs before
        // the layout is inflated.
        dialogWindow.requestFeature(Window.FEATURE_NO_TITLE);
        dialogWindow.setBackgroundDrawableResource(DrawableRes.god_progress_loading_bg);

        LayoutInflater inflater = LayoutInflater.from(getContext());

        View contentView = inflater.inflate(ResLayout.god_progress_dialog, null);
        messageView = contentView.findViewById(ResId.message);
        setMessage(message);

        setContentView(contentView);
    }
}
