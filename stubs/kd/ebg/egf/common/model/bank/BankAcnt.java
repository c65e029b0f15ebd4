package kd.ebg.egf.common.model.bank;

import jakarta.persistence.Entity;
import jakarta.persistence.GeneratedValue;
import jakarta.persistence.GenerationType;
import jakarta.persistence.Id;

/**
 * Replacement for the EBG framework's bank account, held by the tenant with that custom ID.
 */
@Entity
public class BankAcnt {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long id;

    private String customID;

    private String accNo;

    public String getAccNo() {
        return accNo;
    }
}
