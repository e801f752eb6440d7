// The browser page of the phone's file server: asks the phone owner for access, then lists the
// exchange folder and calls the server's /api/ routes on its files.
var current = '/';
var $ = function (id) { return document.getElementById(id); };

function say(text) { $('state').textContent = text; }

function join(dir, name) { return (dir.endsWith('/') ? dir : dir + '/') + name; }

function query(params) {
  var q = new URLSearchParams();
  Object.keys(params).forEach(function (key) {
    [].concat(params[key]).forEach(function (value) { q.append(key, value); });
  });
  return q;
}

function fileUrl(route, name, extra) {
  return '/api/' + route + '?' + query(Object.assign({path: current, file: name}, extra || {}));
}

// POSTs a form to a route; a directory listing in the reply is shown.
function call(route, params) {
  return fetch('/api/' + route, {method: 'POST', body: query(params)})
    .then(function (reply) { return reply.json(); })
    .then(function (json) {
      if (json.status !== 200) throw new Error(json.data);
      if (json.data && json.data.files) show(json.data);
      return json;
    })
    .catch(function (e) { say('Failed: ' + e.message); });
}

function list(path) { current = path; return call('list', {path: path}); }

function size(bytes) {
  var units = ['B', 'KB', 'MB', 'GB', 'TB'], i = 0;
  while (bytes >= 1024 && i < units.length - 1) { bytes /= 1024; i++; }
  return (i ? bytes.toFixed(1) : bytes) + ' ' + units[i];
}

function media(type) { return /^(image|video|audio)\//.test(type) || type === 'application/ogg'; }

function button(text, action) {
  var b = document.createElement('button');
  b.textContent = text;
  b.onclick = action;
  return b;
}

function show(data) {
  current = data.path;
  say('Connected');
  $('path').textContent = current;
  $('all').checked = false;
  $('space').textContent = size(data.freeSpace) + ' free of ' + size(data.totalSpace);
  var body = $('list');
  body.innerHTML = '';
  data.files.forEach(function (f) {
    var row = body.insertRow();
    var check = document.createElement('input');
    check.type = 'checkbox';
    check.value = f.name;
    row.insertCell().appendChild(check);
    var thumb = row.insertCell();
    if (!f.isDirectory && media(f.type)) {
      var img = document.createElement('img');
      img.src = fileUrl('thumbnail', f.name, {w: 60, h: 40});
      thumb.appendChild(img);
    }
    var link = document.createElement('a');
    link.textContent = f.isDirectory ? f.name + '/' : f.name;
    link.onclick = f.isDirectory ? function () { list(join(current, f.name)); } : function () { play(f); };
    row.insertCell().appendChild(link);
    row.insertCell().textContent = f.isDirectory ? '' : size(f.size);
    row.insertCell().textContent = new Date(f.lastModified).toLocaleString();
    var actions = row.insertCell();
    if (!f.isDirectory) {
      actions.appendChild(button('Download', function () { location.href = fileUrl('download', f.name); }));
      actions.appendChild(button('Open on phone', function () { call('open', {path: current, file: f.name}); }));
    }
    actions.appendChild(button('Rename', function () {
      var name = prompt('New name', f.name);
      if (name) call('rename', {path: current, file: f.name, newFile: name});
    }));
    actions.appendChild(button('Delete', function () {
      if (confirm('Delete ' + f.name + '?')) call('delete', {path: current, file: f.name});
    }));
    actions.appendChild(button('Zip', function () { call('archive', {path: current, file: f.name}); }));
    if (/\.zip$/i.test(f.name)) {
      actions.appendChild(button('Unzip', function () {
        var folder = prompt('Unzip into folder (empty: this folder)', f.name.replace(/\.zip$/i, ''));
        if (folder !== null) call('extract', {path: current, file: f.name, toFolder: folder});
      }));
    }
  });
}

// Plays audio and video, shows images, and opens other files, all through the stream route.
function play(f) {
  var url = fileUrl('stream', f.name);
  var kind = /^video\//.test(f.type) ? 'video' : /^audio\//.test(f.type) || f.type === 'application/ogg' ? 'audio'
    : /^image\//.test(f.type) ? 'img' : null;
  if (!kind) { window.open(url); return; }
  var el = document.createElement(kind);
  el.src = url;
  if (kind !== 'img') { el.controls = true; el.autoplay = true; }
  $('player').innerHTML = '';
  $('player').appendChild(el);
}

function selected() {
  return [].slice.call($('list').querySelectorAll('input:checked')).map(function (c) { return join(current, c.value); });
}

function many(action) {
  var files = selected();
  if (!files.length) { say('Select files first'); return; }
  if (action === 'delete') {
    if (confirm('Delete ' + files.length + ' item(s)?')) call('deleteFiles', {path: current, 'files[]': files});
  } else if (action === 'zip') {
    var name = prompt('Zip file name (without .zip)', 'archive');
    if (name !== null) call('archive', {multi: 'true', path: current, newPath: current, newFile: name, 'files[]': files});
  } else {
    var to = prompt((action === 'move' ? 'Move' : 'Copy') + ' to folder', current);
    if (to !== null) call(action, {path: current, newPath: to, 'files[]': files});
  }
}

// One request per file, so that the length the server reads is that file's size.
function upload(fileList) {
  var files = [].slice.call(fileList), done = 0;
  var next = function () {
    if (!files.length) { say('Uploaded ' + done + ' file(s)'); list(current); return; }
    var file = files.shift(), form = new FormData();
    var relative = (file.webkitRelativePath || '').split('/').slice(0, -1).join('/');
    form.append('file', file, file.name);
    say('Uploading ' + file.name + '…');
    fetch('/api/upload?' + query({path: current, relativePath: relative, length: file.size}), {method: 'POST', body: form})
      .then(function (reply) { return reply.json(); })
      .then(function (json) {
        if (json.status !== 200) throw new Error(json.data);
        done++;
        next();
      })
      .catch(function (e) { say('Upload failed: ' + e.message); list(current); });
  };
  next();
}

// Asks the phone owner for access, then waits on the status route until they decide.
function waitForAccess() {
  fetch('/api/status').then(function (reply) { return reply.json(); }).then(function (json) {
    if (json.data === 'allowed') {
      $('browser').hidden = false;
      list('/');
    } else if (json.data === 'denied' || json.status === 403) {
      say('The phone owner denied access to this browser.');
    } else {
      say('Waiting for the phone owner to allow this browser…');
      setTimeout(waitForAccess, 2000);
    }
  }).catch(function () { setTimeout(waitForAccess, 2000); });
}

$('up').onclick = function () { list(current.replace(/\/[^\/]*\/?$/, '') || '/'); };
$('files').onchange = function () { upload(this.files); this.value = ''; };
$('folder').onchange = function () { upload(this.files); this.value = ''; };
$('all').onchange = function () {
  var on = this.checked;
  [].forEach.call($('list').querySelectorAll('input'), function (c) { c.checked = on; });
};
[].forEach.call(document.querySelectorAll('[data-many]'), function (b) {
  b.onclick = function () { many(b.getAttribute('data-many')); };
});
fetch('/api/permission').then(waitForAccess, waitForAccess);
