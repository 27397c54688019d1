<%@ taglib uri="http://struts.apache.org/tags-tiles" prefix="tiles" %>
<h1><tiles:getAsString name="title"/></h1>
