#!/usr/bin/env python3
"""Hard-links SRC into DEST, less the files and folders (a line ending in /) that LIST names.
LIST: one path a line, relative to SRC; '#' lines give the reason for the paths below them.
usage: source-set.py SRC LIST DEST"""
import os, shutil, sys
src, lst, dest = sys.argv[1:4]
out = [l.strip() for l in open(lst) if l.strip() and not l.startswith('#')]
files = {p for p in out if not p.endswith('/')}
dirs = tuple(p for p in out if p.endswith('/'))
shutil.rmtree(dest, ignore_errors=True)
n = 0
for root, _, names in os.walk(src):
    for name in names:
        rel = os.path.relpath(os.path.join(root, name), src)
        if rel in files or rel.startswith(dirs) or not name.endswith(('.kt', '.java')):
            continue
        os.makedirs(os.path.join(dest, os.path.dirname(rel)), exist_ok=True)
        os.link(os.path.join(src, rel), os.path.join(dest, rel))
        n += 1
print(f'source set: {n} files in the build, {len(files)} files and {len(dirs)} folders out (see {lst})')
