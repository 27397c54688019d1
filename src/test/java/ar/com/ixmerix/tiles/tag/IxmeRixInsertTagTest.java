/*
 * Exercises the insert tag against mock servlet objects, recording what it includes instead of
 * rendering anything. The overridden getRequestDispatcher saves the requested path and the "title"
 * attribute of the current component context, so each test reads these two fields after calling
 * insert. setUp builds a definitions factory from tiles-defs.xml and an action mapping named
 * "listForm". It also stores "user" under the "ar.com.dcc.tiles" request attribute and puts a
 * session form whose collectionName is "category".
 */
package ar.com.ixmerix.tiles.tag;

import static org.junit.Assert.assertEquals;

import javax.servlet.RequestDispatcher;

import org.apache.commons.beanutils.LazyDynaBean;
import org.apache.struts.Globals;
import org.apache.struts.action.ActionMapping;
import org.apache.struts.tiles.ComponentContext;
import org.apache.struts.tiles.DefinitionsFactoryConfig;
import org.apache.struts.tiles.TilesUtil;
import org.apache.struts.tiles.TilesUtilImpl;
import org.junit.Before;
import org.junit.Test;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

public class IxmeRixInsertTagTest {

	/**
	 * The request and every page context share this context, so removing the factory attribute
	 * from it changes what insert sees.
	 */
	private MockServletContext context = new MockServletContext("file:example");
	private String included;
	private Object title;
	/**
	 * The tests rely on the tag asking the request for a dispatcher, which makes this override the
	 * point where the included path and title are captured.
	 */
	private MockHttpServletRequest request = new MockHttpServletRequest(context) {
		@Override
		public RequestDispatcher getRequestDispatcher(String path) {
			included = path;
			title = ComponentContext.getContext(this).getAttribute("title");
			return super.getRequestDispatcher(path);
		}
	};

	@Before
	public void setUp() throws Exception {
		DefinitionsFactoryConfig config = new DefinitionsFactoryConfig();
		config.setDefinitionConfigFiles("/WEB-INF/tiles-defs.xml");
		TilesUtil.createDefinitionsFactory(context, config);
		ActionMapping mapping = new ActionMapping();
		mapping.setName("listForm");
		request.setAttribute(Globals.MAPPING_KEY, mapping);
		request.setAttribute("ar.com.dcc.tiles", "user");
		request.getSession().setAttribute("listForm", form("category"));
		// getRequestDispatcher reads the title from the current component context, so one is
		// installed before any insert.
		ComponentContext.setContext(new ComponentContext(), request);
	}

	private static LazyDynaBean form(String collectionName) {
		LazyDynaBean form = new LazyDynaBean();
		form.set("collectionName", collectionName);
		return form;
	}

	/**
	 * Calls doStartTag and then doEndTag, the order a JSP page uses.
	 */
	private void insert(String name) throws Exception {
		IxmeRixInsertTag tag = new IxmeRixInsertTag();
		tag.setPageContext(new MockPageContext(context, request));
		tag.setName(name);
		tag.doStartTag();
		tag.doEndTag();
	}

	@Test
	public void fillsACopyOfTheDefinitionFromTheSessionForm() throws Exception {
		// The included title should be "User categories" ("user" from the request, "category" from
		// the session form, pluralized). The factory's stored definition must still read
		// "BaseClass collectionNames", so the tag fills a copy.
		insert("title.def");
		assertEquals("User categories", title);
		assertEquals("BaseClass collectionNames",
				TilesUtil.getDefinition("title.def", request, context).getAttribute("title"));
	}

	@Test
	public void fillsTheNameThatIsNoDefinitionFromTheRequestForm() throws Exception {
		// A request-scoped form with "item" should win over the session form's "category", turning
		// "/baseClass/collectionNames.jsp" into "/user/items.jsp".
		request.setAttribute("listForm", form("item"));
		insert("/baseClass/collectionNames.jsp");
		assertEquals("/user/items.jsp", included);
	}

	@Test
	public void fillsWithoutAForm() throws Exception {
		// Covers three no-form cases: no session, a mapping without a name, and no mapping. In
		// each, only the base class is filled and collectionName stays as written.
		request.getSession().invalidate();
		insert("/baseClass/collectionNames.jsp");
		assertEquals("/user/collectionNames.jsp", included);
		request.setAttribute(Globals.MAPPING_KEY, new ActionMapping());
		insert("title.def");
		assertEquals("User collectionNames", title);
		request.removeAttribute(Globals.MAPPING_KEY);
		insert("/baseClass.jsp");
		assertEquals("/user.jsp", included);
	}

	@Test
	public void includesTheRawNameWithoutDefinitionsFactory() throws Exception {
		// With no definitions factory, the name should be included exactly as given.
		context.removeAttribute(TilesUtilImpl.DEFINITIONS_FACTORY);
		insert("/baseClass/collectionNames.jsp");
		assertEquals("/baseClass/collectionNames.jsp", included);
	}
}
