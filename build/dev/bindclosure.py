#!/usr/bin/env python3
# Lead: which bind files can land. Usage: bindclosure.py ERRORS_FILE  -> prints the landable files (bind-files.txt entries that
# are left out, have no error, and whose simple-name tokens reach no file that is dropped).
import re, sys, os
os.chdir('/work/main')
F=[l.strip() for l in open('build/notes/bind-files.txt') if l.strip()]
lo=set(l.strip() for l in open('build/left-out.txt'))
F=[f for f in F if f in lo and os.path.exists(f)]
err=set(re.findall(r'(src/main/java/[^:\s]+\.(?:java|kt))', open(sys.argv[1]).read()))
dropped=set(f for f in F if f in err)
# any left-out file outside F counts as dropped (not compiled)
outside=set(l for l in lo if l not in F)
def name(f): return os.path.splitext(os.path.basename(f))[0]
tok={f:set(re.findall(r'[A-Za-z_][A-Za-z0-9_]*', open(f,errors='ignore').read())) for f in F}
from collections import Counter
dn=Counter(name(f) for f in dropped)
changed=True
while changed:
    changed=False
    for f in F:
        if f in dropped: continue
        # a token naming a dropped file (another file than f itself, even of the same simple name)
        hit=any(dn[t] > 0 and (t != name(f) or dn[t] > 0) for t in tok[f] if t != name(f)) or (name(f) in tok[f] and dn[name(f)] > 0)
        if hit:
            dropped.add(f); dn[name(f)] += 1; changed=True
land=[f for f in F if f not in dropped]
print('\n'.join(land))
sys.stderr.write(f'bind files left out: {len(F)}; with errors: {len(err & set(F))}; dropped by closure: {len(dropped)}; land: {len(land)}\n')
