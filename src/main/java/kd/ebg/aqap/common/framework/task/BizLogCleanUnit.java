/*
 * Deletes business-log rows older than a given number of days, one calendar day at a time. execute
 * first asks the ORM for the oldest operation date, then runs one delete per one-day window,
 * walking back from the cutoff day's midnight. Each delete runs in its own new transaction on the
 * log route.
 */
package kd.ebg.aqap.common.framework.task;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.Date;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.orm.query.QFilter;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.ebg.egf.common.log.EBGLogger;

public class BizLogCleanUnit {

    EBGLogger logger = EBGLogger.getInstance().getLogger(BizLogCleanUnit.class);

    private static DateTimeFormatter YYYY_MM_DD_HH_MM_SS = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    /**
     * String.format fills in two yyyy-MM-dd HH:mm:ss strings as JDBC-escape timestamp literals,
     * giving a half-open [start, end) range.
     */
    private String deleteSql = "delete from t_aqap_biz_log where fopdate >= {ts'%s'} and fopdate < {ts'%s'}";

    private String queryParam = "opdate";
    private String orderBy = "opdate asc";

    public void execute(long days) {
        // A zero or negative retention turns cleanup off.
        if (days <= 0) {
            return;
        }

        LocalDateTime fromDateTime = getEarlyDateBeforeToday(); //获取到业务日志最早的操作时间
        LocalDateTime toDayTime = LocalDateTime.now().minusDays(days); //超期时间
        if (fromDateTime != null && fromDateTime.isBefore(toDayTime)) {
            long betweenDays = ChronoUnit.DAYS.between(fromDateTime, toDayTime); //获取到删除事务的次数
            if (betweenDays > 0) {
                // Example: with days 30 and the oldest row 3.5 days before the cutoff, betweenDays
                // is 3, so i runs 0 to 3 and four one-day windows are deleted, from the cutoff
                // day's midnight back four days, which covers the oldest row. Rows between that
                // midnight and the exact cutoff time stay. If the oldest row is less than a day
                // before the cutoff, betweenDays is 0 and nothing is deleted.
                for (long i = 0; i <= betweenDays; i++) {
                    LocalDateTime startDate = toDayTime.minusDays(i + 1).with(LocalTime.MIDNIGHT);
                    LocalDateTime endDate = toDayTime.minusDays(i).with(LocalTime.MIDNIGHT);
                    String sql = String.format(deleteSql,startDate.format(YYYY_MM_DD_HH_MM_SS),endDate.format(YYYY_MM_DD_HH_MM_SS));

                    executeKsql(sql);
                }
            }
        }
    }


    private void executeKsql(String ksql) {
        // Each day's delete commits on its own. A failure rolls back only the current day, and the
        // rethrow stops the remaining days in execute. A failure while closing is logged, not
        // thrown.
        TXHandle h = TX.requiresNew();
        try {
            DB.execute(DBRoute.of("log"), ksql);
        } catch (Throwable ex) {
            h.markRollback();
            throw ex;
        } finally {
            if (h != null) {
                try {
                    h.close();
                } catch (Throwable e) {
                    logger.monitorError("TXHandle delete biz log close fail", e);
                }
            }
        }
    }

    public LocalDateTime getEarlyDateBeforeToday() {
        // Rows dated before one day from now are sorted ascending with a limit of one, so the
        // single row holds the oldest operation date. Null means no such row. The Date is
        // converted in the system default time zone.
        LocalDateTime tomorrow = LocalDateTime.now().plusDays(1);

        QFilter filter = QFilter.of(queryParam + " < ?", new Object[]{tomorrow});

        DynamicObjectCollection collection = QueryServiceHelper.query("aqap_biz_log",
                queryParam, filter.toArray(), orderBy, 1);
        if (!collection.isEmpty()) {
            DynamicObject dynamicObject = collection.get(0);
            if (dynamicObject != null) {
                Date earlyDate = dynamicObject.getDate(queryParam);

                return LocalDateTime.ofInstant(earlyDate.toInstant(), ZoneId.systemDefault());
            } else {
                return null;
            }
        } else {
            return null;
        }
    }
}
