/*
 * Turns XML response bodies into beans and collections for the app's screens, using dom4j with an
 * entity resolver that blanks external entities. Most public parsers start with selectResultNode,
 * which parses the body and returns the first result element found anywhere in the document. It
 * returns null when the body is blank, unparsable or has no result, and also, when asked, when the
 * status is not "1". Each parser then reads child elements by relative XPath: getChildText turns a
 * missing child into an empty string, while chained selectSingleNode(...).getText() calls need the
 * child to exist. Numbers go through parseIntSafe and distances through formatDistance, and
 * parseShops and parseFinancialStores also write list-level values into static fields on
 * DetailBean and ProductBean.
 */
package cn.com.brinevik.mbank.bean;

import android.app.Activity;

import cn.com.dalsavia.mbank.R;
import cn.com.dalsavia.mbank.android.bean.BankCardBean;
import cn.com.dalsavia.mbank.android.bean.DetailBean;
import cn.com.dalsavia.mbank.android.bean.EshopSubTypeBean;
import cn.com.dalsavia.mbank.android.bean.GroupBean;
import cn.com.dalsavia.mbank.android.bean.KeyValuePair;
import cn.com.dalsavia.mbank.android.bean.OptionBean;
import cn.com.dalsavia.mbank.android.bean.ProductBean;
import cn.com.brinevik.mbank.util.StringUtils2;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.dom4j.Document;
import org.dom4j.DocumentException;
import org.dom4j.Node;
import org.dom4j.io.SAXReader;
import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;

/**
 * Has only static members, so callers use it without an instance; the entity resolver below is
 * shared by every parse it performs.
 */
public final class XmlResponseParser {

    private static String logTag = "XmlParse";

    // Resolves every external entity to empty content so responses cannot pull in outside data.
    private static final EntityResolver NO_EXTERNAL_ENTITIES = new EntityResolver() {
        @Override
        public InputSource resolveEntity(String publicId, String systemId) {
            return new InputSource(new StringReader(""));
        }
    };

    /**
     * Reads each pricList/l1Pric entry into a ChargeType with its pricL1Id and pricL1Name, in
     * document order. Returns null when selectResultNode rejects the body, including any status
     * other than "1". An empty price list still yields a ChargeMessage with no types. Both child
     * elements must be present in every entry, since a missing one makes selectSingleNode return
     * null and getText then throws.
     */
    public static ChargeMessage parseL1Prices(String body) {
        Node result = selectResultNode(body, true);
        if (result != null) {
            ChargeMessage message = new ChargeMessage();
            for (Node item : (List<Node>) result.selectNodes("pricList/l1Pric")) {
                ChargeType chargeItem = new ChargeType();
                chargeItem.setId(item.selectSingleNode("pricL1Id").getText());
                chargeItem.setName(item.selectSingleNode("pricL1Name").getText());
                message.getTypes().add(chargeItem);
            }
            message.toString();
            return message;
        }
        return null;
    }

    /**
     * Builds one page of locations from locationList/location and returns null unless status is
     * "1" and at least one location exists. The paging numbers are read from pageNo, totalCount
     * and totalPageCount through parseIntSafe, so missing or non-numeric values become 0. The
     * activity is needed only to look up the bank_type string array for the readable bank type.
     */
    public static PageInfo parseLocations(String body, Activity activity) {
        PageInfo page = null;
        Node result = selectResultNode(body, true);
        if (result != null) {
            List locations = result.selectNodes("locationList/location");
            if (locations != null && locations.size() > 0) {
                page = new PageInfo();
                page.setPageNo(parseIntSafe(getChildText(result, "pageNo")));
                page.setPageSize(parseIntSafe(getChildText(result, "totalCount")));
                page.setTotalCount(parseIntSafe(getChildText(result, "totalPageCount")));
                for (Node item : (List<Node>) locations) {
                    BankNode location = new BankNode();
                    location.setAddress(getChildText(item, "address"));
                    location.setAtmType(getChildText(item, "atmType"));
                    location.setBankId(getChildText(item, "bankId"));
                    location.setBankName(getChildText(item, "bankName"));
                    location.setBankTel(getChildText(item, "bankTel"));
                    String bankType = getChildText(item, "bankType");
                    // Codes "0", "1" and "2" pick entries 0 to 2 of the bank_type resource array,
                    // so that array needs at least three entries. Any other code, including the
                    // empty string from a missing element, falls back to the fixed literal.
                    location.setBankType(bankType.equals("0") ? activity.getResources().getStringArray(R.array.bank_type)[0]
                            : bankType.equals("1") ? activity.getResources().getStringArray(R.array.bank_type)[1]
                            : bankType.equals("2") ? activity.getResources().getStringArray(R.array.bank_type)[2]
                            : "\u672a\u77e5");
                    // For example, a distance of 2500 becomes the kilometre form showing 2.50, and
                    // 800 becomes the metre form showing 800. A non-numeric value becomes an empty
                    // string.
                    location.setDistance(formatDistance(getChildText(item, "distance")));
                    // The raw bankType code is kept in extra alongside the translated label set
                    // above, so both forms stay available on the node.
                    location.setExtra(getChildText(item, "bankType"));
                    location.setPosX(getChildText(item, "posX"));
                    location.setPosY(getChildText(item, "posY"));
                    location.setTime(getChildText(item, "time"));
                    location.setTraficRoute(getChildText(item, "traficRoute"));
                    page.getRecords().add(location);
                }
                return page;
            }
        }
        return page;
    }

