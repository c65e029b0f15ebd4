package kd.ebg.egf.common.repository.tenant;

import kd.ebg.egf.common.model.tenant.TenantGroup;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Replacement for the EBG framework's tenant group repository; Spring Data JPA implements it.
 */
public interface TenantsGroupRepository extends JpaRepository<TenantGroup, Long> {
}
