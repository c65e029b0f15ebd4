package kd.ebg.egf.common.repository.tenant;

import kd.ebg.egf.common.model.tenant.Tenants;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Replacement for the EBG framework's tenant repository; Spring Data JPA implements it.
 */
public interface TenantRespository extends JpaRepository<Tenants, Long> {

    Tenants findByCustomNo(String customNo);
}
