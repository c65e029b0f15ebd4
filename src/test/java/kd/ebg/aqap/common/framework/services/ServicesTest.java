/*
 * Runs ProtoInfoService and RegisterService inside the Spring context built from
 * applicationContext.xml, saving through the services, adding account and group rows directly with
 * JdbcTemplate, and checking what the lookups return, including null or an empty list for unknown
 * keys.
 */
package kd.ebg.aqap.common.framework.services;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import java.util.List;

import kd.ebg.aqap.common.model.ProtoInfo;
import kd.ebg.egf.common.model.tenant.Tenants;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.test.context.junit.jupiter.SpringJUnitConfig;

@SpringJUnitConfig(locations = "classpath:applicationContext.xml")
class ServicesTest {

    @Autowired
    ProtoInfoService protoInfoService;

    @Autowired
    RegisterService registerService;

    @Autowired
    JdbcTemplate jdbc;

    /**
     * Builds an unsaved ProtoInfo with the id already set, since the entity generates none.
     */
    ProtoInfo protoInfo(String id, String creditCode, int type) {
        ProtoInfo protoInfo = new ProtoInfo();
        protoInfo.setId(id);
        protoInfo.setCreditCode(creditCode);
        protoInfo.setType(type);
        return protoInfo;
    }

    @Test
    void protoInfoIsSavedAndFoundByIdOrByCreditCodeAndType() {
        // p2 shares credit code C1 with p1, and p3 shares type 1, so only p1 matches both in the
        // query below.
        protoInfoService.save(protoInfo("p1", "C1", 1));
        protoInfoService.save(protoInfo("p2", "C1", 2));
        protoInfoService.save(protoInfo("p3", "C2", 1));

        assertEquals("p2", protoInfoService.findOne("p2").getId());
        // An unknown id gives null rather than an exception.
        assertNull(protoInfoService.findOne("unknown"));
        assertEquals(List.of("p1"), protoInfoService.findByCreditCodeAndType("C1", 1).stream().map(ProtoInfo::getId).toList());
    }

    @Test
    void tenantIsSavedAndFoundByCustomNoWithItsAccounts() {
        Tenants tenant = new Tenants();
        tenant.setCustomNo("T1");
        registerService.save(tenant);
        // T1's accounts go in as A2 and then A1, so the expected list A2, A1 follows insertion
        // order, not account number.
        jdbc.update("insert into BankAcnt (customID, accNo) values ('T1', 'A2'), ('T2', 'B1'), ('T1', 'A1')");

        assertEquals("T1", registerService.getByCustomID("T1").getCustomNo());
        // An unknown custom number gives null for the tenant but an empty list, not null, for its
        // accounts.
        assertNull(registerService.getByCustomID("T9"));
        assertEquals(List.of("A2", "A1"), registerService.getAccountsByCustomID("T1"));
        assertEquals(List.of(), registerService.getAccountsByCustomID("T9"));
    }

    @Test
    void tenantGroupIsTheFirstGroupOrZero() {
        // With the table emptied there is no group, and zero comes back instead.
        jdbc.update("delete from TenantGroup");
        assertEquals(0L, registerService.getTenantGroup());

        // The two default rows get generated ids, so the expected value, the smaller id, is read
        // back with SQL rather than written as a literal.
        jdbc.update("insert into TenantGroup values (default), (default)");
        assertEquals(jdbc.queryForObject("select min(id) from TenantGroup", Long.class), registerService.getTenantGroup());
    }
}
