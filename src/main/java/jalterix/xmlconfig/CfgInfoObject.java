/*
 * Holds one configuration entry's user object, description, value and XML tag key, and strips any
 * characters that XML does not allow from the description and value before storing them.
 */
package jalterix.xmlconfig;

public class CfgInfoObject {
	Object userObj = null;
	String description;
	String value = "";
	public String XmlTagKey;

	public String stripNonValidXMLCharacters(String in) {
        StringBuffer out = new StringBuffer(); // Used to hold the output.
        char current; // Used to reference the current character.
         
        if (in == null || ("".equals(in))) return ""; // vacancy test.
        for (int i = 0; i < in.length(); i++) {
            current = in.charAt(i);
            // Keeps tab, newline, carriage return and the two legal XML character ranges; a
            // surrogate char lies outside both ranges, so each half of a surrogate pair is
            // dropped.
            if ((current == 0x9) ||
                (current == 0xA) ||
                (current == 0xD) ||
                ((current >= 0x20) && (current <= 0xD7FF)) ||
                ((current >= 0xE000) && (current <= 0xFFFD)))
                out.append(current);
        }
        return out.toString();    
    }
	
	public CfgInfoObject(Object userObj, String desc,String val,String tagKey){
		this.userObj = userObj;
		this.description = stripNonValidXMLCharacters(desc);
		this.value = stripNonValidXMLCharacters(val);
		// tagKey must not be null; when it is empty, the key is built from the cleaned description
		// with colons and whitespace removed, so "Host Name:" becomes "HostName".
		if(tagKey.length() != 0)
			this.XmlTagKey = tagKey;
		else
			this.XmlTagKey = stripNonValidXMLCharacters(desc).replaceAll("[:]","").replaceAll("[\\s]", "");
	}
	/**
	 * Here value keeps its initial empty string, so toString shows only the description.
	 */
	public CfgInfoObject(Object userObj,String desc,String tagKey) {
		this.userObj = userObj;
		this.description = stripNonValidXMLCharacters(desc);
		this.XmlTagKey = tagKey;
	}
	
	public String toString(){
		String ret = this.description;
		if (!this.value.equals(""))
			ret += (" " + this.value);
		return ret;
	}
	public String getValueString() {
		return this.value;
	}
}
