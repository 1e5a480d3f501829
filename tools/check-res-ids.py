#!/usr/bin/env python3
"""Checks the app's generated R.java against the code: every resource number the code writes (0x7f......)
is pinned in res/values/public.xml and has that value in R.java, and every R.<type>.<name> the code names exists.
usage: tools/check-res-ids.py [target/generated-sources/r/com/dorrino/b2b/R.java]   (run from the project root)"""
import os, re, sys, collections

rjava = sys.argv[1] if len(sys.argv) > 1 else 'target/generated-sources/r/com/dorrino/b2b/R.java'
R = collections.defaultdict(dict)
for cls in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', open(rjava).read(), re.S):
    for m in re.finditer(r'public static final int (\w+)=(0x[0-9a-f]+);', cls.group(2)):
        R[cls.group(1)][m.group(1)] = int(m.group(2), 16)
pins = {int(i, 16): (t, n) for t, n, i in
        re.findall(r'<public type="(\w+)" name="(\w+)" id="(0x[0-9a-f]+)"', open('src/main/res/values/public.xml').read())}

problems = []
for v, (t, n) in pins.items():
    if R[t].get(n) != v:
        problems.append('pinned %s/%s 0x%08x is 0x%08x in R.java' % (t, n, v, R[t].get(n) or 0))
# Compose group keys are numbers too; only type bytes that hold resources count.
RES_TYPES = {0x01, 0x03, 0x06, 0x07, 0x08, 0x0a, 0x0d, 0x0f, 0x10, 0x13, 0x14, 0x15}
ref = re.compile(r'(?<![\w.])(?:R|RR|RDeprecated)\.([a-z]+)\.(\w+)')
for dp, dn, fn in os.walk('src/main/java'):
    for f in fn:
        if not f.endswith(('.kt', '.java')):
            continue
        s = open(os.path.join(dp, f), encoding='utf-8', errors='replace').read()
        for num in set(re.findall(r'(?<![\w.])(213\d{7})(?!\w)', s)):
            v = int(num)
            if v >> 24 == 0x7f and (v >> 16) & 0xff in RES_TYPES and v not in pins:
                problems.append('%s: %d (0x%08x) is not pinned' % (f, v, v))
        if 'import com.google.android.material.R' in s:
            continue
        for t, n in set(ref.findall(s)):
            if n not in R[t]:
                problems.append('%s: R.%s.%s does not exist' % (f, t, n))
print('\n'.join(sorted(set(problems))))
print('%d pinned ids, %d problems' % (len(pins), len(set(problems))))
sys.exit(1 if problems else 0)
