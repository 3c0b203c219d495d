<span class="weather">Weather in <%= request.getAttribute("city") %>, unit <%= request.getAttribute("unit") %>, height <%= request.getAttribute("height") %></span>
