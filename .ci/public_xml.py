#!/usr/bin/env python3
"""Writes src/main/res/values/public.xml so that aapt keeps the ids of the first commit's R.java.

For every resource that R.java names AND src/main/res defines, one
    <public type="..." name="..." id="0x7f......" />
with R.java's value (R.java mixes hex and decimal literals; both are read). Resources that
R.java does not name, and names of R.java that res does not define, are left out: aapt gives
those free ids. Ids are pinned only when declared in res/values (ids.xml), since aapt wants a
pinned id declared there; an R.java value outside the app package (0x7f) is never pinned.

Re-runnable: it rereads res and R.java each time and overwrites public.xml.
Usage: python3 .ci/public_xml.py [project_dir]      (default: this checkout)
"""
import os
import re
import sys
import xml.etree.ElementTree as ET

PROJECT = sys.argv[1] if len(sys.argv) > 1 else os.path.join(os.path.dirname(os.path.abspath(__file__)), '..')
RES = os.path.join(PROJECT, 'src/main/res')
RJAVA = os.path.join(PROJECT, 'src/main/java/com/renmero/R.java')
OUT = os.path.join(RES, 'values', 'public.xml')

# resource types R.java may hold; styleable is no resource type
TYPES = ('anim', 'animator', 'array', 'attr', 'bool', 'color', 'dimen', 'drawable', 'id',
         'integer', 'interpolator', 'layout', 'menu', 'mipmap', 'plurals', 'raw', 'string',
         'style', 'xml')
# values tags -> resource type
VALUE_TAGS = {'string': 'string', 'string-array': 'array', 'integer-array': 'array',
              'array': 'array', 'color': 'color', 'dimen': 'dimen', 'style': 'style',
              'bool': 'bool', 'integer': 'integer', 'plurals': 'plurals', 'attr': 'attr',
              'drawable': 'drawable'}


def read_rjava(path):
    text = open(path, encoding='utf-8').read()
    text = re.sub(r'/\*.*?\*/', '', text, flags=re.S)
    text = re.sub(r'//[^\n]*', '', text)
    out = {}
    for m in re.finditer(r'public\s+static\s+final\s+class\s+(\w+)\s*\{', text):
        i, depth = m.end(), 1
        while depth:
            c = text[i]
            depth += (c == '{') - (c == '}')
            i += 1
        body = text[m.end():i - 1]
        if m.group(1) not in TYPES:
            continue
        for name, value in re.findall(r'\bint\s+(\w+)\s*=\s*(0[xX][0-9a-fA-F]+|\d+)\s*;', body):
            out.setdefault(m.group(1), {})[name] = int(value, 0)
    return out


def read_res(res):
    """(type, name) pairs defined in res; ids only from values (ids.xml and the like)."""
    defined = set()
    for d in sorted(os.listdir(res)):
        path = os.path.join(res, d)
        if not os.path.isdir(path):
            continue
        base = d.split('-')[0]
        if base == 'values':
            for f in sorted(os.listdir(path)):
                if not f.endswith('.xml') or f == 'public.xml':
                    continue
                root = ET.parse(os.path.join(path, f)).getroot()
                for e in root:
                    name = e.get('name')
                    if not name:
                        continue
                    if e.tag == 'item':
                        t = e.get('type')
                        if t:
                            defined.add((t, name))
                    elif e.tag in VALUE_TAGS:
                        defined.add((VALUE_TAGS[e.tag], name))
                    if e.tag == 'declare-styleable':
                        for a in e.iter('attr'):
                            if a.get('format') is not None:
                                defined.add(('attr', a.get('name')))
        elif base in TYPES:
            for f in os.listdir(path):
                if f.startswith('.'):
                    continue
                name = f.split('.')[0]
                defined.add((base, name))
    return defined


def main():
    rjava = read_rjava(RJAVA)
    defined = read_res(RES)
    entries = []
    for t in TYPES:
        for name, value in sorted(rjava.get(t, {}).items(), key=lambda kv: kv[1]):
            if (t, name) in defined and (value >> 24) == 0x7f:
                entries.append((t, name, value))
    with open(OUT, 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n')
        f.write('<!-- Written by gen_public.py: the ids of the first commit\'s R.java, for every '
                'resource it names that res defines. Do not edit by hand. -->\n')
        f.write('<resources>\n')
        for t, name, value in entries:
            f.write('    <public type="%s" name="%s" id="0x%08x" />\n' % (t, name, value))
        f.write('</resources>\n')
    counts = {}
    for t, _, _ in entries:
        counts[t] = counts.get(t, 0) + 1
    print('public.xml: %d entries %s' % (len(entries), ' '.join('%s=%d' % kv for kv in sorted(counts.items()))))


if __name__ == '__main__':
    main()
