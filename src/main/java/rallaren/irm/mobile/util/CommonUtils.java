/*
 * Debounces taps by comparing the current wall-clock time with the time last recorded, storing the
 * new time, and returning true when the gap is positive and under a threshold. Each method keeps
 * its own timestamp field, so the three thresholds never affect one another.
 */
package rallaren.irm.mobile.util;

public class CommonUtils {
	private static long lastClickTime1,lastClickTime2,lastClickTime3;
	
	public static boolean isFastDoubleClick() {
	        long time = System.currentTimeMillis();   
	        long timeD = time - lastClickTime1;   
	        lastClickTime1 = time;   
	        // Calls 50 ms apart return true; if the clock moves backwards, the gap is not positive
	        // and the result is false.
	        if ( 0 < timeD && timeD < 100 ) {   
	            return true;   
	        }   
	        return false;   
	    }
	//地图按钮两次点击间隔小于400毫秒时视为连击
	public static boolean isMapBtnDoubleClick() {
        long time = System.currentTimeMillis();   
        long timeD = time - lastClickTime3;   
        lastClickTime3 = time;   
        if ( 0 < timeD && timeD < 400) {   
            return true;   
        }   
        return false;   
    }
	public static boolean isFastClick() {
        long time = System.currentTimeMillis();   
        long timeD = time - lastClickTime2;   
        lastClickTime2 = time;   
        if ( 0 < timeD && timeD < 1000 ) {   
            return true;   
        }   
        return false;   
    }
}
