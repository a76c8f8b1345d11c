#!/usr/bin/env bash
# Usage: bind-build.sh (as batch-build.sh, plus the databinding files of build/notes/bind-files.txt) NAME [extra mvn goals...]
# Compiles, in /work/mirrors/NAME, /work/main plus the big import cycle at once: every left-out file named in
# build/notes/cycle-closure-files.txt is included (the drafts of the cycle already stand in src/main/java, listed as left out).
# Writes the errors (src/main/java paths) to /work/mirrors/NAME.errors. Kotlin errors hide Java errors until Kotlin is clean.
set -u
name=$1; shift
m=/work/mirrors/$name
mkdir -p "$m"
rsync -a --delete --exclude '/android/aar-libs/target' --exclude '/android/app/target' --exclude '/.git' /work/main/ "$m/"
cat /work/main/build/notes/cycle-closure-files.txt /work/main/build/notes/bind-files.txt | grep -vxFf - "$m/build/left-out.txt" > "$m/build/left-out.tmp" || true
mv "$m/build/left-out.tmp" "$m/build/left-out.txt"
# EXCLUDE="src/main/java/a/B.kt ..." keeps these cycle files out (e.g. another developer's file that does not compile yet)
for f in ${EXCLUDE:-}; do echo "$f" >> "$m/build/left-out.txt"; done
# New (untracked) test files of other developers stay out of this mirror: only those under this NAME's areas in
# /work/notes/test-areas.txt are kept (others' half-written tests would stop the test compile).
areas=$(awk -v n="$name" '$1==n {$1=""; print}' /work/notes/test-areas.txt)
(cd /work/main && git ls-files --others --exclude-standard src/test) | while read -r t; do
  keep=0; for a in $areas; do case "$t" in "$a"*) keep=1;; esac; done
  [ $keep = 1 ] || rm -f "$m/$t"
done
cd "$m"
mvn -o -B ${@:-compile} -pl android/app -am > "$m.log" 2>&1
rc=$?
grep -E '^\[ERROR\].*(target/src-main)|BUILD|unresolved supertypes|^\[ERROR\]     class' "$m.log" \
  | sed -e "s|$m/android/app/target/src-main/|src/main/java/|g" -e "s|$m/||g" | sort -u > "$m.errors"
echo "$(grep -c 'src/main/java' "$m.errors") error lines; per file (top 40):"
grep -oE 'src/main/java/[^:]+' "$m.errors" | sort | uniq -c | sort -rn | head -40
echo "rc=$rc  (errors: $m.errors, log: $m.log)"
