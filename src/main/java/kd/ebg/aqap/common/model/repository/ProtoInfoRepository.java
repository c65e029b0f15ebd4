package kd.ebg.aqap.common.model.repository;

import java.util.List;

import kd.ebg.aqap.common.model.ProtoInfo;

import org.springframework.data.repository.Repository;

/**
 * Spring Data JPA implements it; findById gives null for an unknown id.
 */
public interface ProtoInfoRepository extends Repository<ProtoInfo, String> {

    ProtoInfo findById(String id);

    ProtoInfo save(ProtoInfo protoInfo);

    List<ProtoInfo> findByCreditCodeAndType(String creditCode, int type);
}
