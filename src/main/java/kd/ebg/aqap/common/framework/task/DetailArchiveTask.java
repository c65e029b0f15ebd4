/*
 * Scheduled job that archives detail records older than three months, then purges old rows from
 * the business log, the new log and the business task tables. Each purge finds the oldest row
 * before a cutoff and deletes one-day windows walking back from that cutoff, each window in its
 * own new transaction on the ebg route. Archive errors are logged and swallowed so the purges
 * still run, while a failing delete propagates and ends the rest of the run.
 */
package kd.ebg.aqap.common.framework.task;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.Map;

import kd.bos.context.RequestContext;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.db.tx.TX;
import kd.bos.db.tx.TXHandle;
import kd.bos.exception.KDException;
import kd.bos.orm.query.QFilter;
import kd.bos.schedule.executor.AbstractTask;
import kd.bos.servicehelper.QueryServiceHelper;
import kd.ebg.aqap.common.framework.properties.BusinessPropertyConfig;
import kd.ebg.aqap.common.framework.properties.SystemPropertyConfig;
import kd.ebg.aqap.common.framework.services.DetailInfoService;
import kd.ebg.aqap.common.utils.SpringContextUtil;
import kd.ebg.egf.common.log.EBGLogger;

import org.slf4j.MDC;

public class DetailArchiveTask extends AbstractTask {

    EBGLogger logger = EBGLogger.getInstance().getLogger(DetailArchiveTask.class);

    DetailInfoService detailInfoService;

    public void execute(RequestContext requestContext, Map<String, Object> map) throws KDException {

        // These MDC keys tag log lines from this run as scheduled, along with whether schedule
        // logging is switched on.
        MDC.put("schedule", "true");
        MDC.put("scheduleLog",String.valueOf(SystemPropertyConfig.isScheduleLogOpen()));

        // The service is fetched from the Spring context again on every run.
        detailInfoService = SpringContextUtil.getBean(DetailInfoService.class);
        logger.info("Detail Archive Task execute backup datas before 3 mouth ago.");
        try {
            detailInfoService.archiveDetailInfo(LocalDateTime.now().minusMonths(3));
        } catch (Exception e) {
            logger.error("Detail Archive Task error.",e);
        }

        LocalDateTime today = LocalDateTime.now().with(LocalTime.MIDNIGHT);
        // Long.parseLong throws NumberFormatException when the configured value is not a whole
        // number, which ends the run before any purge.
        long days = Long.parseLong(BusinessPropertyConfig.getBizLogCleanDays());
        if (days > 0) {
            BizLogCleanUnit bizLogCleanUnit = new BizLogCleanUnit();
            bizLogCleanUnit.execute(days); //bos操作日志清理

            // New-log rows are kept back to the day of the oldest business-log row left after
            // cleanup, and rows before that day's midnight are deleted. When no business-log row
            // remains, the cutoff falls back to today's midnight minus the retention days.
            LocalDateTime bizLogEarlyDate = bizLogCleanUnit.getEarlyDateBeforeToday();
            if (bizLogEarlyDate != null) {
                clearEBGLog(bizLogEarlyDate.with(LocalTime.MIDNIGHT));
            } else {
                clearEBGLog(today.minusDays(days));
            }
        }

        // Task rows from before seven days back from today's midnight are purged on every run,
        // whatever the log retention setting.
        clearHistoryTask(today.minusDays(7));
    }



    private void clearHistoryTask(LocalDateTime queryDateTime){
        String deleteSql = "delete from t_aqap_biz_task where fcreatetime >= ? and fcreatetime < ?";
        String queryParam = "createtime";
        String orderBy = "createtime asc";
        clearHistoryData(queryDateTime, "aqap_biz_task", deleteSql, queryParam, orderBy);
    }

    private void clearEBGLog(LocalDateTime queryDateTime) { //t_aqap_new_log
        String deleteSql = "delete from t_aqap_new_log where fdt_query >= ? and fdt_query < ?";
        String queryParam = "dt_query";
        String orderBy = "dt_query asc";
        clearHistoryData(queryDateTime, "aqap_new_log", deleteSql, queryParam, orderBy);

    }

    /**
     * Windows are anchored at lastDateTime itself, which both callers pass at midnight, and the
     * bounds are bound as parameters. Example: with the oldest row 2.2 days before lastDateTime,
     * betweenDays is 2 and three windows are deleted: [last-1d, last), [last-2d, last-1d) and
     * [last-3d, last-2d). An oldest row less than a day before lastDateTime gives 0 and no delete.
     */
    private void clearHistoryData(LocalDateTime lastDateTime, String entityName, String deleteSql,
                                  String queryParam, String orderBy){


        QFilter filter = QFilter.of(queryParam + " < ?", new Object[]{lastDateTime});

        LocalDateTime earlyDateTime = getEarlyDate(entityName,queryParam,filter.toArray(),orderBy);
        if(earlyDateTime !=null && earlyDateTime.isBefore(lastDateTime)){
            long betweenDays = ChronoUnit.DAYS.between(earlyDateTime, lastDateTime);
            if(betweenDays > 0){
                // The same array is reused for every statement and refilled before each call.
                Object[] params = new Object[2];
                for(long i=0;i<=betweenDays;i++){
                    params[0] = lastDateTime.minusDays(i+1);
                    params[1] = lastDateTime.minusDays(i);
                    executeKsql(deleteSql,params);
                }
            }
        }
    }


    private void executeKsql(String ksql,Object[] params) {
        TXHandle h = TX.requiresNew();
        try {
            DB.execute(DBRoute.of("ebg"), ksql, params);
        } catch (Throwable ex) {
            h.markRollback();
            throw ex;
        } finally {
            if (h != null) {
                try {
                    h.close();
                } catch (Throwable e) {
                    logger.monitorError("TXHandle close fail", e);
                }
            }
        }
    }

    /**
     * Returns the first row's date under the given ordering, converted in the system time zone, or
     * null when nothing matches the filters.
     */
    private LocalDateTime getEarlyDate(String entityName,String param,QFilter[] filters,String orderBys){
        DynamicObjectCollection collection = QueryServiceHelper.query(entityName,
                param, filters, orderBys,1);
        if(!collection.isEmpty()){
            DynamicObject dynamicObject = collection.get(0);
            Date earlyDate = dynamicObject.getDate(param);

            return LocalDateTime.ofInstant(earlyDate.toInstant(), ZoneId.systemDefault());
        }else {
            return null;
        }
    }
}
