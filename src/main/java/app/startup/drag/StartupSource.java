package app.startup.drag;

import com.elvomex.irm.view.AppPoint;
import com.elvomex.irm.view.DragLayout;
import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Reads the floating button's saved position, the one DragLayout stores on release. Emits nothing
 * when none is saved.
 */
public class StartupSource implements ObservableOnSubscribe<AppPoint> {
    public StartupSource(DragLayout layout) {
    }

    @Override
    public void subscribe(ObservableEmitter<AppPoint> emitter) {
        String json = MMKV.mmkvWithID("UserRepository").getString("customer_point1", "");
        AppPoint point = new Gson().fromJson(json, AppPoint.class);
        if (point != null) {
            emitter.onNext(point);
        }
        emitter.onComplete();
    }
}
