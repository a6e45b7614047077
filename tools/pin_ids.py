#!/usr/bin/env python3
"""Build step: writes <out>/values/public.xml so that aapt gives every resource the number that the
committed R.java holds. Ids are all declared and pinned; other types are pinned where src/main/res
defines them (aapt refuses a <public> entry for an undefined resource)."""
import os, re, sys
from xml.etree import ElementTree

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
R_JAVA = os.path.join(ROOT, 'src/main/java/com/jalrivo/gramadarsini/R.java')
RES = os.path.join(ROOT, 'src/main/res')
ARRAYS = ('array', 'string-array', 'integer-array')


def r_entries():
    entries, kind = [], None
    for line in open(R_JAVA, encoding='utf-8'):
        m = re.match(r'\s*public static final class (\w+)', line)
        if m:
            kind = m.group(1)
        m = re.match(r'\s*public static int (\w+) = (-?\d+);', line)
        if m and kind:
            entries.append((kind, m.group(1), int(m.group(2))))
    return entries


def defined():
    found = {}
    for folder in os.listdir(RES):
        kind = folder.split('-')[0]
        for name in os.listdir(os.path.join(RES, folder)):
            path = os.path.join(RES, folder, name)
            if kind != 'values':
                found.setdefault(kind, set()).add(name.split('.')[0])
                continue
            for element in ElementTree.parse(path).getroot():
                tag = element.get('type') if element.tag == 'item' else element.tag
                tag = 'array' if tag in ARRAYS else tag
                if element.get('name'):
                    found.setdefault(tag, set()).add(element.get('name'))
    return found


def main(out):
    found = defined()
    public, ids = [], []
    for kind, field, number in r_entries():
        if kind == 'id':
            ids.append('  <item type="id" name="%s"/>' % field)
            name = field
        else:
            names = {n.replace('.', '_'): n for n in found.get(kind, ())}
            name = names.get(field)
            if name is None:
                continue
        public.append('  <public type="%s" name="%s" id="0x%08x"/>' % (kind, name, number))
    os.makedirs(os.path.join(out, 'values'), exist_ok=True)
    with open(os.path.join(out, 'values', 'public.xml'), 'w', encoding='utf-8') as f:
        f.write('<?xml version="1.0" encoding="utf-8"?>\n<resources>\n')
        f.write('\n'.join(ids + public))
        f.write('\n</resources>\n')


main(sys.argv[1])
