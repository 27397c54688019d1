<%@ taglib uri="http://ixmerix.com.ar/tags-tiles" prefix="ix" %>
<% request.setAttribute("ar.com.dcc.tiles", request.getParameter("baseClass")); %>
<ix:insert attribute="header"/>
<ix:insert attribute="body"/>
