/*
 * Holds one tag-length-value unit in a byte array: the tag at index 0, then the length in DER
 * form, then the content. An element built with content gets an array sized exactly for those
 * three parts. An element built from a tag alone gets a 4096-byte work array, which
 * Asn1Constructed fills later. getEncoded trims the array to tagLength + lengthLength +
 * contentLength.
 */
package com.alrivan.asn1;

public class Asn1Element
{
  protected int tagLength = 0;
	protected int lengthLength = 0;
	protected int contentLength = 0;
	private Asn1Constructed parent;
	/**
	 * getEncoded returns this array itself when its size equals the total length, so callers then
	 * share it.
	 */
	protected byte[] buffer;

  public Asn1Element(){}
	public Asn1Element(byte tag)
  {
		buffer = new byte[4096];
    writeTag(tag);
  }
	public Asn1Element(byte tag, byte[] content)
  {
    // Null content yields a zero-length element with the same tag, such as the 0x05 leaves
    // Pkcs7Builder adds.
    if (content == null)
    {
      buffer = new byte[4096];
      writeTag(tag);
      writeLength(0);
      this.contentLength = 0;
    }
    else
    {
      // One byte is for the tag, and the branches below add the size of the length field. For 200
      // content bytes: 201, then 200 > 0x7f but ≤ 0xff adds 2, giving 203 = 1 + 2 + 200.
      int bufLen = content.length + 1;
    
      if(content.length <= 0x7f)
      {
        bufLen += 1;
      }
      else if(content.length <= 0xff)
      {
        bufLen += 2;
      }
      else if(content.length <= 0xffff)
      {
        bufLen += 3;
      }
      else if(content.length <= 0xffffff)
      {
        bufLen += 4;
      }
      else if(content.length < 0)
      {
        bufLen += 5;
      }
      
      buffer = new byte[bufLen];
      writeTag(tag);
      writeLength(content.length);
      System.arraycopy(content,0, buffer,tagLength + lengthLength, content.length);
    }
  }

  private void writeTag(byte tag)
  {
    buffer[0] = tag;
    tagLength = 1;
  }

  // Length in DER form: a single byte up to 127, otherwise 0x8N followed by N length bytes
  protected final void writeLength(int length)
  {
    if(length <= 0x7f)
    {
      buffer[tagLength] = (byte)(length & 0xff);
      lengthLength = 1;
    }
    else if(length <= 0xff)
    {
      buffer[tagLength] = (byte)0x81;
      buffer[tagLength + 1] = (byte)length;
      lengthLength = 2;
    }
    else if(length <= 0xffff)
    {
      // For a length of 300 this writes 0x82, 0x01, 0x2C and sets lengthLength to 3.
      buffer[tagLength] = (byte)0x82;
      buffer[tagLength + 1] = (byte)((length >> 8) & 0xff);
      buffer[tagLength + 2] = (byte)(length & 0xff);
      lengthLength = 3;
    }
    else if(length <= 0xffffff)
    {
      buffer[tagLength] = (byte)0x83;
      buffer[tagLength + 1] = (byte)((length >> 16) & 0xff);
      buffer[tagLength + 2] = (byte)((length >> 8) & 0xff);
      buffer[tagLength + 3] = (byte)(length & 0xff);
      lengthLength = 4;
    }
    else if(length < 0)
    {
      buffer[tagLength] = (byte)0x84;
      buffer[tagLength + 1] = (byte)((length >> 24) & 0xff);
      buffer[tagLength + 2] = (byte)((length >> 16) & 0xff);
      buffer[tagLength + 3] = (byte)((length >> 8) & 0xff);
      buffer[tagLength + 4] = (byte)(length & 0xff);
      lengthLength = 5;
    }
    
    // The written length becomes the content length that getTotalLength and getEncoded rely on.
    contentLength = length;
  }
  public final void setParent(Asn1Constructed parent)
  {
    this.parent = parent;
  }
  public final byte[] getEncoded()
  {
    byte[] retVal;
    
    // In the 203-byte example above, the sizes match and the buffer is returned without copying. A
    // tag-only element with its 4096-byte buffer is copied down to its real size.
    if (tagLength + lengthLength + contentLength == buffer.length)
    {
      retVal = buffer;
    } else
    {
      retVal = new byte[tagLength + lengthLength + contentLength];
      System.arraycopy(buffer, 0, retVal, 0, retVal.length);
    }
    return retVal;
  }
  public final Asn1Constructed getParent()
  {
    return parent;
  }
  public final int getTotalLength()
  {
    return tagLength + lengthLength + contentLength;
  }
}
