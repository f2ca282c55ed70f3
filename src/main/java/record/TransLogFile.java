/*
 * Appends lines to a log file, by default in the JVM temp directory.
 */
package record;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

import common.DebugLog;

/**
 * The log of posted trans data, one post a line.
 */
public class TransLogFile {
    public static String logPath = new File(System.getProperty("java.io.tmpdir"), "trans_log.txt").getPath();

    /**
     * Class-level synchronization keeps concurrent appends in this process from interleaving; an
     * I/O failure is logged and the line dropped.
     */
    public static synchronized void append(String path, String line) {
        // Append mode keeps earlier lines, and the file is created if it is absent.
        try (FileWriter writer = new FileWriter(path, true)) {
            writer.write(line + "\n");
        } catch (IOException e) {
            DebugLog.error("append trans log error: ", e);
        }
    }
}
