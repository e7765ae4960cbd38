/*
 * Inner node of an encoding tree. It collects child elements, either leaves or other inner nodes.
 * On encode it writes their current encodings back to back as its own content, after its tag and
 * length. Each child must already hold its final bytes, so children are encoded before their
 * parent.
 */
package com.alrivan.asn1;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class Asn1Constructed extends Asn1Element
{
  /**
   * Created on the first addChild call, so a node that never gets children encodes with length 0.
   */
  private List children;
  
  public Asn1Constructed(byte tag, Asn1Constructed parent)
  {
    super(tag);
    this.setParent(parent);
  }
  
  public final void addChild(Asn1Primitive pe)
  {
    if (children == null)
    {
      children = new ArrayList();
    }
    children.add(pe);
  }
  
  public final void addChild(Asn1Constructed pe)
  {
    if (children == null)
    {
      children = new ArrayList();
    }
    children.add(pe);
  }
  
  // Concatenates the children's encodings as this node's content
  public final byte[] encode()
  {
    int childOffset = 0;
    byte[] tmpBuf = new byte[4096];
    
    if (children != null)
    {
      for (Iterator iterator = children.iterator(); iterator.hasNext();)
      {
        Asn1Element pe = (Asn1Element) iterator.next();
        int length = pe.getTotalLength();
        System.arraycopy(pe.getEncoded(), 0, tmpBuf, childOffset, length);
        childOffset += length;
      }
    }
    
    this.contentLength += childOffset;
    this.writeLength(childOffset);
    // This copy runs after writeLength so that lengthLength is known and the content starts right
    // after the length bytes.
    System.arraycopy(tmpBuf, 0, this.buffer, tagLength + lengthLength, childOffset);
    
    return super.getEncoded();
  }
}
