// Calls the app's JavaScript bridge: the page navigates to an xm-services:// link; the app answers
// by calling _ok or _fail with the invoke id and the reply's JSON.
var _cbs = {}, _n = 0;
function call(api, param, ok) {
  var id = String(++_n);
  _cbs[id] = ok || show;
  location.href = 'xm-services://?apiName=' + api + '&success=_ok&fail=_fail&invokeID=' + id +
      '&param=' + encodeURIComponent(JSON.stringify(param || {}));
}
function _parse(r) { return typeof r == 'string' ? JSON.parse(r) : r; }
function _ok(id, r) { (_cbs[id] || show)(_parse(r)); delete _cbs[id]; }
function _fail(id, r) { show(_parse(r)); delete _cbs[id]; }
function show(r) { document.getElementById('out').textContent = typeof r == 'string' ? r : JSON.stringify(r); }
function ctx() { return location.pathname.replace(/\/www\/.*$/, ''); }
function post(path, body, ok) {
  fetch(ctx() + path, {method: 'POST', headers: {'Content-Type': 'application/json'}, body: JSON.stringify(body)})
      .then(function (r) { return r.json(); }).then(ok || show, show);
}
function val(id) { return document.getElementById(id).value; }
