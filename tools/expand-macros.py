#!/usr/bin/env python3
"""aapt 1 knows no <macro>: drop each macro definition from an AAR's values and write its value where
@macro/name is used. usage: expand-macros.py <res dir>..."""
import os, re, sys

DEF = re.compile(r'\s*<macro\s+name="([^"]+)"\s*>(.*?)</macro>', re.S)
for root in sys.argv[1:]:
    files = [os.path.join(d, f) for d, _, fs in os.walk(root) for f in fs if f.endswith('.xml')]
    macros = {}
    for f in files:
        if '/values' in f:
            macros.update(DEF.findall(open(f, encoding='utf-8').read()))
    if not macros:
        continue
    for _ in range(5):  # a macro may name another
        macros = {k: re.sub(r'@macro/([\w.]+)', lambda m: macros.get(m.group(1), m.group(0)), v) for k, v in macros.items()}
    for f in files:
        text = open(f, encoding='utf-8').read()
        new = re.sub(r'@macro/([\w.]+)', lambda m: macros[m.group(1)], DEF.sub('', text))
        if new != text:
            open(f, 'w', encoding='utf-8').write(new)
