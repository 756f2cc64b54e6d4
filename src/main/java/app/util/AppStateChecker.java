/*
 * Reports whether the app's main process is not in the foreground. It finds the running process
 * whose name equals the package name and checks its importance.
 */
package app.util;

import android.app.ActivityManager;
import android.content.Context;

import com.blankj.utilcode.util.LogUtils;

import java.util.Iterator;
import java.util.List;

/**
 * APP运行状态检查
 */
public class AppStateChecker {


    /**
     * 判断APP进程是否在后台
     */
    public static boolean isAppInBackground(Context context) {
        ActivityManager am = (ActivityManager)
                context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> list = am.getRunningAppProcesses();
        Iterator<ActivityManager.RunningAppProcessInfo> iterator = list.iterator();
        while (iterator.hasNext()) {
            ActivityManager.RunningAppProcessInfo appProcess = iterator.next();
            if (appProcess.processName.equals(context.getPackageName())) {
                // Any importance other than FOREGROUND, such as a visible but not focused state,
                // counts as background here.
                if (appProcess.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    LogUtils.e("处于后台" + appProcess.processName);
                    return true;
                } else {
                    LogUtils.e("处于前台" + appProcess.processName);
                    return false;
                }
            }
        }
        // If no process matches the package name, the app is treated as in the foreground.
        return false;
    }
}
