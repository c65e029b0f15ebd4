package kd.ebg.aqap.common.framework.services;

import java.time.LocalDateTime;

import kd.ebg.egf.common.annotation.Autowired;
import kd.ebg.egf.common.annotation.Service;

import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.transaction.annotation.Transactional;

@Service
public class DetailInfoService {


    @Autowired
    private JdbcTemplate jdbcTemplate;


    /**
     * Moves the details created before the given time into the archive table, in one
     * transaction: a failure leaves both tables as they were.
     */
    @Transactional
    public void archiveDetailInfo(LocalDateTime before) {
        jdbcTemplate.update("insert into t_aqap_detail_archive select * from t_aqap_detail where fcreatetime < ?", before);
        jdbcTemplate.update("delete from t_aqap_detail where fcreatetime < ?", before);
    }
}
