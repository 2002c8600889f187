<%@ page contentType="text/html;charset=UTF-8" %>
<!DOCTYPE html>
<html>
<head>
<meta charset="UTF-8">
<title>代码系统</title>
</head>
<body>
<h1>代码系统</h1>
</body>
</html>
