/*
 * Builds the unique sequence key of a transaction detail from the field values named in the bank
 * version's detail-unique rule. The rule map comes from the bank bundle's metadata collector and
 * pairs field names with a value type. Each overload gathers the detail's fields as a JSON object
 * (from XML children, delimited text or the DetailInfo's own jsonMap). It appends each rule
 * field's formatted value and a '|', drops the last '|', and stores the key and the version's
 * detail-unique version on the DetailInfo. A missing or empty rule leaves the DetailInfo
 * unchanged.
 */
package kd.ebg.aqap.common.framework.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.resource.ResManager;
import kd.bos.orm.util.CollectionUtils;
import kd.ebg.aqap.common.constant.DetailUniqueTypeEnum;
import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.aqap.common.framework.frame.BankBundleManager;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.aqap.common.utils.BankUniqueSeqUtil;
import kd.ebg.egf.common.context.EBContext;
import kd.ebg.egf.common.exception.EBExceiptionUtil;
import kd.ebg.egf.common.utils.JsonUtil;
import kd.ebg.egf.common.utils.string.StringUtils;

import org.jdom2.Element;

public class DetailUniqueUtils {


    private static DetailUniqueUtils util;

    /**
     * Creates one shared instance on first use; synchronized so two threads calling at once cannot
     * each create one.
     */
    public static synchronized DetailUniqueUtils getInstance(){
        if(util == null){
            util = new DetailUniqueUtils();
        }
        return util;
    }


    /**
     * description:针对明细结构化作用
     * @param element
     * @param accNo
     * @param detailInfo
     */
    public void buildDetailUniqueSeq(Element element, String accNo, DetailInfo detailInfo) {
        buildDetailUniqueSeq(accNo, getDetailJsonWithStructuredData(element), detailInfo);
    }

    /**
     * description:针对明细非结构化作用
     * @param accNo
     * @param detailInfo
     */
    public void buildDetailUniqueSeq(String base, String content, String spliter, String accNo, DetailInfo detailInfo) {
        buildDetailUniqueSeq(accNo, getDetailJsonWithNonStructuredData(base, content, spliter), detailInfo);
    }

    /**
     * 方式一 封装明细详细信息,通过指定字段值构建明细主键
     * @param element
     * @return
     */
    public String getDetailJsonWithStructuredData(Element element){
        Map<String, String> jsonMap = new HashMap<>();
        if(element != null){
            List<Element> children = element.getChildren();
            for(int i = 0;i<children.size();i++){
                Element node = children.get(i);
                // Each child is stored under its name with the trimmed text of the first child of
                // that name, so repeated names all get the first child's text. A null element
                // yields an empty JSON object.
                jsonMap.put(node.getName(),element.getChildTextTrim(node.getName()));
            }
        }
        return JsonUtil.toJson(jsonMap);
    }

    /**
     * 方式二 封装明细详细信息,通过指定字段值构建明细主键
     * @return
     */
    public String getDetailJsonWithNonStructuredData(String base, String content, String spliter) {
        Map<String, String> jsonMap = new HashMap<>();
        // Empty base or content gives an empty JSON object, so every rule field except accNo
        // becomes an empty segment.
        if(StringUtils.isNotEmpty(base) && StringUtils.isNotEmpty(content)){
            // spliter is a regular expression. The i-th name maps to the i-th item, so content
            // needs at least as many items as base; trailing empty items are kept. Example with ",":
            // base "date,amt" and content "2022-04-22," give {date=2022-04-22, amt=}.
            String[] baseAttr = base.split(spliter);
            String[] items = content.split(spliter, -1);
            for(int i=0; i<baseAttr.length; i++) {
                jsonMap.put(baseAttr[i], items[i]);
            }
        }
        return JsonUtil.toJson(jsonMap);
    }

