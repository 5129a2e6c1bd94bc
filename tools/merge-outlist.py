#!/usr/bin/env python3
"""git merge driver for out-of-build.txt, which maps each path to the reason (heading) it stands under.
A path stays out when neither side brought it into the build; a path either side adds comes in. Its heading is
the one a side moved it to (theirs first), else ours. Headings keep ours' order, then theirs' new ones.
git config merge.outlist.driver 'python3 tools/merge-outlist.py %O %A %B'"""
import sys


def parse(path):
    """(top comment lines, headings in order, {path: heading}); a heading is a run of '#' lines."""
    blocks, cur, open_block = [], None, False
    for line in open(path).read().split('\n'):
        if line.startswith('#'):
            if cur is not None and open_block and not cur[1]:
                cur[0].append(line)
            else:
                cur = ([line], [])
                blocks.append(cur)
            open_block = True
        elif line.strip():
            if cur is None:
                cur = ([], [])
                blocks.append(cur)
            cur[1].append(line.strip())
        else:
            open_block = False
    top = blocks.pop(0)[0] if blocks and not blocks[0][1] else []
    heads = ['\n'.join(h) for h, ps in blocks if ps]
    where = {p: '\n'.join(h) or None for h, ps in blocks for p in ps}
    return top, heads, where


base, ours, theirs = (parse(p) for p in sys.argv[1:4])
b, o, t = base[2], ours[2], theirs[2]
paths = [p for p in o if p in t or p not in b] + [p for p in t if p not in b and p not in o]
head = {p: t[p] if p in t and b.get(p) != t[p] else o.get(p, t.get(p)) for p in paths}
order = ours[1] + [h for h in theirs[1] if h not in ours[1]]
out = ours[0][:]
for h in order + [None]:
    group = sorted(p for p in paths if head[p] == h)
    if group:
        out += [''] + ([h] if h else []) + group
open(sys.argv[2], 'w').write('\n'.join(out) + '\n')
