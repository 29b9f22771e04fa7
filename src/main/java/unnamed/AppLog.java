/*
 * Static methods pass each log call to activeLogger. activeLogger starts as an anonymous Logger
 * that writes to android.util.Log. Every static method checks activeLogger for null first, so a
 * null logger drops the call without error. Each level of the default logger joins its message
 * fragments and writes them at the matching Log level.
 */
package unnamed;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static logging helpers that forward to a {@link Logger}.
 */

public final class AppLog {
    /**
     * Each method joins its fragments with no separator. For example, info("T", "a", "b") logs
     * "ab" under tag T.
     */
    private static Logger defaultLogger = new Logger() {
        // This is only the starting capacity of each StringBuilder. Longer messages grow the
        // builder, so message length is not capped.
        private static final int LOG_MSG_LENGTH_HINT = 400;  // length hint for log message
        @Override
        public final void info(String tag, String... msgs) {
            StringBuilder logMsg = new StringBuilder(LOG_MSG_LENGTH_HINT);
            for (String msg : msgs) {
                logMsg.append(msg);
            }
            Log.i(tag, logMsg.toString());
        }

        @Override
        public final void warn(String tag, String... msgs) {
            StringBuilder logMsg = new StringBuilder(LOG_MSG_LENGTH_HINT);
            for (String msg : msgs) {
                logMsg.append(msg);
            }
            Log.w(tag, logMsg.toString());
        }

        @Override
        public final void verbose(String tag, String... msgs) {
            StringBuilder logMsg = new StringBuilder(LOG_MSG_LENGTH_HINT);
            for (String msg : msgs) {
                logMsg.append(msg);
            }
            Log.v(tag, logMsg.toString());
        }

        @Override
        public final void errorWithThrowable(String tag, Throwable throwable, String... msgs) {
            StringBuilder logMsg = new StringBuilder(LOG_MSG_LENGTH_HINT);
            for (String msg : msgs) {
                logMsg.append(msg);
            }
            String msg = logMsg.toString();
            msg = msg == null ? "" : msg;
            // Two spaces and the throwable's full stack trace are added to the joined text, so the
            // message and the trace go out in a single Log.e call.
            msg += "  " + Log.getStackTraceString(throwable);
            Log.e(tag, msg);
        }

        @Override
        public final void debug(String tag, String... msgs) {
            StringBuilder logMsg = new StringBuilder(LOG_MSG_LENGTH_HINT);
            for (String msg : msgs) {
                logMsg.append(msg);
            }
            Log.d(tag, logMsg.toString());
        }

        @Override
        public final void error(String tag, String... msgs) {
            StringBuilder logMsg = new StringBuilder(LOG_MSG_LENGTH_HINT);
            for (String msg : msgs) {
                logMsg.append(msg);
            }
            Log.e(tag, logMsg.toString());
        }
    };

    /**
     * Every static method below forwards to this logger.
     */
    private static Logger activeLogger = defaultLogger;

    public static void verbose(String tag, String... msgs) {
        if (activeLogger != null) {
            activeLogger.verbose(tag, msgs);
        }
    }

    /**
     * Logs the first key/value pair as a JSON object at info level.
     */
    public static void infoPairs(String tag, Object... keyValuePairs) {
        if (activeLogger != null) {
            JSONObject paramsJson = new JSONObject();
            // Only indexes 0 and 1 are read, so a call needs at least two arguments and any later
            // pairs are ignored. For example, infoPairs("T", "id", 7, "x", 1) logs {"id":"7"}. A
            // null key or value becomes the string "null".
            for (int i = 0; i < 2; i += 2) {
                try {
                    paramsJson.put(String.valueOf(keyValuePairs[i]), String.valueOf(keyValuePairs[i + 1]));
                } catch (JSONException e) {
                    // After a JSONException the loop stops, and the object built so far is still
                    // logged below.
                    e.printStackTrace();
                    break;
                }
            }
            activeLogger.info(tag, paramsJson.toString());
        }
    }

    public static void warn(String tag, String... msgs) {
        if (activeLogger != null) {
            activeLogger.warn(tag, msgs);
        }
    }

    public static void info(String tag, String... msgs) {
        if (activeLogger != null) {
            activeLogger.info(tag, msgs);
        }
    }

    public static void error(String tag, String... msgs) {
        if (activeLogger != null) {
            activeLogger.error(tag, msgs);
        }
    }

    public static void debug(String tag, String... msgs) {
        if (activeLogger != null) {
            activeLogger.debug(tag, msgs);
        }
    }

    public static void errorWithThrowable(String tag, Throwable throwable, String... msgs) {
        if (activeLogger != null) {
            activeLogger.errorWithThrowable(tag, throwable, msgs);
        }
    }

}
