#!/usr/bin/env python3
"""Developer tool: compiles, then moves each file that fails into out-of-build.txt (under the heading
'# Does not compile yet'), and again, until the build compiles. Prints what it moved.
usage: tools/fixpoint.py [max_rounds]"""
import os, re, subprocess, sys
HEAD = '# Does not compile yet: a missing class, member or resource that no part has written yet.'
os.chdir(os.path.join(os.path.dirname(os.path.abspath(__file__)), '..'))
src_root = os.path.abspath('target/src') + '/'
kt = re.compile(r'^(?:e:|\[ERROR\]) file://(\S+?\.(?:kt|java)):\d+')
jv = re.compile(r'^\[ERROR\] (/\S+?\.java):\[\d+')
for rnd in range(int(sys.argv[1]) if len(sys.argv) > 1 else 30):
    p = subprocess.run(['mvn', '-o', '-B', 'compile'], capture_output=True, text=True)
    bad = set()
    for line in p.stdout.splitlines():
        m = kt.match(line) or jv.match(line)
        if m and m.group(1).startswith(src_root):
            bad.add(m.group(1)[len(src_root):])
    if p.returncode == 0:
        print(f'round {rnd}: compiles'); break
    if not bad:
        print(p.stdout[-4000:]); sys.exit(1)
    lines = open('out-of-build.txt').read().rstrip('\n').split('\n')
    if HEAD not in lines:
        lines += ['', HEAD]
    i = lines.index(HEAD) + 1
    while i < len(lines) and lines[i] and not lines[i].startswith('#'):
        i += 1
    lines[i:i] = sorted(bad)
    open('out-of-build.txt', 'w').write('\n'.join(lines) + '\n')
    print(f'round {rnd}: {len(bad)} files out', flush=True)
