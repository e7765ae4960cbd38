/*
 * Holds the description and local state of one app skin, and builds these records either as a
 * fixed default or from an XML skin list. parseSkinList walks the XML with a pull parser. It fills
 * a fresh record between each skin start and end tag and collects finished records in a map keyed
 * by URL. Status, timestamps and inUse are never read from the XML, so parsed records keep the
 * constructor defaults.
 */
package cn.com.dalsavia.mbank.skin;

import android.util.Xml;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.HashMap;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class SkinInfo {
    // 皮肤ID
    public String skinId;
    // 皮肤名字
    public String skinName;
    // 皮肤URL地址
    public String skinUrl;
    // 皮肤大小
    public String skinSize;
    // 预览图地址
    public String imgUrl;
    // 预览图说明
    public String imgDesc;
    // 皮肤MD5
    public String skinMD5;
    /**
     * Not set by the constructor, the parser or createDefaultSkin, so it stays 0 until a caller
     * assigns it.
     */
    public int sortIndex;
    
    // 皮肤状态
    public SkinState status;
    // 皮肤创建时间
    public long createTime;
    // 皮肤更新时间
    public long updateTime;
    // 皮肤是否被使用
    public boolean inUse;
    
    /**
     * A new record starts as not downloaded and not in use, with zero timestamps; the string
     * fields stay null.
     */
    public SkinInfo() {
        status = SkinState.NOT_DOWNLOAD;
        createTime = 0;
        updateTime = 0;
        inUse = false;
    }
    
    
    /**
     * 创建默认的皮肤
     * @return SkinInfo
     */
    public static SkinInfo createDefaultSkin() {
        // Both timestamps take the current time and the record is marked in use, unlike a parsed
        // record; skinUrl, skinSize, imgUrl and skinMD5 stay null.
        SkinInfo skinInfo = new SkinInfo();
        skinInfo.skinId = "0000000001";
        skinInfo.skinName = "经典";
        skinInfo.imgDesc = "经典";
        skinInfo.createTime = System.currentTimeMillis();
        skinInfo.updateTime = System.currentTimeMillis();
        skinInfo.status = SkinState.USING;
        skinInfo.inUse = true;
        return skinInfo;
    }

    
    /**
     * 解析皮肤列表
     * @param skinList
     * @return HashMap, 解析出错时返回已解析的部分
     */
    public static HashMap<String, SkinInfo> parseSkinList(String skinList) {
        // Blank input returns null rather than an empty map.
        if (FileUtils.isBlank(skinList)) {
            return null;
        }
        
        XmlPullParser parser = Xml.newPullParser();
        ByteArrayInputStream in = new ByteArrayInputStream(skinList.getBytes());
        HashMap<String, SkinInfo> skinHashMap = null;
        try {
            parser.setInput(in, "UTF-8");
            
            SkinInfo skinItem = null;
            
            int eventType = parser.getEventType();
            while(eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                case XmlPullParser.START_DOCUMENT:
                    skinHashMap = new HashMap<String, SkinInfo>();
                    break;
                case XmlPullParser.START_TAG:
                    String tagName = parser.getName();
                    // Opening a skin tag starts a new record. The child tags below fill it only
                    // while a record is open, so they are ignored outside a skin element.
                    if ("skin".equals(tagName)) {
                        skinItem = new SkinInfo();
                    } else if ("skinId".equals(tagName)) {
                        // Advances to the tag's text event and stores that text. The loop's own
                        // next() then moves on to the child's end tag, which the END_TAG branch
                        // ignores.
                        eventType = parser.next();
                        if (skinItem != null) {
                            skinItem.skinId = parser.getText();
                        }
                    } else if ("skinName".equals(tagName)) {
                        eventType = parser.next();
                        if (skinItem != null) {
                            skinItem.skinName = parser.getText();
                        }
                    } else if ("skinUrl".equals(tagName)) {
                        eventType = parser.next();
                        if (skinItem != null) {
                            skinItem.skinUrl = parser.getText();
                        }
                    } else if ("skinSize".equals(tagName)) {
                        eventType = parser.next();
                        if (skinItem != null) {
                            skinItem.skinSize = parser.getText();
                        }
                    } else if ("imgUrl".equals(tagName)) {
                        eventType = parser.next();
                        if (skinItem != null) {
                            skinItem.imgUrl = parser.getText();
                        }
                    } else if ("imgDesc".equals(tagName)) {
                        eventType = parser.next();
                        if (skinItem != null) {
                            skinItem.imgDesc = parser.getText();
                        }
                    } else if ("skinMD5".equals(tagName)) {
                        eventType = parser.next();
                        if (skinItem != null) {
                            skinItem.skinMD5 = parser.getText();
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    String endTagName = parser.getName();
                    // Records are keyed by skinUrl. A later skin with the same URL replaces an
                    // earlier one, and a skin without a skinUrl tag is stored under a null key.
                    if ("skin".equals(endTagName)) {
                        if (skinHashMap != null) {
                            skinHashMap.put(skinItem.skinUrl, skinItem);
                        }
                        skinItem = null;
                    }
                    break;
                default:
                    break;
                }
                
                // Next
                eventType = parser.next();
            }
            
            return skinHashMap;
            
        } catch (XmlPullParserException e) {
            return skinHashMap;
        } catch (IOException e) {
            return skinHashMap;
        } catch (Exception e) {
            return skinHashMap;
        }
    }
    
    @Override
    public String toString() {
        // Leaves out skinMD5, sortIndex, status, timestamps and inUse.
        return "skinId is " + this.skinId + " name is "
                + this.skinName + " url is " + this.skinUrl
                + " size is " + this.skinSize + " imgUrl is "
                + this.imgUrl + " desc is " + this.imgDesc;
    }
}
