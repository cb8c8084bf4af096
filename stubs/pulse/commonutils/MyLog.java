/* Stand-in for the maker's logging library: hands on to android.util.Log. */
package pulse.commonutils;

import android.util.Log;

public class MyLog {
    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }
}
