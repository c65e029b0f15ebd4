/*
 * Checks how DetailUniqueUtils builds a detail's unique sequence from the bank's rule: the rule's
 * fields, in rule order, are each formatted by their type and joined with "|", an absent field
 * gives an empty part, and the rule's version is stored next to the sequence. It covers each way
 * in: an XML element, a delimited line with named fields, a list of details and a single detail,
 * plus a bank with no rule.
 */
package kd.ebg.aqap.common.framework.utils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kd.ebg.aqap.common.framework.bank.meta.BankMetaDataCollector;
import kd.ebg.aqap.common.model.DetailInfo;
import kd.ebg.egf.common.context.EBContext;

import org.jdom2.Element;
import org.junit.jupiter.api.Test;

class DetailUniqueUtilsTest {

    /** A bank plug-in whose rule takes the account, the date, the amount and the memo. */
    public static class RuleBank implements BankMetaDataCollector {

        public String getBankVersionID() {
            return "RULE";
        }

        public String getDetailUniqueVersion() {
            return "2";
        }

        /**
         * LinkedHashMap keeps insertion order, which is the order of the parts in every expected
         * sequence: account, date, amount, memo.
         */
        public Map<String, String> getDetailUniqueRule() {
            Map<String, String> rule = new LinkedHashMap<>();
            rule.put("accNo", "String");
            rule.put("date", "Timestamp");
            rule.put("amt", "BigDecimal");
            rule.put("memo", "String");
            return rule;
        }
    }

    /** A bank plug-in with no rule. */
    public static class NoRuleBank extends RuleBank {

        public String getBankVersionID() {
            return "NORULE";
        }

        public Map<String, String> getDetailUniqueRule() {
            // An empty rule means the bank has none, and every entry point then leaves the detail
            // untouched.
            return Map.of();
        }
    }

    final DetailUniqueUtils utils = DetailUniqueUtils.getInstance();

    DetailInfo detail(String bankVersionID, String jsonMap) {
        DetailInfo detail = new DetailInfo();
        // Every detail built here has account 123, which opens each expected sequence.
        detail.setAccNo("123");
        detail.setBankVersionID(bankVersionID);
        detail.setJsonMap(jsonMap);
        return detail;
    }

    Element child(String name, String text) {
        return new Element(name).setText(text);
    }

    @Test
    void structuredDetailTakesTheContextBanksRule() {
        // The element and delimited-line forms take the bank version from the thread's EBContext,
        // not from the detail, so it is set first.
        EBContext.getContext().setBankVersionID("RULE");
        Element element = new Element("detail").addContent(List.of(
                child("accNo", "999"), child("date", "2022-04-22-09.22.55.274359"), child("amt", " 10.00 ")));
        DetailInfo detail = new DetailInfo();

        // The account argument 123 wins over the element's accNo child 999. The date loses its
        // separators and fraction, " 10.00 " becomes 10, and the absent memo leaves an empty last
        // part.
        utils.buildDetailUniqueSeq(element, "123", detail);

        assertEquals("123|20220422092255|10|", detail.getUniqueSeq());
        assertEquals("2", detail.getUniqueVersion());
    }

    @Test
    void nonStructuredDetailIsSplitIntoNamedFields() {
        EBContext.getContext().setBankVersionID("RULE");
        DetailInfo detail = new DetailInfo();

        // The first text names the fields and the second holds their values, both split on the
        // comma; the time keeps its colons, 10.50 becomes 10.5 and the account comes from the
        // argument.
        utils.buildDetailUniqueSeq("date,amt,memo", "2022-04-22 09:22:55,10.50,pay", ",", "123", detail);

        assertEquals("123|2022042209:22:55|10.5|pay", detail.getUniqueSeq());
        assertEquals("2", detail.getUniqueVersion());

        // An empty last value still gives a fourth, empty part.
        utils.buildDetailUniqueSeq("date,amt,memo", "2022-04-22 09:22:55,10.50,", ",", "123", detail);
        assertEquals("123|2022042209:22:55|10.5|", detail.getUniqueSeq());
    }

    @Test
    void listTakesTheFirstDetailsBankAndStopsAtAnEmptyJsonMap() {
        DetailInfo first = detail("RULE", "{\"amt\":10,\"memo\":\"a\"}");
        DetailInfo second = detail("NORULE", "{\"memo\":\"b\"}");
        // The whole list is built with the first detail's bank: the second names NORULE yet gets
        // RULE's rule and its version 2.
        utils.buildDetailUniqueSeq(List.of(first, second));
        assertEquals("123||10|a", first.getUniqueSeq());
        assertEquals("123|||b", second.getUniqueSeq());
        assertEquals("2", second.getUniqueVersion());

        DetailInfo before = detail("RULE", "{\"memo\":\"c\"}");
        DetailInfo after = detail("RULE", "{\"memo\":\"d\"}");
        // The empty jsonMap in the middle stops the list with an exception: the detail before it
        // already has its sequence, the one after gets none.
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> utils.buildDetailUniqueSeq(List.of(before, detail("RULE", ""), after)));
        assertEquals("交易明细主键构建失败，当前银行插件jsonMap值为空，请联系管理员。", e.getMessage());
        assertEquals("123|||c", before.getUniqueSeq());
        assertNull(after.getUniqueSeq());
    }

    @Test
    void singleDetailNeedsItsJsonMap() {
        // The amount 1E+1 comes out as 10, the plain form without exponent or trailing zeros.
        DetailInfo detail = detail("RULE", "{\"date\":\"2022-04-22 09:22:55\",\"amt\":\"1E+1\"}");
        utils.buildDetailUniqueSeq(detail);
        assertEquals("123|2022042209:22:55|10|", detail.getUniqueSeq());
        assertEquals("2", detail.getUniqueVersion());

        // A single detail with a null jsonMap throws rather than being skipped.
        assertThrows(RuntimeException.class, () -> utils.buildDetailUniqueSeq(detail("RULE", null)));
    }

    @Test
    void bankWithoutRuleLeavesTheDetailUntouched() {
        DetailInfo detail = detail("NORULE", "{\"memo\":\"a\"}");
        // A single detail, a list and a delimited line are each tried, and all three leave both
        // fields null for a bank with an empty rule.
        utils.buildDetailUniqueSeq(detail);
        utils.buildDetailUniqueSeq(List.of(detail));
        EBContext.getContext().setBankVersionID("NORULE");
        utils.buildDetailUniqueSeq("memo", "a", ",", "123", detail);

        assertNull(detail.getUniqueSeq());
        assertNull(detail.getUniqueVersion());
    }

    @Test
    void emptyValueOrUnknownTypeIsNotFormatted() {
        // Empty text comes back as it is, even for a timestamp, and a type outside the rule's
        // three types passes its value through unchanged.
        assertEquals("", DetailUniqueUtils.getDataFormat("Timestamp", ""));
        assertEquals("2022-04-22", DetailUniqueUtils.getDataFormat("Date", "2022-04-22"));
    }
}
