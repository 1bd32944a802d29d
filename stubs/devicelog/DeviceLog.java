// Stand-in for the device's log buffer, which the logcat screen (unnamed.LogcatViewModel) reads and
// clears as `logcat -d` and `logcat -c` would; this host has no logcat. The app writes its lines
// with android.util.Log (RootManagerLogger.logger.logMessage); under Robolectric that Log keeps
// them in org.robolectric.shadows.ShadowLog, which this reads by reflection, since the app's class
// path has no Robolectric. Without Robolectric it reads nothing.
package devicelog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public final class DeviceLog {
    private static final String SHADOW_LOG = "org.robolectric.shadows.ShadowLog";

    private DeviceLog() {
    }

    /** The log's lines, oldest first, as `logcat -d -v time` prints them: time, level/tag, message. */
    public static List<String> read() {
        List<String> lines = new ArrayList<>();
        try {
            Class<?> shadowLog = Class.forName(SHADOW_LOG);
            for (Object item : (List<?>) shadowLog.getMethod("getLogs").invoke(null)) {
                Class<?> type = item.getClass();
                String time = (String) field(type, "timeString").get(item);
                int level = field(type, "type").getInt(item);
                String tag = (String) field(type, "tag").get(item);
                String msg = (String) field(type, "msg").get(item);
                Throwable throwable = (Throwable) field(type, "throwable").get(item);
                StringBuilder line = new StringBuilder();
                if (time != null) {
                    line.append(time).append(' ');
                }
                // Unlike `logcat -v time`, which puts the process id in parentheses after the tag,
                // a line here has none.
                line.append("VDIWEA".charAt(Math.max(0, Math.min(5, level - 2)))).append('/').append(tag).append(": ").append(msg);
                // Android's Log writes a throwable's full stack trace on the lines after the
                // message. Here only the throwable's toString() is appended, on the same line.
                if (throwable != null) {
                    line.append(": ").append(throwable);
                }
                lines.add(line.toString());
            }
        } catch (ReflectiveOperationException | RuntimeException e) {
            // No Robolectric: no log to read
        }
        return lines;
    }

    /** Empties the log, as `logcat -c`. */
    public static void clear() {
        try {
            Class.forName(SHADOW_LOG).getMethod("clear").invoke(null);
        } catch (ReflectiveOperationException | RuntimeException e) {
            // No Robolectric: nothing to clear
        }
    }

    private static Field field(Class<?> type, String name) throws NoSuchFieldException {
        return type.getField(name);
    }
}
