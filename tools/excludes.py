#!/usr/bin/env python3
"""Recomputes build-excludes.txt: every file of src/main/java that does not compile, found by building
until no error is left. Each round adds the files the last round's errors name, and the files that
name a class declared only in an excluded file (by import, or in the same package).
usage: tools/excludes.py [--from-all]   (--from-all: start with a `mvn -Pall compile` round)"""
import os, re, subprocess, sys

SRC = 'src/main/java'
ERR = re.compile(r'^\[ERROR\] (?:file://)?\S*/target/src-main/(\S+?\.(?:kt|java))[:\s]')
DECL = re.compile(r'^(?:public |internal |private |data |sealed |abstract |open |enum |annotation |final |inline |value |fun )*'
                  r'(?:class|interface|object|typealias|enum|@interface)\s+(\w+)', re.M)


def build(profile):
    cmd = ['mvn', '-B', '-q', '-o', 'compile'] + (['-Pall'] if profile else [])
    out = subprocess.run(cmd, capture_output=True, text=True).stdout
    return out, {m.group(1) for line in out.splitlines() if (m := ERR.match(line))}


files = {}
for d, _, fs in os.walk(SRC):
    for f in fs:
        if f.endswith(('.kt', '.java')):
            p = os.path.join(d, f)
            files[os.path.relpath(p, SRC)] = open(p, encoding='utf-8', errors='replace').read()
pkg = {f: (m.group(1) if (m := re.search(r'^package\s+([\w.]+)', t, re.M)) else '') for f, t in files.items()}
declares = {f: {pkg[f] + '.' + n for n in DECL.findall(t)} for f, t in files.items()}
own = {f: {q.rsplit('.', 1)[1] for q in declares[f]} for f in files}
imports = {f: set(re.findall(r'^import\s+([\w.]+)', t, re.M)) for f, t in files.items()}


def propagate(excluded):
    while True:
        kept = set(files) - excluded
        alive = set().union(*(declares[f] for f in kept))
        dead = set().union(*(declares.get(f, set()) for f in excluded)) - alive
        dead_names = {}
        for q in dead:
            p, n = q.rsplit('.', 1)
            dead_names.setdefault(p, set()).add(n)
        more = {f for f in kept if imports[f] & dead or any(
            n not in own[f] and not any(i.endswith('.' + n) for i in imports[f]) and re.search(r'\b' + n + r'\b', files[f])
            for n in dead_names.get(pkg[f], ()))}
        if not more:
            return excluded
        excluded |= more


first = '--from-all' in sys.argv
excluded = set() if first else {l.strip() for l in open('build-excludes.txt') if l.strip()}
while True:
    out, bad = build(first)
    if first:  # every error at once, for a look at what stops the most files
        open('target/all-errors.txt', 'w').write(out)
    first = False
    if not bad:
        if '[ERROR]' in out:
            sys.exit(out[-3000:])
        break
    excluded = propagate(excluded | bad)
    open('build-excludes.txt', 'w').write(''.join(f + '\n' for f in sorted(excluded)))
    print(f'{len(bad)} files with errors, {len(excluded)} excluded in all', flush=True)
print(f'compiles: {len(files) - len(excluded)} files, {len(excluded)} excluded')
