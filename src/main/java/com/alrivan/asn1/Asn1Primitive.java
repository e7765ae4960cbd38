/*
 * Leaf element whose tag and content are fixed in the constructor, which also records its parent
 * node.
 */
package com.alrivan.asn1;

public final class Asn1Primitive extends Asn1Element
{
  private int unused = 0;

  public Asn1Primitive(byte tag, byte[] content, Asn1Constructed parent)
  {
    super(tag, content);
    this.setParent(parent);
  }
}
