package garrivik;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Holds a tag name and its attribute pairs in document order. Repeated names are all kept.
 */
public class HTMLTag {

	public class HTMLTagData {
		
		public HTMLTagData(String name, String value) {
			this.name = name;
			this.value = value;
		}
		
		public String name;
		public String value;
	}
	
	public String name = null;
	public List data = null;
	
	public HTMLTag(String name) {
		this.name = name;
		data = new ArrayList();
	}
	
	public void addTagData(String name, String value) {
		HTMLTagData htmlData = new HTMLTagData(name, value);
		data.add(htmlData);
	}

	/**
	 * Find the tag data for the given name.
	 * 
	 * @param name	the name of the data to find
	 * @return	the tag data or null if not found.
	 */
	
	HTMLTagData findTagData(String name) {
		// Names are compared ignoring case, and the first match wins when a name repeats.
		for (Iterator i = data.iterator(); i.hasNext(); ) {
			HTMLTagData htmlData = (HTMLTagData)i.next();
			
			if (htmlData.name.equalsIgnoreCase(name))
				return htmlData;
		}
		return null;
	}

}
