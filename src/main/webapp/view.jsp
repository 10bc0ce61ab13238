<%@ page contentType="text/html; charset=UTF-8" import="service.*,egov.*,java.util.Iterator,java.net.URLEncoder" %>
<%!
    /** Escapes text for HTML output, as the controller does; null shows as empty. */
    static String h(Object o) {
        return o == null ? "" : servlet.ControllerServlet.escapeHtml(o.toString());
    }

    /** Encodes a value for a link's query string. */
    static String u(String s) throws java.io.UnsupportedEncodingException {
        return URLEncoder.encode(s == null ? "" : s, "UTF-8");
    }
%>
<% String pageName = request.getParameter("page"); %>
<html>
<head><title>Marriage register</title></head>
<body>
<p>
  <a href="controller?operation=welcome">Start</a> |
  <a href="controller?operation=allPersons">Persons</a> |
  <a href="controller?operation=allMarriages">Marriages</a>
</p>
<hr>
<% if ("index".equals(pageName)) { %>
<%@ include file="WEB-INF/pages/index.jspf" %>
<% } else if ("about".equals(pageName)) { %>
<%@ include file="WEB-INF/pages/about.jspf" %>
<% } else if ("createPerson".equals(pageName)) { %>
<%@ include file="WEB-INF/pages/createPerson.jspf" %>
<% } else if ("editPerson".equals(pageName)) { %>
<%@ include file="WEB-INF/pages/editPerson.jspf" %>
<% } else if ("allPersons".equals(pageName)) { %>
<%@ include file="WEB-INF/pages/allPersons.jspf" %>
<% } else if ("createMarriage".equals(pageName)) { %>
<%@ include file="WEB-INF/pages/createMarriage.jspf" %>
<% } else if ("editMarriage".equals(pageName)) { %>
<%@ include file="WEB-INF/pages/editMarriage.jspf" %>
<% } else if ("allMarriages".equals(pageName)) { %>
<%@ include file="WEB-INF/pages/allMarriages.jspf" %>
<% } else { %>
<p>Unknown page: <%= h(pageName) %></p>
<% } %>
</body>
</html>
