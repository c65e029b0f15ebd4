/*
 * Thin service over ProtoInfoRepository: each method passes its arguments straight to the
 * repository and returns its result unchanged.
 */
package kd.ebg.aqap.common.framework.services;

import java.util.List;

import kd.ebg.aqap.common.model.ProtoInfo;
import kd.ebg.aqap.common.model.repository.ProtoInfoRepository;
import kd.ebg.egf.common.annotation.Autowired;
import kd.ebg.egf.common.annotation.Service;

@Service
public class ProtoInfoService {


    @Autowired
    private ProtoInfoRepository protoInfoRepository;


    public ProtoInfo findOne(final String id) {
        return protoInfoRepository.findById(id);
    }


    public void save(ProtoInfo protoInfo) {
        protoInfoRepository.save(protoInfo);
    }


    /**
     * Filters on both credit code and numeric type in one repository query; the list comes back as
     * the repository builds it.
     */
    public List<ProtoInfo> findByCreditCodeAndType(String creditCode, int type) {
        return protoInfoRepository.findByCreditCodeAndType(creditCode, type);
    }
}
