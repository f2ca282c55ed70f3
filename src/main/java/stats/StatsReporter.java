/*
 * A process-wide collector of outcome records.
 */
package stats;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import common.DebugLog;

/**
 * Logs each outcome and keeps it, in order, for whoever sends or reads the stats.
 */
public class StatsReporter {
    private static final StatsReporter INSTANCE = new StatsReporter();

    /**
     * Each record holds, in order, trans type, code, message, result, extra, trans id and uuid,
     * and NetTest reads records by these indexes.
     */
    private final List<String[]> reports = Collections.synchronizedList(new ArrayList<String[]>());

    public static StatsReporter getInstance() {
        return INSTANCE;
    }

    public void report(String transType, String code, String message, String result, String extra,
                       String transId, String uuid) {
        DebugLog.debug("stats " + transType + " " + code + " " + message);
        reports.add(new String[] { transType, code, message, result, extra, transId, uuid });
    }

    /**
     * Returns the live list, not a copy; per Collections.synchronizedList, iterating it needs a
     * lock on the list itself.
     */
    public List<String[]> getReports() {
        return reports;
    }
}
