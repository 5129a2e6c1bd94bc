#!/usr/bin/env python3
"""Makes an unpacked AAR's res readable by Debian's aapt2 (2.19):
- it predates <macro> resources: each @macro/NAME becomes the macro's value, as a newer aapt2 does;
- it crashes on a reference to a framework drawable of the android-all jar that it links against:
  those few become the colour they show (a dark scrim, or nothing for a hidden button).
usage: fix-aar-res.py RES_DIR"""
import os, re, sys
res = sys.argv[1]
paths = [os.path.join(r, n) for r, _, ns in os.walk(res) for n in ns if n.endswith('.xml')]
macro = re.compile(r'\s*<macro name="([^"]+)">([^<]*)</macro>')
macros = {}
for p in paths:
    macros.update(macro.findall(open(p, encoding='utf-8').read()))

def expand(v, depth=0):
    return re.sub(r'@macro/([\w.]+)', lambda m: expand(macros[m.group(1)], depth + 1), v) if depth < 10 else v

for p in paths:
    s = open(p, encoding='utf-8').read()
    t = expand(macro.sub('', s))
    t = re.sub(r'@android:drawable/([\w.]+)', lambda m: '#B3000000' if m.group(1) == 'screen_background_dark_transparent'
               else '@android:color/transparent', t)
    if t != s:
        open(p, 'w', encoding='utf-8').write(t)
