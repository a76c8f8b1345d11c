#!/usr/bin/env bash
# Usage: try-build.sh NAME [mvn goal and args...]   (default goal: compile)
# Copies /work/main into /work/mirrors/NAME (its own target/), drops from that copy's build/left-out.txt
# the files listed in $INCLUDE (space separated src/main/java/... paths, or a file of paths via INCLUDE_FILE),
# runs maven offline on android/app there and prints the errors with src/main/java paths.
set -u
name=$1; shift
goal=("$@"); [ ${#goal[@]} -eq 0 ] && goal=(compile)
m=/work/mirrors/$name
mkdir -p "$m"
rsync -a --delete --exclude '/android/aar-libs/target' --exclude '/android/app/target' --exclude '/.git' /work/main/ "$m/"
inc="${INCLUDE:-}"
[ -n "${INCLUDE_FILE:-}" ] && inc="$inc $(cat "$INCLUDE_FILE")"
if [ -n "$inc" ]; then
  printf '%s\n' $inc > "$m/.include"
  grep -vxFf "$m/.include" "$m/build/left-out.txt" > "$m/build/left-out.tmp" || true
  mv "$m/build/left-out.tmp" "$m/build/left-out.txt"
fi
cd "$m"
mvn -o -B "${goal[@]}" -pl android/app -am -Dsurefire.failIfNoSpecifiedTests=false -DfailIfNoTests=false > "$m.log" 2>&1
rc=$?
grep -E '^\[(ERROR|WARNING)\].*(target/src-main|src/test|stubs)|BUILD|Tests run|FAIL|unresolved supertypes|^\[ERROR\]     class' "$m.log" \
  | grep -v '^\[WARNING\]' | sed -e "s|$m/android/app/target/src-main/|src/main/java/|g" -e "s|$m/||g" | head -${MAXLINES:-300}
echo "rc=$rc  (full log: $m.log)"
exit $rc
