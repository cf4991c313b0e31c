/*
 * onCreate reads the DocumentDetail, sets the icons and labels from it, places the page in
 * document_page and gives the view model a reference to this screen. A tap on either button
 * disables it and sends an add or a remove request, chosen by whether its icon is activated.
 * request runs that call on an io thread and hands the reply to the matching view-model handler on
 * the main thread. The activated icons and N are the state that finish copies back.
 */
package com.elvomex.irm.document;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import app.interaction.DocumentViewModel;
import app.web.WebFragment;

import com.google.gson.Gson;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import rallaren.irm.mobile.R;

/**
 * A document that a page opens (JsInterfaceAppImpl.openDocument, for a result): its page
 * ("extra.URL", titled "extra.TITLE") above the favourite and praise buttons that DocumentViewModel
 * runs. On leaving, "data" hands the document ("extra_data") back to the page in its new state.
 */
public class DocumentActivity extends AppCompatActivity implements DocumentViewModel.ActivityHolder {
    /** The favourite and praise icons, activated once done. */
    public View G, H;
    /** The favourite label and the praise count. */
    public TextView I, J;
    /** The favourite and praise buttons, disabled while their request runs. */
    public View K, L;
    /**
     * The praise count as shown; set from the detail and written back to it in finish.
     */
    public int N;
    public DocumentDetail detail;
    public DocumentViewModel viewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.document_activity_hybrid);
        setTitle(getIntent().getStringExtra("extra.TITLE"));
        detail = (DocumentDetail) getIntent().getSerializableExtra("extra_data");
        G = findViewById(R.id.document_favorite_icon);
        H = findViewById(R.id.document_praise_icon);
        I = findViewById(R.id.document_favorite_text);
        J = findViewById(R.id.document_praise_text);
        K = findViewById(R.id.document_favorite);
        L = findViewById(R.id.document_praise);
        viewModel = new ViewModelProvider(this).get(DocumentViewModel.class);
        // Set on each creation, so a view model kept across a recreation refers to the current
        // screen.
        viewModel.activity = this;

        G.setActivated(detail.isFavorite);
        I.setText(detail.isFavorite ? R.string.txt_has_store_up : R.string.txt_store_up);
        H.setActivated(detail.isPraise);
        N = detail.praiseCount;
        // With 3 praises the label is txt_praise filled with 3; with 0 it is the plain
        // txt_praise1.
        J.setText(N > 0 ? getString(R.string.txt_praise, N) : getString(R.string.txt_praise1));
        K.setOnClickListener(v -> favorite());
        L.setOnClickListener(v -> praise());
        // The page is added only on first creation; after a recreation the fragment manager
        // restores it.
        if (savedInstanceState == null) {
            WebFragment page = new WebFragment();
            page.setArguments(WebFragment.newArguments(getIntent().getStringExtra("extra.URL")));
            getSupportFragmentManager().beginTransaction().add(R.id.document_page, page).commitNow();
        }
    }

    public void favorite() {
        // Disabled at once so a second tap cannot send another request while this one runs;
        // nothing in this class enables it again.
        K.setEnabled(false);
        // An activated icon means the document is already a favourite, so the tap removes it.
        if (G.isActivated()) {
            request(emitter -> DocumentViewModel.removeFavorite(detail.id, detail.type, emitter),
                    viewModel::onFavoriteRemoveResult, viewModel::onFavoriteRemoveError);
        } else {
            request(emitter -> DocumentViewModel.addFavorite(detail.id, detail.type, emitter),
                    viewModel::onFavoriteAddResult, viewModel::onFavoriteAddError);
        }
    }

    public void praise() {
        L.setEnabled(false);
        if (H.isActivated()) {
            request(emitter -> DocumentViewModel.removePraise(detail.id, detail.type, emitter),
                    viewModel::onPraiseRemoveResult, viewModel::onPraiseRemoveError);
        } else {
            // Only adding a praise also sends the stock code and stock type.
            request(emitter -> DocumentViewModel.addPraise(detail.id, detail.type, detail.stockcode, detail.stocktype, emitter),
                    viewModel::onPraiseAddResult, viewModel::onPraiseAddError);
        }
    }

    public final void request(ObservableOnSubscribe<RequestResult> call, Consumer<RequestResult> onResult, Consumer<Throwable> onError) {
        // The Disposable goes into the view model's subscriptions, not into a field of this
        // screen.
        viewModel.subscriptions.add(Observable.create(call)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onResult, onError));
    }

    @Override
    public void finish() {
        // Back presses end here too, because the default back handling calls finish; the result is
        // set before super.finish() so it reaches the caller.
        detail.isFavorite = G.isActivated();
        detail.isPraise = H.isActivated();
        detail.praiseCount = N;
        setResult(RESULT_OK, new Intent().putExtra("data", new Gson().toJson(detail)));
        super.finish();
    }
}
