#!/usr/bin/env bash
# Usage: batch-build.sh NAME [extra mvn goals...]
# Compiles, in /work/mirrors/NAME, /work/main plus the big import cycle at once: every left-out file named in
# build/notes/cycle-closure-files.txt is included (the drafts of the cycle already stand in src/main/java, listed as left out).
# Writes the errors (src/main/java paths) to /work/mirrors/NAME.errors. Kotlin errors hide Java errors until Kotlin is clean.
set -u
name=$1; shift
m=/work/mirrors/$name
mkdir -p "$m"
rsync -a --delete --exclude '/android/aar-libs/target' --exclude '/android/app/target' --exclude '/.git' /work/main/ "$m/"
# EXTRA_LIST=FILE also includes the left-out files that FILE names (bind-build.sh: the data-binding files)
cat /work/main/build/notes/cycle-closure-files.txt ${EXTRA_LIST:-} | grep -vxFf - "$m/build/left-out.txt" > "$m/build/left-out.tmp" || true
mv "$m/build/left-out.tmp" "$m/build/left-out.txt"
cd "$m"
mvn -o -B ${@:-compile} -pl android/app -am > "$m.log" 2>&1
rc=$?
grep -E '^\[ERROR\].*(target/src-main)|BUILD|unresolved supertypes|^\[ERROR\]     class' "$m.log" \
  | sed -e "s|$m/android/app/target/src-main/|src/main/java/|g" -e "s|$m/||g" | sort -u > "$m.errors"
echo "$(grep -c 'src/main/java' "$m.errors") error lines; per file (top 40):"
grep -oE 'src/main/java/[^:]+' "$m.errors" | sort | uniq -c | sort -rn | head -40
echo "rc=$rc  (errors: $m.errors, log: $m.log)"
