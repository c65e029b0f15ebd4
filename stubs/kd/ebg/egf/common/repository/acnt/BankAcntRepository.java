package kd.ebg.egf.common.repository.acnt;

import java.util.List;

import kd.ebg.egf.common.model.bank.BankAcnt;

import org.springframework.data.jpa.repository.JpaRepository;

/**
 * Replacement for the EBG framework's bank account repository; Spring Data JPA implements it.
 */
public interface BankAcntRepository extends JpaRepository<BankAcnt, Long> {

    List<BankAcnt> findByCustomID(String customID);
}
