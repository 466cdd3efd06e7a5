<%@ page contentType="text/html; charset=ISO-8859-1" %>
<%! String escapar(String texto) { return (texto == null) ? "" : texto.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); } %>
<html>
<head><title>N38 - Error en las redirecciones</title></head>
<body>
<h2>SE HA PRODUCIDO UN ERROR EN LAS REDIRECCIONES</h2>
<p>Error: <%= escapar(request.getParameter("n38idError")) %></p>
<p>Nodo: <%= escapar(request.getParameter("nodo")) %></p>
</body>
</html>