    /**
     * Parses a page of messageList/message entries. Returns null when status is not "1", when
     * totalCount parses to 0 or less, or when there are no message entries. When showTitle is
     * false only detail is copied, leaving messageId, date and title unset on each
     * NoticeResultBean.
     */
    public static PageInfo parseMessages(String body, boolean showTitle) {
        PageInfo page = null;
        Node result = selectResultNode(body, true);
        if (result != null) {
            List messages = result.selectNodes("messageList/message");
            int totalCount = parseIntSafe(getChildText(result, "totalCount"));
            String logMessage = "\u67e5\u8be2\u5230\u7684\u603b\u8bb0\u5f55\u6570.totalCount:" + totalCount;
            if (totalCount > 0) {
                int totalPageCount = parseIntSafe(getChildText(result, "totalPageCount"));
                ArrayList records = new ArrayList<>();
                if (messages != null && messages.size() > 0) {
                    for (Node item : (List<Node>) messages) {
                        NoticeResultBean notice = new NoticeResultBean();
                        if (showTitle) {
                            notice.setMessageId(getChildText(item, "messageId"));
                            notice.setDate(getChildText(item, "date"));
                            notice.setTitle(getChildText(item, "title"));
                        }
                        notice.setDetail(getChildText(item, "detail"));
                        records.add(notice);
                    }
                    page = new PageInfo();
                    page.setRecords(records);
                    page.setPageSize(totalCount);
                    page.setTotalCount(totalPageCount);
                    return page;
                }
            }
        }
        return page;
    }

    /**
     * Returns the text of the first node matching the relative XPath, or an empty string when
     * nothing matches, so callers never get null from this helper. For example, a missing pageNo
     * yields "", which parseIntSafe then turns into 0.
     */
    private static String getChildText(Node parent, String childNode) {
        Node child = parent.selectSingleNode(childNode);
        return child == null ? "" : child.getText();
    }

