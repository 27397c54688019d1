/*
 * Rewrites Tiles definition attributes and names by replacing placeholder words with a class name
 * and a collection name, including capitalized and plural forms. Both public methods delegate to
 * processString, which returns its input unchanged when the class name is null or empty.
 */
package ar.com.ixmerix.tiles.utils;

import java.util.Iterator;

import org.apache.struts.tiles.ComponentDefinition;

public class DefinitionUtils {

	public static void preProcessDefinition(ComponentDefinition cd, String baseClassName, 
			String collectionName) {
		if (baseClassName == null || baseClassName.equals("")) {
			return;
		}
		// Only String-valued attributes are rewritten, and each is put back under the same key;
		// other values are left as they are.
		Iterator i = cd.getAttributes().keySet().iterator();
		while (i.hasNext()) {
			String key = (String) i.next();
			Object value = cd.getAttributes().get(key);
			if (value instanceof String) {
				cd.getAttributes().put(key, processString((String) value, baseClassName, collectionName));
			}
		}
	}
	
	public static String preProcessName(String name, String className, String collectionName) {
		return processString(name, className, collectionName);
	}
	
	// Replaces the first occurrence of each placeholder (baseClass, collectionName and variants)
	protected static String processString(String source, String className, String collectionName) {
		if (className == null || className.equals("")) {
			return source;
		} else {
			String auxVal = source
					.replaceFirst("baseClass", className)
					.replaceFirst("BaseClass", upCaseFirstLetter(className));
			if (collectionName == null || collectionName.equals("")) {
				return auxVal; 
			} else {
				// collectionNames must be replaced before collectionName, or the shorter pattern
				// would match its prefix and leave a stray s; for example, with city,
				// collectionNames becomes cities.
				return auxVal
					.replaceFirst("collectionNames", getPlural(collectionName))
					.replaceFirst("collectionName", collectionName)
					.replaceFirst("CollectionName", upCaseFirstLetter(collectionName));					
			}
		}		
	}
	
	protected static String upCaseFirstLetter(String source) {
		return new StringBuffer(
				String.valueOf(Character.toUpperCase(source.charAt(0))))
				.append(source.substring(1, source.length())).toString();
	}

	protected static String getPlural(String source) {
		// Plural rules: bus becomes buses, city becomes cities, item becomes items. The value must
		// be non-empty, which processString ensures before calling.
		if (source.charAt(source.length() - 1) == 's') {
			return new StringBuffer(source).append("es").toString();
		} else if (source.charAt(source.length() - 1) == 'y') {
			return new StringBuffer(source
					.substring(0, source.length() - 1)).append("ies").toString();
		} else {
			return new StringBuffer(source).append("s").toString();
		}
	}
}
