package base.storage;

import com.tencent.mmkv.MMKV;

/**
 * The store that native screens and web pages share (JS getItem/setItem/removeItem), kept in the
 * default MMKV. The code also names it f.a.a.m.KvStore, common.storage.MmkvStore,
 * lib.support.core.storage.KeyValueStore and app.core.common.web.KeyValueStore.
 */
public class KvStore {

    private static final KvStore DEFAULT = new KvStore(MMKV.defaultMMKV());

    private final MMKV mmkv;

    private KvStore(MMKV mmkv) {
        this.mmkv = mmkv;
    }

    public static KvStore getDefault() {
        return DEFAULT;
    }

    public static KvStore get() {
        return DEFAULT;
    }

    public boolean encode(String key, String value) {
        return mmkv.encode(key, value);
    }

    public String decodeString(String key) {
        return mmkv.decodeString(key);
    }

    public void remove(String key) {
        mmkv.remove(key);
    }
}
