#!/usr/bin/env python3
"""git merge driver for out-of-build.txt: a line stays when both sides keep it, a line either side adds comes in.
git config merge.outlist.driver 'python3 tools/merge-outlist.py %O %A %B'"""
import sys
base, ours, theirs = (open(p).read().split('\n') for p in sys.argv[1:4])
b, o, t = set(base), set(ours), set(theirs)
out = [l for l in ours if l not in b or l in t or l.startswith('#') or not l]
seen = set(out)
for i, l in enumerate(theirs):
    if l not in b and l not in seen:
        out.insert(next((j + 1 for j, x in enumerate(out) if i and x == theirs[i - 1]), len(out)), l); seen.add(l)
open(sys.argv[2], 'w').write('\n'.join(out))
