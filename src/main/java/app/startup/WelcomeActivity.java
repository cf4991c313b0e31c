/*
 * Runs the splash screen. onCreate runs WelcomeViewModel.loadSplash on an io thread and posts its
 * SplashResult to the view model's splashState. onSplashLoaded then either opens MainActivity at
 * once or first shows the reported file for AD_MILLIS. Every route ends in openMain, which starts
 * the main screen and finishes this one. onDestroy drops a delayed open that is still pending.
 */
package app.startup;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.elvomex.irm.main.MainActivity;

import io.reactivex.Observable;
import io.reactivex.schedulers.Schedulers;

import rallaren.irm.mobile.R;

/**
 * Splash screen of the hybrid generation: WelcomeViewModel.loadSplash does the start's work (the
 * built-in light apps, their update check, the auto-login, the start-page ad); the ad file that it
 * reports is shown for AD_MILLIS, then the main screen follows.
 */
public class WelcomeActivity extends AppCompatActivity {
    /**
     * Delay in milliseconds before openMain runs while the splash image shows, so 3000 is three
     * seconds.
     */
    public static final long AD_MILLIS = 3000;

    public WelcomeViewModel viewModel;
    public ImageView adView;
    /**
     * Kept as one instance so that onDestroy removes exactly the callback that postDelayed queued.
     */
    private final Runnable openMainTask = this::openMain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.startup_welcome);
        adView = findViewById(R.id.splash_ad);
        viewModel = new ViewModelProvider(this).get(WelcomeViewModel.class);
        viewModel.splashState.observe(this, this::onSplashLoaded);
        long startTime = SystemClock.elapsedRealtime();
        // postValue is used rather than setValue because the result arrives on an io thread; the
        // subscription is kept in the view model's disposables.
        viewModel.disposables.add(Observable.<SplashResult>create(emitter -> viewModel.loadSplash(startTime, emitter))
                .subscribeOn(Schedulers.io())
                .subscribe(viewModel.splashState::postValue, viewModel::onLoadError));
    }

    public final void onSplashLoaded(SplashResult result) {
        // No file was reported, so the ad is skipped and the main screen opens at once.
        if (result.file == null) {
            openMain();
            return;
        }
        adView.setImageBitmap(BitmapFactory.decodeFile(result.file.getPath()));
        adView.setVisibility(View.VISIBLE);
        adView.postDelayed(openMainTask, AD_MILLIS);
    }

    public final void openMain() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending open so a destroyed activity does not start MainActivity three seconds
        // later.
        adView.removeCallbacks(openMainTask);
        super.onDestroy();
    }
}
