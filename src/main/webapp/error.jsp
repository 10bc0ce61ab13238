<%@ page contentType="text/html; charset=UTF-8" %>
<html>
<head><title>Error</title></head>
<body>
<h1>Error</h1>
<p><%= request.getAttribute("message") %></p>
<p><a href="controller?operation=welcome">Back to the start page</a></p>
</body>
</html>