    /**
     * 方式一、二 的公共方法
     * @param accNo
     * @param jsonStr
     * @param detailInfo
     */
    public void buildDetailUniqueSeq(String accNo, String jsonStr, DetailInfo detailInfo){
        // Here the bank version comes from the current request context; the list and
        // single-DetailInfo variants read it from the DetailInfo instead.
        String bankVersionId = EBContext.getContext().getBankVersionID();
        BankMetaDataCollector impl = BankBundleManager.getInstance().getBankMetaDataCollectorImpl(bankVersionId);
        Map<String, String> map = impl.getDetailUniqueRule();
        if(null == map || map.isEmpty()){
            return;
        }
        // 交易明细主键由 各属性值 拼接而成
        StringBuilder uniqueSeq = new StringBuilder();
        Map<String, Object> jsonMap = JsonUtil.fromJson(jsonStr, Map.class);
        // Segments follow the rule map's iteration order, so that order is part of the key. The
        // accNo field always takes the account number passed in, not a JSON value. A rule field
        // missing from the JSON still adds an empty segment: iterating accNo, amt, memo with only
        // amt present gives the account, then the amt value, then an empty memo.
        for (Map.Entry<String, String> entryKey: map.entrySet()) {
            if("accNo".equals(entryKey.getKey())){
                uniqueSeq.append(accNo);
            }else if(jsonMap.containsKey(entryKey.getKey())){
                String value = jsonMap.get(entryKey.getKey()).toString();
                uniqueSeq.append(getDataFormat(entryKey.getValue(),value));
            }
            uniqueSeq.append('|');
        }
        String unique = uniqueSeq.toString();

        // The rule map is non-empty here, so at least one '|' was appended and cutting the last
        // character stays in range.
        unique = unique.substring(0, unique.length() - 1);
        detailInfo.setUniqueSeq(unique);
        String detailUniqueVersion = BankBundleManager.getInstance()
                .getBankVersionInfo(bankVersionId).getDetailUniqueVersion();
        detailInfo.setUniqueVersion(detailUniqueVersion);  // 表示MetaDataCollector中明细主键最新构建规则
    }

    /**
     * 方式三 传入参数见DetailInfo中jsonmap获得该json串，通过指定字段值构建明细主键
     * @param detailInfos
     */
    public void buildDetailUniqueSeq(List<DetailInfo> detailInfos){
        if(CollectionUtils.isEmpty(detailInfos)){
            return;
        }
        DetailInfo firstDetailInfo = detailInfos.get(0);
        // The first detail's bank version picks the rule and the version for the whole list, so
        // every detail gets keys built by that one rule.
        String bankVersionId = firstDetailInfo.getBankVersionID();
        BankMetaDataCollector impl = BankBundleManager.getInstance().getBankMetaDataCollectorImpl(bankVersionId);
        Map<String, String> map = impl.getDetailUniqueRule();
        if(null == map || map.isEmpty()){
           return;
        }
        String detailUniqueVersion = BankBundleManager.getInstance()
                .getBankVersionInfo(bankVersionId).getDetailUniqueVersion();
        for (DetailInfo detailInfo : detailInfos){
            // 交易明细主键由 各属性值 拼接而成
            StringBuilder uniqueSeq = new StringBuilder();
            String jsonStr = detailInfo.getJsonMap();
            // A detail with no jsonMap aborts the batch with a service exception, and details
            // earlier in the list keep the key already set on them.
            if(StringUtils.isEmpty(jsonStr)){
                throw EBExceiptionUtil.serviceException(
                        ResManager.loadKDString("交易明细主键构建失败，当前银行插件jsonMap值为空，请联系管理员。","DetailUniqueUtils_0", "ebg-aqap-common"));
            }
            Map<String, Object> jsonMap = JsonUtil.fromJson(jsonStr, Map.class);
            for (Map.Entry<String, String> entryKey: map.entrySet()) {
                if("accNo".equals(entryKey.getKey())){
                    uniqueSeq.append(detailInfo.getAccNo());
                }else if(jsonMap.containsKey(entryKey.getKey())){
                    String value = jsonMap.get(entryKey.getKey()).toString();
                    uniqueSeq.append(getDataFormat(entryKey.getValue(),value));
                }
                uniqueSeq.append('|');
            }
            String unique = uniqueSeq.toString();
            unique = unique.substring(0, unique.length() - 1);
            detailInfo.setUniqueSeq(unique);
            detailInfo.setUniqueVersion(detailUniqueVersion);  // 表示MetaDataCollector中明细主键最新构建规则
        }
    }


