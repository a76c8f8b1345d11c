#!/usr/bin/env python3
# Dev tool: compiles, and moves every file with an error into build/left-out.txt, until the build compiles.
import re, subprocess, sys, os
root = sys.argv[1] if len(sys.argv) > 1 else '/work/main'
os.chdir(root)
lo = 'build/left-out.txt'
def load():
    return [l.strip() for l in open(lo) if l.strip() and not l.startswith('#')] if os.path.exists(lo) else []
allsrc = subprocess.run(['bash','-c','find src/main/java -type f'],capture_output=True,text=True).stdout.split()
def file_for_class(fq):
    parts = fq.split('.')
    for i in range(len(parts)-1, 0, -1):
        pkg = '/'.join(parts[:i]); name = parts[i]
        for ext in ('.java', '.kt'):
            p = f'src/main/java/{pkg}/{name}{ext}'
            if p in allsrc: return [p]
        # search package dir for declaration
        d = f'src/main/java/{pkg}'
        if os.path.isdir(d):
            hits = []
            for f in os.listdir(d):
                fp = os.path.join(d, f)
                if os.path.isfile(fp) and re.search(r'\b(class|interface|object|enum)\s+' + re.escape(name) + r'\b', open(fp, errors='ignore').read()):
                    hits.append(fp)
            if hits: return hits
    return []
it = 0
while True:
    it += 1
    r = subprocess.run(['bash','-c','mvn -o -B compile -pl android/app -am ' + ' '.join(sys.argv[2:]) + ' 2>&1'],capture_output=True,text=True)
    out = r.stdout
    open('/tmp/fixpoint-last.log','w').write(out)
    if 'BUILD SUCCESS' in out:
        print('success after', it); break
    bad = set()
    errs = '\n'.join(l for l in out.splitlines() if l.startswith('[ERROR]'))
    for m in re.finditer(r'target/src-main/([^\s:\[]+\.(?:kt|java))', errs):
        bad.add('src/main/java/' + m.group(1))
    for m in re.finditer(r'class ([\w.$]+), unresolved supertypes', out):
        bad.update(file_for_class(m.group(1).replace('$','.')))
    bad = {b for b in bad if b in allsrc}
    cur = set(load())
    new = bad - cur
    print('iteration', it, 'errors in', len(bad), 'new', len(new), flush=True)
    if not new:
        print('no progress; see /tmp/fixpoint-last.log'); break
    with open(lo,'w') as f:
        for p in sorted(cur | new): f.write(p + '\n')
