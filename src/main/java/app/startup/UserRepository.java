/*
 * Stores the user's token, id, role and account fields in the MMKV instance with ID
 * "UserRepository", fetched again through getStorage on each call.
 */
package app.startup;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.tencent.mmkv.MMKV;

import app.log.LogFacade;

@NBSInstrumented
public class UserRepository {

    public static MMKV getStorage() {
        return MMKV.mmkvWithID("UserRepository");
    }

    public static void saveToken(String token) {
        LogFacade.delegate.info("UserRepository", "setToken");
        getStorage().encode("token", token);
    }

    public static String getToken() {
        return getStorage().decodeString("token");
    }

    public static String getUserId() {
        return getStorage().decodeString("userId");
    }

    public static void clearMobile(String mobile) {
        getStorage().encode("mobile", (String) null);
    }

    public static void clearAccount(String account) {
        getStorage().encode("account", (String) null);
    }

    /**
     * 用户角色类型，未保存时为-1
     */
    public static int getRole() {
        // LockLifecycleCallbacks compares this with 2 and WelcomeViewModel with 1; the -1 default
        // matches neither, so no lock or auto-login applies.
        return getStorage().decodeInt("role", -1);
    }

    public static void saveRole(int role) {
        getStorage().encode("role", role);
    }
}