    /**
     * 方式四 传入参数 DetailInfo中jsonMap属性获得该json串，通过指定字段值构建明细主键
     */
    public void buildDetailUniqueSeq(DetailInfo detailInfo){
        // The rule is checked before jsonMap, so when a bank has no rule an empty jsonMap is not
        // an error.
        String bankVersionId = detailInfo.getBankVersionID();
        BankMetaDataCollector impl = BankBundleManager.getInstance().getBankMetaDataCollectorImpl(bankVersionId);
        Map<String, String> map = impl.getDetailUniqueRule();
        if(null == map || map.isEmpty()){
            return;
        }
        // 交易明细主键由 各属性值 拼接而成
        StringBuilder uniqueSeq = new StringBuilder();
        String jsonStr = detailInfo.getJsonMap();
        if(StringUtils.isEmpty(jsonStr)){
            throw EBExceiptionUtil.serviceException(
                    ResManager.loadKDString("交易明细主键构建失败，当前银行插件jsonMap值为空，请联系管理员。","DetailUniqueUtils_0", "ebg-aqap-common"));
        }
        Map<String, Object> jsonMap = JsonUtil.fromJson(jsonStr, Map.class);
        for (Map.Entry<String, String> entryKey: map.entrySet()) {
            if("accNo".equals(entryKey.getKey())){
                uniqueSeq.append(detailInfo.getAccNo());
            }else if(jsonMap.containsKey(entryKey.getKey())){
                String value = jsonMap.get(entryKey.getKey()).toString();
                uniqueSeq.append(getDataFormat(entryKey.getValue(),value));
            }
            uniqueSeq.append('|');
        }
        String unique = uniqueSeq.toString();
        unique = unique.substring(0, unique.length() - 1);
        detailInfo.setUniqueSeq(unique);

        String detailUniqueVersion = BankBundleManager.getInstance()
                .getBankVersionInfo(bankVersionId).getDetailUniqueVersion();
        detailInfo.setUniqueVersion(detailUniqueVersion);  // 表示MetaDataCollector中明细主键最新构建规则
    }

    /**
     * Normalises one value by rule type: an empty value gives an empty string, STRING and unknown
     * types are kept as they are, and BIGDECIMAL goes to BankUniqueSeqUtil.parseNumber. TIMESTAMP
     * is cut to 19 characters and stripped of '-', '.' and spaces, but colons stay:
     * 'yyyy-MM-dd-HH.mm.ss.ffffff' becomes 'yyyyMMddHHmmss', while 'yyyy-MM-dd HH:mm:ss' becomes
     * 'yyyyMMddHH:mm:ss'.
     */
    public static String getDataFormat(String type,String value){
        if(StringUtils.isEmpty(value)){
            return "";
        }
        if(DetailUniqueTypeEnum.STRING.getType().equals(type)){
            return value;
        } else if(DetailUniqueTypeEnum.TIMESTAMP.getType().equals(type)){
            if(value.length() > 19){
                value = value.substring(0, 19);
            }
            return value.replace("-","").replace(".","").replace(" ","");
        }else if(DetailUniqueTypeEnum.BIGDECIMAL.getType().equals(type)){
            return BankUniqueSeqUtil.parseNumber(value);
        }
        return value;
    }

    /**
     * Prints the TIMESTAMP normalisation of a sample value to the console.
     */
    public static void main(String[] args) {
        System.out.println(getDataFormat(DetailUniqueTypeEnum.TIMESTAMP.getType(), "2022-04-22-09.22.55.274359"));
    }
}
