{"success":true,"url":"http://"}
