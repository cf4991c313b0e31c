/*
 * Renews the login with the stored token. login fetches a response body from LoginService, parses
 * it into a LoginResult with Gson, and reports the outcome through the RxJava emitter it is given.
 * Exceptions from the fetch or from JSONObject.put propagate to the caller, outside the emitter.
 */
package app.auth.verify;

import android.app.Application;

import rallaren.irm.mobile.R;

import com.google.gson.Gson;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.elvomex.irm.login.LoginResult;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;

import app.login.KickedException;
import app.login.LoginService;
import app.net2.ApiException;
import app.startup.UserRepository;
import error.AppException;

import base.storage.KvStore;

import io.reactivex.ObservableEmitter;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

@NBSInstrumented
public class LoginViewModel extends AndroidViewModel {

    public LoginViewModel(@NonNull Application application) {
        super(application);
    }

    public Disposable disposable;

    public void login(ObservableEmitter<String> emitter) throws Exception {
        String token = UserRepository.getToken();
        String body = LoginService.getInstance(getApplication()).fetchLoginBody(token);
        LoginResult loginResult = NBSGsonInstrumentation.fromJson(new Gson(), body, LoginResult.class);
        // Gson returns null for an empty body, which is reported as a server-data error.
        if (loginResult == null) {
            emitter.onError(new ApiException(getApplication().getString(R.string.error_server_data)));
            return;
        }

        // On success, the raw body is wrapped with role "2" and stored under "ircs|loginData". The
        // new access token is then saved, and an empty string is emitted as the success signal;
        // onComplete is not called here.
        if (loginResult.isSuccess()) {
            JSONObject json = new JSONObject();
            json.put("role", "2");
            json.put("data", body);

            KvStore.getDefault().encode("ircs|loginData", NBSJSONObjectInstrumentation.toString(json));
            UserRepository.saveToken(loginResult.access_token);

            emitter.onNext("");
        } else if (499 == loginResult.code) {
            emitter.onError(new KickedException(loginResult.msg));
        } else {
            emitter.onError(new AppException(loginResult.msg));
        }
    }

    @Override
    protected void onCleared() {
    }
}
