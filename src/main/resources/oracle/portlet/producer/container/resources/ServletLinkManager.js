/*
 * Runs the portlets of the WSRP producer test page as servlets: remembers each
 * portlet's servlet path, shows its parameter form and opens the servlet with
 * the parameters whose boxes are checked.
 */
function ServletLinkManager() {
  this.mPaths = {};
}

ServletLinkManager.prototype.setPath = function (portletId, servletPath) {
  this.mPaths[portletId] = servletPath;
};

ServletLinkManager.prototype.showParamForm = function (portletId) {
  var div = document.getElementById(portletId + "_paramDiv");
  div.style.display = div.style.display == "none" ? "block" : "none";
};

ServletLinkManager.prototype.navigateToServlet = function (portletId) {
  var elements = document.getElementById(portletId + "_paramForm").elements;
  var query = [];
  for (var i = 0; i < elements.length; i++) {
    var notNull = elements[elements[i].name + "_notnull"];
    if (notNull && notNull.checked) {
      query.push(encodeURIComponent(elements[i].name) + "=" + encodeURIComponent(elements[i].value));
    }
  }
  var path = this.mPaths[portletId];
  window.open(query.length > 0 ? path + "?" + query.join("&") : path, "_blank");
};

ServletLinkManager.INSTANCE = new ServletLinkManager();
