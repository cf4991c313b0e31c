/*
 * Shows a non-cancellable agreement dialog whose text turns its 《…》 segment into a link that opens
 * the bundled user agreement page in ToolbarWebActivity. The agree button stores
 * showAgreement=false in the default MMKV store and calls onAgree. The disagree button calls
 * onDisagree, and both buttons then dismiss the dialog. Both buttons cast listener to
 * MainAgreementHandler, so the creator must assign that handler to listener before the dialog is
 * shown.
 */
package app.agreement;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import rallaren.irm.mobile.R;

import com.networkbench.agent.impl.instrumentation.NBSActionInstrumentation;
import com.elvomex.irm.regist.ToolbarWebActivity;
import com.tencent.mmkv.MMKV;

import androidx.fragment.app.DialogFragment;

public class AgreementDialog extends DialogFragment {

    /**
     * Declares no methods; the button handlers cast listener to MainAgreementHandler to reach
     * onAgree and onDisagree.
     */
    public interface AgreementListener {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 无标题样式 + 对话框主题，不可取消
        setStyle(STYLE_NO_TITLE, R.style.AppTheme_Dialog);
        // Back presses and outside taps cannot close it, so the dialog ends only through one of
        // its two buttons.
        setCancelable(false);
        // Restored after a restart without its listener: MainActivity shows a new one.
        if (listener == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(final LayoutInflater inflater,
                  final ViewGroup container,
                  final Bundle savedInstanceState) {
        return inflater.inflate(R.layout.dialog_fragment_agreement, container, false);
    }

    @Override
    public void onViewCreated(final View rootView, final Bundle savedInstanceState) {
        TextView contentView = rootView.findViewById(R.id.content);
        String content = getString(R.string.txt_agreement_content);
        SpannableString str = new SpannableString(content);
        // The span runs from 《 through 》 inclusive. For the text 请阅读《用户协议》并同意, indexOf gives 3 and
        // 8, so the end is 9 and exactly 《用户协议》 becomes clickable.
        str.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View v) {
                NBSActionInstrumentation.onClickEventEnter(v, this);

                Intent intent = new Intent(rootView.getContext(), ToolbarWebActivity.class);
                intent.setData(Uri.parse("file:///android_asset/user_agreement.html"));
                //标题
                intent.putExtra(Intent.EXTRA_TITLE, getString(R.string.txt_user_agreement_title));
                startActivity(intent);

                NBSActionInstrumentation.onClickEventExit();

            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Only the color is set and super is not called, so the link text gets no
                // underline.
                ds.setColor(Color.parseColor("#2d7fee"));
            }
        }, content.indexOf("《"), content.indexOf("》") + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        contentView.setText(str);
        // Without LinkMovementMethod the TextView does not deliver taps to the ClickableSpan.
        contentView.setMovementMethod(LinkMovementMethod.getInstance());

        rootView.findViewById(R.id.agree_btn).setOnClickListener((v) -> {
            MMKV.defaultMMKV().encode("showAgreement", false);
            ((MainAgreementHandler) listener).onAgree();
            dismiss();
        });

        rootView.findViewById(R.id.disagree_btn).setOnClickListener((v) -> {
            ((MainAgreementHandler) listener).onDisagree();
            dismiss();
        });
    }

    public AgreementListener listener;

}