    /**
     * Collects URL-decoded names for one dictionary kind: 1 reads countries, 2 provices, 3 citys
     * and 4 banks, each under data. Returns null when the body is rejected or the chosen kind has
     * no entries, an empty list for any other dictType, and otherwise the names in document order.
     * Decoding uses UTF-8 and turns a + into a space, so a+b becomes "a b". A malformed percent
     * escape throws IllegalArgumentException out of this method, since only
     * UnsupportedEncodingException is caught.
     */
    public static ArrayList parseDictList(String body, int dictType) {
        ArrayList list = null;
        Node result = selectResultNode(body, true);
        if (result != null) {
            ArrayList names = new ArrayList<>();
            switch (dictType) {
                case 1: {
                    List nodes = result.selectNodes("countries/data/countryName");
                    if (nodes != null && nodes.size() > 0) {
                        for (Node item : (List<Node>) nodes) {
                            try {
                                names.add(URLDecoder.decode(item.getText(), "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                String logMessage = "\u89e3\u7801\u56fd\u5bb6\u5217\u8868\u5f02\u5e38" + e;
                            }
                        }
                        // The break leaves the switch so the filled names list is handed back
                        // below. The return after this block runs only when no nodes matched, and
                        // it returns null.
                        break;
                    }
                    return list;
                }
                case 2: {
                    List nodes = result.selectNodes("provices/data/proviceName");
                    if (nodes != null && nodes.size() > 0) {
                        for (Node item : (List<Node>) nodes) {
                            try {
                                names.add(URLDecoder.decode(item.getText(), "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                String logMessage = "\u89e3\u7801\u5730\u533a\u5217\u8868\u5f02\u5e38" + e;
                            }
                        }
                        break;
                    }
                    return list;
                }
                case 3: {
                    List nodes = result.selectNodes("citys/data/cityName");
                    if (nodes != null && nodes.size() > 0) {
                        for (Node item : (List<Node>) nodes) {
                            try {
                                names.add(URLDecoder.decode(item.getText(), "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                String logMessage = "\u89e3\u7801\u57ce\u5e02\u5217\u8868\u5f02\u5e38" + e;
                            }
                        }
                        break;
                    }
                    return list;
                }
                case 4: {
                    List nodes = result.selectNodes("banks/data/bankName");
                    if (nodes != null && nodes.size() > 0) {
                        for (Node item : (List<Node>) nodes) {
                            try {
                                names.add(URLDecoder.decode(item.getText(), "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                String logMessage = "\u89e3\u7801\u57ce\u5e02\u5217\u8868\u5f02\u5e38" + e;
                            }
                        }
                        break;
                    }
                    return list;
                }
                // Unknown kinds reach the end with names still empty, so the caller gets an empty
                // list rather than null.
                default:
                    break;
            }
            String logMessage = "xmlParse\u7684\u89e3\u6790\u7ed3\u679c\u4e3a" + names.toString();
            list = names;
        }
        return list;
    }

    /**
     * Works like parseL1Prices but reads PricL2List/PricL2 entries, and it also copies the status
     * text onto the message. Because selectResultNode demands status "1" here, the stored status
     * is always "1". The status element and both pricL2 children must exist.
     */
    public static ChargeMessage parseL2Prices(String body) {
        Node result = selectResultNode(body, true);
        if (result != null) {
            ChargeMessage message = new ChargeMessage();
            message.setStatus(result.selectSingleNode("status").getText());
            for (Node item : (List<Node>) result.selectNodes("PricL2List/PricL2")) {
                ChargeType chargeItem = new ChargeType();
                chargeItem.setId(item.selectSingleNode("pricL2Id").getText());
                chargeItem.setName(item.selectSingleNode("pricL2Name").getText());
                message.getTypes().add(chargeItem);
            }
            message.toString();
            return message;
        }
        return null;
    }

    /**
     * Parses the body and picks the first result element anywhere in the document via //result.
     * With validateSuccess true, a result whose status child is missing or not exactly "1" is
     * treated as if no result were found. Blank bodies, parse errors and any other exception all
     * end as null, so callers only need a null check before reading children.
     */
    private static Node selectResultNode(String body, boolean validateSuccess) {
        Node result;
        if (StringUtils.isBlank(body)) {
            result = null;
        } else {
            try {
                SAXReader reader = new SAXReader();
                // The resolver is set before read because the reader consults it while parsing any
                // DOCTYPE.
                reader.setEntityResolver(NO_EXTERNAL_ENTITIES);
                Document document;
                try {
                    // String.getBytes() encodes with the platform default charset, and the parser
                    // decodes the bytes by the document's declared encoding (UTF-8 when none is
                    // given). Non-ASCII text survives only when the two encodings match.
                    document = reader.read(new ByteArrayInputStream(body.getBytes()));
                } catch (DocumentException e) {
                    e.printStackTrace();
                    document = null;
                }
                if (document == null) {
                    result = null;
                } else {
                    List results = document.selectNodes("//result");
                    if (results != null && results.size() > 0) {
                        result = (Node) results.get(0);
                        // Example: status "1" keeps the node, while "0", " 1", or a missing status
                        // (read as "") makes the method return null.
                        if (validateSuccess && !"1".equals(getChildText(result, "status"))) {
                            result = null;
                        }
                    } else {
                        result = null;
                    }
                }
            } catch (Exception e) {
                String logMessage = "\u62a5\u6587\u8fd4\u56de\u4e0d\u6b63\u786e." + e.getMessage();
                result = null;
            }
        }
        return result;
    }

    /**
     * Reads message-fee entries under pricList/mesgPricList/mesgPric, filling name and content
     * rather than id. Status must be "1", and the status, pricName and pricCont elements must
     * exist in each entry.
     */
    public static ChargeMessage parseMessagePrices(String body) {
        Node result = selectResultNode(body, true);
        if (result != null) {
            ChargeMessage message = new ChargeMessage();
            message.setStatus(result.selectSingleNode("status").getText());
            for (Node item : (List<Node>) result.selectNodes("pricList/mesgPricList/mesgPric")) {
                ChargeType chargeItem = new ChargeType();
                chargeItem.setName(item.selectSingleNode("pricName").getText());
                chargeItem.setContent(item.selectSingleNode("pricCont").getText());
                message.getTypes().add(chargeItem);
            }
            message.toString();
            return message;
        }
        return null;
    }

    /**
     * Builds a rate table whose title is the formatted prodDate/date. Each rateList becomes a row
     * map with item1 as the name and item2 as the rate text. Rates of six or more characters are
     * cut to their first six and suffixed with %, so "2.750000" gives "2.7500%". Shorter or blank
     * rates give an empty item2, and an empty rate list gives an info with no rows.
     */
    public static FinanceBean parseRateInfo(String body) {
        Node result = selectResultNode(body, true);
        if (result != null) {
            FinanceBean info = new FinanceBean();
            ArrayList data = new ArrayList<>();
            info.setTitle(StringUtils2.formatDate(getChildText(result, "prodDate/date")));
            for (Node item : (List<Node>) result.selectNodes("rateLists/rateList")) {
                String rate = getChildText(item, "rate");
                String rateText = StringUtils.isNotBlank(rate) && rate.length() > 5
                        ? rate.substring(0, 6) + "%" : "";
                HashMap row = new HashMap<>();
                row.put("item1", getChildText(item, "rateName"));
                row.put("item2", rateText);
                data.add(row);
            }
            info.setData(data);
            return info;
        }
        return null;
    }

    /**
     * Reads queue entries from Item children directly under result. Returns null unless status is
     * "1" and at least one Item exists. waitNum goes through parseIntSafe, so a missing value
     * counts as 0.
     */
    public static List parseQueueItems(String body) {
        List list = null;
        Node result = selectResultNode(body, true);
        if (result != null) {
            List items = result.selectNodes("Item");
            if (items != null && items.size() > 0) {
                list = new ArrayList<>();
                for (Node item : (List<Node>) items) {
                    OrderItem queueItem = new OrderItem();
                    queueItem.setId(getChildText(item, "id"));
                    queueItem.setPrintTime(getChildText(item, "dtPrintTime"));
                    queueItem.setIserId(getChildText(item, "iserID"));
                    queueItem.setOrgNum(getChildText(item, "strOrgNum"));
                    queueItem.setStatus(getChildText(item, "strStatus"));
                    queueItem.setTellerNum(getChildText(item, "strTellerNum"));
                    queueItem.setWaitNum(parseIntSafe(getChildText(item, "waitNum")));
                    list.add(queueItem);
                }
                return list;
            }
        }
        return list;
    }

    /**
     * Lists currencies without requiring status "1", and returns null when there is no result or
     * no currLists/currList entries. Each TextTriple holds ccyCodeId in first, a sentence built
     * around the formatted time in second, and ccyNameCn in third.
     */
    public static List parseCurrencyList(String body) {
        List list = null;
        Node result = selectResultNode(body, false);
        if (result != null) {
            List currencies = result.selectNodes("currLists/currList");
            if (currencies != null && currencies.size() > 0) {
                list = new ArrayList<>();
                for (Node item : (List<Node>) currencies) {
                    TextTriple currency = new TextTriple();
                    currency.third = getChildText(item, "ccyNameCn");
                    currency.first = getChildText(item, "ccyCodeId");
                    currency.second = "\u81ea" + StringUtils2.formatDate(getChildText(item, "time")) + "\u65e5\u8d77\u751f\u6548!";
                    list.add(currency);
                }
                return list;
            }
        }
        return list;
    }

    /**
     * Builds two parallel lists, where index i of the names matches index i of the rates. Status
     * is not checked. A blank rate becomes "", and a rate without a decimal point is replaced by
     * "0.0000", giving "0.0000%". Otherwise the first six characters are kept, so "1.500000"
     * becomes "1.5000%" while a short "1.5" becomes just "%".
     */
    public static FinanceBean parseRates(String body) {
        FinanceBean rates = null;
        Node result = selectResultNode(body, false);
        if (result != null) {
            List items = result.selectNodes("rateLists/rateList");
            if (items != null && items.size() > 0) {
                List rateNames = new ArrayList<>();
                List rateValues = new ArrayList<>();
                for (Node item : (List<Node>) items) {
                    rateNames.add(getChildText(item, "rateName"));
                    String rate = getChildText(item, "rate");
                    String rateText;
                    if (StringUtils.isBlank(rate)) {
                        rateText = "";
                    } else {
                        if (!rate.contains(".")) {
                            rate = "0.0000";
                        }
                        String shortRate = rate.length() > 5 ? rate.substring(0, 6) : "";
                        StringBuffer buffer = new StringBuffer();
                        buffer.append(shortRate).append("%");
                        rateText = buffer.toString();
                    }
                    rateValues.add(rateText);
                }
                rates = new FinanceBean();
                rates.setRates(rateValues);
                rates.setReteNames(rateNames);
                return rates;
            }
        }
        return rates;
    }

    /**
     * Returns the content text of a result whose status is "1", or "" when that child is missing.
     * Returns null when selectResultNode rejects the body.
     */
    public static String parseContent(String respTxt) {
        String content = null;
        try {
            Node result = selectResultNode(respTxt, true);
            if (result != null) {
                content = getChildText(result, "content");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }

    /**
     * Returns the message child of the first result regardless of status, so error responses still
     * yield their message text. Returns null only when no result could be found.
     */
    public static String parseMessageText(String respTxt) {
        String message = null;
        try {
            Node result = selectResultNode(respTxt, false);
            if (result != null) {
                message = getChildText(result, "message");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return message;
    }

    /**
     * Parses the body itself instead of calling selectResultNode, but follows the same rules
     * without the status check. It returns the message of the first result, "" when that result
     * has no message, and null for blank, unparsable or result-less bodies.
     */
    public static String parseResultMessage(String body) {
        String message;
        if (StringUtils.isBlank(body)) {
            message = null;
        } else {
            try {
                SAXReader reader = new SAXReader();
                reader.setEntityResolver(NO_EXTERNAL_ENTITIES);
                Document document;
                try {
                    document = reader.read(new ByteArrayInputStream(body.getBytes()));
                } catch (DocumentException e) {
                    String logMessage = "DocumentException\uff1a" + e;
                    e.printStackTrace();
                    document = null;
                }
                if (document == null) {
                    message = null;
                } else {
                    List results = document.selectNodes("//result");
                    if (results != null && results.size() > 0) {
                        message = getChildText((Node) results.get(0), "message");
                        String logMessage = "\u8fd4\u56de\u7684\u6d88\u606f\u662f\uff1a" + message;
                    } else {
                        message = null;
                    }
                }
            } catch (Exception e) {
                String logMessage = "\u62a5\u6587\u8fd4\u56de\u4e0d\u6b63\u786e." + e.getMessage();
                message = null;
            }
        }
        return message;
    }

    /**
     * Returns a two-entry map with the "status" and "message" texts, each empty when missing, or
     * null when no result element exists. Status is not checked, so callers decide success from
     * the "status" value.
     */
    public static Map parseStatusMessage(String body) {
        Map map = null;
        try {
            Map values = new HashMap<>();
            Node result = selectResultNode(body, false);
            if (result != null) {
                values.put("status", getChildText(result, "status"));
                values.put("message", getChildText(result, "message"));
                map = values;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return map;
    }

    /**
     * Returns a NoticeResultBean for every messageList/message entry when status is "1", or null
     * otherwise. The //result query is absolute, so it returns the document's result elements
     * whatever node it is called on. Its first entry is the same node selectResultNode returned,
     * which keeps results non-empty here, so the status check never calls equals on null.
     */
    public static List parseMessageList(String body) {
        List list = null;
        Node result = selectResultNode(body, false);
        if (result != null) {
            List notices = new ArrayList<>();
            List messages = result.selectNodes("messageList/message");
            List results = result.selectNodes("//result");
            if ((results != null && results.size() > 0 ? getChildText((Node) results.get(0), "status") : null).equals("1")) {
                new SimpleDateFormat("yyyy-MM-dd");
                for (Node item : (List<Node>) messages) {
                    NoticeResultBean notice = new NoticeResultBean();
                    notice.setMessageId(getChildText(item, "messageId"));
                    notice.setTitle(getChildText(item, "title"));
                    notice.setDetail(getChildText(item, "detail"));
                    notice.setDate(getChildText(item, "date").toString());
                    notices.add(notice);
                }
                return notices;
            }
        }
        return list;
    }

    /**
     * Maps each merchCity/data entry to a KeyValuePair of cityId and cityName without checking
     * status, and both children must be present. An empty city list still returns an empty list
     * rather than null.
     */
    public static List parseMerchantCities(String respTxt) {
        Node result = selectResultNode(respTxt, false);
        if (result != null) {
            List cities = new ArrayList<>();
            for (Node item : (List<Node>) result.selectNodes("merchCity/data")) {
                KeyValuePair city = new KeyValuePair();
                city.setKey(item.selectSingleNode("cityId").getText());
                city.setValue(item.selectSingleNode("cityName").getText());
                cities.add(city);
            }
            cities.toString();
            return cities;
        }
        return null;
    }

    /**
     * Builds a two-level type tree in which each types1List/type1 becomes a GroupBean. Its items
     * are the EshopSubTypeBeans from that node's own types2List/type2 children. The inner XPath is
     * relative to each type1 node, so sub-types stay with their own group. Status is not checked,
     * and every id and name element must exist.
     */
    public static List parseMerchantTypes(String body) {
        Node result = selectResultNode(body, false);
        if (result != null) {
            List types = new ArrayList<>();
            for (Node item : (List<Node>) result.selectNodes("types1List/type1")) {
                GroupBean type = new GroupBean();
                type.setCode(item.selectSingleNode("typeId").getText());
                type.setName(item.selectSingleNode("typeName").getText());
                List subTypes = new ArrayList<>();
                for (Node subItem : (List<Node>) item.selectNodes("types2List/type2")) {
                    EshopSubTypeBean subType = new EshopSubTypeBean();
                    subType.setTypeMinId(subItem.selectSingleNode("typeMinId").getText());
                    subType.setTypeMinName(subItem.selectSingleNode("typeMinName").getText());
                    subTypes.add(subType);
                }
                type.setItems(subTypes);
                types.add(type);
            }
            return types;
        }
        return null;
    }

    /**
     * Lists merchants from shopList/shop. Before checking status it stores the result's status,
     * cityId and cityName in static DetailBean fields, so these reflect the latest call even when
     * its status is not "1". Returns null unless status is "1"; on success the static
     * totalPageCount is also updated. Shop fields go into general DetailBean slots, such as
     * merchId into title, posX into label, posY into hint and distance into detail.
     */
    public static List parseShops(String body) {
        List list = null;
        Node result = selectResultNode(body, false);
        if (result != null) {
            new DetailBean();
            List shops = new ArrayList<>();
            List shopNodes = result.selectNodes("shopList/shop");
            List results = result.selectNodes("//result");
            String status;
            if (results != null && results.size() > 0) {
                status = getChildText((Node) results.get(0), "status");
            } else {
                status = null;
            }
            String totalPageCount = getChildText((Node) results.get(0), "totalPageCount");
            String cityName = getChildText((Node) results.get(0), "cityName");
            String cityId = getChildText((Node) results.get(0), "cityId");
            DetailBean.setListStatus(status);
            DetailBean.setCityId(cityId);
            DetailBean.setCityName(cityName);
            String logMessage = "STATUS:" + DetailBean.getListStatus();
            // status is never null here, because results always holds the current result node. A
            // missing status reads as "", which takes the null-return path.
            if (status.equals("1")) {
                String cityMessage = "\u901a\u8fc7\u8ddd\u79bb\u89e3\u6790\u5230\u7684\u57ce\u5e02\u540d\uff1a" + cityName;
                DetailBean.setTotalPageCount(StringUtils2.toInt(totalPageCount));
                for (Node item : (List<Node>) shopNodes) {
                    DetailBean shop = new DetailBean();
                    shop.setTitle(getChildText(item, "merchId"));
                    shop.setTypeName(getChildText(item, "merchName"));
                    shop.setTime(getChildText(item, "merchTime"));
                    shop.setPath(getChildText(item, "cardType"));
                    shop.setContent(getChildText(item, "merchDiscount"));
                    shop.setSubtitle(getChildText(item, "imgUrl"));
                    shop.setLabel(getChildText(item, "posX"));
                    shop.setHint(getChildText(item, "posY"));
                    shop.setDetail(getChildText(item, "distance"));
                    shops.add(shop);
                    String imgMessage = "\u89e3\u6790\u540e\u7684 imgUrl \uff1a" + getChildText(item, "imgUrl");
                }
                return shops;
            }
        }
        return list;
    }

    /**
     * Returns a DetailBean for the first shopMesg when status is "1", and null for other statuses
     * or no result. With status "1" but no shopMesg, an empty DetailBean comes back. The status
     * element and all ten shopMesg children are read with selectSingleNode directly, so each must
     * be present.
     */
    public static DetailBean parseShopDetail(String respTxt) {
        DetailBean detail = null;
        Node result = selectResultNode(respTxt, false);
        if (result != null) {
            String status = result.selectSingleNode("status").getText();
            if (!status.equals("1")) {
                String logMessage = "detail\u754c\u9762status:" + status;
            } else {
                detail = new DetailBean();
                List shopMessages = result.selectNodes("shopMesg");
                if (shopMessages.size() > 0) {
                    Node shop = (Node) shopMessages.get(0);
                    detail.setMerchAddress(shop.selectSingleNode("merchAddress").getText());
                    detail.setPhone(shop.selectSingleNode("phone").getText());
                    detail.setDiscountContent(shop.selectSingleNode("discountContent").getText());
                    detail.setMerchDesc(shop.selectSingleNode("merchDesc").getText());
                    detail.setPortationGuide(shop.selectSingleNode("portationGuide").getText());
                    detail.setLabel(shop.selectSingleNode("posX").getText());
                    detail.setHint(shop.selectSingleNode("posY").getText());
                    detail.setSubtitle(shop.selectSingleNode("imgUrl").getText());
                    detail.setTypeName(shop.selectSingleNode("merchName").getText());
                    detail.setPath(shop.selectSingleNode("cardType").getText());
                }
            }
        }
        return detail;
    }

    /**
     * Lists financial stores from storeList/store, first saving the status in ProductBean's static
     * field so it is kept even when it is not "1". Returns null unless status is "1". Store fields
     * are spread over ProductBean's general slots, such as finaAddress into logo, posY into region
     * and distance into language, so readers of ProductBean must map them back the same way.
     */
    public static List parseFinancialStores(String body) {
        List list = null;
        Node result = selectResultNode(body, false);
        if (result != null) {
            List stores = new ArrayList<>();
            List storeNodes = result.selectNodes("storeList/store");
            List results = result.selectNodes("//result");
            String status;
            if (results != null && results.size() > 0) {
                status = getChildText((Node) results.get(0), "status");
            } else {
                status = null;
            }
            ProductBean.setStatus(status);
            String logMessage = "STATUS:" + ProductBean.getStatus();
            if (status.equals("1")) {
                for (Node item : (List<Node>) storeNodes) {
                    ProductBean store = new ProductBean();
                    store.setCode(getChildText(item, "finaId"));
                    store.setName(getChildText(item, "finaName"));
                    store.setDescription(getChildText(item, "finaBusinessTime"));
                    store.setLogo(getChildText(item, "finaAddress"));
                    store.setVersion(getChildText(item, "finaPhone"));
                    store.setPlatform(getChildText(item, "finaBriefInfo"));
                    store.setChannel(getChildText(item, "finaGuide"));
                    store.setType(getChildText(item, "posX"));
                    store.setRegion(getChildText(item, "posY"));
                    store.setLanguage(getChildText(item, "distance"));
                    store.setRemark(getChildText(item, "imgUrl"));
                    stores.add(store);
                }
                return stores;
            }
        }
        return list;
    }

    /**
     * Returns an OptionBean for each serviceList/service when status is "1", carrying serviceCode,
     * serviceName and validFlag as code, name and value. Returns null for any other status.
     */
    public static List parseServices(String body) {
        List list = null;
        Node result = selectResultNode(body, false);
        if (result != null) {
            List services = new ArrayList<>();
            List serviceNodes = result.selectNodes("serviceList/service");
            List results = result.selectNodes("//result");
            if ((results != null && results.size() > 0 ? getChildText((Node) results.get(0), "status") : null).equals("1")) {
                for (Node item : (List<Node>) serviceNodes) {
                    OptionBean service = new OptionBean();
                    service.setCode(getChildText(item, "serviceCode"));
                    service.setName(getChildText(item, "serviceName"));
                    service.setValue(getChildText(item, "validFlag"));
                    services.add(service);
                }
                return services;
            }
        }
        return list;
    }

    /**
     * Reads messages into BankCardBeans when status is "1": messageId goes to remark, title to
     * name, detail to content and the reformatted date to status. Returns null for any other
     * status, and an empty message list gives an empty list. Each date needs at least six
     * characters, because inserting at index 4 and then 7 throws StringIndexOutOfBoundsException
     * on shorter text, including the empty text of a missing date.
     */
    public static List parseMessageItems(String body) {
        List list = null;
        Node result = selectResultNode(body, false);
        if (result != null) {
            List items = new ArrayList<>();
            List messages = result.selectNodes("messageList/message");
            List results = result.selectNodes("//result");
            if ((results != null && results.size() > 0 ? getChildText((Node) results.get(0), "status") : null).equals("1")) {
                new SimpleDateFormat("yyyy-MM-dd");
                for (Node item : (List<Node>) messages) {
                    BankCardBean message = new BankCardBean();
                    message.setRemark(getChildText(item, "messageId"));
                    message.setName(getChildText(item, "title"));
                    message.setContent(getChildText(item, "detail"));
                    // turns yyyyMMdd into yyyy-MM-dd
                    message.setStatus(new StringBuffer(getChildText(item, "date")).insert(4, "-").insert(7, "-").toString());
                    items.add(message);
                }
                return items;
            }
        }
        return list;
    }

    /**
     * Reads one message from the result element itself rather than from a child list, when status
     * is "1", and returns null otherwise. It uses the same field mapping as parseMessageItems.
     */
    public static BankCardBean parseMessageItem(String body) {
        BankCardBean message = null;
        Node result = selectResultNode(body, false);
        if (result != null) {
            List results = result.selectNodes("//result");
            if ((results != null && results.size() > 0 ? getChildText((Node) results.get(0), "status") : null).equals("1")) {
                new SimpleDateFormat("yyyy-MM-dd");
                Node item = (Node) results.get(0);
                message = new BankCardBean();
                message.setRemark(getChildText(item, "messageId"));
                message.setName(getChildText(item, "title"));
                message.setContent(getChildText(item, "detail"));
                // The second dash goes in at index 7 because the first dash has already shifted
                // the month and day one place right. Text shorter than six characters makes insert
                // throw.
                message.setStatus(new StringBuffer(getChildText(item, "date")).insert(4, "-").insert(7, "-").toString());
            }
        }
        return message;
    }

    // Above 2000 metres the distance is shown in kilometres, otherwise in whole metres.
    private static String formatDistance(String distance) {
        // Parse failures, including the empty text of a missing element, are caught and leave the
        // buffer empty, so the caller gets "". Example: 2345.6 gives the kilometre form with 2.35,
        // exactly 2000 stays in metres, and 1999.9 is truncated by the int cast to 1999 metres.
        StringBuffer buffer = new StringBuffer();
        try {
            double meters = Double.parseDouble(distance);
            if (meters > 2000.0) {
                String kilometers = new DecimalFormat("0.00").format(meters / 1000.0);
                buffer.append("\u8ddd\u79bb\uff1a").append(kilometers).append("\u516c\u91cc");
            } else {
                buffer.append("\u8ddd\u79bb\uff1a").append((int) meters).append("\u7c73");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return buffer.toString();
    }

    /**
     * Returns 0 for anything Integer.parseInt rejects, such as "" or "12.5", while "42" gives 42.
     * A result of 0 therefore means either a real zero or a missing or invalid value.
     */
    private static int parseIntSafe(String text) {
        int value = 0;
        try {
            value = Integer.parseInt(text);
        } catch (Exception e) {
        }
        return value;
    }
}
