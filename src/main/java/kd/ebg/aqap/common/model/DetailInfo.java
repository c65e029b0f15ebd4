package kd.ebg.aqap.common.model;

/**
 * A transaction detail as a bank plug-in gives it: jsonMap holds its fields as JSON, from which
 * its unique sequence is built by the rule of the given version.
 */
public class DetailInfo {

    private String accNo;

    private String bankVersionID;

    private String jsonMap;

    private String uniqueSeq;

    private String uniqueVersion;

    public String getAccNo() {
        return accNo;
    }

    public void setAccNo(String accNo) {
        this.accNo = accNo;
    }

    public String getBankVersionID() {
        return bankVersionID;
    }

    public void setBankVersionID(String bankVersionID) {
        this.bankVersionID = bankVersionID;
    }

    public String getJsonMap() {
        return jsonMap;
    }

    public void setJsonMap(String jsonMap) {
        this.jsonMap = jsonMap;
    }

    public String getUniqueSeq() {
        return uniqueSeq;
    }

    public void setUniqueSeq(String uniqueSeq) {
        this.uniqueSeq = uniqueSeq;
    }

    public String getUniqueVersion() {
        return uniqueVersion;
    }

    public void setUniqueVersion(String uniqueVersion) {
        this.uniqueVersion = uniqueVersion;
    }
}
