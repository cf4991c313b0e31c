/*
 * Popup window that, on device models matched by a small rule table, shifts its y position by the
 * system navigation bar height before showing. The constructor fills the rules, and showAtLocation
 * checks Build.MODEL against them on every call. On devices that do not match, the popup shows at
 * the position it was given.
 */
package app.keyboard;

import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.PopupWindow;

import java.util.HashMap;

public class NavBarPopupWindow extends PopupWindow {

    public HashMap<String,String> modelRules;
    public NavBarPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
        // Maps a model string to its match mode: "contains" matches when Build.MODEL includes the
        // key anywhere, and "=" needs Build.MODEL to equal the key exactly. Entries with any other
        // mode are never matched.
        modelRules = new HashMap<>(); // 匹配规则
        modelRules.put("HUAWEI GRA", "contains");
        modelRules.put("SOL25", "=");
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        boolean isMatched = false;
        // HashMap iteration order is unspecified, but the loop only decides true or false, so
        // stopping at the first match gives the same result in any order.
        for (String model : modelRules.keySet()) {
            String rule = modelRules.get(model);
            if ("contains".equals(rule)) {
                if (Build.MODEL.contains(model)) {
                    isMatched = true;
                    break;
                }
            } else if ("=".equals(rule)) {
                if (Build.MODEL.equals(model)) {
                    isMatched = true;
                    break;
                }
            }
        }

        if (isMatched) {
            final Context context = parent.getContext();
            int offset = 0;
            // Devices reporting a permanent menu key keep offset 0.
            if (!ViewConfiguration.get(context).hasPermanentMenuKey()) {
                final Resources resources = context.getResources();
                // getIdentifier returns 0 when the platform dimension is not found, so the id > 0
                // check leaves offset at 0 instead of asking for a missing resource.
                int id = resources.getIdentifier("navigation_bar_height", "dimen", "android");
                if (id > 0) {
                    offset = resources.getDimensionPixelSize(id);
                }
            }
            // y grows by the navigation bar height in pixels; for example, a 48-pixel bar turns y
            // = 0 into y = 48.
            y += offset;
        }

        super.showAtLocation(parent, gravity, x, y);
    }
}
