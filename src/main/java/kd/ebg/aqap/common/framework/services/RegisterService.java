/*
 * Looks up and stores tenants, lists the account numbers bound to a custom ID, and reports a
 * tenant group ID, each through one call to an injected repository.
 */
package kd.ebg.aqap.common.framework.services;

import java.util.ArrayList;
import java.util.List;

import kd.ebg.egf.common.annotation.Autowired;
import kd.ebg.egf.common.annotation.Service;
import kd.ebg.egf.common.model.bank.BankAcnt;
import kd.ebg.egf.common.model.tenant.TenantGroup;
import kd.ebg.egf.common.model.tenant.Tenants;
import kd.ebg.egf.common.repository.acnt.BankAcntRepository;
import kd.ebg.egf.common.repository.tenant.TenantRespository;
import kd.ebg.egf.common.repository.tenant.TenantsGroupRepository;

@Service
public class RegisterService {


    @Autowired
    private TenantRespository tenantRespository;

    @Autowired
    private BankAcntRepository bankAcntRepository;

    @Autowired
    private TenantsGroupRepository tenantGroupRepository;


    public Tenants getByCustomID(String customNo) {
        return tenantRespository.findByCustomNo(customNo);
    }


    public void save(Tenants tenant){
        tenantRespository.save(tenant);
    }

    /**
     * Maps each bank account found for the custom ID to its account number, keeping repository
     * order and any duplicates; no matches give an empty list.
     */
    public List<String> getAccountsByCustomID(String customID){
        List<String> accounts = new ArrayList<String>(1);
        List<BankAcnt> bankAcntList = bankAcntRepository.findByCustomID(customID);
        for(BankAcnt bankAcnt : bankAcntList){
            accounts.add(bankAcnt.getAccNo());
        }
        return accounts;
    }

    /**
     * Takes the ID of the first group the repository lists, so with several groups only that one
     * is reported; a null or empty result leaves the default 0, which then also means no group was
     * found.
     */
    public Long getTenantGroup(){
        Long id = 0l;
        List<TenantGroup> groups = tenantGroupRepository.findAll();
        if(groups != null && groups.size() > 0){
            id = groups.get(0).getId();
        }
        return id;
    }
}
