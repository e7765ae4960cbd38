/*
 * Builds a nested DER structure inside an outer SEQUENCE (0x30) by moving a cursor through a tree.
 * openNode adds a constructed child to the open node and descends into it. addPrimitive adds a
 * leaf to the open node. finishNode encodes the open node and climbs to its parent. When the node
 * being closed is the outermost one, its bytes are Base64-encoded into encoded. buildSignedData
 * issues one fixed, balanced sequence of these calls and returns that Base64 result.
 */
package com.alrivan.asn1;

import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import com.alrivan.util.ByteDumper;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;

public final class Pkcs7Builder
{
  /**
   * Base64 bytes (NO_WRAP, so no line breaks) of the whole structure. Set only when the outermost
   * node is closed.
   */
  private byte[] encoded;
  /**
   * The node currently open for new children. It moves down in openNode and up in finishNode, and
   * becomes null once the outermost node closes.
   */
  private Asn1Constructed root;
  /**
   * The outermost SEQUENCE. finishNode compares the open node with it to know the structure is
   * complete.
   */
  private Asn1Constructed current;

  public Pkcs7Builder()
  {
    root = new Asn1Constructed((byte)0x30, null);
    current = root;
  }

  // Closes the open node; closing the outermost one Base64-encodes the result and, with debug logging on, logs it and appends it to a file
  private void finishNode()
  {
    if(root != null)
    {
      // Encoding here fixes this node's bytes. The parent copies them only when the parent itself
      // is closed, so every child must be closed before its parent.
      root.encode();

      if(root == current)
      {
        StringBuffer strReversings = new StringBuffer();
        encoded=Base64.encode(root.getEncoded(),Base64.NO_WRAP);
        
        // The dump (log and shared-storage file) holds the signed message, so it is written only
        // when debug logging is switched on for the "pkcs7" tag.
        if (Log.isLoggable("pkcs7", Log.DEBUG))
        {
          ByteDumper.dump(strReversings, root.getEncoded(), root.getTotalLength());
          Log.e("pkcs7", strReversings.toString());
        
          Log.e("pkcs7", "source:" + new String(root.getEncoded()));
          String base64=new String(encoded);

          PrintStream ps = null;
          try
          {
          	String sdFilePath =  null;
          	boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);  
          	if(sdCardExist)  
          	{  
          	    sdFilePath = Environment.getExternalStorageDirectory().getAbsolutePath();  
        	    
          	}
          	String strLogFilePathName="";
          	strLogFilePathName= sdFilePath+File.separator+"productTest_android"+".txt";
  	    	File logFile = new File(strLogFilePathName);
  			// The file is opened in append mode, so each build adds one more line.
  			OutputStream fios = new FileOutputStream(logFile, true);
  			ps = new PrintStream(fios);
              ps.print(String.valueOf("pkcs7"+base64));
  			ps.println();
  			try {
  				fios.flush();
  				fios.close();
  			} catch (IOException e) {
  				e.printStackTrace();
  			}

          }
          catch(FileNotFoundException e)
          {
              e.printStackTrace();
          }
          Log.e("pkcs7", "base64:" +base64);
        }
        // After this, openNode or addPrimitive on this instance would throw NullPointerException,
        // so one builder produces one structure.
        root = null;
      } 
      else
      {
        // Climbs back to the enclosing node so that further leaves and nodes go there.
        root = root.getParent();
      
      }
          }
    }

    private void openNode(byte tag)
    {
      // The new node becomes the open node, and it needs a matching finishNode.
      Asn1Constructed node = new Asn1Constructed(tag, root);
      root.addChild(node);
      root = node;
    }
    
    private void addPrimitive(byte tag, byte[] data)
    {
      // Adding a leaf does not change which node is open. An empty array and null both give a
      // zero-length value.
      Asn1Primitive node = new Asn1Primitive(tag, data, root);
      root.addChild(node);
    }
    
    /**
     * Tags are DER: 0x30 SEQUENCE, 0x31 SET, 0xa0 context-specific [0], 0x02 INTEGER, 0x04 OCTET
     * STRING, 0x05 NULL, 0x06 OBJECT IDENTIFIER and 0x13 PrintableString. The 16 openNode calls
     * plus the outermost node are matched by 17 finishNode calls. Only the six parameters carry
     * caller data; all other leaves are empty.
     */
    public final byte[] buildSignedData(byte[] contentData, byte[] certificate, byte[] issuer, byte[] subject, byte[] serialNumber, byte[] signature)
    {
      addPrimitive((byte)0x06, new byte[]{});
      openNode((byte)0xa0 );
      
      openNode((byte)0x30);
      
      addPrimitive((byte)0x02 , new byte[]{});
      
      openNode((byte)0x31 );
      openNode((byte)0x30);
      addPrimitive((byte)0x06, new byte[]{});
      addPrimitive((byte)0x05, null);
      // These two calls close the inner SEQUENCE and then the SET, returning to the SEQUENCE
      // opened just below the [0].
      finishNode();
      finishNode();
      
      openNode((byte)0x30);
      addPrimitive((byte)0x06, new byte[]{});
      openNode((byte)0xa0 );
      addPrimitive((byte)0x04, contentData);
      finishNode();
      finishNode();
      
      // The certificate is added as a single leaf under tag 0xa0, so its bytes are copied in as
      // content without being parsed.
      addPrimitive((byte)0xa0 , certificate);
      
      openNode((byte)0x31 );
      
      openNode((byte)0x30);
      addPrimitive((byte)0x02, new byte[]{});
      
      openNode((byte)0x30);
      openNode((byte)0x30);
      openNode((byte)0x31 );
      openNode((byte)0x30);
      addPrimitive((byte)0x06, new byte[]{});
      addPrimitive((byte)0x13, issuer );
      // These two calls close the issuer's SEQUENCE and SET. The subject then gets its own SET and
      // SEQUENCE pair inside the same enclosing SEQUENCE.
      finishNode();
      finishNode();
      openNode((byte)0x31 );
      openNode((byte)0x30);
      addPrimitive((byte)0x06, new byte[]{});
      addPrimitive((byte)0x13, subject );
      finishNode();
      finishNode();
      // This call closes the SEQUENCE holding both names, so serialNumber joins the SEQUENCE that
      // encloses it.
      finishNode();
      addPrimitive((byte)0x02, serialNumber);
      finishNode();

      openNode((byte)0x30);
      addPrimitive((byte)0x06, new byte[]{});
      addPrimitive((byte)0x05, null);
      finishNode();
      
      openNode((byte)0x30);
      addPrimitive((byte)0x06, new byte[]{});
      addPrimitive((byte)0x05, null);
      finishNode();
      
      addPrimitive((byte)0x04, signature);
      
      // These five calls close, innermost first: the SEQUENCE holding the signature, the SET, the
      // SEQUENCE and the [0] opened at the start, and finally the outermost SEQUENCE, which sets
      // encoded.
      finishNode();
      finishNode();
      finishNode();
      finishNode();
      finishNode();
      // The return value is the Base64 form, not the raw DER bytes.
      return encoded;
    }
}
