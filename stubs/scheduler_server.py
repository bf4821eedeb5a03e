"""Stand-in for the scheduling service, used by the example and the tests.

In memory, Python standard library only. Usage: python3 scheduler_server.py PORT (0 = a free port).
"""
import json, sys, threading, time, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, unquote, urlsplit

ARN = 'arn:aws:scheduler:us-east-1:123456789012:'
FIELDS = ('ActionAfterCompletion', 'Description', 'EndDate', 'FlexibleTimeWindow', 'KmsKeyArn',
          'ScheduleExpression', 'ScheduleExpressionTimezone', 'StartDate', 'Target')
groups, schedules, tags = {}, {}, {}  # name -> group, (group, name) -> schedule, arn -> {key: value}
lock = threading.Lock()


class Err(Exception):
    pass


def missing(what):
    raise Err(404, 'ResourceNotFoundException', what + ' does not exist')


def invalid(what):
    raise Err(400, 'ValidationException', what)


def new_group(name):
    now = time.time()
    groups[name] = {'Arn': ARN + 'schedule-group/' + name, 'CreationDate': now,
                    'LastModificationDate': now, 'Name': name, 'State': 'ACTIVE'}
    return groups[name]['Arn']


def add_tags(arn, items):
    tags.setdefault(arn, {}).update({t['Key']: t['Value'] for t in items})


def page(items, q, key):
    items = sorted(items, key=lambda x: (x['Name'], x.get('GroupName', '')))
    start, size = int(q.get('NextToken') or 0), int(q.get('MaxResults') or 100)
    if start < 0 or size < 1:
        invalid('invalid MaxResults or NextToken')
    out = {key: items[start:start + size]}
    if start + size < len(items):
        out['NextToken'] = str(start + size)
    return out


def put_schedule(m, name, b):
    g = b.get('GroupName') or 'default'
    if g not in groups:
        missing('schedule group ' + g)
    old = schedules.get((g, name))
    if m == 'POST' and old:
        raise Err(409, 'ConflictException', 'schedule %s already exists in group %s' % (name, g))
    if m == 'PUT' and not old:
        missing('schedule ' + name)
    t = b.get('Target')
    for k, v in (('FlexibleTimeWindow', b), ('ScheduleExpression', b), ('Target', b),
                 ('Target.Arn', t), ('Target.RoleArn', t)):
        if not v or not v.get(k.split('.')[-1]):
            invalid('missing required member ' + k)
    now = time.time()
    s = {k: b[k] for k in FIELDS if b.get(k) is not None}
    s.update(Arn=ARN + 'schedule/%s/%s' % (g, name), GroupName=g, Name=name,
             State=b.get('State') or 'ENABLED', LastModificationDate=now,
             CreationDate=old['CreationDate'] if old else now)
    schedules[(g, name)] = s
    return {'ScheduleArn': s['Arn']}


def route(m, p, q, qs, b):
    r, name = p[0], p[1] if len(p) > 1 else None
    if r == 'schedule-groups' and not name and m == 'GET':
        pre = q.get('NamePrefix', '')
        return page([g for g in groups.values() if g['Name'].startswith(pre)], q, 'ScheduleGroups')
    if r == 'schedule-groups' and name and m == 'POST':
        if name in groups:
            raise Err(409, 'ConflictException', 'schedule group %s already exists' % name)
        arn = new_group(name)
        add_tags(arn, b.get('Tags') or [])
        return {'ScheduleGroupArn': arn}
    if r == 'schedule-groups' and name and m in ('GET', 'DELETE'):
        g = groups.get(name) or missing('schedule group ' + name)
        if m == 'GET':
            return g
        tags.pop(groups.pop(name)['Arn'], None)
        for key in [k for k in schedules if k[0] == name]:
            tags.pop(schedules.pop(key)['Arn'], None)
        return {}
    if r == 'schedules' and not name and m == 'GET':
        pre, g, st = q.get('NamePrefix', ''), q.get('ScheduleGroup'), q.get('State')
        found = [dict({k: s[k] for k in ('Arn', 'CreationDate', 'GroupName', 'LastModificationDate',
                                         'Name', 'State')}, Target={'Arn': s['Target']['Arn']})
                 for s in schedules.values() if s['Name'].startswith(pre)
                 and (not g or s['GroupName'] == g) and (not st or s['State'] == st)]
        return page(found, q, 'Schedules')
    if r == 'schedules' and name and m in ('POST', 'PUT'):
        return put_schedule(m, name, b)
    if r == 'schedules' and name and m in ('GET', 'DELETE'):
        key = (q.get('groupName') or 'default', name)
        s = schedules.get(key) or missing('schedule ' + name)
        if m == 'GET':
            return s
        tags.pop(schedules.pop(key)['Arn'], None)
        return {}
    if r == 'tags' and name:
        known = {g['Arn'] for g in groups.values()} | {s['Arn'] for s in schedules.values()}
        if m == 'POST' and b.get('Tags') is None:
            invalid('missing required member Tags')
        if name not in known:
            missing('resource ' + name)
        if m == 'GET':
            return {'Tags': [{'Key': k, 'Value': v} for k, v in tags.get(name, {}).items()]}
        if m == 'POST':
            add_tags(name, b['Tags'])
            return {}
        if m == 'DELETE':
            for k in qs.get('TagKeys', []):
                tags.get(name, {}).pop(k, None)
            return {}
    missing('operation %s /%s' % (m, '/'.join(p)))


class Handler(BaseHTTPRequestHandler):
    protocol_version = 'HTTP/1.1'

    def log_message(self, *args):
        pass

    def run(self):
        u = urlsplit(self.path)
        raw = self.rfile.read(int(self.headers.get('Content-Length') or 0))
        status, code = 200, None
        try:
            try:
                b = json.loads(raw) if raw.strip() else {}
                if not isinstance(b, dict):
                    invalid('the body must be a JSON object')
                p = [unquote(s) for s in u.path.split('/')[1:]]
                if len(p) > 2 or '' in p:
                    missing('operation %s %s' % (self.command, u.path))
                qs = parse_qs(u.query, keep_blank_values=True)
                with lock:
                    out = route(self.command, p, {k: v[-1] for k, v in qs.items()}, qs, b)
            except (ValueError, TypeError, AttributeError, KeyError) as e:
                invalid('invalid request: %r' % e)
        except Err as e:
            status, code, out = e.args[0], e.args[1], {'Message': e.args[2]}
        data = json.dumps(out, sort_keys=True).encode()
        self.send_response(status)
        self.send_header('Content-Type', 'application/json')
        self.send_header('Content-Length', str(len(data)))
        self.send_header('X-Amzn-RequestId', str(uuid.uuid4()))
        if code:
            self.send_header('X-Amzn-Errortype', code)
        self.end_headers()
        self.wfile.write(data)

    do_GET = do_POST = do_PUT = do_DELETE = run


if __name__ == '__main__':
    new_group('default')
    server = ThreadingHTTPServer(('127.0.0.1', int(sys.argv[1]) if len(sys.argv) > 1 else 0), Handler)
    print('listening on http://127.0.0.1:%d' % server.server_port, flush=True)
    server.serve_forever()
