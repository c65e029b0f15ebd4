/*
 * Runs DetailArchiveTask and BizLogCleanUnit against the context's tables and reads back which
 * rows are left. Each test starts from empty tables, sets the day count as a JVM system property,
 * which SystemPropertyConfig reads ahead of aqap.properties, and clears it afterwards. Times are
 * cut to whole seconds, so a column that keeps no fractions still returns the same values.
 */
package kd.ebg.aqap.common.framework.task;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.List;

import kd.bos.context.RequestContext;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

@SpringJUnitConfig(locations = "classpath:applicationContext.xml")
class CleanupTaskTest {

    @Autowired
    JdbcTemplate jdbc;

    final LocalDateTime now = LocalDateTime.now().truncatedTo(ChronoUnit.SECONDS);
    /**
     * today is midnight of the current day; the task-history cutoff, and the new-log cutoff when
     * there is no biz log, are whole days counted back from it.
     */
    final LocalDateTime today = now.with(LocalTime.MIDNIGHT);

    @BeforeEach
    void emptyTables() {
        for (String table : List.of("t_aqap_biz_log", "t_aqap_new_log", "t_aqap_biz_task", "t_aqap_detail", "t_aqap_detail_archive")) {
            jdbc.update("delete from " + table);
        }
    }

    @AfterEach
    void clearSetting() {
        // Removing the property makes later tests fall back to the value in aqap.properties.
        System.clearProperty("aqap.bizLogCleanDays");
    }

    void insert(String table, String column, LocalDateTime... times) {
        for (LocalDateTime time : times) {
            // Table and column names are joined into the SQL text, so only these tests' fixed
            // names belong here; the time is bound as a parameter.
            jdbc.update("insert into " + table + " (" + column + ") values (?)", time);
        }
    }

    List<LocalDateTime> left(String table, String column) {
        // Ordered by the time column, so every expected list is written oldest first.
        return jdbc.queryForList("select " + column + " from " + table + " order by " + column, LocalDateTime.class);
    }

    void runTask() {
        new DetailArchiveTask().execute(new RequestContext(), new HashMap<>());
    }

    @Test
    void bizLogCleanDeletesWholeDaysBeforeTheCutoffDay() {
        LocalDateTime cutoffDay = now.minusDays(10).with(LocalTime.MIDNIGHT);
        // The two rows around midnight ten days back show where the cut falls: with 10 days, the
        // rows 30 days back and one second before that midnight are deleted, while the midnight
        // row and yesterday's row stay.
        insert("t_aqap_biz_log", "fopdate", now.minusDays(30), cutoffDay.minusSeconds(1), cutoffDay, now.minusDays(1));

        BizLogCleanUnit unit = new BizLogCleanUnit();
        unit.execute(10);

        assertEquals(List.of(cutoffDay, now.minusDays(1)), left("t_aqap_biz_log", "fopdate"));
        // After the run the unit reports the earliest row left, here cutoffDay.
        assertEquals(cutoffDay, unit.getEarlyDateBeforeToday());
    }

    @Test
    void bizLogCleanLeavesRowsWithoutAFullDayOrWithNoDays() {
        BizLogCleanUnit unit = new BizLogCleanUnit();
        // With no rows the unit reports null, and running it on an empty table does not fail.
        assertNull(unit.getEarlyDateBeforeToday());
        unit.execute(10);

        // At 10 days 23 hours old this lone row is less than a full day beyond the 10 days kept,
        // and the run leaves it, even though it falls before the midnight cut of the first test
        // whenever now is earlier than 23:00.
        LocalDateTime lessThanADayOld = now.minusDays(10).minusHours(23);
        insert("t_aqap_biz_log", "fopdate", lessThanADayOld);
        unit.execute(10);
        assertEquals(List.of(lessThanADayOld), left("t_aqap_biz_log", "fopdate"));

        insert("t_aqap_biz_log", "fopdate", now.minusDays(40));
        // Zero days deletes nothing, not even a row 40 days old.
        unit.execute(0);
        assertEquals(List.of(now.minusDays(40), lessThanADayOld), left("t_aqap_biz_log", "fopdate"));
    }

    @Test
    void taskArchivesDetailsAndTrimsLogsAndTaskHistory() {
        // The detail four months old must move to the archive and the one a month old must stay,
        // so the archive cutoff lies between them.
        jdbc.update("insert into t_aqap_detail (faccno, fcreatetime) values ('old', ?), ('new', ?)",
                now.minusMonths(4), now.minusMonths(1));
        insert("t_aqap_biz_log", "fopdate", now.minusDays(40), now.minusDays(5));
        LocalDateTime bizLogDay = now.minusDays(5).with(LocalTime.MIDNIGHT);
        // The new log is cut at the start of the day of the biz-log row that survives, five days
        // back, not by the day setting: the rows 20 days back and one second before that midnight
        // are deleted.
        insert("t_aqap_new_log", "fdt_query", now.minusDays(20), bizLogDay.minusSeconds(1), bizLogDay);
        // Task history keeps seven days counted from today's midnight, so the row one second older
        // is deleted.
        insert("t_aqap_biz_task", "fcreatetime", now.minusDays(20), today.minusDays(7).minusSeconds(1), today.minusDays(7));

        runTask();

        assertEquals(List.of("new"), jdbc.queryForList("select faccno from t_aqap_detail", String.class));
        assertEquals(List.of("old"), jdbc.queryForList("select faccno from t_aqap_detail_archive", String.class));
        assertEquals(List.of(now.minusDays(5)), left("t_aqap_biz_log", "fopdate"));
        assertEquals(List.of(bizLogDay), left("t_aqap_new_log", "fdt_query"));
        assertEquals(List.of(today.minusDays(7)), left("t_aqap_biz_task", "fcreatetime"));
    }

    @Test
    void taskTrimsNewLogByTheSettingWhenTheBizLogIsEmpty() {
        // With no biz-log row to take a day from, the new log is cut at midnight 30 days before
        // today.
        insert("t_aqap_new_log", "fdt_query", now.minusDays(40), today.minusDays(30).minusSeconds(1), today.minusDays(30));

        runTask();

        assertEquals(List.of(today.minusDays(30)), left("t_aqap_new_log", "fdt_query"));
    }

    @Test
    void taskSettingTurnsOffLogCleanupOrStopsAllCleanup() {
        insert("t_aqap_biz_log", "fopdate", now.minusDays(40));
        insert("t_aqap_new_log", "fdt_query", now.minusDays(40));
        insert("t_aqap_biz_task", "fcreatetime", now.minusDays(20));

        System.setProperty("aqap.bizLogCleanDays", "days");
        // A setting that is not a number makes the task throw NumberFormatException, and the
        // 20-day-old task-history row is still there afterwards.
        assertThrows(NumberFormatException.class, this::runTask);
        assertEquals(List.of(now.minusDays(20)), left("t_aqap_biz_task", "fcreatetime"));

        System.setProperty("aqap.bizLogCleanDays", "0");
        runTask();
        // Zero leaves both logs untouched, while task history is still trimmed to seven days and
        // loses its 20-day-old row.
        assertEquals(List.of(now.minusDays(40)), left("t_aqap_biz_log", "fopdate"));
        assertEquals(List.of(now.minusDays(40)), left("t_aqap_new_log", "fdt_query"));
        assertEquals(List.of(), left("t_aqap_biz_task", "fcreatetime"));
    }
}
