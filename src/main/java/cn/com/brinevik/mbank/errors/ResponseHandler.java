/*
 * Base SAX handler for server replies: startDocument creates the result object, startElement opens
 * a text buffer for the status and paging tags, characters fills it, and endElement copies the
 * text into the result. The package-private result and textBuffer fields are shared with
 * AreaResponseHandler. That subclass calls these methods first, then handles its own tags the same
 * way, and replaces result after startDocument.
 */
package cn.com.brinevik.mbank.errors;

import java.io.IOException;
import java.io.StringReader;

import org.xml.sax.Attributes;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

import cn.com.brinevik.mbank.bean.ResponseBase;

public class ResponseHandler extends DefaultHandler {

    /**
     * Null until startDocument runs, so getResult returns null from a handler that has not parsed
     * anything.
     */
    ResponseBase result;
    StringBuilder textBuffer = null;

    public final Object getResult()
    {
        return result;
    }

    // 不加载外部实体
    @Override
    public InputSource resolveEntity(String publicId, String systemId)
        throws IOException, SAXException
    {
        return new InputSource(new StringReader(""));
    }

    @Override
    public void characters(char ch[], int start, int length)
        throws SAXException
    {
        super.characters(ch, start, length);
        // The parser may deliver one element's text in several chunks, so each chunk is appended.
        // Text outside a tracked element is dropped because the buffer is then null.
        if(textBuffer != null)
            textBuffer.append(ch, start, length);
    }

    @Override
    public void endElement(String uri, String localName, String qName)
        throws SAXException
    {
        super.endElement(uri, localName, qName);
        if(localName.equalsIgnoreCase("status") && textBuffer != null)
        {
            result.setFlag(textBuffer.toString());
            textBuffer = null;
        }
        if(localName.equalsIgnoreCase("message") && textBuffer != null)
        {
            result.setText(textBuffer.toString());
            textBuffer = null;
        }
        // The paging tags go to differently named setters: pageNo to count, totalCount to pageNum
        // and totalPageCount to limit.
        if(localName.equalsIgnoreCase("pageNo") && textBuffer != null)
        {
            result.setCount(textBuffer.toString());
            textBuffer = null;
        }
        if(localName.equalsIgnoreCase("totalCount") && textBuffer != null)
        {
            result.setPageNum(textBuffer.toString());
            textBuffer = null;
        }
        if(localName.equalsIgnoreCase("totalPageCount") && textBuffer != null)
        {
            result.setLimit(textBuffer.toString());
            textBuffer = null;
        }
    }

    @Override
    public void startDocument()
        throws SAXException
    {
        super.startDocument();
        result = new ResponseBase();
    }

    @Override
    public void startElement(String uri, String localName, String qName, Attributes attributes)
        throws SAXException
    {
        super.startElement(uri, localName, qName, attributes);
        if(localName.equalsIgnoreCase("status") || localName.equalsIgnoreCase("message") || localName.equalsIgnoreCase("pageNo") || localName.equalsIgnoreCase("totalCount") || localName.equalsIgnoreCase("totalPageCount"))
            textBuffer = new StringBuilder();
    }
}
