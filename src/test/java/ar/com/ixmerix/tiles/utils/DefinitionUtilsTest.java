/*
 * Tests the static placeholder filling in DefinitionUtils. These methods swap baseClass,
 * BaseClass, collectionName, collectionNames and CollectionName for a base class and a collection
 * name.
 */
package ar.com.ixmerix.tiles.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.apache.struts.tiles.ComponentDefinition;
import org.apache.struts.tiles.PathAttribute;
import org.junit.Test;

public class DefinitionUtilsTest {

	@Test
	public void fillsOnlyStringAttributesAndNothingWithoutABaseClass() {
		ComponentDefinition definition = new ComponentDefinition();
		Object page = new PathAttribute("/baseClass.jsp");
		definition.putAttribute("page", page);
		definition.putAttribute("title", "baseClass");
		// With an empty base class, the definition is left as it was. With "user", only the String
		// attribute changes, and the PathAttribute stays the same instance.
		DefinitionUtils.preProcessDefinition(definition, "", "item");
		assertEquals("baseClass", definition.getAttribute("title"));
		DefinitionUtils.preProcessDefinition(definition, "user", "item");
		assertEquals("user", definition.getAttribute("title"));
		assertSame(page, definition.getAttribute("page"));
		// A null base class leaves the name untouched, even when a collection name is given.
		assertEquals("baseClass collectionName", DefinitionUtils.preProcessName("baseClass collectionName", null, "item"));
	}

	@Test
	public void fillsOnlyTheBaseClassWithoutACollectionName() {
		// A null collection name still fills baseClass and the capitalized BaseClass.
		assertEquals("user User collectionName",
				DefinitionUtils.preProcessName("baseClass BaseClass collectionName", "user", null));
	}

	@Test
	public void fillsTheFirstOccurrenceOfEachPlaceholderPluralFirst() {
		// Only the first occurrence of each placeholder is replaced. collectionNames is handled
		// before collectionName, so "bus" gives "buses", then "bus", then "Bus".
		assertEquals("user baseClass User buses bus Bus", DefinitionUtils.preProcessName(
				"baseClass baseClass BaseClass collectionNames collectionName CollectionName",
				"user", "bus"));
	}
}
