/*
 * Inserts a Tiles definition or URL after replacing placeholder words in it with a base class name
 * from a request attribute and a collection name from the current action form. The name is
 * resolved through TilesUtil. A found definition has its string attributes rewritten by
 * DefinitionUtils. Otherwise the name itself is rewritten and inserted as a URL.
 */
package ar.com.ixmerix.tiles.tag;

import ar.com.ixmerix.tiles.utils.DefinitionUtils;

import javax.servlet.jsp.JspException;

import org.apache.commons.beanutils.DynaBean;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.taglib.tiles.InsertTag;
import org.apache.struts.tiles.ComponentDefinition;
import org.apache.struts.tiles.DefinitionsFactoryException;
import org.apache.struts.tiles.TilesUtil;

public class IxmeRixInsertTag extends InsertTag {

	@Override
	public TagHandler processAsDefinitionOrURL(String name) throws JspException {
		try {
			// Placeholder values come from this request attribute and the action form, looked up
			// in request scope first, then session. The form, if any, must be a DynaBean with a
			// collectionName property.
			String baseClassName = (String) pageContext.getRequest()
					.getAttribute("ar.com.dcc.tiles");
			ActionMapping mapping = (ActionMapping) pageContext.getRequest().getAttribute(
					Globals.MAPPING_KEY);
			// With no mapping, form and collectionName end up null, so only the baseClass
			// placeholders are replaced.
			String formName = mapping != null ? mapping.getName() : null;
			DynaBean form = formName == null ? null : pageContext.getRequest().getAttribute(formName) != null ? 
					(DynaBean)pageContext.getRequest().getAttribute(formName) :
						(DynaBean)pageContext.getSession().getAttribute(formName);
			String collectionName = form != null ? (String) form.get("collectionName") : null;
			
			ComponentDefinition definition = TilesUtil.getDefinition(name, pageContext
					.getRequest(), pageContext.getServletContext());
			if (definition != null) {
				// Placeholders are replaced in a new definition built from the found one, not in
				// the found one itself.
				ComponentDefinition auxDef = new ComponentDefinition(definition);
				DefinitionUtils.preProcessDefinition(auxDef, baseClassName, collectionName);
				return processDefinition(auxDef);
			} else {
				return processUrl(DefinitionUtils.preProcessName(name, baseClassName, collectionName));
			}

		} catch (DefinitionsFactoryException ex) {
			// If the definitions factory fails, the name is inserted as a URL without any
			// placeholder replacement.
			return processUrl(name);
		}
	}
	
}
