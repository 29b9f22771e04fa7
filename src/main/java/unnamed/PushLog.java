/*
 * Logs one push line at info level. The arguments come message first and tag second, the reverse
 * of AppLog.info.
 */
package unnamed;

/**
 * Push log lines, handed on to {@link AppLog} at info level.
 */

public final class PushLog {
    public static void log(String msg, String tag) {
        AppLog.info(tag, msg);
    }
}
