/*
 * Lets the user type an address and opens it in ChromeActivity. The keyboard action and the submit
 * button each get a listener built with this activity, and the close button gets its own listener.
 */
package club.pellerio.support.webview;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import rallaren.irm.mobile.R;

/**
 * Opens a typed URL in the web page screen.
 */
public class UrlTestActivity extends AppCompatActivity {
    public EditText urlInput;

    /** An empty URL opens nothing; the field asks for one. */
    public static void submit(UrlTestActivity activity) {
        // The text is trimmed first, so spaces alone count as empty.
        String url = activity.urlInput.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            activity.urlInput.setError(activity.getString(R.string.url_test_hint));
            return;
        }
        // Uri.parse does not check the text, so any non-empty input is sent as the page address;
        // no title extra is added, so ChromeActivity's title is null.
        activity.startActivity(new Intent(activity, ChromeActivity.class).setData(Uri.parse(url)));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.god_url_test_activity);
        urlInput = findViewById(R.id.url);
        urlInput.setOnEditorActionListener(new UrlEditorActionListener(this));
        findViewById(R.id.submit).setOnClickListener(new SubmitClickListener(this));
        findViewById(R.id.close).setOnClickListener(new FinishClickListener(this));
    }
}
