/*
 * Log sink with one method per level. Each method takes a tag and message pieces, and
 * errorWithThrowable also takes an exception.
 */
package unnamed;

/**
 * Destination of the {@link AppLog} helpers.
 */

public interface Logger {
    void info(String tag, String... msgs);

    void warn(String tag, String... msgs);

    void verbose(String tag, String... msgs);

    void debug(String tag, String... msgs);

    void error(String tag, String... msgs);

    void errorWithThrowable(String tag, Throwable throwable, String... msgs);
}
