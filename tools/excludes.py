#!/usr/bin/env python3
"""Recomputes build-excludes.txt: every file of src/main/java that does not compile, found by building
until no error is left (each round adds the files the last round's errors name).
usage: tools/excludes.py [--from-all]   (--from-all: start with a `mvn -Pall compile` round)"""
import re, subprocess, sys

ERR = re.compile(r'^\[ERROR\] (?:file://)?\S*/target/src-main/(\S+?\.(?:kt|java))[:\s]')


def build(profile):
    cmd = ['mvn', '-B', '-q', '-o', 'compile'] + (['-Pall'] if profile else [])
    out = subprocess.run(cmd, capture_output=True, text=True).stdout
    return out, {m.group(1) for line in out.splitlines() if (m := ERR.match(line))}


excluded = set() if '--from-all' in sys.argv else {l.strip() for l in open('build-excludes.txt') if l.strip()}
first = '--from-all' in sys.argv
while True:
    out, bad = build(first)
    first = False
    if not bad:
        if '[ERROR]' in out:
            sys.exit(out[-3000:])
        break
    excluded |= bad
    open('build-excludes.txt', 'w').write(''.join(f + '\n' for f in sorted(excluded)))
    print(f'{len(bad)} more files excluded, {len(excluded)} in all', flush=True)
print(f'compiles: {len(excluded)} files excluded')
