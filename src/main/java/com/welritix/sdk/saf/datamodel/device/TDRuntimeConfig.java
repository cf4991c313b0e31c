/*
 * Snapshots device runtime data at construction: estimated boot timestamp, milliseconds since
 * boot, and free storage.
 */
package com.welritix.sdk.saf.datamodel.device;

import android.os.SystemClock;

import com.welritix.sdk.common.DeviceProfile;
import com.welritix.sdk.saf.datamodel.TDModelBase;

public class TDRuntimeConfig extends TDModelBase {
    public TDRuntimeConfig() {
        setObjcetToJson("bootTime", getBootTime());
        setObjcetToJson("activeTime", SystemClock.elapsedRealtime());
        setObjcetToJson("freeDiskSpace", getFreeDiskSpace());
    }


    // 获取启动的时间
    public static long getBootTime() {
        long bootupTs = -1L;
        try {
            long nowts = System.currentTimeMillis();
            long uptimes = SystemClock.elapsedRealtime();
            // Wall clock minus time since boot gives the boot moment in epoch milliseconds, e.g.
            // 1,000,000 − 400,000 = 600,000; -1 remains if this throws.
            bootupTs = nowts - uptimes;
        } catch (Throwable e) {
        }
        return bootupTs;
    }

    //获取可用存储空间大小
    public static int getFreeDiskSpace() {
        int freeSpace = 0;
        try {
            int[] storageInfo = DeviceProfile.getStorageInfo();
            // Free space is taken from index 1 of the storage info array; 0 is returned when the
            // array is null or the call fails.
            if (null != storageInfo) {
                freeSpace = storageInfo[1];
            }
        } catch (Throwable e) {
        }
        return freeSpace;
    }
}
