/*
 * Builds a ChargeResponse from a three-level XML tree of areas while a SAX parser streams the
 * document. Each priArea element opens an ItemCategory, each fstArea an ItemGroup and each secArea
 * a KeyValue. The matching end tags attach the inner object to its holder and, at the top, the
 * category to the result. Leaf elements collect their text in the inherited textBuffer, which
 * startElement opens and endElement hands to the current holder. A holder must already be open
 * when its leaf tags end, so the document has to nest secArea in fstArea and fstArea in priArea.
 */
package cn.com.brinevik.mbank.errors;

import cn.com.brinevik.mbank.bean.ChargeResponse;
import cn.com.brinevik.mbank.bean.ItemCategory;
import cn.com.brinevik.mbank.bean.ItemGroup;
import cn.com.brinevik.mbank.bean.KeyValue;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public final class AreaResponseHandler extends ResponseHandler{

    private ItemGroup firstArea = null;
    private KeyValue secondArea = null;
    private ItemCategory primaryArea = null;

    public AreaResponseHandler(){
    }

    @Override
    public final void endElement(String uri, String localName, String qName)
        throws SAXException
    {
        // The base class runs first, so status and message are filled into the same result. Every
        // branch that uses textBuffer sets it to null, so a later tag that opened no buffer of its
        // own cannot pick up the same text again.
        super.endElement(uri, localName, qName);
        if(localName.equalsIgnoreCase("fstAreaId") && textBuffer != null)
        {
            firstArea.setTitle(textBuffer.toString());
            textBuffer = null;
        }
        if(localName.equalsIgnoreCase("fstAreaNameCn") && textBuffer != null)
        {
            firstArea.setSubtitle(textBuffer.toString());
            textBuffer = null;
        }
        if(localName.equalsIgnoreCase("fstAreaNameEn") && textBuffer != null)
        {
            firstArea.setRemark(textBuffer.toString());
            textBuffer = null;
        }
        if(localName.equalsIgnoreCase("secAreaNameCn") && textBuffer != null)
        {
            secondArea.setKey(textBuffer.toString());
            textBuffer = null;
        }
        if(localName.equalsIgnoreCase("secAreaNameEn") && textBuffer != null)
        {
            secondArea.setValue(textBuffer.toString());
            textBuffer = null;
        }
        if(localName.equalsIgnoreCase("priAreaId") && textBuffer != null)
        {
            primaryArea.setCode(textBuffer.toString());
            textBuffer = null;
        }
        if(localName.equalsIgnoreCase("priAreaNameCn") && textBuffer != null)
        {
            primaryArea.setName(textBuffer.toString());
            textBuffer = null;
        }
        if(localName.equalsIgnoreCase("priAreaNameEn") && textBuffer != null)
        {
            primaryArea.setRemark(textBuffer.toString());
            textBuffer = null;
        }
        // Attaching on the end tag means a KeyValue is added only after all its leaf fields are
        // set. Each new secArea start replaces secondArea, so each KeyValue goes to whichever
        // ItemGroup is current.
        if(localName.equalsIgnoreCase("secArea"))
            firstArea.addItem(secondArea);
        if(localName.equalsIgnoreCase("fstArea"))
            primaryArea.addGroup(firstArea);
        if(localName.equalsIgnoreCase("priArea"))
            ((ChargeResponse)super.result).addCategory(primaryArea);
    }

    @Override
    public final void startDocument()
        throws SAXException
    {
        super.startDocument();
        // This must follow super.startDocument, which sets result to a plain ResponseBase; the
        // cast in endElement needs this ChargeResponse instead.
        super.result = new ChargeResponse();
    }

    @Override
    public final void startElement(String uri, String localName, String qName, Attributes attributes)
        throws SAXException
    {
        super.startElement(uri, localName, qName, attributes);
        if(localName.equalsIgnoreCase("fstAreaId") || localName.equalsIgnoreCase("fstAreaNameCn") || localName.equalsIgnoreCase("fstAreaNameEn") || localName.equalsIgnoreCase("secAreaNameCn") || localName.equalsIgnoreCase("secAreaNameEn") || localName.equalsIgnoreCase("priAreaId") || localName.equalsIgnoreCase("priAreaNameCn") || localName.equalsIgnoreCase("priAreaNameEn"))
            textBuffer = new StringBuilder();
        if(localName.equalsIgnoreCase("fstArea"))
            firstArea = new ItemGroup();
        if(localName.equalsIgnoreCase("secArea"))
            secondArea = new KeyValue();
        if(localName.equalsIgnoreCase("priArea"))
            primaryArea = new ItemCategory();
    }
}
