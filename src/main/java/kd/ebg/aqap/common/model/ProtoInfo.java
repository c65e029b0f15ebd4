package kd.ebg.aqap.common.model;

import jakarta.persistence.Entity;
import jakarta.persistence.Id;
import jakarta.persistence.Table;

/**
 * A record kept by credit code and type; the caller assigns its id.
 */
@Entity
@Table(name = "t_aqap_proto_info")
public class ProtoInfo {

    @Id
    private String id;

    private String creditCode;

    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public void setType(int type) {
        this.type = type;
    }
}
