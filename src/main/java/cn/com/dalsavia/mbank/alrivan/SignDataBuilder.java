/*
 * Renders a name, account and amount as XML key/value rows and ends the document with a
 * SecureRandom number, so each toString call yields different text for the same builder.
 */
package cn.com.dalsavia.mbank.alrivan;

import java.security.SecureRandom;

public final class SignDataBuilder {
	private String name;
	private String account;
	private String amount;
	
	public SignDataBuilder(String name, String account, String amount){
		this.name = name;
		this.account = account;
		this.amount = amount;
	}
	
    @Override
    public final String toString()
    {
      SecureRandom random = new SecureRandom();
      // The range is 0 to 9,999,999 inclusive, appended in decimal without padding.
      int i = random.nextInt(10000000);
      StringBuilder xml = new StringBuilder();
      xml.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
      xml.append("<T><D><M><k>姓  名：</k><v>");
      xml.append(this.name);
      xml.append("</v></M><M><k>账  号：</k><v>");
      xml.append(this.account);
      xml.append("</v></M><M><k>金  额：</k><v>");
      xml.append(this.amount);
      xml.append("</v></M><E>");
      xml.append(i);
      xml.append("</E></D></T>");
      return xml.toString();
    }
}
